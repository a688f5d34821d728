/*
 * Records mono 16-bit microphone audio at SAMPLE_RATE: the AudioRecord is built in the
 * constructor, started in onStart, read once per call, and stopped and released in onStop, so an
 * instance serves a single recording.
 */
package app.record.io;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import app.record.audio.AudioBuffer;
import app.record.audio.AudioSource;
import app.record.audio.AudioWriter;

public class RawDataSource implements AudioSource {
	// One rate and one channel for recording and both directions of playing.
	public static final int SAMPLE_RATE = 44100;

	public final AudioRecord record;

	public RawDataSource() {
		// Room for at least one AudioWriter buffer of 16-bit samples.
		int bufferSize = Math.max(AudioWriter.BUFFER_SIZE * 2,
				AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT));
		// BUFFER_SIZE is counted in samples, hence the doubling to get bytes.
		record = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
				AudioFormat.ENCODING_PCM_16BIT, bufferSize);
	}

	@Override
	public void onStart() {
		record.startRecording();
	}

	@Override
	public boolean readSamples(AudioBuffer buffer) {
		// A negative count is an error of the microphone, which ends the recording.
		buffer.length = record.read(buffer.samples, 0, buffer.samples.length);
		// A read of zero samples still returns true and is passed on as an empty buffer.
		return buffer.length >= 0;
	}

	@Override
	public void onStop() {
		record.stop();
		record.release();
	}
}
