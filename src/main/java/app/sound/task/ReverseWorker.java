/*
 * Runs on its own thread as the consumer side of AudioWriter, opening the sink before the first
 * take and closing it on every exit path.
 */
package app.sound.task;

import java.util.concurrent.BlockingQueue;

import app.record.audio.AudioBuffer;
import app.record.audio.AudioSink;

/**
 * Hands the queued buffers to the sink until the end mark, then closes the sink.
 */
public class ReverseWorker implements Runnable {
	public static final AudioBuffer END = new AudioBuffer(0);

	public final AudioSink sink;
	public final BlockingQueue<AudioBuffer> queue;
	public final Thread thread = new Thread(this);

	public ReverseWorker(AudioSink sink, BlockingQueue<AudioBuffer> queue) {
		this.sink = sink;
		this.queue = queue;
	}

	@Override
	public void run() {
		sink.onStart();
		try {
			AudioBuffer buffer;
			// END is matched by identity, so an empty buffer from the source is still written, not
			// taken as the end.
			while ((buffer = queue.take()) != END) {
				sink.writeSamples(buffer);
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		} finally {
			sink.onStop();
		}
	}
}
