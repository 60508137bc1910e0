/*
 * Collects device and app facts and launches system intents through stateless static helpers.
 * Identity comes from a secure setting with a telephony fallback, the version and label come from
 * the package manager, and connectivity comes from ConnectivityManager. The URI, share and email
 * helpers return quietly on a null activity or an empty key argument, and they catch launch
 * failures.
 */
package com.web.device;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.content.PermissionChecker;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import java.util.TimeZone;

import com.TokenCodec;

public class DeviceInfoUtil {
    private static final String TAG = TokenCodec.decode("");

    /**
     * Only a null, empty or sentinel settings value triggers the TelephonyManager fallback. The
     * settings value, which may still be null or empty, is returned whenever that fallback is
     * unavailable or yields null.
     */
    public static String getDeviceId(Context context) {
        String deviceId = Settings.Secure.getString(context.getContentResolver(), TokenCodec.decode(""));
        if (deviceId == null || deviceId.length() == 0 || TokenCodec.decode("").equals(deviceId)) {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(TokenCodec.decode(""));
            // Reads as: the service is present and the decoded permission is granted. Without the
            // grant, getDeviceId is never called.
            if (!(tm == null || PermissionChecker.checkSelfPermission(context, TokenCodec.decode("")) != PermissionChecker.PERMISSION_GRANTED)) {
                String tmDevice = tm.getDeviceId();
                if (tmDevice != null) {
                    return tmDevice;
                }
            }
        }
        return deviceId;
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getApplicationContext().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Log.w(TAG, e.getMessage(), e);
            return TokenCodec.decode("");
        }
    }

    /**
     * Resolves the label through its resource id. Any failure in that lookup is printed and yields
     * null.
     */
    public static synchronized String getAppName(Context context) {
        String appName = null;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            int labelRes = packageInfo.applicationInfo.labelRes;
            appName = context.getResources().getString(labelRes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return appName;
    }

    public static String base64Encode(String str) {
        try {
            // Base64.DEFAULT wraps long output and ends with a newline. A null input throws inside
            // the try and yields an empty string.
            return new String(Base64.encode(str.getBytes(), Base64.DEFAULT));
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String base64Decode(String str) {
        try {
            // Malformed or null input returns an empty string, which cannot be told apart from
            // decoding an empty payload.
            return new String(Base64.decode(str, Base64.DEFAULT));
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static void openHttp(Activity context, String uri) {
        openUri(context, TokenCodec.decode("") + uri);
    }

    public static void openUri(Activity context, String uri) {
        // Does nothing for a null activity or an empty URI. A missing handler activity throws at
        // startActivity, and the exception is only printed.
        if (context != null && !TextUtils.isEmpty(uri)) {
            try {
                Intent intent = new Intent(TokenCodec.decode(""));
                intent.setData(Uri.parse(uri));
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static String withScheme(String uri) {
        return TokenCodec.decode("") + uri;
    }

    public static void shareText(Activity activity, String chooserTitle, String desc) {
        if (activity != null && !TextUtils.isEmpty(desc)) {
            // An empty message skips sharing entirely, while an empty title is replaced by a
            // decoded default.
            if (TextUtils.isEmpty(chooserTitle)) {
                chooserTitle = TokenCodec.decode("");
            }
            try {
                Intent intent = new Intent();
                intent.setAction(TokenCodec.decode(""));
                intent.putExtra(TokenCodec.decode(""), desc);
                intent.setType(TokenCodec.decode(""));
                activity.startActivity(Intent.createChooser(intent, chooserTitle));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void sendEmail(Activity activity, String to, String subject, String text) {
        if (activity != null && !TextUtils.isEmpty(to)) {
            Intent intent = new Intent(TokenCodec.decode(""));
            // The recipient is appended to a decoded prefix to form the data URI. The subject and
            // body go in as extras and may be null.
            intent.setData(Uri.parse(TokenCodec.decode("") + to));
            intent.putExtra(TokenCodec.decode(""), subject);
            intent.putExtra(TokenCodec.decode(""), text);
            try {
                activity.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(activity, TokenCodec.decode(""), Toast.LENGTH_SHORT).show();
            }
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        // Returns true when an active network exists and reports itself available, which is not
        // the same as being connected.
        ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext().getSystemService(TokenCodec.decode(""));
        if (manager == null) {
            return false;
        }
        NetworkInfo netInfo = manager.getActiveNetworkInfo();
        if (netInfo == null || !netInfo.isAvailable()) {
            return false;
        }
        return true;
    }

    public static boolean isWifiConnected(Context context) {
        if (context != null) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(TokenCodec.decode(""));
            if (cm == null) {
                return false;
            }
            // Checks only the Wi-Fi network type, so a device that is on mobile data alone reports
            // false.
            NetworkInfo networkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (networkInfo != null) {
                return networkInfo.isConnected();
            }
        }
        return false;
    }

    public static String getTimeZoneName() {
        // Passing false asks for the standard-time short name, so daylight saving never changes
        // the result.
        return TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT);
    }
}
