/*
 * Follows a card from first start through the editor to MainActivity, under Robolectric. It covers
 * the editor's dialogs, the refusal of a card with no name, and the choices offered on leaving the
 * editor. Saving writes p.txt, a .vcf under files/data named after the card, and qr.png. The QR
 * image is decoded back with ZXing and must equal the vCard text. A final check saves and loads
 * repeatedly and watches the JVM's open file descriptor count.
 */
package com.elnerel.businesscardapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import app.cards.BusinessCard;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.sun.management.UnixOperatingSystemMXBean;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.File;
import java.lang.management.ManagementFactory;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** First start, saving a card, leaving the editor and showing the card. */
@RunWith(RobolectricTestRunner.class)
public class FirstCardTest {
    private final Context app = RuntimeEnvironment.getApplication();

    private static CreateCardActivity editor(Intent intent) {
        return Robolectric.buildActivity(CreateCardActivity.class, intent).setup().get();
    }

    /**
     * FLDONE false opens the editor as the first card, the mode in which cancelling closes the
     * app.
     */
    private static Intent firstCardIntent(Context context) {
        return new Intent(context, CreateCardActivity.class).putExtra("com.elnerel.bca.FLDONE", false);
    }

    private static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    @Test
    public void firstStartOpensTheEditorAndCancellingClosesTheApp() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // With no saved card, MainActivity starts the editor for a result.
        Intent started = shadowOf(main.get()).getNextStartedActivityForResult().intent;
        assertEquals(CreateCardActivity.class.getName(), started.getComponent().getClassName());
        assertFalse(started.getBooleanExtra("com.elnerel.bca.FLDONE", true));

        CreateCardActivity create = editor(started);
        // Opening the editor for the first card shows a dialog titled lsc; it is dismissed so that
        // the back press brings up the leave dialog.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(app.getString(R.string.lsc), shadowOf(dialog).getTitle().toString());
        dialog.dismiss();

        create.onBackPressed();
        // Confirming the leave dialog cancels; once MainActivity receives RESULT_CANCELED it
        // finishes as well.
        press(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
        assertTrue(create.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(create).getResultCode());
        shadowOf(main.get()).receiveResult(started, Activity.RESULT_CANCELED, null);
        assertTrue(main.get().isFinishing());
    }

    @Test
    public void savedCardIsWrittenWithARealQrCodeAndShown() throws Exception {
        CreateCardActivity create = editor(firstCardIntent(app));
        type(create, R.id.first_name, "Jane");
        // The N line reads "Doe" with no spaces, so the name is trimmed before it is written.
        type(create, R.id.last_name, " Doe ");
        type(create, R.id.mobile, "555 0101");
        type(create, R.id.work, "555 0102");
        type(create, R.id.email, "jane@example.com");
        type(create, R.id.street, "1 Main St");
        type(create, R.id.city, "Springfield");
        type(create, R.id.code, "62701");
        type(create, R.id.notes, "line one\nline two");
        shadowOf(create).clickMenuItem(R.id.action_save);
        assertTrue(create.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(create).getResultCode());

        assertTrue(app.getFileStreamPath("p.txt").exists());
        // The file name joins the first and last names with one space.
        String vcf = new String(Files.readAllBytes(new File(app.getFilesDir(), "data/Jane Doe.vcf").toPath()));
        assertTrue(vcf, vcf.contains("N;CHARSET=utf-8:Doe;Jane;;;") && vcf.contains("TEL;CELL:555 0101"));
        // The code image is 500 pixels wide, and decoding it must give exactly the saved vCard
        // text.
        Bitmap qr = BitmapFactory.decodeFile(app.getFileStreamPath("qr.png").getAbsolutePath());
        assertEquals(500, qr.getWidth());
        assertEquals(vcf, decode(qr));

        // With a card saved, MainActivity starts nothing and shows the card. The text starts with
        // the name line and lists labelled phones, email, street and multi-line notes as typed.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNull(shadowOf(main).getNextStartedActivity());
        String shown = ((TextView) main.findViewById(R.id.texView)).getText().toString();
        assertTrue(shown, shown.startsWith("Jane Doe\n"));
        assertTrue(shown, shown.contains("Mobile: 555 0101") && shown.contains("Work: 555 0102"));
        assertTrue(shown, shown.contains("jane@example.com") && shown.contains("1 Main St"));
        assertTrue(shown, shown.contains("line one\nline two"));
        assertNotNull(((BitmapDrawable) ((ImageView) main.findViewById(R.id.imageView)).getDrawable()).getBitmap());
    }

