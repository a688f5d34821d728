/*
 * Replays a recording backwards by reusing RandomAccessSink's block reads at positions counted
 * from the end.
 */
package app.record.io;

import app.record.audio.AudioBuffer;

/**
 * Reads a file written by DataFileSink from its last sample to its first: the blocks are read
 * from the end of the file backwards, and each block's samples are reversed.
 */
public class FileSampleSource extends RandomAccessSink {

	public FileSampleSource(String path) {
		super(path);
	}

	@Override
	public boolean readSamples(AudioBuffer buffer) {
		int count = nextBlockSize(buffer);
		// samplesRead grows after each block, so with 10000 samples and 4096 per buffer the blocks
		// start at 5904, 1808, then 0.
		if (count == 0 || !readBlock(buffer, sampleCount - samplesRead - count, count)) {
			return false;
		}
		// Swaps ends towards the middle, reversing the block in place.
		for (int i = 0, j = count - 1; i < j; i++, j--) {
			short sample = buffer.samples[i];
			buffer.samples[i] = buffer.samples[j];
			buffer.samples[j] = sample;
		}
		return true;
	}
}
