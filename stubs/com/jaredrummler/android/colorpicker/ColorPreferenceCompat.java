// Stand-in for the colour picker's ColorPreferenceCompat: shows the stored or default colour; a click offers colours and stores the chosen int under the key.
package com.jaredrummler.android.colorpicker;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.preference.Preference;

public final class ColorPreferenceCompat extends Preference {
    static final String[] NAMES = {"Black", "White", "Grey", "Red", "Orange", "Yellow", "Green", "Teal", "Blue", "Purple"};
    static final int[] COLORS = {0xff000000, 0xffffffff, 0xff9e9e9e, 0xfff44336, 0xffff9800, 0xffffeb3b,
            0xff4caf50, 0xff009688, 0xff2196f3, 0xff9c27b0};
    public int defaultValue;

    public ColorPreferenceCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public TextView row() {
        TextView row = super.row();
        int size = (int) (32 * context.getResources().getDisplayMetrics().density);
        ColorDrawable swatch = new ColorDrawable(manager.prefs().getInt(key, defaultValue));
        swatch.setBounds(0, 0, size, size);
        row.setCompoundDrawablesRelative(null, null, swatch, null);
        return row;
    }

    @Override
    protected void click(TextView row) {
        // This offers only these ten named colours in a plain list, while the real preference
        // opens a colour picker dialog.
        new AlertDialog.Builder(context).setTitle(title).setItems(NAMES, (dialog, which) -> {
            manager.prefs().edit().putInt(key, COLORS[which]).apply();
            ((ColorDrawable) row.getCompoundDrawablesRelative()[2]).setColor(COLORS[which]);
        }).show();
    }
}
