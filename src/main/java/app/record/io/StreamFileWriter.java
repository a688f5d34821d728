/*
 * Pairs a RawDataSource with a DataFileSink for the file, whose opening may throw
 * FileNotFoundException.
 */
package app.record.io;

import java.io.FileNotFoundException;

import app.record.audio.AudioWriter;

public class StreamFileWriter extends AudioWriter {
	public StreamFileWriter(String file) throws FileNotFoundException {
		super(new RawDataSource(), new DataFileSink(file), 10);	
	}

}
