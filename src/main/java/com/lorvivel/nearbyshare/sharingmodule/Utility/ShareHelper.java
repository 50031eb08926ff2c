package com.lorvivel.nearbyshare.sharingmodule.Utility;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import androidx.core.content.ContextCompat;

import com.lorvivel.nearbyshare.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Storage access checks, sharing and rating the app, and pattern matching on file paths.
 */
public class ShareHelper {
    private static final String PLAY_LINK = "https://play.google.com/store/apps/details?id=";

    /**
     * Runtime storage access, used below Android 11: both read and write must be granted.
     */
    public static boolean isStoragePermissionGranted(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * All-files access from Android 11 (R); the runtime storage permissions before it.
     */
    public static boolean isAllFilesAccessGranted(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return Environment.isExternalStorageManager();
        }
        return isStoragePermissionGranted(context);
    }

    /**
     * Offers the app's Play link through the system share sheet, titled chooserTitle.
     */
    public static void shareApp(Context context, String chooserTitle) {
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name))
                .putExtra(Intent.EXTRA_TEXT, context.getString(R.string.app_name) + "\n" + PLAY_LINK + context.getPackageName());
        context.startActivity(Intent.createChooser(intent, chooserTitle));
    }

    /**
     * Opens the app's page in the Play Store, or in a browser where no store app answers.
     */
    public static void rateApp(Context context) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(PLAY_LINK + context.getPackageName())));
        }
    }

    /**
     * The first part of text that regex matches, case-sensitively, or "" when none does.
     */
    public static String findMatch(String text, String regex) {
        Matcher matcher = Pattern.compile(regex).matcher(text);
        return matcher.find() ? matcher.group() : "";
    }
}
