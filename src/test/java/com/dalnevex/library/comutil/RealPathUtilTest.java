/*
 * Tests RealPathUtil.getRealPath against a test content provider and against a plain file: URI.
 * The provider answers a DATA query with one row for one id and no rows for any other.
 */
package com.dalnevex.library.comutil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RealPathUtilTest {

    /** A chooser's provider: one row whose _data is the picked file's path. */
    public static class PickedFileProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // The cursor always has the DATA column, but only a URI ending in 7 gets a row, so for
            // any other id moveToFirst fails and getRealPath returns null.
            final MatrixCursor cursor = new MatrixCursor(new String[] { MediaStore.MediaColumns.DATA });
            if (uri.getLastPathSegment().equals("7"))
                cursor.addRow(new Object[] { "/sdcard/DCIM/picked.jpg" });
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void findsThePathBehindContentAndFileUris() {
        Robolectric.setupContentProvider(PickedFileProvider.class, "picked");
        final Context context = RuntimeEnvironment.getApplication();

        assertEquals("/sdcard/DCIM/picked.jpg", RealPathUtil.getRealPath(context, Uri.parse("content://picked/images/7")));
        // Id 8 finds an empty cursor, which gives null rather than an exception.
        assertNull(RealPathUtil.getRealPath(context, Uri.parse("content://picked/images/8")));
        // A file: URI skips the resolver and returns the URI's path as is.
        assertEquals("/sdcard/Download/a.png", RealPathUtil.getRealPath(context, Uri.parse("file:///sdcard/Download/a.png")));
    }
}
