package com.meltavex.newnet.deque;

/**
 * A pool queue that hands out the newest task first: tasks are put at the head.
 */
public class LIFOLinkedBlockingDeque<E> extends LinkedBlockingDeque<E> {

	/**
	 * take and poll still read the head, so the newest task runs first.
	 */
	@Override
	public boolean offer(E e) {
		return offerFirst(e);
	}

	@Override
	public boolean add(E e) {
		addFirst(e);
		return true;
	}

	@Override
	public void put(E e) throws InterruptedException {
		putFirst(e);
	}
}
