/*
 * Turns a Uri into a file system path. A file Uri gives its own path, and a content Uri is looked
 * up through the MediaStore DATA column. Any other scheme, an empty result or an exception gives
 * null.
 */
package com.solmefen.easybrowser.Utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.solmefen.easybrowser.support.LogUtils;

public class FilePathUtils {

    /**
     * The file path behind a file or content Uri, or null when the provider does not give one.
     */
    public static String getPath(Context context, Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        // Any scheme but content ends here with null, a null scheme included, since equals(null)
        // is false.
        if (!ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            return null;
        }
        String[] projection = {MediaStore.MediaColumns.DATA};
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, projection, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                // Only the first row is read. getColumnIndexOrThrow throws when the provider has
                // no DATA column; the catch then logs it and the method returns null.
                return cursor.getString(cursor.getColumnIndexOrThrow(projection[0]));
            }
        } catch (Exception e) {
            LogUtils.showLog("FilePathUtils:" + e.getMessage());
        } finally {
            // The finally block closes the cursor on every path, including the return inside the
            // try.
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}
