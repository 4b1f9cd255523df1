/*
 * Turns a Uri picked from another app into a file path the caller can read. getPath tries three
 * ways in turn. A file Uri gives its own path. A content Uri first asks its provider for the _data
 * column and keeps that path only if the file can be read. Otherwise the content is copied into
 * the app's cache folder and the copy's path is returned.
 */
package com.selvobex.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File helpers for picked content.
 */
public class FileUtils {

    /**
     * A file path for a picked Uri: the path of a file Uri, the file a content provider names,
     * or else a copy of the content in the app's cache. Null when the content cannot be read.
     */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        // Any scheme other than file and content gives null.
        if (!ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            return null;
        }
        String path = queryDataColumn(context, uri);
        // The _data path may be missing or may name a file this app cannot read, so it is used
        // only after canRead passes; otherwise the content is copied.
        if (path != null && new File(path).canRead()) {
            return path;
        }
        return copyToCache(context, uri);
    }

    private static String queryDataColumn(Context context, Uri uri) {
        Cursor cursor = null;
        try {
            // Any exception from this query is caught and gives null, and getPath then falls back
            // to copying.
            cursor = context.getContentResolver().query(uri, new String[]{"_data"}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex("_data");
                if (index >= 0) {
                    return cursor.getString(index);
                }
            }
        } catch (Exception e) {
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    private static String copyToCache(Context context, Uri uri) {
        String name = null;
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                name = cursor.getString(0);
            }
        } catch (Exception ignored) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        if (name == null || name.isEmpty()) {
            // Without a display name, the copy is named from the current time in milliseconds.
            name = "picked_" + System.currentTimeMillis();
        }
        // getName keeps only the last path segment of the name, so the copy lands directly in the
        // cache folder. An existing file of that name is overwritten.
        File out = new File(context.getCacheDir(), new File(name).getName());
        InputStream in = null;
        OutputStream os = null;
        try {
            in = context.getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            os = new FileOutputStream(out);
            byte[] buffer = new byte[8192];
            int n;
            // Copies in 8 KB chunks until read returns -1, writing only the n bytes read each
            // time.
            while ((n = in.read(buffer)) != -1) {
                os.write(buffer, 0, n);
            }
            return out.getAbsolutePath();
        } catch (Exception e) {
            return null;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (os != null) {
                    os.close();
                }
            } catch (Exception ignored) {
            }
        }
    }
}
