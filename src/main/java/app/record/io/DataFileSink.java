/*
 * Writes audio samples to a file as raw 16-bit values with no header. It uses a buffered stream
 * that the constructor opens and onStop closes, and closing also flushes what is still buffered.
 */
package app.record.io;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import app.record.audio.AudioBuffer;
import app.record.audio.AudioSink;

public class DataFileSink implements AudioSink {
	public DataOutputStream output;

	public DataFileSink(String file) throws FileNotFoundException {
		output = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(file)));
	}

	@Override
	public void onStart() {
		// nothing
	}

	@Override
	public boolean writeSamples(AudioBuffer buffer) {
		try {
			for (int i = 0; i < buffer.length; i++) {
				// DataOutputStream writes each short high byte first, so 0x1234 becomes the bytes
				// 0x12 then 0x34.
				output.writeShort(buffer.samples[i]);
			}
			return true;
		} catch (IOException ex) {
			return false;
		}
	}

	@Override
	public void onStop() {
		try {
			output.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

}
