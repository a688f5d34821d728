/*
 * Wires a FileSampleSource on the given file and a PcmEncoder into AudioWriter.
 */
package app.record.io;

import app.record.audio.AudioWriter;

public class ChannelFileWriter extends AudioWriter {

    public ChannelFileWriter(String file) {
        super(new FileSampleSource(file), new PcmEncoder(), 10);
    }
}
