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
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Im;
import android.provider.ContactsContract.CommonDataKinds.Note;
import android.provider.ContactsContract.CommonDataKinds.Organization;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;
import android.provider.ContactsContract.CommonDataKinds.Website;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.cards.BusinessCard;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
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

/** Issue 6: the editor fills from a contact, takes or picks a photo, and imports another card. */
@RunWith(RobolectricTestRunner.class)
public class CardEditorTest {
    /** The contacts provider: rows are {kind, column, value, ...}; a kind is a Data mimetype, a contact id or "photo". */
    public static class Contacts extends ContentProvider {
        static Object[][] rows = {};

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            String kind = selection != null ? selection.replaceAll(".*'(.*)'", "$1") : uri.getLastPathSegment();
            MatrixCursor cursor = new MatrixCursor(projection != null ? projection : new String[]{"_id"});
            List<String> columns = Arrays.asList(cursor.getColumnNames());
            for (Object[] row : rows)
                if (row[0].equals(kind)) {
                    Object[] values = new Object[columns.size()];
                    for (int i = 1; i < row.length; i += 2)
                        if (columns.contains(row[i]))
                            values[columns.indexOf(row[i])] = row[i + 1];
                    cursor.addRow(values);
                }
            return cursor;
        }

        public boolean onCreate() { return true; }
        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues values) { return null; }
        public int delete(Uri uri, String selection, String[] args) { return 0; }
        public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    private static CreateCardActivity editor(int index, boolean load) {
        return Robolectric.buildActivity(CreateCardActivity.class, new Intent(RuntimeEnvironment.getApplication(), CreateCardActivity.class)
                .putExtra("com.elnerel.bca.INDEX", index).putExtra("com.elnerel.bca.ADD", index > 0)
                .putExtra("com.elnerel.bca.FLDONE", load)).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void rotate(CreateCardActivity editor, int button, int times) {
        for (int i = 0; i < times; i++)
            editor.rotateAction(editor.findViewById(button));
    }

    private static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Bitmap image(int size) {
        return Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
    }

    @Test
    public void contactFillsTheFormAfterPermissionAndRotates() {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        image(40).compress(Bitmap.CompressFormat.PNG, 100, png);
        Contacts.rows = new Object[][]{{"42", "_id", "42"}, {"photo", "data15", png.toByteArray()},
            {StructuredName.CONTENT_ITEM_TYPE, "data2", "Jane", "data3", "Doe", "data5", "Q", "data4", "Dr", "data6", "PhD"},
            {Phone.CONTENT_ITEM_TYPE, "data1", "111", "data2", Phone.TYPE_MOBILE}, {Phone.CONTENT_ITEM_TYPE, "data1", "222", "data2", Phone.TYPE_WORK},
            {Phone.CONTENT_ITEM_TYPE, "data1", "333", "data2", Phone.TYPE_HOME}, {Phone.CONTENT_ITEM_TYPE, "data1", "444", "data2", Phone.TYPE_FAX_WORK},
            {Email.CONTENT_ITEM_TYPE, "data1", "me@home", "data2", Email.TYPE_HOME}, {Email.CONTENT_ITEM_TYPE, "data1", "me@work", "data2", Email.TYPE_WORK},
            {StructuredPostal.CONTENT_ITEM_TYPE, "data2", StructuredPostal.TYPE_HOME, "data4", "1 Home Rd\nFlat 2"},
            {StructuredPostal.CONTENT_ITEM_TYPE, "data2", StructuredPostal.TYPE_WORK, "data4", "9 Work St", "data7", "Worktown",
                "data8", "WS", "data9", "W1", "data10", "UK"},
            {Website.CONTENT_ITEM_TYPE, "data1", "a.example"}, {Website.CONTENT_ITEM_TYPE, "data1", "b.example"},
            {Im.CONTENT_ITEM_TYPE, "data1", "jd", "data5", "3"}, {Im.CONTENT_ITEM_TYPE, "data1", "sig", "data5", "-1", "data6", "Signal"},
            {Im.CONTENT_ITEM_TYPE, "data1", "live", "data5", "1"}, {Im.CONTENT_ITEM_TYPE, "data1", "fourth", "data5", "7"},
            {Note.CONTENT_ITEM_TYPE, "data1", "hello\\nthere"},
            {Organization.CONTENT_ITEM_TYPE, "data1", "Doe Inc", "data4", "Boss", "data5", "R&D"}};
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        CreateCardActivity editor = editor(0, false);
        shadowOf(editor.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_CONTACTS, true);
        click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
        assertEquals(editor.getString(R.string.explrc), ShadowToast.getTextOfLatestToast());
        assertEquals(3, shadowOf(editor).getLastRequestedPermission().requestCode);
        shadowOf(editor).clearNextStartedActivities();
        shadowOf(editor.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        editor.onRequestPermissionsResult(3, new String[]{Manifest.permission.READ_CONTACTS}, new int[]{0});
        IntentForResult pick = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(1, pick.requestCode);
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());

        Intent picked = new Intent().setData(ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, 42));
        shadowOf(editor).receiveResult(pick.intent, Activity.RESULT_OK, picked);
        int[] ids = {R.id.prefix, R.id.first_name, R.id.addl_name, R.id.last_name, R.id.suffix, R.id.mobile, R.id.work,
            R.id.home, R.id.fax, R.id.email, R.id.street, R.id.city, R.id.region, R.id.code, R.id.country, R.id.website,
            R.id.im1type, R.id.im1handle, R.id.im2type, R.id.im2handle, R.id.im3type, R.id.im3handle, R.id.notes,
            R.id.orgName, R.id.orgDept, R.id.orgTitle};
        String[] expected = {"Dr", "Jane", "Q", "Doe", "PhD", "111", "222", "333", "444", "me@work", "9 Work St", "Worktown",
            "WS", "W1", "UK", "a.example", "Skype", "jd", "Signal", "sig", "Windows Live", "live", "hello\nthere",
            "Doe Inc", "R&D", "Boss"};
        for (int i = 0; i < ids.length; i++)
            assertEquals(expected[i], text(editor, ids[i]));
        assertFalse(editor.noImage);
        ImageView photo = editor.findViewById(R.id.imgView);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertNull(photo.getBackground());

        assertEquals(View.VISIBLE, editor.findViewById(R.id.rotateHomeButton).getVisibility());
        rotate(editor, R.id.rotateMobileButton, 1);
        assertEquals("222", text(editor, R.id.mobile));
        rotate(editor, R.id.rotateMobileButton, 3);
        assertEquals("111", text(editor, R.id.mobile));
        rotate(editor, R.id.rotateEmailButton, 1);
        assertEquals("me@home", text(editor, R.id.email));
        rotate(editor, R.id.rotateAddressButton, 1);
        assertEquals("1 Home Rd, Flat 2", text(editor, R.id.street));
        rotate(editor, R.id.rotateWebsiteButton, 2);
        assertEquals("a.example", text(editor, R.id.website));

        Contacts.rows = new Object[0][];
        shadowOf(editor).receiveResult(pick.intent, Activity.RESULT_OK, picked);
        assertEquals(editor.getString(R.string.ndi, editor.getString(R.string.ct)), ShadowToast.getTextOfLatestToast());
    }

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
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        CreateCardActivity editor = editor(0, false);
        ((TextView) editor.findViewById(R.id.first_name)).setText("Jane");
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "camera";
        shadowOf(editor.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        editor.imgClick(null);
        click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
        IntentForResult shot = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(10, shot.requestCode);
        try (OutputStream out = editor.getContentResolver().openOutputStream(shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            image(1000).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        decoded(editor, shot, null);

        File png = new File(editor.getCacheDir(), "picked.png");
        try (OutputStream out = new FileOutputStream(png)) {
            image(1000).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        editor.imgClick(null);
        click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_NEUTRAL);
        IntentForResult gallery = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(6745, gallery.requestCode);
        decoded(editor, gallery, Uri.fromFile(png));
        editor.onRequestPermissionsResult(4, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, new int[]{0});
        IntentForResult content = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, content.intent.getAction());
        assertEquals(11, content.requestCode);
        decoded(editor, content, Uri.fromFile(png));
        editor.doneAction(null);
        assertNotNull(BusinessCard.loadImage(editor, 0));

        editor = editor(0, true);
        editor.imgClick(null);
        click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_NEGATIVE);
        assertTrue(editor.noImage);
        editor.doneAction(null);
        assertNull(BusinessCard.loadImage(editor, 0));
    }

    @Test
    public void importFillsFromAnotherCardAndCancelClears() {
        CreateCardActivity main = editor(0, false);
        ((TextView) main.findViewById(R.id.first_name)).setText("Main");
        main.photo = image(8);
        main.noImage = false;
        main.doneAction(null);
        CreateCardActivity other = editor(1, false);
        ((TextView) other.findViewById(R.id.first_name)).setText("Other");
        other.doneAction(null);

        CreateCardActivity editor = editor(2, false);
        click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_NEGATIVE);
        AlertDialog list = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(editor.getString(R.string.main_card), list.getListView().getItemAtPosition(0));
        assertEquals(editor.getString(R.string.alt_card, 1), list.getListView().getItemAtPosition(1));
        assertFalse(list.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled());
        shadowOf(list).clickOnItem(0);
        assertEquals("Main", text(editor, R.id.first_name));
        assertFalse(editor.noImage);
        assertTrue(list.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled());
        click(list, AlertDialog.BUTTON_NEGATIVE);
        assertEquals("", text(editor, R.id.first_name));
        assertTrue(editor.noImage);
    }
}
