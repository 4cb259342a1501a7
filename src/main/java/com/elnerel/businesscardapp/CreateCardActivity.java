/*
 * Provides the edit form for one stored business card, chosen by an index passed in the launching
 * intent, and saves the form back through BusinessCard when the user is done. The form can also be
 * filled from a device contact: the picker result is turned into a contact ID, and separate
 * queries on the contacts data table read the name, phones, emails, addresses, websites, IM
 * accounts, note, organization and photo. Phones, emails, websites and addresses are kept in
 * arrays with a current index per field, so the rotate buttons can cycle through a contact's other
 * values. Photo results from the camera or a gallery start an ImageDecodeTask. Back and Up run
 * confirmDiscard, which compares the form with the loaded card before letting the activity close.
 */
package com.elnerel.businesscardapp;

import activity.ActivityHelper;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;
import android.text.SpannableString;
import android.text.util.Linkify;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.cards.BusinessCard;
import app.cards.CardActivityDialogListener;
import app.cards.ContactPhotoRunnable;
import app.cards.DialogShowListener;
import app.cards.ImageDecodeTask;

import context.ContextHelper;

import model.PostalAddress;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import resources.ResourcesHelper;

/**
 * Fields are public, and the activity passes itself to CardActivityDialogListener,
 * ContactPhotoRunnable and ImageDecodeTask.
 */
public class CreateCardActivity extends AppCompatActivity {

	/**
	 * Used when the intent has no index extra; index 0 gets the create title and the lsm message
	 * instead of the alternate-card ones.
	 */
	public static final int DEFAULT_INDEX = 0;

	/**
	 * Set only when onCreate loads fields; stays null otherwise, which sends confirmDiscard down
	 * its no-card branches.
	 */
	public BusinessCard card;
	/**
	 * Bitmap currently shown; resetPhoto sets it to null, and doneAction saves it unless noImage
	 * is set.
	 */
	public Bitmap photo;
	/**
	 * Set by createTempPhotoFile, and left null if the file could not be created.
	 */
	public File photoFile;
	/**
	 * Set from the result data on the gallery and code 12 paths before an ImageDecodeTask is
	 * started.
	 */
	public Uri photoUri;
	/**
	 * Every number of the last picked contact, in cursor order; the mobile, work and home fields
	 * all index into this one array.
	 */
	public String[] phones;
	public String emails[];
	public String websites[];
	public PostalAddress addresses[];
	
	/**
	 * Taken from the INDEX extra; used for the title, for loading, and as the save slot in
	 * doneAction.
	 */
	public int cardIndex;
	/**
	 * A value of -1 means no value from the array is shown yet; cycleFieldValue then shows element
	 * 0 on the first click.
	 */
	public int mobileIndex = -1;
	public int workIndex = -1;
	public int homeIndex = -1;
	public int emailIndex = -1;
	public int websiteIndex = -1;
	public int addressIndex = -1;
	/**
	 * noImage is true while the placeholder is shown; addingNew comes from the ADD extra and makes
	 * doneAction update the card count.
	 */
	public boolean addingNew, noImage;
	public boolean imageFromGallery = false;
	public boolean photoPending = false;
	/**
	 * Tracks photo changes, which readCardFromForm does not capture; confirmDiscard checks it
	 * alongside card equality.
	 */
	public boolean imageModified;

