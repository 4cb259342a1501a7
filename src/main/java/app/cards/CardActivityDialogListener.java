/*
 * Carries out one action on the card-editing activity when a dialog button is clicked. The action
 * is the integer given at construction, and the `which` argument is never read. The actions cover
 * leaving with a cancel or OK result, calling doneAction, picking a contact, choosing a stored
 * card to import, taking a camera photo, choosing a gallery image, resetting the photo and
 * clearing the fields. The case 6 chooser nests another instance with action 10 as its cancel
 * button, and that value falls to the default branch.
 */
package app.cards;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.provider.MediaStore;
import android.widget.Toast;

import activity.ActivityHelper;

import androidx.core.content.FileProvider;
import androidx.core.os.ExtensionLevel;

import context.ContextHelper;

import com.elnerel.businesscardapp.CreateCardActivity;
import com.elnerel.businesscardapp.R;

import java.util.ArrayList;

public final class CardActivityDialogListener implements DialogInterface.OnClickListener {
    /**
     * Values 0 and 2 cancel and finish, 1 and 3 call doneAction, and 4 finishes with RESULT_OK.
     * Values 5 to 9 run the cases below, and any other value clears the fields.
     */
    public final int action;
    public final CreateCardActivity activity;

    public CardActivityDialogListener(CreateCardActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (action) {
            case 0:
                // The result is set before finish() so the calling activity receives
                // RESULT_CANCELED and not a default.
                activity.setResult(Activity.RESULT_CANCELED);
                activity.finish();
                break;
            case 1:
                activity.doneAction(null);
                break;
            case 2:
                activity.setResult(Activity.RESULT_CANCELED);
                activity.finish();
                break;
            case 3:
                activity.doneAction(null);
                break;
            case 4:
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
                break;
            case 5:
                activity.pickContact();
                break;
            case 6:
                // entries and values are parallel lists: row k of the chooser shows entries[k] and
                // stands for card index values[k]. Index 0, the main card, is always the first
                // row.
                ArrayList<String> entries = new ArrayList<>();
                final ArrayList<Integer> values = new ArrayList<>();
                values.add(0);
                SharedPreferences prefs = activity.getSharedPreferences("BCA", Context.MODE_PRIVATE);
                entries.add(prefs.getString("CARD_NAME0", activity.getString(R.string.main_card)));

                // CARD_COUNT is read as the highest index to try, and indices without a CARD_INDEX
                // key are skipped. For example, count 3 with CARD_INDEX2 absent gives values [0,
                // 1, 3].
                int count = prefs.getInt("CARD_COUNT", 0);

                for (int i = 1; i <= count; i++) {
                    if (prefs.contains("CARD_INDEX" + i)) {
                        // A card with no stored name shows the alt_card string formatted with its
                        // index.
                        entries.add(prefs.getString("CARD_NAME" + i, activity.getString(R.string.alt_card, i)));
                        values.add(i);
                    }
                }

                final String[] listEntries = entries.toArray(new String[0]);
                final Integer[] listValues = values.toArray(new Integer[0]);

                // The item listener is built before create() returns, so it gets this one-slot
                // array, and the slot is filled once the dialog exists.
                final AlertDialog[] selectCardsDialogWrapper = new AlertDialog[1];
                // -1 preselects no row. OK has a null listener, so it only dismisses. Cancel uses
                // action 10, which reaches the default branch and clears the fields.
                AlertDialog selectCardsDialog = new AlertDialog.Builder(activity)
                        .setTitle(R.string.importC)
                        .setSingleChoiceItems(listEntries, -1, new CardDialogClickListener(activity, listValues, selectCardsDialogWrapper, 1))
                        .setPositiveButton(R.string.ok, null)
                        .setNegativeButton(R.string.can, new CardActivityDialogListener(activity, 10))
                        .create();
                selectCardsDialogWrapper[0] = selectCardsDialog;
                // The show listener must be set before show() to run for this showing. Action 1
                // disables the OK button.
                selectCardsDialog.setOnShowListener(new DialogShowListener(selectCardsDialog, 1));
                selectCardsDialog.show();
                break;
            case 7:
                // When photoFile is still null after this call, nothing is launched.
                activity.createTempPhotoFile();
                if (activity.photoFile != null) {
                    activity.photoUri = FileProvider.getUriForFile(activity, activity.photoFile);
                    Intent captureImage = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // Every activity that can handle the capture intent is granted read and write
                    // on the URI so it can write the photo into the app's file.
                    for (ResolveInfo resolveInfo : activity.getPackageManager().queryIntentActivities(captureImage, PackageManager.MATCH_DEFAULT_ONLY)) {
                        activity.grantUriPermission(resolveInfo.activityInfo.packageName, activity.photoUri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    }
                    // With EXTRA_OUTPUT the camera writes the full image to photoUri instead of
                    // returning a thumbnail.
                    captureImage.putExtra(MediaStore.EXTRA_OUTPUT, activity.photoUri);
                    // Starting only when some activity resolves avoids an
                    // ActivityNotFoundException on devices without a camera app. The result comes
                    // back with request code 10.
                    if (captureImage.resolveActivity(activity.getPackageManager()) != null) {
                        activity.startActivityForResult(captureImage, 10);
                    }
                }
                break;
            case 8:
                // On API 33 and up, or API 30 and up when ExtensionLevel.C() is at least 2, the system
                // photo picker is used. It needs no storage permission.
                if (Build.VERSION.SDK_INT >= 33
                        || (Build.VERSION.SDK_INT >= 30 && ExtensionLevel.ofR() >= 2)) {
                    // The picker result comes back with request code 6745.
                    activity.startActivityForResult(
                            new Intent(MediaStore.ACTION_PICK_IMAGES), 6745);
                }
                else if (ContextHelper.checkPermission(activity, android.Manifest.permission.READ_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED) {
                    // Without the picker, GET_CONTENT with CATEGORY_OPENABLE limits the choice to
                    // images that can be opened as a stream. The result comes back with request
                    // code 11.
                    Intent intent = new Intent();
                    intent.setType("image/*");
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    activity.startActivityForResult(intent, 11);
                } else {
                    // When shouldShowPermissionRationale returns true for the permission, a rationale toast is shown
                    // first. The request with code 4 is made either way.
                    if (ActivityHelper.shouldShowPermissionRationale(
                            activity, android.Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        Toast.makeText(activity, R.string.explrc, Toast.LENGTH_LONG).show();
                    }

                    // The grant or denial comes back to the activity's permission callback with
                    // request code 4.
                    ActivityHelper.requestPermissions(activity, new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE}, 4);
                }
                break;
            case 9:
                activity.resetPhoto();
                break;
            default:
                activity.clearFields();
                break;
        }
    }
}
