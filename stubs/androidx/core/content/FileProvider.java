// Stand-in for AndroidX FileProvider: content Uris for files under the app's files dir, and serving those files.
package androidx.core.content;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public class FileProvider extends ContentProvider {
    /**
     * Takes no authority, builds it as the package name plus .fileprovider and maps only the files
     * dir, unlike AndroidX, which takes an authority and uses configured paths.
     */
    public static Uri getUriForFile(Context context, File file) {
        String root = context.getFilesDir().getAbsolutePath() + "/";
        String path = file.getAbsolutePath();
        if (!path.startsWith(root))
            throw new IllegalArgumentException("Not under the files dir: " + file);
        return new Uri.Builder().scheme("content").authority(context.getPackageName() + ".fileprovider")
                .path(path.substring(root.length())).build();
    }

    private File file(Uri uri) throws FileNotFoundException {
        try {
            File root = getContext().getFilesDir().getCanonicalFile();
            File file = new File(root, uri.getPath()).getCanonicalFile();
            if (file.toPath().startsWith(root.toPath()))
                return file;
        } catch (IOException e) {
            // not servable
        }
        throw new FileNotFoundException(uri.toString());
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        return ParcelFileDescriptor.open(file(uri), ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public String getType(Uri uri) {
        String ext = uri.getPath().substring(uri.getPath().lastIndexOf('.') + 1).toLowerCase();
        String type = ext.equals("vcf") ? "text/x-vcard" : MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        return type != null ? type : "application/octet-stream";
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        File file;
        try {
            file = file(uri);
        } catch (FileNotFoundException e) {
            return null;
        }
        // The projection is ignored here, while AndroidX returns only the requested columns.
        MatrixCursor cursor = new MatrixCursor(new String[]{OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE});
        cursor.addRow(new Object[]{file.getName(), file.length()});
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Deleting throws here, unlike AndroidX FileProvider, which deletes the file and returns 1
        // or 0.
        throw new UnsupportedOperationException();
    }
}
