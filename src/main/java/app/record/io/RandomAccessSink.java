/*
 * Opens the file in onStart, counts its samples as bytes over two, and copies blocks into buffers
 * through nextBlockSize and readBlock, which FileSampleSource reuses to read in reverse;
 * samplesRead is the progress counter both share.
 */
package app.record.io;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;

import app.record.audio.AudioBuffer;
import app.record.audio.AudioSource;

/**
 * Reads a file written by DataFileSink (16-bit big-endian samples) from its first sample to its
 * last. A file that can't be opened or read ends the source at once.
 */
public class RandomAccessSink implements AudioSource {
	public final String path;
	public RandomAccessFile file;
	public long sampleCount = 0;
	public long samplesRead = 0;

	public RandomAccessSink(String path) {
		this.path = path;
	}

	@Override
	public void onStart() {
		try {
			file = new RandomAccessFile(path, "r");
			// An odd trailing byte is dropped by the integer division.
			sampleCount = file.length() / 2;
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean readSamples(AudioBuffer buffer) {
		int count = nextBlockSize(buffer);
		return count > 0 && readBlock(buffer, samplesRead, count);
	}

	/** How many of the samples not read yet fit in the buffer. */
	public int nextBlockSize(AudioBuffer buffer) {
		// Zero once every sample is read or when the file never opened, which ends reading; with
		// 10000 samples, 0 read gives 4096 and 8192 read gives 1808.
		return (int) Math.min(buffer.samples.length, sampleCount - samplesRead);
	}

	/** Reads count samples from the given sample of the file into the start of the buffer. */
	public boolean readBlock(AudioBuffer buffer, long firstSample, int count) {
		try {
			byte[] bytes = new byte[count * 2];
			file.seek(firstSample * 2);
			file.readFully(bytes);
			// ByteBuffer.wrap is big-endian by default, the order the file holds.
			ByteBuffer.wrap(bytes).asShortBuffer().get(buffer.samples, 0, count);
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
		// length and samplesRead change only after a full read, so a failed block leaves both as
		// they were.
		buffer.length = count;
		samplesRead += count;
		return true;
	}

	@Override
	public void onStop() {
		try {
			if (file != null) {
				file.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
