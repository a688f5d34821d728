package app.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ScreenStateApp extends c.p.b_2 {
  public static Context appContext;

  public ScreenStateApp() {
    // the receiver is created but never registered
    new BroadcastReceiver() {
      @Override
      public void onReceive(Context context, Intent intent) {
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
  }
}
