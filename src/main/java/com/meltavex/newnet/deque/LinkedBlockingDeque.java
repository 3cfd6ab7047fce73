package com.meltavex.newnet.deque;

/**
 * Blocking FIFO deque for thread-pool queues; the JDK's LinkedBlockingDeque does the work.
 */
public class LinkedBlockingDeque<E> extends java.util.concurrent.LinkedBlockingDeque<E> {
	/**
	 * Unbounded (capacity Integer.MAX_VALUE), so put never blocks.
	 */
	public LinkedBlockingDeque() {
		super();
	}
}
