/*
 * Holds one lazily created wrapper around the default SharedPreferences, and uses double-checked
 * locking so concurrent first calls build only one instance. The no-argument getInstance reads
 * ScreenStateApp.appContext, so ScreenStateApp.onCreate must have run first.
 */
package app.core;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;

@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class PreferenceStore {
  public SharedPreferences preferences;

  public static PreferenceStore instance;

  public PreferenceStore(SharedPreferences prefs) {
    this.preferences = prefs;
  }

  public static PreferenceStore getInstance(Context context) {
    if (instance == null) {
      synchronized (PreferenceStore.class) {
        if (instance == null) {
          instance = new PreferenceStore(PreferenceManager.getDefaultSharedPreferences(context));
        }
      }
    }

    return instance;
  }

  public static PreferenceStore getInstance() {
    return getInstance(ScreenStateApp.appContext);
  }
}
