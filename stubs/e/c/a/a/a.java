// Replacement for the device-id helper (not served), under the names the ad plug-in uses: the IMEI and
// an anonymous device id, read or made on the device.
package e.c.a.a;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import device.info.util.core.DeviceInfo;

import java.util.UUID;

public class a {
    private static final String PREFERENCES = "anonymous_device_id";
    private static final String KEY = "id";

    /** The IMEI, or "" where it is absent or the app may not read it. */
    public static String f(Context context) {
        return DeviceInfo.getSecondaryIdentifier(context);
    }

    /** Whether the system offers apps an anonymous device id in place of hardware ids (Android 10 on). */
    public static boolean g(Context context) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    /** Answers the app's anonymous id, made once at random and kept in its preferences. */
    public static void e(Context context, b callback) {
        try {
            SharedPreferences preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
            String id = preferences.getString(KEY, null);
            if (id == null) {
                id = UUID.randomUUID().toString();
                preferences.edit().putString(KEY, id).apply();
            }
            callback.a(id);
        } catch (RuntimeException e) {
            callback.b(e);
        }
    }
}
