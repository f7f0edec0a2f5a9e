package com.dalnevex.library.comutil;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * File Chooser 로 선택된 Uri 의 실제 파일 경로
 */
public class RealPathUtil {

    /**
     * file: Uri 는 그 경로를, content: Uri 는 ContentResolver 의 DATA 컬럼을 리턴한다.
     * 찾지 못하면 null 을 리턴한다.
     */
    public static String getRealPath(final Context context, final Uri uri) {
        // A null Uri yields null instead of throwing.
        if (uri == null)
            return null;

        // A file: Uri already holds the path, so no provider is queried.
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme()))
            return uri.getPath();

        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            final String[] projection = { MediaStore.MediaColumns.DATA };
            Cursor cursor = null;
            try {
                // Any provider failure, such as a missing DATA column, is caught and falls through
                // to null.
                cursor = context.getContentResolver().query(uri, projection, null, null, null);
                if (cursor != null && cursor.moveToFirst())
                    return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The finally block also runs after the return inside try, so the cursor is closed
                // on every path.
                if (cursor != null)
                    cursor.close();
            }
        }
        return null;
    }
}
