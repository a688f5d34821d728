/*
 * Defines the receiving end that ReverseWorker opens, feeds buffer by buffer, and closes.
 */
package app.record.audio;

/**
 * Takes the buffers of an AudioWriter, in order, between onStart and onStop.
 */
public interface AudioSink {
	void onStart();

	/** Returns false when the samples could not be written. */
	boolean writeSamples(AudioBuffer buffer);

	void onStop();
}