	/**
	 * Copies the bitmap into a same-sized ARGB_8888 bitmap with corners of 4 dp, for example 8 px
	 * at density 2.0. It first paints an opaque rounded rectangle as a mask, then draws the image
	 * with SRC_IN, so only pixels inside the mask keep the image.
	 */
	public static void setRoundedImage(Bitmap bm, Context context, ImageView view) {
		Bitmap output = Bitmap.createBitmap(bm.getWidth(),bm.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		final Paint paint = new Paint();
		final Rect rect = new Rect(0, 0, bm.getWidth(), bm.getHeight());
		final RectF rectF = new RectF(rect);
		final float roundPx = 4 * context.getResources().getDisplayMetrics().density;
		paint.setAntiAlias(true);
		// Starts fully transparent so the pixels outside the rounded mask stay transparent in the
		// result.
		canvas.drawARGB(0,0,0,0);
		// Only the mask's alpha matters under SRC_IN, so this color never shows in the output.
		paint.setColor(0xFF424242);
		canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
		// The transfer mode must be set after the mask is drawn and before the image, or the image
		// would be painted over the corners.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bm, rect, rect, paint);
		// Removes the border background that resetPhoto installs, so it does not show behind the
		// rounded corners.
		view.setBackground(null);
		view.setImageBitmap(output);
	}


	/**
	 * Creates an empty .jpg under the app's files/data directory, named JPEG_ plus a 15-character
	 * yyyyMMdd_HHmmss stamp plus the random part createTempFile adds. Locale.US keeps the digits
	 * ASCII. On IOException the trace is printed and photoFile stays null, so callers must check
	 * it.
	 */
	public final void createTempPhotoFile() {
		photoFile = null;
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
		String imageFileName = "JPEG_" + timeStamp + "_";
		File storageDir = new File(getFilesDir(), "data");
		storageDir.mkdirs(); //it may not already exist in files
		try {
			photoFile = File.createTempFile(imageFileName, ".jpg", storageDir);
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Replaces a field's content by clearing it and then appending; the contact import uses this
	 * for fields it overwrites.
	 */
	public final void setFieldText(int fieldID, String text) {
		((TextView) findViewById(fieldID)).setText("");
		((TextView) findViewById(fieldID)).append(text);
	}

	/**
	 * Writes all five address fields from one PostalAddress, so rotating to another address
	 * replaces every address field together.
	 */
	public final void showAddress(PostalAddress pa) {
		setFieldText(R.id.street, (String) pa.street);
		setFieldText(R.id.city, (String) pa.city);
		setFieldText(R.id.region, (String) pa.region);
		setFieldText(R.id.code, (String) pa.postalCode);
		setFieldText(R.id.country, (String) pa.country);
	}

	/**
	 * Returns true, after setting RESULT_OK, only when a card was loaded, the form still equals
	 * it, and the photo is unchanged; the caller then closes the activity. Every other case shows
	 * a dialog and returns false, leaving any closing to the listener. A loaded but changed card
	 * uses listener codes 3 and 4. With no loaded card, an empty form uses code 0 and a button
	 * with no listener that only dismisses. A filled form uses codes 1 and 2.
	 */
	public final boolean confirmDiscard() {
		AlertDialog.Builder builder;
		BusinessCard currentCard = readCardFromForm();
		if (card != null) {
			// equals compares the freshly read form card with the loaded one; imageModified covers
			// the photo, which the form card lacks.
			if (card.equals(currentCard) && !imageModified) {
				setResult(RESULT_OK);
				return true;
			} else {
				builder = new AlertDialog.Builder(this)
						.setTitle(R.string.svc)
						.setPositiveButton(R.string.yes, new CardActivityDialogListener(this, 3))
						.setNegativeButton(R.string.no, new CardActivityDialogListener(this, 4));
			}
		} else {
			if (currentCard.isEmpty()) {
				builder = new AlertDialog.Builder(this)
						.setTitle(R.string.ews)
						.setPositiveButton(R.string.yesex, new CardActivityDialogListener(this, 0))
						.setNegativeButton(R.string.nost, null);
			} else {
				builder = new AlertDialog.Builder(this)
						.setTitle(R.string.svc)
						.setPositiveButton(R.string.yes, new CardActivityDialogListener(this, 1))
						.setNegativeButton(R.string.noex, new CardActivityDialogListener(this, 2));
			}
		}
		final AlertDialog dialog = builder.create();
		dialog.show();
		return false;
	}

	/**
	 * Trims the text, so a field holding only spaces reads as empty; this affects isEmpty checks
	 * and the name check in doneAction.
	 */
	public final String getFieldText(int fieldID) {
		return ((TextView) findViewById(fieldID)).getText().toString().trim();
	}

	/**
	 * Builds a new card from the current field values without touching this.card, so
	 * confirmDiscard can compare the two.
	 */
	public final BusinessCard readCardFromForm() {
		BusinessCard card = new BusinessCard();
		card.namePrefix = getFieldText(R.id.prefix);
		card.firstName = getFieldText(R.id.first_name);
		card.lastName = getFieldText(R.id.last_name);
		card.middleName = getFieldText(R.id.addl_name);
		card.nameSuffix = getFieldText(R.id.suffix);
		card.email = getFieldText(R.id.email);
		card.cellPhone = getFieldText(R.id.mobile);
		card.workPhone = getFieldText(R.id.work);
		card.homePhone = getFieldText(R.id.home);
		card.fax = getFieldText(R.id.fax);
		card.street = getFieldText(R.id.street);
		card.city = getFieldText(R.id.city);
		card.region = getFieldText(R.id.region);
		card.postalCode = getFieldText(R.id.code);
		card.country = getFieldText(R.id.country);
		card.company = getFieldText(R.id.orgName);
		card.department = getFieldText(R.id.orgDept);
		card.jobTitle = getFieldText(R.id.orgTitle);
		card.website = getFieldText(R.id.website);
		// Stores real line breaks as a backslash followed by n, so "a" newline "b" is stored as
		// a\nb; fillForm reverses this.
		card.note = getFieldText(R.id.notes).replace("\n", "\\n"); // Escape new lines
		card.imType1 = getFieldText(R.id.im1type);
		card.imAccount1 = getFieldText(R.id.im1handle);
		card.imType2 = getFieldText(R.id.im2type);
		card.imAccount2 = getFieldText(R.id.im2handle);
		card.imType3 = getFieldText(R.id.im3type);
		card.imAccount3 = getFieldText(R.id.im3handle);
		return card;
	}

	/**
	 * Writes every form field from the card, turning escaped \n sequences in the note back into
	 * line breaks, then moves each cursor to the end of its text.
	 */
	public final void fillForm(BusinessCard card) {
		((TextView) findViewById(R.id.prefix)).setText(card.namePrefix);
		((TextView) findViewById(R.id.first_name)).setText(card.firstName);
		((TextView) findViewById(R.id.addl_name)).setText(card.middleName);
		((TextView) findViewById(R.id.last_name)).setText(card.lastName);
		((TextView) findViewById(R.id.suffix)).setText(card.nameSuffix);
		((TextView) findViewById(R.id.mobile)).setText(card.cellPhone);
		((TextView) findViewById(R.id.work)).setText(card.workPhone);
		((TextView) findViewById(R.id.home)).setText(card.homePhone);
		((TextView) findViewById(R.id.email)).setText(card.email);
		((TextView) findViewById(R.id.street)).setText(card.street);
		((TextView) findViewById(R.id.city)).setText(card.city);
		((TextView) findViewById(R.id.region)).setText(card.region);
		((TextView) findViewById(R.id.code)).setText(card.postalCode);
		((TextView) findViewById(R.id.country)).setText(card.country);
		((TextView) findViewById(R.id.website)).setText(card.website);
		((TextView) findViewById(R.id.orgName)).setText(card.company);
		((TextView) findViewById(R.id.orgTitle)).setText(card.jobTitle);
		((TextView) findViewById(R.id.orgDept)).setText(card.department);
		((TextView) findViewById(R.id.notes)).setText(card.note.replace("\\n", "\n"));
		((TextView) findViewById(R.id.im1type)).setText(card.imType1);
		((TextView) findViewById(R.id.im1handle)).setText(card.imAccount1);
		((TextView) findViewById(R.id.im2type)).setText(card.imType2);
		((TextView) findViewById(R.id.im2handle)).setText(card.imAccount2);
		((TextView) findViewById(R.id.im3type)).setText(card.imType3);
		((TextView) findViewById(R.id.im3handle)).setText(card.imAccount3);
		((TextView) findViewById(R.id.fax)).setText(card.fax);

		// The cast below requires each of these IDs to be an EditText, and the list should cover
		// the fields set above.
		int[] fieldIDs = new int[]{R.id.prefix, R.id.first_name, R.id.addl_name, R.id.last_name, R.id.suffix,
				R.id.mobile, R.id.work, R.id.home, R.id.email, R.id.street, R.id.city, R.id.region, R.id.code,
				R.id.country, R.id.website, R.id.orgName, R.id.orgTitle, R.id.orgDept, R.id.notes,
				R.id.im1type, R.id.im1handle, R.id.im2type, R.id.im2handle, R.id.im3type, R.id.im3handle,
				R.id.fax};

		// Putting the selection at the text length places the cursor after the last character; an
		// IndexOutOfBoundsException on one field is ignored so the remaining fields are still
		// handled.
		for (int i : fieldIDs) {
			EditText t = (EditText) findViewById(i);
			try {
				t.setSelection(t.getText().length());
			}
			catch (IndexOutOfBoundsException e) {
				/* Do nothing */
			}
		}
	}
	

	/**
	 * Empties every form field and resets the photo. The contact import calls this first because
	 * it fills the name, note and organization fields with append, which would otherwise add to
	 * the old text.
	 */
	public final void clearFields() {
		((TextView) findViewById(R.id.prefix)).setText("");
		((TextView) findViewById(R.id.first_name)).setText("");
		((TextView) findViewById(R.id.addl_name)).setText("");
		((TextView) findViewById(R.id.last_name)).setText("");
		((TextView) findViewById(R.id.suffix)).setText("");
		((TextView) findViewById(R.id.mobile)).setText("");
		((TextView) findViewById(R.id.work)).setText("");
		((TextView) findViewById(R.id.home)).setText("");
		((TextView) findViewById(R.id.email)).setText("");
		((TextView) findViewById(R.id.website)).setText("");
		((TextView) findViewById(R.id.street)).setText("");
		((TextView) findViewById(R.id.city)).setText("");
		((TextView) findViewById(R.id.region)).setText("");
		((TextView) findViewById(R.id.code)).setText("");
		((TextView) findViewById(R.id.country)).setText("");
		((TextView) findViewById(R.id.website)).setText("");
		((TextView) findViewById(R.id.orgName)).setText("");
		((TextView) findViewById(R.id.orgTitle)).setText("");
		((TextView) findViewById(R.id.orgDept)).setText("");
		((TextView) findViewById(R.id.notes)).setText("");
		((TextView) findViewById(R.id.im1type)).setText("");
		((TextView) findViewById(R.id.im1handle)).setText("");
		((TextView) findViewById(R.id.im2type)).setText("");
		((TextView) findViewById(R.id.im2handle)).setText("");
		((TextView) findViewById(R.id.im3type)).setText("");
		((TextView) findViewById(R.id.im3handle)).setText("");
		((TextView) findViewById(R.id.fax)).setText("");
		// Also sets imageModified, which the contact import clears again once its photo step is
		// done.
		resetPhoto();
	}

	/**
	 * With READ_CONTACTS granted, it opens the contacts picker under request code 1, which
	 * onActivityResult handles. Otherwise it may show a rationale toast, then requests the
	 * permission under code 3; a grant there opens the same picker from
	 * onRequestPermissionsResult.
	 */
	public final void pickContact() {
		// Check whether the permission is already granted or not.
		if (ContextHelper.checkPermission(this, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
			Intent contactPickerIntent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
			startActivityForResult(contactPickerIntent, 1);
		} else {
			if (ActivityHelper.shouldShowPermissionRationale(this, Manifest.permission.READ_CONTACTS)) {
				// If we should give explanation of requesting permissions
				Toast.makeText(this, R.string.explrc, Toast.LENGTH_LONG).show();
			}
			// Request a permission
			ActivityHelper.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS}, 3);
		}

	}
    /**
     * Shows the camera placeholder with a border, marks that there is no image and that the image
     * changed, and drops the bitmap so doneAction saves no photo.
     */
    public final void resetPhoto() {
        ImageView imgView = findViewById(R.id.imgView);
        imgView.setImageResource(R.drawable.camera);
        imgView.setBackground(ResourcesHelper.getDrawable(this.getResources(), R.drawable.image_border, null));
        this.noImage = true;
        this.imageModified = true;
        this.photo = null;
    }

    /**
     * Shows the next value of the array in the given field, wrapping from the last value to the
     * first. Any field other than mobile, work, home or email uses websiteIndex. Example: with 3
     * phones and mobileIndex 2, the index resets to -1, is incremented to 0, phones[0] is shown
     * and mobileIndex becomes 0.
     */
    public final void cycleFieldValue(String[] values, int textView) {
        // Only one value is in the array, so no point rotating
        if (values == null || values.length <= 1) return;
        // The work and home fields cycle the same phones array as mobile, but each keeps its own
        // position.
        boolean isMobile = (textView == R.id.mobile);
        boolean isWork = (textView == R.id.work);
        boolean isHome = (textView == R.id.home);
        boolean isEmail = (textView == R.id.email);

        // index to use when rotating. Assume that the same textView is used for rotating
        // as when picking contact
        int currentIndex = isMobile ? mobileIndex : isWork ? workIndex : isHome ? homeIndex :
                isEmail ? emailIndex : websiteIndex;

		// If currentIndex is on the last item in the field array, currentIndex becomes -1
        // so that on the first click currentIndex is incremented to 0,
        // and the first value from the contact is used
        if (currentIndex == values.length-1) currentIndex = -1; 
        
		((TextView) findViewById(textView)).setText("");
        ((TextView) findViewById(textView)).append(values[++currentIndex]);

        // Store the new index for the field
		if (isMobile) mobileIndex = currentIndex;
		else if (isWork) workIndex = currentIndex;
		else if (isHome) homeIndex = currentIndex;
		else if (isEmail) emailIndex = currentIndex;
		else websiteIndex = currentIndex;
    }

	/**
	 * Dispatches on the request code, and only for RESULT_OK. Code 1 imports a picked contact.
	 * Code 10 marks a pending photo. Codes 6745 and 11 also mark the image as coming from a
	 * gallery and keep its Uri. Code 12 keeps only the Uri. Each photo path hands the work to an
	 * ImageDecodeTask on the thread pool executor.
	 */
	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		Cursor personCursor;
		Uri uri;
		String item;

		// The picked Uri is queried once for the contact's _ID. Each later query reads the
		// contacts data table filtered by that ID and one MIME type, and each of those cursors is
		// closed before the next query.
		if (requestCode == 1 /* Contact picked from Contact's app */ && resultCode == RESULT_OK) {
			uri = data.getData();
			ContentResolver cr = getContentResolver();
			Cursor cursor = cr.query(uri, null, null, null, null);
			// If the picked Uri yields no row, the form is left untouched and a toast is shown
			// instead.
			if (cursor != null && cursor.moveToFirst()) {
				Uri personUri = ContactsContract.Data.CONTENT_URI;
				// Clears the form before importing so nothing from the previous card mixes with
				// the contact's values; this also resets the photo.
				clearFields();
				// This ID string is placed into the selection of every data query below.
				String personID = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.Contacts._ID));
				// Query for name details
				personCursor = cr.query(personUri, new String[] {
									ContactsContract.CommonDataKinds.StructuredName.FAMILY_NAME,
									ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME, 
									ContactsContract.CommonDataKinds.StructuredName.MIDDLE_NAME,
									ContactsContract.CommonDataKinds.StructuredName.PREFIX,
									ContactsContract.CommonDataKinds.StructuredName.SUFFIX}, 
								ContactsContract.CommonDataKinds.StructuredName.CONTACT_ID + " = " + personID + " AND "
									+ ContactsContract.Data.MIMETYPE + " = '" + ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE + "'", null, null);
				// Use the column names to get the indices
				if (personCursor != null && personCursor.moveToFirst()) {
					// Each name part may be missing from the contact, so a null value is skipped
					// and the field stays empty.
					item = personCursor.getString(personCursor.getColumnIndex(
															ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME));
					if (item != null) { // in case of null, don't append
						((TextView) findViewById(R.id.first_name)).append(item);
					}
					item = personCursor.getString(personCursor.getColumnIndex(
															ContactsContract.CommonDataKinds.StructuredName.FAMILY_NAME));
					if (item != null) {
						((TextView) findViewById(R.id.last_name)).append(item);
					}
					item = personCursor.getString(personCursor.getColumnIndex(
															ContactsContract.CommonDataKinds.StructuredName.MIDDLE_NAME));
					if (item != null) {
						((TextView) findViewById(R.id.addl_name)).append(item);
					}
					item = personCursor.getString(personCursor.getColumnIndex(
															ContactsContract.CommonDataKinds.StructuredName.PREFIX));
					if (item != null) {
						((TextView) findViewById(R.id.prefix)).append(item);
					}					
					item = personCursor.getString(personCursor.getColumnIndex(
															ContactsContract.CommonDataKinds.StructuredName.SUFFIX));
					if (item != null) {
						((TextView) findViewById(R.id.suffix)).append(item);
					}
				}
				if (personCursor != null) personCursor.close();
				
				// Query for phone numbers
				personCursor = cr.query(personUri, 
										new String[]{
										ContactsContract.CommonDataKinds.Phone.NUMBER,
										ContactsContract.CommonDataKinds.Phone.TYPE}, 
										ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + personID +
										" AND " + ContactsContract.Data.MIMETYPE + " = '" + ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE + "'", null, null);
				// The first mobile, work and home numbers win, because each has a found flag. Fax
				// has no flag, so a later work-fax row overwrites an earlier one.
				boolean mobileFound = false;
				boolean workFound = false;
				boolean homeFound = false;
				int faxIndex = -1;

				// A null cursor gives a count of 0, so phones becomes an empty array rather than
				// null, and the length checks below stay valid.
				int count = (personCursor != null) ? personCursor.getCount() : 0;
				phones = new String[count];
				if (count > 0) {
					phones = new String[personCursor.getCount()];
					int i = 0;
					// The cursor starts before the first row, so moveToNext reads row 0 first; i
					// follows the row position, so the stored indices point into phones.
					while (personCursor.moveToNext()) {							
						item = personCursor.getString(personCursor.getColumnIndex(
								ContactsContract.CommonDataKinds.Phone.NUMBER));
						phones[i] = item;
						int type = personCursor.getInt(personCursor.getColumnIndex(
								ContactsContract.CommonDataKinds.Phone.TYPE));
						// If more than one phone of a type, use the first
						if (type == ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE && !mobileFound) {
							setFieldText(R.id.mobile, item);
							mobileFound = true;
							mobileIndex = i;
						} else if (type == ContactsContract.CommonDataKinds.Phone.TYPE_WORK && !workFound) {
							setFieldText(R.id.work, item);
							workFound = true;
							workIndex = i;
						} else if (type == ContactsContract.CommonDataKinds.Phone.TYPE_HOME && !homeFound) {
							setFieldText(R.id.home, item);
							homeFound = true;
							homeIndex = i;
						} else if (type == ContactsContract.CommonDataKinds.Phone.TYPE_FAX_WORK) {
							setFieldText(R.id.fax, item);
							faxIndex = i;
						}
						i++;
					}
					if (phones.length > 0) {
						// When no row matched any of the four handled types, the first number goes
						// to mobile and the second to work. For example, two numbers of another
						// type give mobile phones[0] and work phones[1].
						if (!mobileFound && !workFound && !homeFound && (faxIndex == -1)) {
							setFieldText(R.id.mobile, phones[0]);
							mobileIndex = 0;
							if (phones.length > 1) {
								setFieldText(R.id.work, phones[1]);
								workIndex = 1;
							}
						}
					}
				}	
				if (personCursor != null) personCursor.close();
				// Show the phone rotate buttons only if there is more than one phone number
				View rotateButton_mobile = findViewById(R.id.rotateMobileButton);
				View rotateButton_work = findViewById(R.id.rotateWorkButton);
				View rotateButton_home = findViewById(R.id.rotateHomeButton);
				// All three phone rotate buttons appear together, and only when the contact has at
				// least two numbers.
				int visibility = ((phones != null) && (phones.length > 1)) ? View.VISIBLE : View.INVISIBLE;
				rotateButton_mobile.setVisibility(visibility);
				rotateButton_work.setVisibility(visibility);
				rotateButton_home.setVisibility(visibility);
				
				// Query for email
				// Assume that primary email is a work email
				personCursor = cr.query(personUri, new String[] { 
									ContactsContract.CommonDataKinds.Email.DATA,
									ContactsContract.CommonDataKinds.Email.TYPE }, 
									ContactsContract.CommonDataKinds.Email.CONTACT_ID + " = " + personID +
									" AND " + ContactsContract.Data.MIMETYPE + " = '" + ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE + "'", null, null);
				
				// The first non-null WORK email is shown; otherwise emails[0] is used. emails is
				// never left null, so the length check after the loop is valid.
				count = (personCursor != null) ? personCursor.getCount() : 0;
				emails = new String[count];
				if (count > 0) {
					boolean primaryEmailFound = false;
					int i = 0;
					while (personCursor.moveToNext()) {
						item = personCursor.getString(personCursor.getColumnIndex(
															ContactsContract.CommonDataKinds.Email.DATA));
						int type = personCursor.getInt(personCursor.getColumnIndex(
								ContactsContract.CommonDataKinds.Email.TYPE));
						emails[i] = item;
						if (item != null && !primaryEmailFound && type == ContactsContract.CommonDataKinds.Email.TYPE_WORK) {
							setFieldText(R.id.email, item);
							primaryEmailFound = true;
							emailIndex = i;
						}
						i++;
					}
					// If there isn't a WORK email, use the first
					if (emails.length > 0 && !primaryEmailFound) {
						setFieldText(R.id.email, emails[0]);
						emailIndex = 0;
					}	
				}
				if (personCursor != null) personCursor.close();
				// Show the email rotate button only if there is more than one email
				findViewById(R.id.rotateEmailButton).setVisibility((emails.length > 1) ? View.VISIBLE : View.INVISIBLE);
				
				// Query for addresses
				personCursor = cr.query(personUri, new String[]{
									StructuredPostal.TYPE,
									StructuredPostal.STREET,
									StructuredPostal.CITY,
									StructuredPostal.REGION,
									StructuredPostal.POSTCODE,
									StructuredPostal.COUNTRY},
									StructuredPostal.CONTACT_ID + " = " + personID + " AND " + StructuredPostal.MIMETYPE + " = '" 
									+ StructuredPostal.CONTENT_ITEM_TYPE + "'", null, null);
				// Each address row becomes a PostalAddress; the first WORK address is shown,
				// otherwise the first row.
				count = (personCursor != null) ? personCursor.getCount() : 0;
				addresses = new PostalAddress[count];
				if (count > 0) {
					int i = 0;
					boolean workAddressFound = false;
					while (personCursor.moveToNext()) {
						PostalAddress pa = new PostalAddress(4);
						
						int type = personCursor.getInt(personCursor.getColumnIndex(
								ContactsContract.CommonDataKinds.StructuredPostal.TYPE));

						item = personCursor.getString(personCursor.getColumnIndex(
															StructuredPostal.STREET));
						// Multi-line streets are flattened to one line, so "1 Main St" newline
						// "Apt 2" becomes "1 Main St, Apt 2".
						if (item != null) pa.street = item.replace("\n", ", ");					
						
						item = personCursor.getString(personCursor.getColumnIndex(
															StructuredPostal.CITY));
						if (item != null) pa.city = item;

						item = personCursor.getString(personCursor.getColumnIndex(
															StructuredPostal.REGION));
						if (item != null) pa.region = item;
						
						item = personCursor.getString(personCursor.getColumnIndex(
															StructuredPostal.POSTCODE));
						if (item != null) pa.postalCode = item;
						
						item = personCursor.getString(personCursor.getColumnIndex(
															StructuredPostal.COUNTRY));
						if (item != null) pa.country = item;
						if (type == StructuredPostal.TYPE_WORK && !workAddressFound) {
							showAddress(pa); // Sets address fields to the address
							workAddressFound = true;
							addressIndex = i;
						}
						addresses[i] = pa;
						i++;
					}
					
					// If there isn't a WORK address, use the first
					if (addresses.length > 0 && !workAddressFound) {
						showAddress(addresses[0]);
						addressIndex = 0;
					}
				}
				if (personCursor != null) personCursor.close();
				// Show the address rotate button only if there is more than one address
				findViewById(R.id.rotateAddressButton).setVisibility((addresses.length > 1) ? View.VISIBLE : View.INVISIBLE);
				
				// Query for websites
				personCursor = cr.query(personUri, new String[]{ 
				          								ContactsContract.CommonDataKinds.Website.URL }, 
				          								ContactsContract.CommonDataKinds.StructuredName.CONTACT_ID + " = " + personID + 
				          								" AND " + ContactsContract.Data.MIMETYPE + " = '" + 
				          								ContactsContract.CommonDataKinds.Website.CONTENT_ITEM_TYPE + "'", 
				          								null, null);
				
				// The first non-null URL is shown, and every URL is kept for rotating.
				count = (personCursor != null) ? personCursor.getCount() : 0;
				websites = new String[count];
				if (personCursor != null) {
					
					int i = 0; // Index in websites array
					boolean websiteFound = false;
					while (personCursor.moveToNext()) {
						item = personCursor.getString(personCursor.getColumnIndex(
															ContactsContract.CommonDataKinds.Website.URL));
						websites[i] = item;
						// Assign the field to the first website found
						// If there are more, they can be cycled
						if (item != null && !websiteFound) {
							setFieldText(R.id.website, item);
							websiteFound = true;
							websiteIndex = i;
						}
						i++;
					}
					personCursor.close();
				}
				// Show the website rotate button only if there is more than one website
				findViewById(R.id.rotateWebsiteButton).setVisibility((websites.length > 1) ? View.VISIBLE : View.INVISIBLE);
				
				// Query for all IM addresses
				personCursor = cr.query(personUri, new String[]{
												ContactsContract.CommonDataKinds.Im.DATA,
												ContactsContract.CommonDataKinds.Im.TYPE,
												ContactsContract.CommonDataKinds.Im.LABEL,
												ContactsContract.CommonDataKinds.Im.PROTOCOL,
												ContactsContract.CommonDataKinds.Im.CUSTOM_PROTOCOL
										}, ContactsContract.CommonDataKinds.Im.CONTACT_ID + " = " +
												personID + " AND " + ContactsContract.Data.MIMETYPE + " = '" +
												ContactsContract.CommonDataKinds.Im.CONTENT_ITEM_TYPE + "'",
										null, null);

				// At most three IM rows are used. i counts rows from 1 and picks the matching im1,
				// im2 or im3 fields.
				if (personCursor != null) {
					int max = 3;
					int i = 0;
					String imtype;

					// moveToNext runs before the limit test, so on a fourth row the cursor
					// advances, ++i gives 4, and the loop stops without reading it.
					while (personCursor.moveToNext() && (++i <= max)) {
						try {
							// Any exception on a row, such as a null protocol failing to parse,
							// skips that row. i has already been incremented, so that row's pair
							// of fields stays empty.
							int protocol = Integer.parseInt(personCursor.getString(personCursor.getColumnIndex(
									ContactsContract.CommonDataKinds.Im.PROTOCOL)));
							// A custom protocol uses the contact's own label. Known protocols map
							// to display names, and unknown ones give null, which setText shows as
							// empty.
							if (protocol == ContactsContract.CommonDataKinds.Im.PROTOCOL_CUSTOM) {
								imtype = personCursor.getString(personCursor.getColumnIndex(
										ContactsContract.CommonDataKinds.Im.CUSTOM_PROTOCOL));
							} else {
								switch (protocol) {
									case ContactsContract.CommonDataKinds.Im.PROTOCOL_AIM:
										imtype = "AIM";
										break;
									case ContactsContract.CommonDataKinds.Im.PROTOCOL_MSN:
										imtype = "Windows Live";
										break;
									case ContactsContract.CommonDataKinds.Im.PROTOCOL_YAHOO:
										imtype = "Yahoo";
										break;
									case ContactsContract.CommonDataKinds.Im.PROTOCOL_SKYPE:
										imtype = "Skype";
										break;
									case ContactsContract.CommonDataKinds.Im.PROTOCOL_QQ:
										imtype = "QQ";
										break;
									case ContactsContract.CommonDataKinds.Im.PROTOCOL_GOOGLE_TALK:
										imtype = "Hangouts";
										break;
									case ContactsContract.CommonDataKinds.Im.PROTOCOL_ICQ:
										imtype = "ICQ";
										break;
									case ContactsContract.CommonDataKinds.Im.PROTOCOL_JABBER:
										imtype = "Jabber";
										break;
									case ContactsContract.CommonDataKinds.Im.PROTOCOL_NETMEETING:
										imtype = "NetMeeting";
										break;
									default:
										imtype = null;
										break;
								}
							}
							item = personCursor.getString(personCursor.getColumnIndex(
									ContactsContract.CommonDataKinds.Im.DATA));
							// Row 1 writes to im1, row 2 to im2 and row 3 to im3.
							int item_id = R.id.im1handle;
							if (i == 2) item_id = R.id.im2handle;
							else if (i == 3) item_id = R.id.im3handle;

							int type_id = R.id.im1type;
							switch (i){
								case 2:
									type_id = R.id.im2type;
									break;
								case 3:
									type_id = R.id.im3type;
									break;
							}
							((TextView) findViewById(type_id)).setText(imtype);
							((TextView) findViewById(item_id)).setText(item);
						} catch (Exception ignored) {
						}
					}
					personCursor.close();
				}

				// Query for notes
				String[] personParams = {ContactsContract.CommonDataKinds.Note.NOTE};
				// Only the first note row is used; escaped \n sequences in it are turned into line
				// breaks to match the form's format.
				personCursor = cr.query(personUri, 
						personParams, 
						ContactsContract.CommonDataKinds.StructuredName.CONTACT_ID + " = " + 
						personID + " AND " + ContactsContract.Data.MIMETYPE + " = '" + 
						ContactsContract.CommonDataKinds.Note.CONTENT_ITEM_TYPE + "'", 
						null, null);
				if (personCursor != null) {
					if (personCursor.moveToFirst()) {
						item = personCursor.getString(personCursor.getColumnIndex(
				        		ContactsContract.CommonDataKinds.Note.NOTE));
						if (item != null) {
							((TextView) findViewById(R.id.notes)).append(item.replace("\\n", "\n")); 
							// Replace escaped newlines with real newlines
						}
					}
					personCursor.close();
				}
				// Query for Organization info
				String[] orgParams = new String[] {ContactsContract.CommonDataKinds.Organization.COMPANY,
		        		                    ContactsContract.CommonDataKinds.Organization.TITLE,     
		        		                    ContactsContract.Contacts.DISPLAY_NAME,
		        		                    ContactsContract.CommonDataKinds.Organization.DEPARTMENT};
				// Company, department and title are appended when present. The department read has
				// its own catch, so an IllegalStateException there only leaves the department
				// empty.
				personCursor = cr.query(personUri, orgParams, 
						ContactsContract.CommonDataKinds.Organization.CONTACT_ID + " = " + personID + 
						" AND " + ContactsContract.Data.MIMETYPE + " = '" + 
						ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE + "'", null, null);
				if (personCursor != null && personCursor.moveToFirst())
				{
					item = personCursor.getString(personCursor.getColumnIndex(
							ContactsContract.CommonDataKinds.Organization.COMPANY));
					if (item != null) ((TextView) findViewById(R.id.orgName)).append(item);
					
					try {item = personCursor.getString(personCursor.getColumnIndex(
        			    ContactsContract.CommonDataKinds.Organization.DEPARTMENT));}
					catch (IllegalStateException e){
						e.printStackTrace();
						item = null;
					}
					if (item != null) ((TextView) findViewById(R.id.orgDept)).append(item);
					
					item = personCursor.getString(personCursor.getColumnIndex(
							ContactsContract.CommonDataKinds.Organization.TITLE));
					if (item != null) ((TextView) findViewById(R.id.orgTitle)).append(item);
				}
				if (personCursor != null) personCursor.close(); // close personCursor organization cursor
				// Get Image
				final String ID = personID;
				// The contact's photo stream is opened with the high-resolution option. When one
				// exists, it is decoded and shown as is, without rounding, and becomes the photo
				// to save.
				long longID = Long.parseLong(ID);
				Uri personaluri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, longID);
				InputStream input = ContactsContract.Contacts.openContactPhotoInputStream(getContentResolver(),
						personaluri, true);
				if (input != null) {
					Bitmap bitmapx = BitmapFactory.decodeStream(new BufferedInputStream(input));
					try {
						input.close();
					} catch (IOException ignored) {
					}
					ImageView img = (ImageView) findViewById(R.id.imgView);
					img.setVisibility(View.VISIBLE);
					img.setImageBitmap(bitmapx);
					noImage = false;
					photo = bitmapx;
				}
				// Resets the flag that clearFields set, so a freshly imported contact counts as
				// unchanged in its photo. The runnable is posted 500 ms later on the window's
				// decor view.
				imageModified = false;
				getWindow().getDecorView().postDelayed(new ContactPhotoRunnable(this), 500);
			}
			else {
				Toast.makeText(this, getString(R.string.ndi, getString(R.string.ct)), Toast.LENGTH_LONG).show();
			}
			// The lookup cursor is closed whether or not a row was found.
			if (cursor != null) cursor.close(); // Close cr cursor
		} 
		else if (requestCode == 10 && resultCode == RESULT_OK)
		{
			// The camera path keeps no Uri from the result, only the pending flag.
			photoPending = true;
			ImageDecodeTask decodeTask = new ImageDecodeTask(this);
			decodeTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		}
		else if (requestCode == 6745 && resultCode == RESULT_OK)
		{
			imageFromGallery = true;
			photoPending = true;
			photoUri = data.getData();
			ImageDecodeTask decodeTask = new ImageDecodeTask(this);
			decodeTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		}
		else if (requestCode == 12 && resultCode == RESULT_OK)
		{
			photoUri = data.getData();
			ImageDecodeTask decodeTask = new ImageDecodeTask(this);
			decodeTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		}
		else if (requestCode == 11) { // Requested for GetContent for gallery
			if (resultCode == RESULT_OK) {
				imageFromGallery = true;
				photoPending = true;
				photoUri = data.getData();
				ImageDecodeTask decodeTask = new ImageDecodeTask(this);
				decodeTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			}
		}
		// The superclass gets every result, including the ones handled here.
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public final void onCreate(Bundle savedInstanceState) {	
		
		// The layout must be set before any findViewById call below.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_create);
		
		// Starts with no image and no change; loading a stored image below keeps imageModified
		// false.
		this.noImage = true;
		this.imageModified = false;
		
		// When the activity is recreated, these rotate buttons are hidden, because this method
		// does not restore the value arrays they cycle.
		if (savedInstanceState != null) { // Used for Activity recreation
			View btn;
			btn = findViewById(R.id.rotateMobileButton);
			if (btn.getVisibility() != View.INVISIBLE) btn.setVisibility(View.INVISIBLE);
			btn = findViewById(R.id.rotateEmailButton);
			if (btn.getVisibility() != View.INVISIBLE) btn.setVisibility(View.INVISIBLE);
			btn = findViewById(R.id.rotateAddressButton);
			if (btn.getVisibility() != View.INVISIBLE) btn.setVisibility(View.INVISIBLE);
			btn = findViewById(R.id.rotateWebsiteButton);
			if (btn.getVisibility() != View.INVISIBLE) btn.setVisibility(View.INVISIBLE);
		}
		// Without an action bar the call throws, and the Up arrow is simply left out.
		try {
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		}
		catch (NullPointerException npe) {
			/* no action bar */
		}
		// FLDONE defaults to true, so the stored card is loaded unless the caller opts out; ADD
		// defaults to false.
		boolean loadFields = getIntent().getBooleanExtra("com.elnerel.bca.FLDONE", true);
		cardIndex = getIntent().getIntExtra("com.elnerel.bca.INDEX", DEFAULT_INDEX);
		addingNew = getIntent().getBooleanExtra("com.elnerel.bca.ADD", false);
		// Index 0 gets the create title. Other indices use the saved CARD_NAME<index> preference,
		// for example CARD_NAME2, or the alt_card text as a fallback.
		if (cardIndex == 0) { 
			setTitle(R.string.create_card);
		}
		else {
			String cardName = getSharedPreferences("BCA", MODE_PRIVATE).
					getString("CARD_NAME" + cardIndex, 
							getString(R.string.alt_card, cardIndex));
			setTitle(getString(R.string.alt_c_setup, cardName));
		}


		// Fill Form
		if (loadFields) {
			// Loads the stored card and its image for this index; a stored image is rounded and
			// marked as present and unchanged.
			this.card = BusinessCard.load(this, cardIndex);
			fillForm(this.card);
			Bitmap bm = BusinessCard.loadImage(this, cardIndex);
			if (bm != null) {
				ImageView img = (ImageView) findViewById(R.id.imgView);
				img.setVisibility(View.VISIBLE);
				this.photo = bm;
				setRoundedImage(bm, this, img);
				this.noImage = false;
				this.imageModified = false;
			}
		}
		// A missing or empty card opens a start dialog whose message has its web URLs linked. It
		// also writes PRINF as false. The import button is added only for indices other than 0.
		if ((this.card == null) || this.card.isEmpty()) {
			SpannableString message = new SpannableString(
					(cardIndex == 0) ? getString(R.string.lsm) : getString(R.string.lsm2));
			Linkify.addLinks(message, Linkify.WEB_URLS);

			final SharedPreferences sp = getSharedPreferences("BCA", MODE_PRIVATE);
			sp.edit().putBoolean("PRINF", false).apply();
			AlertDialog.Builder builder = new AlertDialog.Builder(this)
							.setTitle(R.string.lsc)
							.setMessage(message)
							.setPositiveButton(R.string.pfc, new CardActivityDialogListener(this, 5))
							.setNeutralButton(R.string.man, null);
			if (cardIndex != 0) {
				builder.setNegativeButton(R.string.importC, new CardActivityDialogListener(this, 6));
			}
			AlertDialog dialog = builder.create();
			dialog.setOnShowListener(new DialogShowListener(dialog, 0));
			dialog.show();
		}
	}

	// Callback for the permission requests
	@Override
	public final void onRequestPermissionsResult(int requestCode,
										   String[] permissions,
										   int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		// An empty result array means the request was cancelled, so nothing is launched.
		if (grantResults.length < 1) return;

		// Handling for when request is cancelled
		int permCount = 2; // Number of permission responses to check before exiting
		// Only the first permCount results are checked: 1 for code 3 and 2 for any other code. Any
		// denial among them returns. For example, code 4 with results granted then denied launches
		// nothing.
		int count = 0;
		if (requestCode == 3) {
			permCount = 1;
		}
		for (int perm : grantResults) {
			count++;
			if (count > permCount) break;
			if (perm != PackageManager.PERMISSION_GRANTED) return;
		}

		switch (requestCode) {
			case 3:
			{
				// This request is made if the permission is not already granted in pickContact.
				// Now launch the contact picker
				Intent contactPickerIntent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
					startActivityForResult(contactPickerIntent, 1);
			}
			break;
			case 4:
			{
				Intent photoPickerIntent = new Intent();
				photoPickerIntent.setType("image/*");
				photoPickerIntent.setAction(Intent.ACTION_GET_CONTENT);
				photoPickerIntent.addCategory(Intent.CATEGORY_OPENABLE);
				startActivityForResult(photoPickerIntent, 11);

			}
			break;
			default:
				// No other permissions requested
		}
	}

    /**
     * Maps each rotate button to its field and value array. The address case repeats
     * cycleFieldValue's wrap logic inline, because addresses are not strings: with 2 addresses and
     * addressIndex 1, the index resets to -1 and addresses[0] is shown.
     */
    public void rotateAction(View butn)
    {
		switch (butn.getId()) {
			case R.id.rotateMobileButton:
				cycleFieldValue(this.phones, R.id.mobile);
		        break;
			case R.id.rotateWorkButton:
				cycleFieldValue(this.phones, R.id.work);
		        break;
			case R.id.rotateHomeButton:
				cycleFieldValue(this.phones, R.id.home);
		        break;
			case R.id.rotateEmailButton:
				cycleFieldValue(this.emails, R.id.email);
		        break;
			case R.id.rotateWebsiteButton:
				cycleFieldValue(this.websites, R.id.website);
		        break;
			case R.id.rotateAddressButton:
				// Only one address in the array, so no point rotating
				if ((this.addresses == null) || (this.addresses.length <= 1)) break;
				if (addressIndex == addresses.length-1) {
					addressIndex = -1; // Allow moving back to first since after Incrementing, index is 0 not 1
				}
				showAddress(addresses[++addressIndex]);
				break;
		}
    }
	
	/**
	 * Refuses to save unless the trimmed first or last name is non-empty. Otherwise it clears SPO,
	 * and when adding a new card it sets CARD_COUNT to this index and marks CARD_INDEX<index> as
	 * true. For example, adding at index 3 stores CARD_COUNT 3 and passes 3 to saveCard. The
	 * preferences are applied before the card is saved, and then the activity finishes with
	 * RESULT_OK.
	 */
	public void doneAction(View butn)
	{
		// If the user is saying they're done without entering a name: admonish them to enter one
		BusinessCard card = readCardFromForm();
		if ((card.lastName == null || card.lastName.length() == 0) &&
				(card.firstName == null || card.firstName.length() == 0))
		{
			Toast.makeText(this, R.string.lncnbe, Toast.LENGTH_LONG).show();
		}
		else
		{
			SharedPreferences sharedPreferences = getSharedPreferences("BCA", MODE_PRIVATE);
			SharedPreferences.Editor editor = sharedPreferences.edit();
			if (sharedPreferences.getBoolean("SPO", true)) editor.putBoolean("SPO", false);
				
			// Get the current number of cards
			int cardCount = sharedPreferences.getInt("CARD_COUNT", 0);
					
			// User is done, and new card has been filled in
			// Save it to the new index
			if (addingNew) {
				// Update Shared Preferences
				editor.putInt("CARD_COUNT", cardIndex).
					   putBoolean("CARD_INDEX" + cardIndex, true);
				cardCount = cardIndex;
			}
			Intent result = new Intent();
			editor.apply();
			// noImage decides the saved photo, so after resetPhoto the card is saved without an
			// image even though a bitmap may have been loaded earlier.
			Bitmap image = (noImage) ? null : this.photo;
			card.saveCard(this, cardIndex, cardCount, image);
			setResult(RESULT_OK, result);
			finish();
		}
	}

	/**
	 * Take and select are always offered; remove is added only while a photo is shown.
	 */
	public void imgClick(View view) {
		AlertDialog.Builder builder = new AlertDialog.Builder(CreateCardActivity.this)
				.setPositiveButton(R.string.take_photo, new CardActivityDialogListener(this, 7))
				.setNeutralButton(R.string.select_photo, new CardActivityDialogListener(this, 8));
		if (!noImage)
			builder.setNegativeButton(R.string.remove_photo, new CardActivityDialogListener(this, 9));
		builder.create().show();
	}

	/* Menu things */

	@Override
	public final void onBackPressed(){
		// Back proceeds only when confirmDiscard finds nothing changed; otherwise its dialog
		// handles the choice.
		if (confirmDiscard())
			super.onBackPressed();
	}

	@Override
	public final boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_create, menu);
		return true;
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here.
		final int id = item.getItemId();
		// doneAction is called with a null view, which it never uses.
		if (id == R.id.action_save) {
			doneAction(null);
			return true; 
		}
		else if (id == R.id.action_pick) {
			pickContact();
			return true;
		}
		else if (id == android.R.id.home) {
			// Up finishes only when nothing changed; either way the item then falls through to the
			// superclass.
			if (confirmDiscard())
				finish();
		}
		return super.onOptionsItemSelected(item);
	}
}
