/*
 * Records a known sample pattern through the shadow microphone, then checks the saved file, the
 * stored entry and broadcasts, forward and reverse playback captured from the shadow AudioTrack,
 * the hints shown when playing is not possible, and the history screen's listing, reopening and
 * deleting. Each test runs on a fresh MainActivity, and the audio listener and microphone source
 * are removed afterwards because the shadows keep them in static state.
 */
package com.soldevel.reversesound;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.locks.LockSupport;

import app.core.PreferenceStore;
import app.record.RecordEntry;
import app.record.RecordStore;
import app.record.audio.AudioWriter;

@RunWith(RobolectricTestRunner.class)
public class RecordPlayTest extends AppTestBase {
    // More than one AudioWriter buffer, and not a multiple of it.
    static final int COUNT = 10000;

    final Application app = RuntimeEnvironment.getApplication();
    /**
     * Collects every byte the tracks write; the listener runs on the reverse worker thread while
     * the test reads on its own, hence the lock on played.
     */
    final ByteArrayOutputStream played = new ByteArrayOutputStream();
    final ShadowAudioTrack.OnAudioDataWrittenListener trackListener = (track, bytes, format) -> {
        synchronized (played) {
            played.write(bytes, 0, bytes.length);
        }
    };
    ActivityController<MainActivity> controller;
    MainActivity main;

    @Before
    public void openMain() {
        ShadowAudioTrack.addAudioDataListener(trackListener);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
    }

    @After
    public void clearAudio() {
        ShadowAudioTrack.removeAudioDataListener(trackListener);
        ShadowAudioRecord.clearSource();
    }