    @Test
    public void cardWithoutANameIsNotSaved() {
        CreateCardActivity create = editor(firstCardIntent(app));
        type(create, R.id.mobile, "555 0101");
        // A card with only a phone is refused: the toast lncnbe shows, the editor stays open and
        // p.txt is not written.
        create.doneAction(null);
        assertEquals(app.getString(R.string.lncnbe), ShadowToast.getTextOfLatestToast());
        assertFalse(create.isFinishing());
        assertFalse(app.getFileStreamPath("p.txt").exists());
    }

    @Test
    public void leavingTheEditorAsksAndEachAnswerDoesWhatItSays() {
        CreateCardActivity create = editor(firstCardIntent(app));
        // On an empty editor, back asks with ews, and the negative answer keeps the editor open.
        create.onBackPressed();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.ews), shadowOf(ask).getTitle().toString());
        press(ask, AlertDialog.BUTTON_NEGATIVE);
        assertFalse(create.isFinishing());

        type(create, R.id.first_name, "Jane");
        // Once a name is typed, back asks with svc instead, and the positive answer saves and
        // closes.
        create.onBackPressed();
        ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.svc), shadowOf(ask).getTitle().toString());
        press(ask, AlertDialog.BUTTON_POSITIVE);
        assertTrue(create.isFinishing());
        assertTrue(app.getFileStreamPath("p.txt").exists());

        // Without FLDONE the editor opens on the saved card. Leaving with no change finishes with
        // RESULT_OK and asks nothing.
        CreateCardActivity edit = editor(new Intent(app, CreateCardActivity.class));
        edit.onBackPressed();
        assertTrue(edit.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());

        edit = editor(new Intent(app, CreateCardActivity.class));
        type(edit, R.id.first_name, "Joan");
        edit.onBackPressed();
        // After a change, the negative answer discards it: the editor closes and card 0 still
        // holds the first name saved before.
        press(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_NEGATIVE);
        assertTrue(edit.isFinishing());
        assertEquals("Jane", BusinessCard.load(app, 0).firstName);
    }

    @Test
    public void savingAndLoadingACardLeavesNoFileOpen() {
        BusinessCard card = new BusinessCard();
        card.firstName = "Jane";
        Bitmap photo = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        // The first save happens before the baseline count, so files opened once and kept do not
        // count against the loop.
        card.saveCard(app, 0, 0, photo);
        long open = openFiles();
        for (int i = 0; i < 20; i++) {
            card.saveCard(app, 0, 0, photo);
            assertEquals("Jane", BusinessCard.load(app, 0).firstName);
            assertNotNull(BusinessCard.loadImage(app, 0));
        }
        // Twenty rounds of save, load and loadImage must add fewer than 20 descriptors, so not
        // every round can leave a file open.
        assertTrue(openFiles() - open < 20);
    }

    private static long openFiles() {
        // The cast needs the Unix-specific MXBean; on a JVM without it, the call throws
        // ClassCastException.
        return ((UnixOperatingSystemMXBean) ManagementFactory.getOperatingSystemMXBean()).getOpenFileDescriptorCount();
    }

    /**
     * Fully transparent pixels (alpha 0) become opaque white, because RGBLuminanceSource reads
     * only RGB and would treat transparent black as dark modules.
     */
    private static String decode(Bitmap qr) throws Exception {
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = (pixels[i] >>> 24) == 0 ? 0xFFFFFFFF : pixels[i];
        }
        RGBLuminanceSource source = new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels);
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
    }
}
