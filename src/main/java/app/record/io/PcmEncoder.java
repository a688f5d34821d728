/*
 * Opens a streaming AudioTrack in onStart, writes each buffer to it as little-endian bytes, and
 * stops and releases it in onStop; the track must exist before writeSamples is called.
 */
package app.record.io;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import app.record.audio.AudioBuffer;
import app.record.audio.AudioSink;

/**
 * Plays the samples through the speaker: each buffer is encoded as 16-bit little-endian PCM, as
 * AudioTrack takes it, at the rate and channel of the recording.
 */
public class PcmEncoder implements AudioSink {
	public AudioTrack track;

	@Override
	public void onStart() {
		// The track's buffer is the minimum the platform reports for mono 16-bit audio at the
		// shared rate.
		int bufferSize = AudioTrack.getMinBufferSize(RawDataSource.SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
		track = new AudioTrack(AudioManager.STREAM_MUSIC, RawDataSource.SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO,
				AudioFormat.ENCODING_PCM_16BIT, bufferSize, AudioTrack.MODE_STREAM);
		track.play();
	}

	@Override
	public boolean writeSamples(AudioBuffer buffer) {
		// Two bytes per sample, so a 4096-sample buffer becomes 8192 bytes; the short view writes
		// through into the same backing array.
		ByteBuffer bytes = ByteBuffer.allocate(buffer.length * 2).order(ByteOrder.LITTLE_ENDIAN);
		bytes.asShortBuffer().put(buffer.samples, 0, buffer.length);
		// Blocking mode: the call returns once all the bytes are queued.
		return track.write(bytes.array(), 0, bytes.capacity()) >= 0;
	}

	@Override
	public void onStop() {
		track.stop();
		track.release();
	}
}
