/*
 * Picks a device identifier by falling through three sources and never returns null or an empty
 * string. Only the last source, the generated one, is stored; the first two are read fresh from
 * the system on each call.
 */
package com.eldero.android.platform.utils;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.eldero.android.common.util.PreferenceUtil;

import java.util.UUID;

/**
 * Identifiers of this device.
 */
public class DeviceUtil {

    /** Preference key of the id made for devices that report neither IMEI nor ANDROID_ID. */
    private static final String GENERATED_ID_KEY = "device_generated_id";

    /**
     * The phone's IMEI (device id) when the system gives it to this app; otherwise, as on
     * devices without telephony or without the phone-state permission, the ANDROID_ID; and when
     * that is missing too, a random id made once and kept in the app's preferences.
     */
    public static String getPhoneIMEI(Context context) {
        String id = null;
        try {
            TelephonyManager tm = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                // getDeviceId throws SecurityException when the phone-state permission is missing.
                // That is a RuntimeException, so the catch below takes it and the ANDROID_ID is
                // tried next.
                id = tm.getDeviceId();
            }
        } catch (RuntimeException e) {
            // no permission or no telephony: fall back below
        }
        if (id == null || id.length() == 0) {
            id = Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
        }
        if (id == null || id.length() == 0) {
            // A String default makes PreferenceUtil return a String, so the cast holds as long as
            // no other type is stored under this key.
            id = (String) PreferenceUtil.get(context, GENERATED_ID_KEY, "");
            if (id.length() == 0) {
                // A UUID is made only when none is stored yet, so the same id comes back on every
                // later call until the app's data is cleared.
                id = UUID.randomUUID().toString();
                PreferenceUtil.put(context, GENERATED_ID_KEY, id);
            }
        }
        return id;
    }
}
