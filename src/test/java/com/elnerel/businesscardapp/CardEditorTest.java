/*
 * Robolectric tests of the card editor built on CreateCardActivity. A ContentProvider registered
 * under the contacts authority serves a scripted contact, whose rows the tests check field by
 * field and rotate through. The editor's camera, gallery and content-picker requests are answered
 * with a 1000-pixel PNG and end in a crop request. Saving and removing a photo is checked through
 * BusinessCard.loadImage. Two saved cards back the import list, which fills the form and whose
 * cancel clears it. Contacts.rows is static, so each test that queries contacts sets it first.
 */
package com.elnerel.businesscardapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.*;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.cards.BusinessCard;
import app.cards.ImageDecodeTask;

import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** The editor fills from a contact, takes or picks a photo, and imports another card. */
@RunWith(RobolectricTestRunner.class)
public class CardEditorTest {
    /** The contacts provider: rows are {kind, column, value...}; kind is a contact id, "photo" or a Data mimetype's end. */
    public static class Contacts extends ContentProvider {
        /**
         * Static so that the registered provider instance and the tests share the same rows. A
         * test replaces the array to change what later queries return.
         */
        static Object[][] rows = {};

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // For a Data query the kind is the text between the selection's last '/' and its
            // closing quote. For example, "mimetype='vnd.android.cursor.item/name'" gives "name".
            // With no selection the kind is the URI's last segment, such as "42" for a contact or
            // "photo" for its photo directory.
            String kind = selection != null ? selection.replaceAll(".*/(.*)'", "$1") : uri.getLastPathSegment();
            // A null projection still yields a cursor, with the single column _id.
            MatrixCursor cursor = new MatrixCursor(projection != null ? projection : new String[]{"_id"});
            List<String> columns = Arrays.asList(cursor.getColumnNames());
            for (Object[] row : rows)
                if (row[0].equals(kind)) {
                    Object[] values = new Object[columns.size()];
                    // Walks the row's column/value pairs from index 1. Columns missing from the
                    // projection are skipped, and unmatched cells stay null. For example,
                    // {"website", "data1", "a.example"} fills only data1.
                    for (int i = 1; i < row.length; i += 2)
                        if (columns.contains(row[i]))
                            values[columns.indexOf(row[i])] = row[i + 1];
                    cursor.addRow(values);
                }
            return cursor;
        }

