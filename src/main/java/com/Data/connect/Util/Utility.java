/*
 * Static helpers shared by the screens: string preferences in the default SharedPreferences, an
 * OK-only alert, a network-error dialog, one app-wide progress dialog, the device's Android ID and
 * a SHA-256 hash. The progress dialog lives in a static field, so any screen may call
 * showProgressDialog and dismissProgressDialog, and a new show replaces the older dialog.
 */
package com.Data.connect.Util;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;

import com.Data.connect.mybb.R;
import com.gdacciaro.iOSDialog.iOSDialog;
import com.gdacciaro.iOSDialog.iOSDialogBuilder;
import com.gdacciaro.iOSDialog.iOSDialogClickListener;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Utility {

    /**
     * Holds at most one dialog at a time and keeps the Context it was built with until the dialog
     * is dismissed.
     */
    private static ProgressDialog progressDialog;

    public static String getPrefs(String key, Context context) {
        // Returns null when the key was never stored.
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, null);
    }

    public static void setPrefs(String key, String value, Context context) {
        // apply updates memory at once and writes to disk in the background, so a following
        // getPrefs already sees the value.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).apply();
    }

    public static AlertDialog alertD(Context context, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(message);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        // Only builds the dialog; the caller must call show on it.
        return builder.create();
    }

    /** The dialog the screens show when the server can't be reached; OK closes it. */
    public static void showNetworkDialog(Context context) {
        new iOSDialogBuilder(context)
                .setTitle(context.getString(R.string.alert_title))
                .setSubtitle(context.getString(R.string.network_sub_title))
                .setCancelable(false)
                .setPositiveListener(context.getString(R.string.positive_ok_button), new iOSDialogClickListener() {
                    @Override
                    public void onClick(iOSDialog dialog) {
                        dialog.dismiss();
                    }
                })
                .build().show();
    }

    public static void showProgressDialog(Context context) {
        // Closing any earlier dialog first stops two overlapping calls from leaving one on screen
        // with no reference left to close it.
        dismissProgressDialog();
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public static void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Cleared even when the dialog was not showing, so a second dismiss does nothing.
        progressDialog = null;
    }

    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** The SHA-256 of a password, in hex, so that no password is kept as it was typed. */
    public static String hash(String password) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(password.getBytes(StandardCharsets.UTF_8));
            // Signum 1 reads the 32 digest bytes as non-negative. %064x pads the hex back to 64
            // digits when the leading bytes are zero, where plain toString(16) would drop them.
            return String.format("%064x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
