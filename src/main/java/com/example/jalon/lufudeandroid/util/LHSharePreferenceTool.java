/*
 * Keeps the connected bed's address, a drive type and the alarm settings (ring, days, switch, hour
 * and minute) in one private SharedPreferences file, each behind a static getter or setter that
 * takes a Context. Every setter writes with apply, so a later read in the same process sees the
 * new value at once while the disk write runs in the background. getRingString turns the saved
 * ring id back into a display name through two parallel arrays.
 */
package com.example.jalon.lufudeandroid.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.example.jalon.lufudeandroid.R;

import java.util.HashSet;
import java.util.Set;

/**
 * The app's saved settings: the connected bed and the alarm.
 */
public class LHSharePreferenceTool {

    /**
     * Every accessor opens this one file, so renaming it would make all saved settings read as
     * their defaults.
     */
    private static final String PREFERENCE_NAME = "lh_preference";
    private static final String CONNECT_DEVICE_ID = "connect_device_id";
    private static final String DRIVE_TYPE = "drive_type";
    private static final String ALARM_RING = "alarm_ring";
    private static final String ALARM_WEEKS = "alarm_weeks";
    private static final String ALARM_SWITCH = "alarm_switch";
    private static final String CLOCK_HOUR = "clock_hour";
    private static final String CLOCK_MINUTE = "clock_minute";

    /**
     * The rings in ChooseRingActivity's order, with the names that it lists.
     */
    private static final int[] RINGS = {R.raw.butterfly, R.raw.givemeachance, R.raw.jazz,
            R.raw.missyounow, R.raw.none, R.raw.training};
    /**
     * Must stay index-aligned with RINGS, because getRingString returns RING_NAMES[i] for the i
     * whose RINGS[i] matches.
     */
    private static final String[] RING_NAMES = {"butterfly", "give me a chance", "jazz",
            "miss you now", "none", "training"};

    /**
     * Looked up on every call; Android hands back the same instance for a given name within a
     * process, so there is no extra per-call state.
     */
    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    public static String getConnectDeviceId(Context context) {
        // Gives the empty string when no bed has been saved yet.
        return preferences(context).getString(CONNECT_DEVICE_ID, "");
    }

    public static void setConnectDeviceId(String deviceId, Context context) {
        preferences(context).edit().putString(CONNECT_DEVICE_ID, deviceId).apply();
    }

    public static int getDriveType(Context context) {
        // Nothing in this class stores this key, so it reads 0 unless something else has written
        // it.
        return preferences(context).getInt(DRIVE_TYPE, 0);
    }

    /**
     * The raw resource id of the alarm ring; butterfly until one is chosen.
     */
    public static int getAlarmRing(Context context) {
        return preferences(context).getInt(ALARM_RING, R.raw.butterfly);
    }

    public static void setAlarmRing(Context context, int ring) {
        preferences(context).edit().putInt(ALARM_RING, ring).apply();
    }

    /**
     * Searches linearly: a saved R.raw.jazz matches index 2 and gives "jazz". A stored id that is
     * not in RINGS falls through and gives "".
     */
    public static String getRingString(Context context) {
        int ring = getAlarmRing(context);
        for (int i = 0; i < RINGS.length; i++) {
            if (RINGS[i] == ring) {
                return RING_NAMES[i];
            }
        }
        return "";
    }

    public static Set<String> getAlarmWeeks(Context context) {
        // The default is a fresh empty set, so "no days chosen" shows up as an empty set rather
        // than null.
        return preferences(context).getStringSet(ALARM_WEEKS, new HashSet<String>());
    }

    public static void setAlarmWeeks(Set<String> weeks, Context context) {
        preferences(context).edit().putStringSet(ALARM_WEEKS, weeks).apply();
    }

    public static boolean getAlarmSwitchState(Context context) {
        return preferences(context).getBoolean(ALARM_SWITCH, false);
    }

    public static void setAlarmSwitch(Context context, boolean on) {
        preferences(context).edit().putBoolean(ALARM_SWITCH, on).apply();
    }

    public static int getClockHour(Context context) {
        // With no saved value, hour and minute both read 0, so the alarm time defaults to 00:00.
        return preferences(context).getInt(CLOCK_HOUR, 0);
    }

    public static void setClockHour(Context context, int hour) {
        preferences(context).edit().putInt(CLOCK_HOUR, hour).apply();
    }

    public static int getClockMinute(Context context) {
        return preferences(context).getInt(CLOCK_MINUTE, 0);
    }

    public static void setClockMinute(Context context, int minute) {
        preferences(context).edit().putInt(CLOCK_MINUTE, minute).apply();
    }
}
