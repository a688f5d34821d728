/*
 * Records microphone audio to a PCM file and plays it forwards or backwards, with a spinning disc
 * as the visual cue. Tapping the record button flips isRecording. startRecording names the file
 * after the current time in the app-private Records folder and starts a StreamFileWriter.
 * stopRecording waits for its record and reverse worker threads, then puts a RecordEntry at the
 * front of RecordStore and broadcasts its id. The play buttons read recordPath, set by a recording
 * or by onNewIntent after a history tap; onResume may open a rating screen.
 */
package com.soldevel.reversesound;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.RotateAnimation;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import c.b.k.h_2;

import com.ht.commons.rate.RateGuideActivity;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubView;

import app.core.AppHelper;
import app.core.PreferenceStore;
import app.core.RemoteConfig;
import app.core.ScreenStateApp;

import app.record.RecordEntry;
import app.record.RecordStore;
import app.record.io.ByteFileWriter;
import app.record.io.ChannelFileWriter;
import app.record.io.StreamFileWriter;
import app.sound.task.RecordWorker;
import app.sound.task.ReverseWorker;

import java.io.FileNotFoundException;

public class MainActivity extends h_2 implements View.OnClickListener {
    /**
     * Requested with request code 0 whenever the microphone permission is missing.
     */
    public static String[] REQUIRED_PERMISSIONS = {Manifest.permission.RECORD_AUDIO};

    /**
     * Flipped in onClick before startRecording or stopRecording runs, so it already holds the new
     * state inside them.
     */
    public boolean isRecording = false;

    public ImageView historyButton;
    public ImageView settingsButton;

    public ImageView startRecordButton;

    public ImageView playButton;
    public ImageView playReverseButton;

    public RelativeLayout discLayout;
    public ImageView discShadow;
    public ImageView discImage;
    public ImageView discPin;

    public MoPubView adView;

    public Chronometer chronometer;

    public ObjectAnimator spinAnimator;
    public StreamFileWriter recorder;
    public ByteFileWriter player;
    public ChannelFileWriter reversePlayer;

    /**
     * Last sizes seen by the layout listeners; setting layout params triggers another layout pass,
     * and comparing against these stops the listeners from reapplying the same params on every
     * pass.
     */
    public int discWidth = 0;
    public int discHeight = 0;
    public int shadowWidth = 0;
    public int shadowHeight = 0;

    /**
     * Set by createRecordPath or onNewIntent; stopRecording stores it in the new RecordEntry, so
     * it must still be the value from the recording that just ended.
     */
    public long recordTimestamp = 0;
    /**
     * Null until a recording starts or a history item is chosen; while null, both play buttons
     * show a hint instead of playing.
     */
    public String recordPath = null;

    /**
     * Kept so a new hint can cancel the one still on screen.
     */
    public Toast toast;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        startRecordButton = findViewById(R.id.start_record);
        startRecordButton.setOnClickListener(this);

        playButton = findViewById(R.id.play);
        playButton.setOnClickListener(this);

        playReverseButton = findViewById(R.id.play_reverse);
        playReverseButton.setOnClickListener(this);

        chronometer = findViewById(R.id.chrono);

        discLayout = findViewById(R.id.cd_layout);
        discShadow = findViewById(R.id.cd_shadow);
        discImage = findViewById(R.id.cd_up);
        discPin = findViewById(R.id.cd_pin);

        discImage.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Runs only when the disc's measured size differs from the last one seen.
                if (discWidth != discImage.getWidth() || discHeight != discImage.getHeight()) {
                    discWidth = discImage.getWidth();
                    discHeight = discImage.getHeight();

                    RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) discImage.getLayoutParams();
                    // The disc fills discLayout, is scaled 1.5x and pulled up by about 44% of the
                    // layout height: a 520 px high layout gives a top margin of -230.
                    rl.width = discLayout.getWidth();
                    rl.height = discLayout.getHeight();
                    rl.topMargin = -(int) (discLayout.getHeight() * 0.4423076923076923);
                    discImage.setLayoutParams(rl);
                    discImage.setScaleX(1.5f);
                    discImage.setScaleY(1.5f);

