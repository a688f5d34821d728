/*
 * Reads boolean flags from the shared default preferences, caches typefaces loaded from assets,
 * reads the installed version name, and forwards analytics events. Each event goes to the optional
 * EventLogger installed through setLogger and is also always passed to d.c.a.b_2.a. Without a
 * logger, only a debug line is written, and only when Logger debugging is on.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

public class AppHelper {
  public static Map<String, Typeface> typefaceCache = new HashMap<String, Typeface>();

  public static boolean hasRated() {
    // If the store holds no preferences, the flag reads as false rather than throwing.
    SharedPreferences sp = PreferenceStore.getInstance().preferences;
    return (sp != null) ? sp.getBoolean("PREF_KEY_Has_Rated", false) : false;
  }


  public static boolean isExtraFlagSet() {
    SharedPreferences sp = PreferenceStore.getInstance().preferences;
    return (sp != null) ? sp.getBoolean("xqxvsdf", false) : false;
  }

  /**
   * Each asset path is loaded once, and later calls with the same path return the cached object.
   */
  public static Typeface loadTypeface(String path, Context ctx) {
    Typeface typeface = typefaceCache.get(path);

    if (typeface == null) {
      typeface = Typeface.createFromAsset(ctx.getAssets(), path);
      typefaceCache.put(path, typeface);
    }

    return typeface;
  }

  public static String getAppVersion(Context ctx) {
    PackageManager manager = ctx.getPackageManager();
    try {
      PackageInfo info = manager.getPackageInfo(ctx.getPackageName(), 0);
      return info.versionName;
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }
    // Returns null when the package lookup fails, so callers must cope with a null version.
    return null;
  }

  public interface EventLogger {
    void logEvent(String event, Map<String, String> bundle);
  }

  public static EventLogger logger = null;

  public static void setLogger(EventLogger logger) {
    AppHelper.logger = logger;
  }

  public static void logEvent(String event, Map<String, String> bundle) {
    if (logger != null) {
      logger.logEvent(event, bundle);
    } else {
      Logger.log("Logger has not been initialized yet");
    }
    d.c.a.b_2.a(event, bundle);
  }

  public static void logEvent(String event, String... extras) {
    Map<String, String> bundle = new HashMap<String, String>();
    if (extras != null) {
      int i = 0;
      // An odd count drops the final unpaired value: for extras "a","1","b" the length becomes 2,
      // so only a→1 is stored.
      int length = extras.length % 2 != 0 ? extras.length - 1 : extras.length;
      while (i < length) {
        final String key = extras[i++];
        final String val = extras[i++];
        bundle.put(key, val);
      }
    }

    if (logger != null) {
      logger.logEvent(event, bundle);
    } else {
      Logger.log("Logger has not been initialized yet");
    }
    d.c.a.b_2.a(event, bundle);
    Logger.log("event", event);
  }
}
