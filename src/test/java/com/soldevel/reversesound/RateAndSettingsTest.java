/*
 * Drives the rating and settings screens through Robolectric and checks the intents they start,
 * whether each screen finishes, and the logged events; next takes each started intent off the
 * shadow's queue, so every check sees only what the latest tap started.
 */
package com.soldevel.reversesound;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.ht.commons.rate.FinalRateActivity;
import com.ht.commons.rate.RateGuideActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import app.core.AppHelper;
import app.core.PreferenceStore;
import app.core.ResourceIds;

@RunWith(RobolectricTestRunner.class)
public class RateAndSettingsTest extends AppTestBase {
    /**
     * Filled by the logger as the event name, a colon, and the bundle's type value.
     */
    final List<String> events = new ArrayList<>();

    @Before
    public void recordEvents() {
        AppHelper.setLogger((event, bundle) -> events.add(event + ":" + bundle.get("type")));
    }

    static Intent next(Activity activity) {
        // Pops the oldest started intent not yet taken, or null when none is left.
        return shadowOf(activity).getNextStartedActivity();
    }

    static RateGuideActivity openGuide(Intent from) {
        // setup runs the screen through create, start and resume with the given intent's extras.
        return Robolectric.buildActivity(RateGuideActivity.class, from).setup().get();
    }

    @Test
    public void guideOpensOnceAfterThreeRecordTaps() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        assertNull(next(main));
        for (int i = 0; i < 3; i++) {
            main.startRecordButton.performClick();
        }
        // Drops what the taps started, so the next intent seen is whatever resume starts.
        shadowOf(main).clearNextStartedActivities(); // the permission requests
        // The guide is expected on resume after the third tap, not on the tap itself.
        controller.pause().resume();

        Intent guide = next(main);
        assertEquals(RateGuideActivity.class.getName(), guide.getComponent().getClassName());
        assertEquals("feedback@mail.example", guide.getStringExtra("EXTRA_EMAIL"));
        // This stored flag is what the second resume must see in order to start nothing.
        assertTrue(PreferenceStore.getInstance().preferences.getBoolean("PREF_KEY_Has_Rated", false));
        controller.pause().resume();
        assertNull(next(main));
    }

    @Test
    public void guideButtonsSendMailCloseOrLeadToTheStore() {
        Intent extras = new Intent().putExtra("EXTRA_EMAIL", "a@b.example")
                .putExtra("EXTRA_SUBJECT", "subject").putExtra("EXTRA_BODY", "body");

        // Each button gets its own screen, since every tap finishes the screen it was on.
        RateGuideActivity bad = openGuide(extras);
        bad.findViewById(ResourceIds.guide_rate_bad_button).performClick();
        Intent mail = next(bad);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // The address extra becomes a mailto address, and subject and body go into the standard
        // mail extras.
        assertEquals("mailto:a@b.example", mail.getDataString());
        assertEquals("subject", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("body", mail.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(bad.isFinishing());

        RateGuideActivity ok = openGuide(extras);
        ok.findViewById(ResourceIds.guide_rate_ok_button).performClick();
        assertNull(next(ok));
        assertTrue(ok.isFinishing());

        RateGuideActivity good = openGuide(extras);
        good.findViewById(ResourceIds.guide_rate_good_button).performClick();
        Intent finalRate = next(good);
        assertEquals(FinalRateActivity.class.getName(), finalRate.getComponent().getClassName());
        // One event per tap, in tap order, each with its button's type.
        assertEquals(List.of("Guide_Rate_Dialog_Clicked:Feedback", "Guide_Rate_Dialog_Clicked:OK",
                "Guide_Rate_Dialog_Clicked:Rate for us"), events);

        // The final screen is opened with the intent the guide started, as on a device.
        FinalRateActivity store = Robolectric.buildActivity(FinalRateActivity.class, finalRate).setup().get();
        store.findViewById(ResourceIds.final_rate_ok_button).performClick();
        Intent market = next(store);
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        // The store link is built from the app's package name.
        assertEquals("market://details?id=com.soldevel.reversesound", market.getDataString());
        assertTrue(store.isFinishing());
        FinalRateActivity later = Robolectric.buildActivity(FinalRateActivity.class, finalRate).setup().get();
        later.findViewById(ResourceIds.final_rate_later_button).performClick();
        assertNull(next(later));
        assertTrue(later.isFinishing());
    }

    @Test
    public void settingsRowsSendTheirIntents() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // Subjects and bodies are built from the app name, so the expected texts are too.
        String appName = settings.getString(R.string.app_name);

        settings.rateButton.performClick();
        Intent rate = next(settings);
        assertEquals(RateGuideActivity.class.getName(), rate.getComponent().getClassName());
        assertEquals("feedback@app.example", rate.getStringExtra("EXTRA_EMAIL"));
        assertEquals(appName + " Feedback", rate.getStringExtra("EXTRA_SUBJECT"));
        assertEquals("Android " + appName, rate.getStringExtra("EXTRA_BODY"));

        settings.feedbackButton.performClick();
        Intent mail = next(settings);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:feedback@app.example", mail.getDataString());
        // The direct feedback mail uses a lowercase word in the subject and starts its body with
        // two dashes, unlike the extras handed to the guide.
        assertEquals(appName + " feedback", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("--Android " + appName, mail.getStringExtra(Intent.EXTRA_TEXT));

        settings.privacyButton.performClick();
        Intent privacy = next(settings);
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        // Only the scheme is checked, so the policy address can change freely.
        assertTrue(privacy.getDataString().startsWith("https://"));

        settings.backButton.performClick();
        assertTrue(settings.isFinishing());
    }
}
