package nl.bravania.common;

/**
 * A fixed-size ring buffer between the poll threads and RotaryBufferPocessEngine. put never
 * blocks: when the buffer is full it drops the oldest entry.
 */
public class RingBufferFlip {

	private final Object[] items;
	private int head = 0;
	private int count = 0;

	public RingBufferFlip(int size) {
		items = new Object[size];
	}

	public synchronized void put(Object item) {
		items[(head + count) % items.length] = item;
		if (count == items.length) {
			head = (head + 1) % items.length;
		} else {
			count++;
		}
	}

	public synchronized int available() {
		return count;
	}

	/** The oldest entry, or null when the buffer is empty. */
	public synchronized Object take() {
		if (count == 0) {
			return null;
		}
		Object item = items[head];
		items[head] = null;
		head = (head + 1) % items.length;
		count--;
		return item;
	}
}
