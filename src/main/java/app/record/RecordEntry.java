/*
 * Holds one recording's fields as plain public, mutable values with no checks; the constructor
 * only copies its three arguments.
 */
package app.record;

/**
 * One recording: its id, the epoch milliseconds that name its file, and its length in seconds.
 */
public class RecordEntry {
    public int id;
    public long timestamp;
    public long duration;

    public RecordEntry(int id, long timestamp, long duration) {
        this.id = id;
        this.timestamp = timestamp;
        this.duration = duration;
    }
}
