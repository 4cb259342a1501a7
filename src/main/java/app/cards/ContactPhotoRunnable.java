package app.cards;

import com.elnerel.businesscardapp.CreateCardActivity;
import com.elnerel.businesscardapp.R;

// Runs after a contact has filled the editor: the contact's photo is shown rounded, as every other
// card photo is.
public final class ContactPhotoRunnable implements Runnable {
    public final CreateCardActivity activity;

    public ContactPhotoRunnable(CreateCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.noImage)
            CreateCardActivity.setRoundedImage(activity.photo, activity, activity.findViewById(R.id.imgView));
    }
}
