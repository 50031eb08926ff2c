package com.lorvivel.nearbyshare.sharingmodule.Utility;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import java.io.File;
import java.text.DecimalFormat;
import java.util.Locale;

/**
 * Where received files go, and the names, sizes, durations and types of files.
 */
public class FileStorageHelper {
    /**
     * Authority of the app's FileProvider, declared in the manifest.
     */
    public static final String AUTHORITY = "com.lorvivel.nearbyshare.provider";

    /**
     * The received folder, Downloads under external storage, created when missing; null when it
     * cannot be created.
     */
    public static File getReceivedFilesFolder(Context context) {
        File folder = new File(Environment.getExternalStorageDirectory(), "Downloads");
        return folder.isDirectory() || folder.mkdirs() ? folder : null;
    }

    /**
     * A content Uri for the file, through the app's FileProvider, that other apps can be granted.
     */
    public static Uri getUriForFile(Context context, File file) {
        return FileProvider.getUriForFile(context, AUTHORITY, file);
    }

    /**
     * The display name of a content Uri, or the last path segment of any other Uri.
     */
    public static String getFileName(Context context, Uri uri) {
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            try (Cursor cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
                int column = cursor == null ? -1 : cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                if (column >= 0 && cursor.moveToFirst() && cursor.getString(column) != null) {
                    return cursor.getString(column);
                }
            }
        }
        return uri.getLastPathSegment();
    }

    /**
     * The last segment of a path or of a Uri string; a Uri string's segment is decoded.
     */
    public static String getFileName(String path) {
        String name = path.substring(path.lastIndexOf('/') + 1);
        return path.contains("://") ? Uri.decode(name) : name;
    }

    /**
     * The file path behind a Uri: a file Uri's path, or the data column of a content Uri that
     * has one, else the Uri's path.
     */
    public static String getPath(Context context, Uri uri) {
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
                int column = cursor == null ? -1 : cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                if (column >= 0 && cursor.moveToFirst() && cursor.getString(column) != null) {
                    return cursor.getString(column);
                }
            }
        }
        return uri.getPath();
    }

    /**
     * The MIME type that the extension of a path or Uri string stands for, or null.
     */
    public static String getMimeType(String url) {
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase(Locale.ROOT));
    }

    /**
     * Hands a saved file to the media scanner, so galleries and other apps see it.
     */
    public static void scanFile(Context context, File file) {
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
    }

    /**
     * The size of the file at path, formatted as formatSize does.
     */
    public static String getFileSize(String path) {
        return formatSize(new File(path).length());
    }

    /**
     * Bytes as B, KB, MB or GB, with at most one decimal, for example "1.5 MB".
     */
    public static String formatSize(long bytes) {
        String[] units = {"B", "KB", "MB", "GB"};
        double value = bytes;
        int unit = 0;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return new DecimalFormat("0.#").format(value) + " " + units[unit];
    }

    /**
     * The duration of the video at path in milliseconds, or 0 when it cannot be read.
     */
    public static long getVideoDuration(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return duration == null ? 0 : Long.parseLong(duration);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Milliseconds as mm:ss below an hour, as h:mm:ss from an hour on.
     */
    public static String formatDuration(long millis) {
        long seconds = millis / 1000;
        if (seconds >= 3600) {
            return String.format(Locale.ROOT, "%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
        }
        return String.format(Locale.ROOT, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
