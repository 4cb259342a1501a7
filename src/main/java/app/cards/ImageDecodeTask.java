/*
 * Loads the card photo off the UI thread, scaled to fit the image view, and hands it to the
 * activity. onPreExecute reads the view's free space on the UI thread. doInBackground copies a
 * gallery image into the photo file when needed, then decodes that file with a power-of-two sample
 * size. onPostExecute shows the bitmap rounded and updates the activity's photo state, and when
 * photoPending is set it also starts another decode and a square crop request. The activity is
 * held weakly so a running task does not keep it alive.
 */
package app.cards;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.provider.MediaStore;
import android.widget.ImageView;

import androidx.core.content.FileProvider;

import com.elnerel.businesscardapp.CreateCardActivity;
import com.elnerel.businesscardapp.R;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.nio.file.Files;

public final class ImageDecodeTask extends AsyncTask<Void, Void, Bitmap> {
    public final WeakReference<CreateCardActivity> activityRef;
    /**
     * The view's inner size, set in onPreExecute before the background step reads it.
     */
    public int maxWidth, maxHeight;

    public ImageDecodeTask(CreateCardActivity activity) {
        activityRef = new WeakReference<>(activity);
    }

    @Override
    public final Bitmap doInBackground(Void... nothing) {
        // The activity is taken once; when it is already gone there is nothing to decode for.
        CreateCardActivity a = activityRef.get();
        if (a == null) {
            return null;
        }
        // A gallery image is first copied from photoUri into photoFile. The flag is cleared only
        // after a copy succeeds, so a failed copy leaves it set.
        if (a.imageFromGallery) {
            // copy the picked image into the card's photo file
            a.createTempPhotoFile();
            // Files.newOutputStream needs API 26, so older devices use FileOutputStream. Both
            // paths copy in 1 KB chunks.
            if (Build.VERSION.SDK_INT >= 26) {
                try (InputStream in = a.getContentResolver().openInputStream(a.photoUri);
                     OutputStream out = Files.newOutputStream(a.photoFile.toPath())) {
                    byte[] buf = new byte[1024];
                    int len;
                    while ((len = in.read(buf)) > 0) {
                        out.write(buf, 0, len);
                    }
                } catch (IOException e) {
                    // a failed copy leaves no photo to decode
                    return null;
                }
            }
            else {
                try (InputStream old_api_in = a.getContentResolver().openInputStream(a.photoUri);
                     OutputStream old_api_out = new FileOutputStream(a.photoFile)) {
                    byte[] old_api_buf = new byte[1024];
                    int old_api_len;
                    while ((old_api_len = old_api_in.read(old_api_buf)) > 0) {
                        old_api_out.write(old_api_buf, 0, old_api_len);
                    }
                } catch (IOException e) {
                    // a failed copy leaves no photo to decode
                    return null;
                }
            }
            a.imageFromGallery = false;
        }
        String imagePath = Uri.fromFile(a.photoFile).getPath();
        BitmapFactory.Options opt = new BitmapFactory.Options();
        // The first decode reads only the dimensions and allocates no pixels.
        opt.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, opt);
        int height = opt.outHeight;
        int width = opt.outWidth;
        // The flag is turned off so the second decode returns a real bitmap.
        opt.inJustDecodeBounds = false;
        // halve the size until the image fits the view
        int scale = 1;
        // For example, a 4000x3000 image with 900x900 free space steps through 2000x1500 (scale
        // 2), 1000x750 (4) and 500x375 (8), where it fits, so inSampleSize is 8.
        while (height > maxHeight || width > maxWidth) {
            height >>= 1;
            width >>= 1;
            scale <<= 1;
        }
        opt.inSampleSize = scale;
        return BitmapFactory.decodeFile(imagePath, opt);
    }

    @Override
    public final void onPreExecute() {
        // This runs on the UI thread, so the view's laid-out size can be read here.
        ImageView img = activityRef.get().findViewById(R.id.imgView);
        // Doubling the left and top padding treats each pair of opposite sides as padded equally.
        maxWidth = img.getWidth() - (img.getPaddingLeft() << 1);
        maxHeight = img.getHeight() - (img.getPaddingTop() << 1);
    }

    @Override
    public final void onPostExecute(Bitmap result) {
        CreateCardActivity a = activityRef.get();
        // The activity may be gone when decoding ends, or there may be no photo, and then the
        // result is dropped.
        if (a == null || result == null) {
            return;
        }
        ImageView imgV = a.findViewById(R.id.imgView);
        if (imgV != null) {
            CreateCardActivity.setRoundedImage(result, activityRef.get(), imgV);
        }
        // The bitmap is stored and the card is marked as having a changed image.
        a.noImage = false;
        a.imageModified = true;
        a.photo = result;
        if (a.photoPending) {
            // photoUri is pointed at the app's own file, so the new decode and the crop both use
            // the copied photo instead of the original source.
            a.photoUri = FileProvider.getUriForFile(a, a.photoFile);
            new ImageDecodeTask(a).executeOnExecutor(THREAD_POOL_EXECUTOR);
            // The crop asks for a 1:1 square of 256x256, written back to photoUri through
            // EXTRA_OUTPUT.
            Intent cropIntent = new Intent("com.android.camera.action.CROP");
            cropIntent.setDataAndType(a.photoUri, "image/*");
            cropIntent.putExtra("crop", "true");
            cropIntent.putExtra("aspectX", 1);
            cropIntent.putExtra("aspectY", 1);
            cropIntent.putExtra("outputX", 256);
            cropIntent.putExtra("outputY", 256);
            cropIntent.putExtra("return-data", true);
            cropIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            // Every app that can crop is granted access to the URI. If the package named in the
            // check is among them, the intent is pinned to it.
            for (ResolveInfo resolveInfo : a.getPackageManager().queryIntentActivities(cropIntent, PackageManager.MATCH_DEFAULT_ONLY)) {
                String packageName = resolveInfo.activityInfo.packageName;
                if (packageName.equals("com.google.android.apps.photos")) {
                    cropIntent.setPackage(packageName);
                }
                a.grantUriPermission(packageName, a.photoUri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
            cropIntent.putExtra(MediaStore.EXTRA_OUTPUT, a.photoUri);
            // The crop result comes back with request code 12. photoPending is cleared so later
            // decodes don't start another crop.
            a.startActivityForResult(cropIntent, 12);
            a.photoPending = false;
        }
    }
}
