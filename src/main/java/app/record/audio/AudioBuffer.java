/*
 * Carries a fixed-capacity block of samples from an audio source through a queue to a sink.
 */
package app.record.audio;

/**
 * A block of 16-bit samples. Only the first length samples hold data.
 */
public class AudioBuffer {
	public final short[] samples;
	public int length;

	public AudioBuffer(int capacity) {
		samples = new short[capacity];
	}
}