    /** The microphone gives these samples, then ends. */
    static void feedMicrophone(short[] samples) {
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            // Next sample to hand out; the source keeps it across reads.
            int next = 0;

            @Override
            public int readInShortArray(short[] out, int offset, int size, boolean blocking) {
                if (next == samples.length) {
                    // A negative count ends RawDataSource's reading, so the recording stops by
                    // itself once every sample is given.
                    return -1;
                }
                // Hands out at most size samples: with 10000 samples and 4096 asked each time,
                // 4096, 4096, 1808, then -1.
                int count = Math.min(size, samples.length - next);
                System.arraycopy(samples, next, out, offset, count);
                next += count;
                return count;
            }
        });
    }

    /**
     * Consecutive distinct values, so any lost, repeated or reordered sample changes the array.
     */
    static short[] ramp(int first) {
        short[] samples = new short[COUNT];
        for (int i = 0; i < COUNT; i++) {
            samples[i] = (short) (first + i);
        }
        return samples;
    }

    static short[] reversed(short[] samples) {
        short[] out = new short[samples.length];
        for (int i = 0; i < samples.length; i++) {
            out[i] = samples[samples.length - 1 - i];
        }
        return out;
    }

    void grantMicrophone() {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
    }

    /** Taps record, lets the microphone's samples reach the file, and taps again. */
    void record(short[] samples) throws InterruptedException {
        feedMicrophone(samples);
        main.startRecordButton.performClick();
        // Waits up to five seconds for the record worker to end after the -1, so the microphone is
        // drained before the stop tap.
        main.recorder.recordWorker.thread.join(5000);
        // The second tap stops the recording as a user would.
        main.startRecordButton.performClick();
    }

    short[] playedSamples(AudioWriter writer) throws InterruptedException {
        // The reverse worker ends only after END, so once it is joined every buffer has been
        // written to the track.
        writer.reverseWorker.thread.join(5000);
        assertFalse(writer.recordWorker.thread.isAlive() || writer.reverseWorker.thread.isAlive());
        byte[] bytes;
        synchronized (played) {
            bytes = played.toByteArray();
            // Emptied so the next play is decoded on its own.
            played.reset();
        }
        short[] samples = new short[bytes.length / 2];
        // PcmEncoder writes little-endian, so the bytes are decoded the same way.
        ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(samples);
        return samples;
    }

    @Test
    public void recordWritesTheMicrophoneToAFileAndAddsTheEntry() throws Exception {
        grantMicrophone();
        short[] samples = ramp(1);
        record(samples);

        assertFalse(main.isRecording);
        // The file is named by the recording's timestamp.
        assertTrue(main.recordPath.endsWith("/" + main.recordTimestamp + ".pcm"));
        short[] inFile = new short[COUNT];
        // Read big-endian, ByteBuffer's default, which is the order RandomAccessSink reads the
        // file in.
        ByteBuffer.wrap(Files.readAllBytes(Paths.get(main.recordPath))).asShortBuffer().get(inFile);
        assertArrayEquals(samples, inFile);

        RecordEntry entry = RecordStore.getInstance().records.getFirst();
        assertEquals(1, entry.id);
        assertEquals(main.recordTimestamp, entry.timestamp);
        assertEquals(MainActivity.elapsedSeconds(main.chronometer), entry.duration);
        String saved = PreferenceStore.getInstance().preferences.getString("PREF_RECORD_DATA", "");
        // The saved text is passed as the failure message, so a mismatch shows it.
        assertTrue(saved, saved.contains("\"timestamp\":" + main.recordTimestamp));
        List<Intent> broadcasts = shadowOf(app).getBroadcastIntents();
        // Only the newest broadcast is checked, and it must be the add for id 1.
        Intent added = broadcasts.get(broadcasts.size() - 1);
        assertEquals("BROADCAST_RECORD_DATA_ADD", added.getAction());
        assertEquals(1, added.getIntExtra("RECORD_DATA_ID", 0));

        // The next recording takes the next id and comes first.
        SystemClock.sleep(1000);
        record(ramp(2));
        assertEquals(2, RecordStore.getInstance().records.getFirst().id);
    }

    @Test
    public void playGivesTheRecordingForwardAndReverseGivesItBackwards() throws Exception {
        grantMicrophone();
        // A ramp from -5000 crosses zero, so negative samples must survive both byte orders.
        short[] samples = ramp(-5000);
        record(samples);

        main.playButton.performClick();
        assertArrayEquals(samples, playedSamples(main.player));

        main.playReverseButton.performClick();
        // Reverse play must give the exact mirror, with the short 1808-sample block coming out
        // last.
        assertArrayEquals(reversed(samples), playedSamples(main.reversePlayer));
    }

    /** Both play taps show the hint and start no player. */
    void assertPlayTapsOnlyShow(int hint) {
        main.playButton.performClick();
        assertEquals(app.getString(hint), ShadowToast.getTextOfLatestToast());
        main.playReverseButton.performClick();
        assertEquals(app.getString(hint), ShadowToast.getTextOfLatestToast());
        // Both players stay null, so neither tap created one.
        assertNull(main.player);
        assertNull(main.reversePlayer);
    }

    @Test
    public void playWithNothingOrWhileRecordingShowsAHintAndStopEndsTheRecording() throws Exception {
        // Before any recording, the nothing-to-play hint shows.
        assertPlayTapsOnlyShow(R.string.play_nothing_hint);

        // Without the permission the tap asks for it and stays idle.
        main.startRecordButton.performClick();
        assertFalse(main.isRecording);
        assertNull(main.recorder);
        // The request must ask for exactly MainActivity's required permissions.
        assertArrayEquals(MainActivity.REQUIRED_PERMISSIONS,
                shadowOf(main).getLastRequestedPermission().requestedPermissions);

        // A microphone that never ends, giving a full buffer every 2 ms.
        grantMicrophone();
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] out, int offset, int size, boolean blocking) {
                // Parking keeps the endless source from spinning the record thread; returning size
                // claims a full buffer of whatever the array holds.
                LockSupport.parkNanos(2_000_000);
                return size;
            }
        });
        main.startRecordButton.performClick();
        assertTrue(main.isRecording);
        // While recording, play taps show the recording hint instead.
        assertPlayTapsOnlyShow(R.string.play_when_recording_hint);

        main.startRecordButton.performClick();
        // Checked right after the tap, so stopping must end both workers before the click returns.
        assertFalse(main.recorder.recordWorker.thread.isAlive());
        assertFalse(main.recorder.reverseWorker.thread.isAlive());
        // A stopped endless recording is still stored as one entry.
        assertEquals(1, RecordStore.getInstance().records.size());
    }

    @Test
    public void historyListsPicksAndDeletesRecordings() throws Exception {
        grantMicrophone();
        short[] first = ramp(1);
        record(first);
        long firstTimestamp = main.recordTimestamp;
        SystemClock.sleep(1000);
        record(ramp(100));

        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        assertEquals(2, history.recordAdapter.getCount());
        View newest = history.recordAdapter.getView(0, null, history.recordList);
        View oldest = history.recordAdapter.getView(1, null, history.recordList);
        // Newest first: position 0 is the second recording and position 1 the first.
        assertEquals(main.recordTimestamp, ((RecordEntry) history.recordAdapter.getItem(0)).timestamp);
        assertEquals(firstTimestamp, ((RecordEntry) history.recordAdapter.getItem(1)).timestamp);
        // The time line of a row must read as two-digit hours, minutes and seconds; the date line
        // need only be non-empty.
        assertTrue(((TextView) oldest.findViewById(R.id.date2)).getText().toString().matches("\\d\\d:\\d\\d:\\d\\d"));
        assertTrue(((TextView) oldest.findViewById(R.id.date1)).getText().length() > 0);
        // Duration shows as whole seconds followed by s.
        assertEquals(RecordStore.getInstance().records.get(0).duration + "s",
                ((TextView) newest.findViewById(R.id.duration)).getText().toString());

        // A tap brings the single MainActivity back with the older recording, and play plays it.
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, app.getPackageManager()
                .getActivityInfo(new ComponentName(app, MainActivity.class), 0).launchMode);
        history.recordList.performItemClick(oldest, 1, 1);
        Intent back = shadowOf(history).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        assertTrue(history.isFinishing());
        // Single-task launch is what lets controller.newIntent stand in for the device delivering
        // the intent to the same MainActivity.
        controller.newIntent(back);
        main.playButton.performClick();
        // Play then gives the first, older recording, not the latest one.
        assertArrayEquals(first, playedSamples(main.player));

        // A long press and OK deletes the newest one.
        history.recordList.getOnItemLongClickListener().onItemLongClick(history.recordList, newest, 0, 0);
        // The long press above called the listener directly with position 0, the newest row, and
        // must have shown a dialog.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the work the dialog's OK posted to the main looper before the count is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, history.recordAdapter.getCount());
        Intent removed = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
        assertEquals("BROADCAST_RECORD_DATA_REMOVE", removed.getAction());
        // The removed entry carries id 2, the second recording.
        assertEquals(2, removed.getIntExtra("RECORD_DATA_ID", 0));

        // A restarted store reads the saved list back.
        RecordStore.instance = null;
        // With both instances dropped, getInstance must load the list again from saved
        // preferences.
        PreferenceStore.instance = null;
        List<RecordEntry> restored = RecordStore.getInstance().records;
        assertEquals(1, restored.size());
        assertEquals(1, restored.get(0).id);
        assertEquals(firstTimestamp, restored.get(0).timestamp);
    }
}
