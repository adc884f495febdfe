/*
 * Static helpers around one application Context that init must set first: every preference, file
 * and device call reads it and fails on a null context before that. Typed values go through get
 * and put, which choose the SharedPreferences accessor from the runtime type of the default or
 * value; the config, long and boolean methods just wrap them. The rest are standalone helpers: a
 * background file download, traffic and network lookups, argument checks, and intent launchers
 * that add the new-task flag when started outside an activity.
 */
package com.fg.vpn;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.TrafficStats;
import android.net.Uri;
import android.os.Process;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.io.File;
import java.util.Collection;
import java.util.HashSet;
import java.util.Random;
import java.util.Set;

/**
 * The app's shared helper: its preferences, the application context, and the small intents and
 * device lookups the screens use.
 */
public final class AppPrefs {

    public static final String PREFS_NAME = "app_prefs";

    /** The application context; set by init. */
    public static Context context;

    public static final Random random = new Random();

    public static void init(Context ctx) {
        // Stores the application context rather than the given one, so this static field never
        // keeps an activity alive.
        context = ctx.getApplicationContext();
    }

    public static SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** Reads key with the type of its default; a missing key gives the default. */
    @SuppressWarnings("unchecked")
    public static <T> T get(String key, T def) {
        SharedPreferences prefs = prefs();
        // Checked first so a missing key returns def unchanged, a null def included, without
        // reaching the typed getters.
        if (!prefs.contains(key)) {
            return def;
        }
        Object value;
        if (def instanceof Boolean) {
            value = prefs.getBoolean(key, (Boolean) def);
        } else if (def instanceof Integer) {
            value = prefs.getInt(key, (Integer) def);
        } else if (def instanceof Long) {
            value = prefs.getLong(key, (Long) def);
        } else if (def instanceof Float) {
            value = prefs.getFloat(key, (Float) def);
        } else {
            // Any other default, null included, is read as a string; a Double default therefore
            // still comes back as a String and fails at the caller's cast, and a stored value of a
            // type other than the default's makes the typed getter throw ClassCastException.
            value = prefs.getString(key, def == null ? null : def.toString());
        }
        return (T) value;
    }

    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = prefs().edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value == null) {
            editor.remove(key);
        } else {
            // Other types are stored as their toString, e.g. a Double 1.5 becomes "1.5", which get
            // can read back only as a string.
            editor.putString(key, value.toString());
        }
        // apply updates the in-memory preferences at once and writes to disk in the background.
        editor.apply();
    }

    public static <T> T getConfig(String key, T def) {
        return get(key, def);
    }

    public static void putConfig(String key, Object value) {
        put(key, value);
    }

    public static Long getLong(String key, Long def) {
        return get(key, def);
    }

    public static Boolean getBoolean(String key, Boolean def) {
        return get(key, def);
    }

    /** A string set kept in its own preferences file. */
    public static HashSet<String> getStored(Context ctx, String prefsName, String key, HashSet<String> def) {
        Set<String> stored = ctx.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getStringSet(key, null);
        // The set from getStringSet must not be modified, so it is copied; a missing key returns
        // def itself, not a copy.
        return stored == null ? def : new HashSet<>(stored);
    }

    public static void putSharedPref(Context ctx, String prefsName, String key, Set<String> value) {
        ctx.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit().putStringSet(key, value).apply();
    }

    /** A file the app keeps under its files folder, such as a downloaded icon. */
    public static File getLocalFile(String name) {
        return new File(context.getFilesDir(), name);
    }

    /** Downloads a file from the main host, relative to it as ApiRequest's paths are, into getLocalFile. */
    public static void fetchFile(final String name) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    byte[] data = new HttpClient().request("http://api.mainhost.example/" + name, "GET", null);
                    File file = getLocalFile(name);
                    // mkdirs creates any subfolders the name holds, e.g. "icons/a.png" needs an
                    // icons folder.
                    file.getParentFile().mkdirs();
                    // Written to a ".part" file and then renamed, so getLocalFile never points at
                    // a half-written download.
                    File part = new File(file.getPath() + ".part");
                    try (java.io.FileOutputStream out = new java.io.FileOutputStream(part)) {
                        out.write(data);
                    }
                    part.renameTo(file);
                } catch (Exception e) {
                    // Network and disk failures are only printed; the caller gets no signal and
                    // the file stays absent or keeps its old content.
                    e.printStackTrace();
                }
            }
        }).start();
    }

    public static boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service or no active network counts as not connected.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static long getRxBytes() {
        return TrafficStats.getUidRxBytes(Process.myUid());
    }

    public static long getTxBytes() {
        return TrafficStats.getUidTxBytes(Process.myUid());
    }

    public static int getScreenHeight() {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** The network operator's MCC+MNC, or "-100" when there is none. */
    public static String getPlmn() {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String plmn = tm == null ? null : tm.getNetworkOperator();
        // An MCC alone takes three digits, so a shorter or empty operator string is reported as
        // "-100".
        return TextUtils.isEmpty(plmn) || plmn.length() < 3 ? "-100" : plmn;
    }

    public static String getBuildInfo() {
        return "build " + getVersionCode();
    }

    public static int getVersionCode() {
        try {
            // Any failure of the package lookup gives 0.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            return 0;
        }
    }

    public static boolean isTranslucentOrFloating(Activity activity) {
        TypedArray attributes = activity.obtainStyledAttributes(new int[]{android.R.attr.windowIsTranslucent, android.R.attr.windowIsFloating});
        // Indexes 0 and 1 follow the order of the attribute array; the array must be recycled
        // after reading.
        boolean result = attributes.getBoolean(0, false) || attributes.getBoolean(1, false);
        attributes.recycle();
        return result;
    }

    /** A random int in [min, max). */
    public static int randomInt(int min, int max) {
        // Requires max > min, since nextInt throws IllegalArgumentException for a bound of zero or
        // less; randomInt(5, 8) gives 5, 6 or 7.
        return min + random.nextInt(max - min);
    }

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static boolean isEmpty(Collection<?> c) {
        return c == null || c.isEmpty();
    }

    public static boolean isBlank(String s) {
        // Unlike isEmpty, a whitespace-only string such as "  " counts as blank.
        return s == null || s.trim().isEmpty();
    }

    public static <T> T checkNotNull(T value) {
        if (value == null) {
            throw new NullPointerException();
        }
        return value;
    }

    public static void checkArgument(boolean condition) {
        if (!condition) {
            throw new IllegalArgumentException();
        }
    }

    public static String checkNotEmpty(String value) {
        if (TextUtils.isEmpty(value)) {
            throw new IllegalArgumentException("Given String is empty or null");
        }
        return value;
    }

    /** Starts an activity from the application context, in a new task. */
    public static void startActivityClass(Class<? extends Activity> cls) {
        Intent intent = new Intent(context, cls);
        // The application context is not an activity, so the new task flag is required to start
        // one from it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void openActivity(Context from, Class<? extends Activity> cls) {
        Intent intent = new Intent(from, cls);
        if (!(from instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        from.startActivity(intent);
    }

    public static void openUrl(Context from, String url) {
        startView(from, Uri.parse(url));
    }

    /** Opens the store's page of the package; the web page when no store app takes it. */
    public static void openAppInStore(Context from, String packageName) {
        if (!startView(from, Uri.parse("market://details?id=" + packageName))) {
            // With no store app for the market scheme, startView returns false and the web page is
            // tried instead.
            startView(from, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
        }
    }

    public static void sendEmail(String to, String subject, String body) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + to));
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static boolean startView(Context from, Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        if (!(from instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            from.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            // false tells the caller no app could open the uri, which openAppInStore uses to fall
            // back.
            return false;
        }
    }
}