        /**
         * Only query is exercised; the remaining provider methods return fixed empty answers.
         */
        public boolean onCreate() { return true; }
        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues values) { return null; }
        public int delete(Uri uri, String selection, String[] args) { return 0; }
        public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /**
     * ADD is set only for an index above 0, and FLDONE carries load, as CardListTest.addCard does.
     */
    private static CreateCardActivity editor(int index, boolean load) {
        return Robolectric.buildActivity(CreateCardActivity.class, new Intent(RuntimeEnvironment.getApplication(), CreateCardActivity.class)
                .putExtra("com.elnerel.bca.INDEX", index).putExtra("com.elnerel.bca.ADD", index > 0)
                .putExtra("com.elnerel.bca.FLDONE", load)).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Presses the rotate button the given number of times and returns the field's text. Presses
     * add up across calls on the same editor.
     */
    private static String rotated(CreateCardActivity editor, int button, int times, int field) {
        for (int i = 0; i < times; i++)
            editor.rotateAction(editor.findViewById(button));
        return text(editor, field);
    }

    /**
     * Idling the main looper after the click lets the work the button posted run before the test
     * checks its results.
     */
    private static void click(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Bitmap image(int size) {
        return Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
    }

    /**
     * Writes a 1000 by 1000 PNG. decoded() checks that the editor's photo comes out narrower than
     * this.
     */
    private static void png(Uri uri) throws Exception {
        try (OutputStream out = RuntimeEnvironment.getApplication().getContentResolver().openOutputStream(uri)) {
            image(1000).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static CreateCardActivity saved(int index, String name) {
        CreateCardActivity editor = editor(index, false);
        ((TextView) editor.findViewById(R.id.first_name)).setText(name);
        // A photo with noImage false makes the save include an image, which the import test later
        // expects to carry over.
        editor.photo = image(8);
        editor.noImage = false;
        editor.doneAction(null);
        return editor;
    }

    @Test
    public void contactFillsTheFormAfterPermissionAndRotates() throws Exception {
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        png(Uri.fromFile(photo));
        Contacts.rows = new Object[][]{{"42", "_id", "42"}, {"photo", "data15", Files.readAllBytes(photo.toPath())},
            {"name", "data2", "Jane", "data3", "Doe", "data5", "Q", "data4", "Dr", "data6", "PhD"},
            {"phone_v2", "data1", "111", "data2", Phone.TYPE_MOBILE}, {"phone_v2", "data1", "222", "data2", Phone.TYPE_WORK},
            {"phone_v2", "data1", "333", "data2", Phone.TYPE_HOME}, {"phone_v2", "data1", "444", "data2", Phone.TYPE_FAX_WORK},
            {"email_v2", "data1", "me@home", "data2", Email.TYPE_HOME}, {"email_v2", "data1", "me@work", "data2", Email.TYPE_WORK},
            {"postal-address_v2", "data2", StructuredPostal.TYPE_HOME, "data4", "1 Home Rd\nFlat 2"},
            {"postal-address_v2", "data2", StructuredPostal.TYPE_WORK, "data4", "9 Work St", "data9", "W1"},
            {"website", "data1", "a.example"}, {"website", "data1", "b.example"},
            {"im", "data1", "jd", "data5", "" + Im.PROTOCOL_SKYPE}, {"im", "data1", "sig", "data5", "-1", "data6", "Signal"},
            {"im", "data1", "live", "data5", "" + Im.PROTOCOL_MSN}, {"im", "data1", "fourth", "data5", "7"},
            {"note", "data1", "hello\\nthere"}, {"organization", "data1", "Doe Inc", "data4", "Boss", "data5", "R&D"}};
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        CreateCardActivity editor = editor(0, false);
        shadowOf(editor.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_CONTACTS, true);
        // The positive button of the dialog shown on opening leads to the contacts permission
        // check. Because a rationale is due, it shows the explrc toast and requests with code 3.
        click(AlertDialog.BUTTON_POSITIVE);
        assertEquals(editor.getString(R.string.explrc), ShadowToast.getTextOfLatestToast());
        assertEquals(3, shadowOf(editor).getLastRequestedPermission().requestCode);
        shadowOf(editor.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        // A granted result for request code 3 goes on to the contact picker, started with request
        // code 1.
        editor.onRequestPermissionsResult(3, new String[]{Manifest.permission.READ_CONTACTS}, new int[]{0});
        IntentForResult pick = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(1, pick.requestCode);
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());

        Intent picked = new Intent().setData(ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, 42));
        // The picked URI ends in 42, which matches the "42" row, and the photo, Data and
        // structured rows fill the form.
        shadowOf(editor).receiveResult(pick.intent, Activity.RESULT_OK, picked);
        int[] ids = {R.id.prefix, R.id.first_name, R.id.addl_name, R.id.last_name, R.id.suffix, R.id.mobile, R.id.work,
            R.id.home, R.id.fax, R.id.email, R.id.street, R.id.code, R.id.website,
            R.id.im1type, R.id.im1handle, R.id.im2type, R.id.im2handle, R.id.im3type, R.id.im3handle, R.id.notes,
            R.id.orgName, R.id.orgDept, R.id.orgTitle};
        // Each phone goes to the field of its type. The work e-mail and work address are shown
        // before the home ones, and the first website comes first. IM protocols show as names:
        // Skype, MSN as "Windows Live", and a custom -1 as its data6 label. Only three IM slots
        // are checked. The note's literal backslash-n becomes a newline, and in the organization
        // row data4 maps to title and data5 to department.
        String[] expected = {"Dr", "Jane", "Q", "Doe", "PhD", "111", "222", "333", "444", "me@work", "9 Work St", "W1",
            "a.example", "Skype", "jd", "Signal", "sig", "Windows Live", "live", "hello\nthere", "Doe Inc", "R&D", "Boss"};
        for (int i = 0; i < ids.length; i++)
            assertEquals(expected[i], text(editor, ids[i]));
        assertFalse(editor.noImage);
        // Runs anything posted within 500 ms, such as the photo update after the import.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertNull(editor.findViewById(R.id.imgView).getBackground());

        assertEquals(View.VISIBLE, editor.findViewById(R.id.rotateHomeButton).getVisibility());
        // There are four phones, so one press moves mobile to 222, and three more make four
        // presses in all, which wraps back to 111.
        assertEquals("222", rotated(editor, R.id.rotateMobileButton, 1, R.id.mobile));
        assertEquals("111", rotated(editor, R.id.rotateMobileButton, 3, R.id.mobile));
        assertEquals("me@home", rotated(editor, R.id.rotateEmailButton, 1, R.id.email));
        // The home street's two lines come back joined by ", ".
        assertEquals("1 Home Rd, Flat 2", rotated(editor, R.id.rotateAddressButton, 1, R.id.street));
        // Two sites, so two presses return to the first.
        assertEquals("a.example", rotated(editor, R.id.rotateWebsiteButton, 2, R.id.website));

        Contacts.rows = new Object[0][];
        // Importing again with no rows left shows the ndi toast formatted with the ct string.
        shadowOf(editor).receiveResult(pick.intent, Activity.RESULT_OK, picked);
        assertEquals(editor.getString(R.string.ndi, editor.getString(R.string.ct)), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Delivers a picked or captured image and idles so decoding finishes. It then expects exactly
     * one crop request, code 12, and a photo narrower than both the 1000-pixel source and the
     * image view.
     */
    private static void decoded(CreateCardActivity editor, IntentForResult request, Uri data) {
        shadowOf(editor).clearNextStartedActivities();
        shadowOf(editor).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(data));
        shadowOf(Looper.getMainLooper()).idle();
        IntentForResult crop = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(12, crop.requestCode);
        assertNull(shadowOf(editor).getNextStartedActivityForResult());
        ImageView view = editor.findViewById(R.id.imgView);
        assertTrue(editor.photo.getWidth() < 1000 && editor.photo.getWidth() <= view.getWidth());
        assertNull(view.getBackground());
    }

    @Test
    public void photoIsTakenOrPickedDecodedCroppedSavedAndRemoved() throws Exception {
        // AsyncTasks run at once on the calling thread, so decoding is done before the crop check.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        CreateCardActivity editor = editor(0, false);
        ((TextView) editor.findViewById(R.id.first_name)).setText("Jane");
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "camera";
        // A resolver entry for the capture intent, so the camera option finds an activity to
        // start.
        shadowOf(editor.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        editor.imgClick(null);
        click(AlertDialog.BUTTON_POSITIVE);
        IntentForResult shot = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(10, shot.requestCode);
        png(shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        // The camera writes to the EXTRA_OUTPUT URI, so its result carries no data URI.
        decoded(editor, shot, null);

        Uri picked = Uri.fromFile(new File(editor.getCacheDir(), "picked.png"));
        png(picked);
        editor.imgClick(null);
        // The neutral button opens the gallery with request code 6745.
        click(AlertDialog.BUTTON_NEUTRAL);
        IntentForResult gallery = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(6745, gallery.requestCode);
        decoded(editor, gallery, picked);
        // A granted storage permission for request code 4 opens ACTION_GET_CONTENT with request
        // code 11.
        editor.onRequestPermissionsResult(4, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, new int[]{0});
        IntentForResult content = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, content.intent.getAction());
        assertEquals(11, content.requestCode);
        decoded(editor, content, picked);
        editor.doneAction(null);
        assertNotNull(BusinessCard.loadImage(editor, 0));

        // Reopens card 0 with FLDONE set, and the negative button of the photo dialog removes the
        // photo, so saving leaves no stored image.
        editor = editor(0, true);
        editor.imgClick(null);
        click(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(editor.noImage);
        editor.doneAction(null);
        assertNull(BusinessCard.loadImage(editor, 0));

        ImageDecodeTask left = new ImageDecodeTask(editor);
        // Once the task's activity reference is cleared, doInBackground returns null.
        left.activityRef.clear();
        assertNull(left.doInBackground());
    }

    @Test
    public void importFillsFromAnotherCardAndCancelClears() {
        saved(0, "Main");
        saved(1, "Other");
        // Index 2 opens as an added card, and the negative button of the dialog shown on opening
        // brings up the list of saved cards to import from.
        CreateCardActivity editor = editor(2, false);
        click(AlertDialog.BUTTON_NEGATIVE);
        AlertDialog list = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(editor.getString(R.string.main_card), list.getListView().getItemAtPosition(0));
        // Card 0 is listed as the main card, and other cards by their index through alt_card.
        assertEquals(editor.getString(R.string.alt_card, 1), list.getListView().getItemAtPosition(1));
        // OK stays disabled until an item is picked.
        assertFalse(list.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled());
        // Picking the main card fills its name and its photo.
        shadowOf(list).clickOnItem(0);
        assertEquals("Main", text(editor, R.id.first_name));
        assertFalse(editor.noImage);
        assertTrue(list.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled());
        // Cancelling the list empties the form again and clears the photo.
        click(AlertDialog.BUTTON_NEGATIVE);
        assertEquals("", text(editor, R.id.first_name));
        assertTrue(editor.noImage);
    }
}