                    // The shadow gets the same params object and scale so it lines up with the
                    // disc.
                    discShadow.setLayoutParams(rl);
                    discShadow.setScaleX(1.5f);
                    discShadow.setScaleY(1.5f);
                }
            }
        });

        // Reapplies the same size and offset if the shadow is laid out again on its own.
        discShadow.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (shadowWidth != discShadow.getWidth() || shadowHeight != discShadow.getHeight()) {
                    shadowWidth = discShadow.getWidth();
                    shadowHeight = discShadow.getHeight();

                    RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) discShadow.getLayoutParams();
                    rl.width = discLayout.getWidth();
                    rl.height = discLayout.getHeight();
                    rl.topMargin = -(int) (discLayout.getHeight() * 0.4423076923076923);
                    discShadow.setLayoutParams(rl);
                    discShadow.setScaleX(1.5f);
                    discShadow.setScaleY(1.5f);
                }
            }
        });

        historyButton = findViewById(R.id.history);
        historyButton.setOnClickListener(this);

        settingsButton = findViewById(R.id.settings);
        settingsButton.setOnClickListener(this);

        adView = findViewById(R.id.adView);
        // The ad unit id comes from the remote config's "Data" section under MopubBannerID.
        adView.setAdUnitId(RemoteConfig.getInstance().getString("", "Data", "MopubBannerID"));
        adView.setAdSize(MoPubView.MoPubAdSize.HEIGHT_50);
        // Ads load only when AppHelper.isExtraFlagSet() returns false; the listener below is
        // attached either way.
        if (!AppHelper.isExtraFlagSet()) {
            adView.loadAd(MoPubView.MoPubAdSize.HEIGHT_50);
            adView.loadAd();
        }
        adView.setBannerAdListener(new MoPubView.BannerAdListener() {
            @Override
            public void onBannerLoaded(MoPubView banner) {
                AppHelper.logEvent("MoPub_Banner_Loaded");
            }

            @Override
            public void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode) {
                AppHelper.logEvent("MoPub_Banner_Failed");
            }

            @Override
            public void onBannerClicked(MoPubView banner) {
                AppHelper.logEvent("MoPub_Banner_Clicked");
            }

            @Override
            public void onBannerExpanded(MoPubView banner) {
                AppHelper.logEvent("MoPub_Banner_Expanded");
            }

            @Override
            public void onBannerCollapsed(MoPubView banner) {
                AppHelper.logEvent("MoPub_Banner_Collapsed");
            }
        });
    }

    @Override
    public void onDestroy() {
        adView.destroy();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();

        if (!AppHelper.hasRated()) {
            SharedPreferences preferences = PreferenceStore.getInstance().preferences;
            // Missing preferences count as zero uses.
            int activityUseCount = preferences == null ? 0 : preferences.getInt("activity_use_count", 0);
            // -1 stays if the remote lookup throws, and since the use count is never negative the
            // rating screen then opens.
            int pingCount = -1;
            try {
                pingCount = d.d.a.b.c.n.e_2.a(RemoteConfig.getInstance().configMap, "Data", "PingCount");
            } catch (RuntimeException e) {
                // Keeps -1 when the value can't be read
            }
            // Example: with PingCount 5 the screen opens on the first resume after the record
            // button has been tapped 5 times.
            if (activityUseCount >= pingCount) {
                Intent rateGuideIntent = new Intent(MainActivity.this, RateGuideActivity.class);
                rateGuideIntent.putExtra("EXTRA_EMAIL", "feedback@mail.example");
                rateGuideIntent.putExtra("EXTRA_SUBJECT", getString(R.string.app_name) + " Feedback");
                rateGuideIntent.putExtra("EXTRA_BODY", "Android " + getString(R.string.app_name));

                startActivity(rateGuideIntent);

                AppHelper.logEvent("Rate_View_Showed");

                if (preferences != null) {
                    // Written right after the screen is started, whether or not the user goes on
                    // to rate.
                    preferences.edit().putBoolean("PREF_KEY_Has_Rated", true).apply();
                }
            }
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // History Click
        long timestamp = intent.getLongExtra("timestamp", 0l);
        // 0 is the getLongExtra default, so intents without a timestamp leave the current
        // selection unchanged.
        if (timestamp != 0) {
            this.recordTimestamp = timestamp;
            // Must match the name built by createRecordPath, or the file picked from history won't
            // be found.
            recordPath = getDir("Records", Context.MODE_PRIVATE).getAbsolutePath() + "/" + recordTimestamp + ".pcm";
        }
    }

    @Override
    public synchronized void onClick(View v) {
        switch (v.getId()) {
            case R.id.start_record: {
                AppHelper.logEvent("MainActivity_Button_Start_Record_Clicked");

                // ==========================
                // Count User Activity Count
                SharedPreferences preferences = PreferenceStore.getInstance().preferences;
                // Counted on every tap of the record button, before the permission check; this
                // count feeds the rating prompt in onResume.
                int activityUseCount = preferences == null ? 0 : preferences.getInt("activity_use_count", 0);
                if (preferences != null) {
                    preferences.edit().putInt("activity_use_count", activityUseCount + 1).apply();
                }

                // =====================
                // Request Mic Permission
                //
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                    // Checked on API levels above LOLLIPOP; when missing, the permission is
                    // requested and the tap returns before isRecording changes, so the next tap
                    // tries to start again.
                    int recordPermission = c.f.e.a.a(this, Manifest.permission.RECORD_AUDIO);
                    if (recordPermission != PackageManager.PERMISSION_GRANTED) {
                        c.f.d.a.a(this, REQUIRED_PERMISSIONS, 0);
                        return;
                    }
                }

                // =======================
                // Switch State of Button
                //
                isRecording = !isRecording;
                RotateAnimation rotateAnimation = null;
                if (isRecording) {
                    startRecording();

                    // Spins from the disc's current angle, so a restart continues where the last
                    // spin stopped; one turn per 5 s, repeating until the stop branch cancels it.
                    spinAnimator = ObjectAnimator.ofFloat(discImage, "rotation",
                            discImage.getRotation(),
                            discImage.getRotation() + 360.f);
                    spinAnimator.setDuration(5000);
                    spinAnimator.setRepeatCount(ObjectAnimator.INFINITE);
                    spinAnimator.start();

                    // Tilts the pin 15 degrees counter-clockwise about its top-right corner;
                    // setFillAfter keeps it tilted after the 200 ms animation, and the stop branch
                    // animates it back from -15 to 0.
                    rotateAnimation = new RotateAnimation(
                            0f, -15f,
                            discPin.getWidth(), 0f);
                    rotateAnimation.setDuration(200);
                    rotateAnimation.setFillAfter(true);

                    discPin.startAnimation(rotateAnimation);
                } else {
                    stopRecording();

                    if (spinAnimator != null) {
                        spinAnimator.cancel();
                    }

                    rotateAnimation = new RotateAnimation(
                            -15f, 0f,
                            discPin.getWidth(), 0f);
                    rotateAnimation.setDuration(200);
                    rotateAnimation.setFillAfter(true);

                    discPin.startAnimation(rotateAnimation);
                }
                break;
            }
            case R.id.history: {
                AppHelper.logEvent("MainActivity_Button_History_Clicked");

                Intent intent = new Intent(MainActivity.this, HistoryActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.settings: {
                AppHelper.logEvent("MainActivity_Button_Settings_Clicked");

                Intent intent = new Intent(MainActivity.this, SettingsActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.play: {
                AppHelper.logEvent("MainActivity_Button_Play_Clicked");

                if (isRecording) {
                    // The old toast is cancelled first so repeated taps replace the hint rather
                    // than queue it.
                    if (toast != null) {
                        toast.cancel();
                        toast = null;
                    }

                    if (toast == null) {
                        toast = Toast.makeText(this, getResources().getText(R.string.play_when_recording_hint), Toast.LENGTH_SHORT);
                        toast.show();
                    }
                } else if (recordPath == null) {
                    if (toast != null) {
                        toast.cancel();
                        toast = null;
                    }

                    if (toast == null) {
                        toast = Toast.makeText(this, getResources().getText(R.string.play_nothing_hint), Toast.LENGTH_SHORT);
                        toast.show();
                    }
                } else {
                    // A new ByteFileWriter is built on each tap for the currently selected path.
                    player = new ByteFileWriter(recordPath);
                    player.start();
                }
                break;
            }
            case R.id.play_reverse: {
                AppHelper.logEvent("MainActivity_Button_Play_Reverse_Clicked");

                if (isRecording) {
                    if (toast != null) {
                        toast.cancel();
                        toast = null;
                    }

                    if (toast == null) {
                        toast = Toast.makeText(this, getResources().getText(R.string.play_when_recording_hint), Toast.LENGTH_SHORT);
                        toast.show();
                    }
                } else if (recordPath == null) {
                    if (toast != null) {
                        toast.cancel();
                        toast = null;
                    }

                    if (toast == null) {
                        toast = Toast.makeText(this, getResources().getText(R.string.play_nothing_hint), Toast.LENGTH_SHORT);
                        toast.show();
                    }
                } else {
                    // The reverse button plays the same file through a ChannelFileWriter.
                    reversePlayer = new ChannelFileWriter(recordPath);
                    reversePlayer.start();
                }
                break;
            }
        }
    }

    public void startRecording() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            int recordPermission = c.f.e.a.a(this, Manifest.permission.RECORD_AUDIO);
            if (recordPermission != PackageManager.PERMISSION_GRANTED) {
                c.f.d.a.a(this, REQUIRED_PERMISSIONS, 0);
                return;
            }
        }

        // The base is set one second back so the display starts at 00:01 instead of 00:00.
        chronometer.setBase(SystemClock.elapsedRealtime() - 1000);
        chronometer.start();

        try {
            // createRecordPath also sets recordTimestamp, which stopRecording later saves in the
            // entry.
            recordPath = createRecordPath();
            recorder = new StreamFileWriter(recordPath);
            recorder.start();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    public final void stopRecording() {
        try {
            // Stop the recording thread and wait for both workers to finish
            RecordWorker recordWorker = recorder.recordWorker;
            // Asks the record loop to end, then joins it and the reverse worker so the file is
            // complete before the entry is added to the store.
            recordWorker.stopRequested = true;
            recordWorker.thread.join();
            ReverseWorker reverseWorker = recorder.reverseWorker;
            try {
                reverseWorker.thread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            SharedPreferences preferences = PreferenceStore.getInstance().preferences;
            // The next id is the stored last id plus one: a stored 4 gives 5, which is saved back;
            // with no preferences every id is 1.
            int id = (preferences == null ? 0 : preferences.getInt("PREF_NEW_RECORD_DATA_ID", 0)) + 1;
            if (preferences != null) {
                preferences.edit().putInt("PREF_NEW_RECORD_DATA_ID", id).apply();
            }

            // The length comes from the chronometer's text and is read before chronometer.stop()
            // at the end of this method.
            RecordEntry entry = new RecordEntry(id, recordTimestamp, elapsedSeconds(chronometer));
            RecordStore store = RecordStore.getInstance();
            // Inserted at index 0 so the newest recording comes first, the order HistoryActivity
            // indexes by.
            store.records.add(0, entry);
            store.save();

            // Receivers get only the new id, so they have to look the entry up in RecordStore.
            Intent intent = new Intent("BROADCAST_RECORD_DATA_ADD");
            intent.putExtra("RECORD_DATA_ID", entry.id);
            ScreenStateApp.appContext.sendBroadcast(intent);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        // Runs even when a join was interrupted and no entry was saved.
        playReverseButton.setEnabled(true);
        chronometer.stop();
    }

    /**
     * Parses the chronometer text by length: seven characters as H:MM:SS, so "1:02:03" gives 3723;
     * five as MM:SS, so "02:03" gives 123; any other length, such as "10:00:00", gives 0.
     */
    public static long elapsedSeconds(Chronometer chronometer) {
        String text = chronometer.getText().toString();

        if (text.length() == 7) {
            long second = 0;
            String[] allText = text.split(":");
            second += Integer.parseInt(allText[0]) * 60 * 60;
            second += Integer.parseInt(allText[1]) * 60;
            second += Integer.parseInt(allText[2]);
            return second;
        } else if (text.length() == 5) {
            long second = 0;
            String[] allText = text.split(":");
            second += Integer.parseInt(allText[0]) * 60;
            second += Integer.parseInt(allText[1]);
            return second;
        } else {
            return 0;
        }
    }

    public final String createRecordPath() {
        // The millisecond timestamp is both the file name and the value onNewIntent uses to
        // rebuild the same path.
        recordTimestamp = System.currentTimeMillis();

        return getDir("Records", Context.MODE_PRIVATE).getAbsolutePath() + "/" + recordTimestamp + ".pcm";
    }
}
