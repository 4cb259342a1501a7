// Stand-in for AndroidX ShareActionProvider: its action view and menu item share the set intent through the chooser.
package androidx.appcompat.widget;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;
import androidx.core.view.ActionProvider;

public class ShareActionProvider extends ActionProvider {
    public final Context context;
    public Intent shareIntent;

    public ShareActionProvider(Context context) {
        super(context);
        this.context = context;
    }

    public void setShareIntent(Intent intent) {
        shareIntent = intent;
    }

    @Override
    public View onCreateActionView() {
        // A plain button that opens the system chooser, unlike AndroidX, whose action view lists
        // ranked share targets.
        ImageButton button = new ImageButton(context, null, android.R.attr.actionButtonStyle);
        button.setImageResource(android.R.drawable.ic_menu_share);
        button.setOnClickListener(v -> onPerformDefaultAction());
        return button;
    }

    @Override
    public boolean onPerformDefaultAction() {
        if (shareIntent == null)
            return false;
        context.startActivity(Intent.createChooser(shareIntent, null));
        return true;
    }
}
