/*
 * Application subclass that stores appContext for code with no Context of its own, such as
 * PreferenceStore.getInstance(). It also logs screen on and off broadcasts through Logger.
 */
package app.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public class ScreenStateApp extends c.p.b_2 {
  public static Context appContext;
  public BroadcastReceiver screenReceiver;

  public ScreenStateApp() {
    // registered in onCreate, once the application has its context
    screenReceiver = new BroadcastReceiver() {
      @Override
      public void onReceive(Context context, Intent intent) {
        // Any action other than screen on or off is ignored.
        String action = intent.getAction();
        if (Intent.ACTION_SCREEN_ON.equals(action)) {
          Logger.log("phone_screen", "on");
        } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
          Logger.log("phone_screen", "off");
        }
      }
    };
  }

  @Override
  public void onCreate() {
    super.onCreate();
    appContext = getApplicationContext();
    // A single receiver is registered at run time for both the screen-on and screen-off actions.
    IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
    filter.addAction(Intent.ACTION_SCREEN_OFF);
    registerReceiver(screenReceiver, filter);
  }
}
