package org.mimeren.secret.picker;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds the device's files through MediaStore.
 */
public class FileLoader {
    private static final String[] PROJECTION = {MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.MIME_TYPE};

    /**
     * The device's videos for "video", its images otherwise, newest first.
     */
    public static List<AndroidFileInfo> loadFiles(Context context, String mediaType) {
        Uri uri = "video".equals(mediaType) ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        List<AndroidFileInfo> files = new ArrayList<>();
        // DATE_ADDED descending puts the newest files first.
        Cursor cursor = context.getContentResolver().query(uri, PROJECTION, null, null,
                MediaStore.MediaColumns.DATE_ADDED + " DESC");
        // A null cursor gives an empty list.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // Indexes follow PROJECTION: 0 is the DATA path, 1 the MIME type.
                files.add(new AndroidFileInfo(cursor.getString(0), cursor.getString(1)));
            }
            cursor.close();
        }
        return files;
    }

    /**
     * The file behind a Uri that another file manager returned: a file Uri, or a content Uri that
     * knows its file's path.
     */
    public static AndroidFileInfo load(Context context, Uri uri) {
        // Asked of the resolver even for file Uris, so mimeType may be null.
        String mimeType = context.getContentResolver().getType(uri);
        if ("file".equals(uri.getScheme())) {
            return new AndroidFileInfo(uri.getPath(), mimeType);
        }
        AndroidFileInfo info = null;
        Cursor cursor = context.getContentResolver().query(uri, PROJECTION, null, null, null);
        if (cursor != null) {
            // Only the first row is used; no row answers null.
            if (cursor.moveToFirst()) {
                info = new AndroidFileInfo(cursor.getString(0), cursor.getString(1));
            }
            cursor.close();
        }
        return info;
    }
}
