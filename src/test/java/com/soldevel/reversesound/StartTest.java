/*
 * Runs the app under Robolectric and checks its start-up: the remote config value becomes the
 * banner's ad unit, the launcher intent opens MainActivity, which shows its disc image, asks for
 * an ad and registers a screen-off receiver, and its two buttons start the history and settings
 * screens. The second test shows that a true value under the stored preference key keeps the
 * banner from loading.
 */
package com.soldevel.reversesound;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.core.AppHelper;
import app.core.PreferenceStore;
import app.core.RemoteConfig;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppTestBase {

    @Test
    public void launcherOpensMainActivityWithConfigBannerAndScreens() {
        ReverseSoundApplication app = (ReverseSoundApplication) RuntimeEnvironment.getApplication();
        assertEquals("banner-unit-1", RemoteConfig.getInstance().getString("", "Data", "MopubBannerID"));

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        // setup() runs create, start and resume, so the banner request and the receiver
        // registration must be done by onResume.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        assertNotNull(main.discImage.getDrawable());
        assertEquals("banner-unit-1", main.adView.adUnitId);
        assertTrue(main.adView.adRequested);
        assertFalse(shadowOf(app).getReceiversForIntent(new Intent(Intent.ACTION_SCREEN_OFF)).isEmpty());

        // The tap's event reaches the logger that the application set, which makes the analytics.
        main.historyButton.performClick();
        assertNotNull(app.analytics);
        assertEquals(HistoryActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.settingsButton.performClick();
        assertEquals(SettingsActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // The clicks above only record the intents and Robolectric starts nothing, so these
        // activities are built here to fill the typeface cache with the Pacifico font.
        Robolectric.buildActivity(HistoryActivity.class).setup();
        Robolectric.buildActivity(SettingsActivity.class).setup();
        assertTrue(AppHelper.typefaceCache.get("fonts/Pacifico.ttf") != null);
    }

    @Test
    public void bannerIsNotLoadedWhenTheFlagIsSet() {
        // commit() writes at once, so the flag is stored before MainActivity reads it during
        // setup.
        PreferenceStore.getInstance().preferences.edit().putBoolean("xqxvsdf", true).commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertFalse(main.adView.adRequested);
    }
}
