// Stand-in for Play services OssLicensesMenuActivity: a screen titled by its "title" extra listing the licences of what the app ships.
package com.google.android.gms.oss.licenses;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class OssLicensesMenuActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra("title");
        if (title != null)
            setTitle(title);
        TextView list = new TextView(this);
        list.setText("ZXing core: Apache License 2.0");
        setContentView(list);
    }
}
