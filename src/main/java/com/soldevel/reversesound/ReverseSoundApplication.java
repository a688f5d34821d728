/*
 * Sets up app-wide services once when the process starts: a b_2.a builder with a key string,
 * logging, the remote config file, an event logger for AppHelper backed by Firebase Analytics, and
 * the MoPub SDK. The MoPub configuration takes its ad unit id from the same remote config entry
 * that MainActivity uses for its banner.
 */
package com.soldevel.reversesound;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.mopub.common.MoPub;
import com.mopub.common.SdkConfiguration;
import com.mopub.common.SdkInitializationListener;
import com.mopub.common.logging.MoPubLog;

import d.c.a.b_2;

import app.core.AppHelper;
import app.core.Logger;
import app.core.RemoteConfig;
import app.core.ScreenStateApp;

import java.util.Map;

public class ReverseSoundApplication extends ScreenStateApp {
    public FirebaseAnalytics analytics;

    @Override
    public void onCreate() {
        super.onCreate();

        b_2.a builder = new b_2.a();
        builder.a(false);
        builder.a(this, "YOUR_API_KEY");

        Logger.configure(false, getPackageName());

        Logger.log("Application has initialized");

        // Remote config is set up from a local file name and a download URL before the MoPub setup
        // below reads from it.
        RemoteConfig.getInstance().init(appContext, "conf.bs", "https://files.example/reverse/reverse-1.0.bs");
        // Each event's string properties are copied into a Bundle; FirebaseAnalytics is fetched
        // lazily on the first event and reused after that.
        AppHelper.setLogger(new AppHelper.EventLogger() {
            @Override
            public void logEvent(String eventName, Map<String, String> properties) {
                Bundle bundle = new Bundle();

                for (Map.Entry<String, String> e : properties.entrySet()) {
                    bundle.putString(e.getKey(), e.getValue());
                }

                if (analytics == null) {
                    analytics = FirebaseAnalytics.getInstance(appContext);
                }
                analytics.logEvent(eventName, bundle);
            }
        });

        SdkConfiguration sdkConfiguration = new SdkConfiguration.Builder(RemoteConfig.getInstance().getString("", "Data", "MopubBannerID"))
                .withLogLevel(MoPubLog.LogLevel.DEBUG)
                .withLegitimateInterestAllowed(false)
                .build();

        MoPub.initializeSdk(this, sdkConfiguration, createInitListener());
    }

    /**
     * The returned listener does nothing when initialization finishes.
     */
    public final SdkInitializationListener createInitListener() {
        return new SdkInitializationListener() {
            @Override
            public void onInitializationFinished() {
            }
        };
    }
}
