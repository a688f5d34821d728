/*
 * Wires a RandomAccessSink on the given file and a PcmEncoder into AudioWriter.
 */
package app.record.io;

import app.record.audio.AudioWriter;

public class ByteFileWriter extends AudioWriter {

	public ByteFileWriter(String file) {
		super(new RandomAccessSink(file), new PcmEncoder(), 10);
	}
}
