package androidx.activity;

import com.elnerel.businesscardapp.CreateCardActivity;
import com.elnerel.businesscardapp.R;

// Runs after a contact has filled the editor (kind 14): the contact's photo is shown rounded, as
// every other card photo is.
public final class d_2 implements Runnable {
    public final CreateCardActivity activity;

    public d_2(int kind, CreateCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.noImage)
            CreateCardActivity.setRoundedImage(activity.photo, activity, activity.findViewById(R.id.imgView));
    }
}
