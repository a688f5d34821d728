/*
 * Wires one source and one sink to a shared bounded queue, each driven by its own worker thread,
 * so reading can run ahead of writing by up to bufferCount buffers before it blocks.
 */
package app.record.audio;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

import app.sound.task.RecordWorker;
import app.sound.task.ReverseWorker;

/**
 * Moves samples from a source to a sink on two threads: the record worker reads the source into
 * a queue of at most bufferCount buffers, and the reverse worker hands them on to the sink.
 */
public class AudioWriter {
	public static final int BUFFER_SIZE = 4096;

	public final RecordWorker recordWorker;
	public final ReverseWorker reverseWorker;

	public AudioWriter(AudioSource source, AudioSink sink, int bufferCount) {
		// bufferCount must be at least 1, or ArrayBlockingQueue throws.
		BlockingQueue<AudioBuffer> queue = new ArrayBlockingQueue<>(bufferCount);
		recordWorker = new RecordWorker(source, queue, BUFFER_SIZE);
		reverseWorker = new ReverseWorker(sink, queue);
	}

	/**
	 * A Thread can start only once, so each writer serves a single run.
	 */
	public void start() {
		recordWorker.thread.start();
		reverseWorker.thread.start();
	}
}
