/*
 * Defines the producing end that RecordWorker opens, reads buffer by buffer until false, and
 * closes.
 */
package app.record.audio;

/**
 * Gives the samples of an AudioWriter, in order, between onStart and onStop.
 */
public interface AudioSource {
	void onStart();

	/** Fills the buffer and sets its length. Returns false when the source has ended. */
	boolean readSamples(AudioBuffer buffer);

	void onStop();
}
