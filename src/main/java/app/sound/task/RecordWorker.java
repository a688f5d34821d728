/*
 * Runs on its own thread as the producer side of AudioWriter; stopRequested is volatile so a flag
 * set on another thread is seen by the loop.
 */
package app.sound.task;

import java.util.concurrent.BlockingQueue;

import app.record.audio.AudioBuffer;
import app.record.audio.AudioSource;

/**
 * Reads the source into the queue until stopRequested is set or the source ends, then queues the
 * end mark and closes the source.
 */
public class RecordWorker implements Runnable {
	public final AudioSource source;
	public final BlockingQueue<AudioBuffer> queue;
	public final int bufferSize;
	public final Thread thread = new Thread(this);
	public volatile boolean stopRequested = false;

	public RecordWorker(AudioSource source, BlockingQueue<AudioBuffer> queue, int bufferSize) {
		this.source = source;
		this.queue = queue;
		this.bufferSize = bufferSize;
	}

	@Override
	public void run() {
		source.onStart();
		try {
			AudioBuffer buffer = new AudioBuffer(bufferSize);
			// The flag is checked only between reads, so a stop takes effect after the current
			// read returns.
			while (!stopRequested && source.readSamples(buffer)) {
				// put blocks while the queue is full, holding the reader back to the sink's pace.
				queue.put(buffer);
				// A fresh buffer each pass, since the queued one now belongs to the consumer and
				// reusing it would overwrite samples not yet written.
				buffer = new AudioBuffer(bufferSize);
			}
			queue.put(ReverseWorker.END);
		} catch (InterruptedException e) {
			e.printStackTrace();
		} finally {
			source.onStop();
		}
	}
}
