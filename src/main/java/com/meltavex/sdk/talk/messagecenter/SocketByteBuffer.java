/*
 * Byte queue between socket writes and packet reads. write appends bytes and wakes waiters once
 * available reaches threshold. awaitMagic discards bytes up to and including the two-byte
 * ProtobufUtils.PREFIX, readShort decodes two bytes as a length through ProtobufUtils.readLength,
 * and readPacket parses exactly that many bytes into a Protocol$Packet. Each read sets threshold
 * to the count it needs before waiting on lock, and removes bytes only while holding the queue's
 * monitor.
 */
package com.meltavex.sdk.talk.messagecenter;

import client.net.Protocol$Packet;

import com.google.protobuf.InvalidProtocolBufferException;
import com.meltavex.sdk.talk.utils.ProtobufUtils;

import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Socket接收服务器字节.
 */
public class SocketByteBuffer {
	private ConcurrentLinkedQueue queue;
	private Object                lock;
	/**
	 * Byte count the current reader needs; write notifies only once available reaches it.
	 */
	private volatile int          threshold;
	private volatile int          available;

	public SocketByteBuffer() {
		this.queue = new ConcurrentLinkedQueue();
		this.lock = new Object();
		this.threshold = 2;
		this.available = 0;
	}

	/**
	 * 读取Packet.
	 * 
	 * @param length
	 *            消息长度
	 * @return 返回已封包的 Packet
	 * @throws InterruptedException
	 *             wait中断异常
	 */
	public final Protocol$Packet readPacket(int length) throws InterruptedException {
		Protocol$Packet packet;
		if (length <= 0) {
			packet = null;
		} else {
			this.threshold = length;
			synchronized (this.lock) {
				// After waking, the size is checked again under the queue monitor. If fewer than
				// length bytes are there, null is returned and nothing is consumed.
				if (this.available < this.threshold) {
					this.lock.wait();
				}
			}

			byte[] buf = new byte[length];

			try {
				synchronized (this.queue) {
					if (this.queue.size() < length) {
						return null;
					}
					int i = 0;

					while (i < length) {
						Byte val = (Byte) this.queue.poll();
						buf[i] = val.byteValue();
						++i;
					}
					this.available -= length;
					// A parse failure returns null after the bytes were already removed, so the
					// bad packet is dropped.
					packet = Protocol$Packet.parseFrom(buf);
				}
			} catch (InvalidProtocolBufferException e) {
				e.printStackTrace();
				packet = null;
			}
		}

		return packet;
	}

	public final void write(byte[] buffer) {
		if (buffer != null && buffer.length != 0) {
			synchronized (this.queue) {
				int i = 0;

				while (i < buffer.length) {
					this.queue.add(Byte.valueOf(buffer[i]));
					++i;
				}

				this.available = this.queue.size();
			}

			// With threshold 2 and one byte queued, writing one more byte sets available to 2 and
			// wakes the waiter.
			if (this.available >= this.threshold) {
				synchronized (this.lock) {
					this.lock.notifyAll();
				}
			}

		}
	}

	public final boolean awaitMagic() throws InterruptedException {
		this.threshold = 2;
		// CHECKSTYLE:OFF another infinite loop.
		while (true) {
			// CHECKSTYLE:ON
			synchronized (this.lock) {
				if (this.available < this.threshold) {
					this.lock.wait();
				}
			}

			synchronized (this.queue) {
				if (this.queue.size() <= 0) {
					return false;
				}

				Byte first = (Byte) this.queue.poll();

				--this.available;
				// With queued bytes X, P0, P1, the first pass drops X, and the next matches P0,
				// peeks P1 and removes both, returning true. P0 followed by a non-matching byte
				// consumes only P0, and the loop continues with that byte.
				if (first.byteValue() != ProtobufUtils.PREFIX[0]) {
					continue;
				}

				Byte second = (Byte) this.queue.peek();
				// When the first prefix byte was the last one queued, false is returned with it
				// already consumed.
				if (second == null) {
					return false;
				}

				if (second.byteValue() != ProtobufUtils.PREFIX[1]) {
					continue;
				}

				this.queue.poll();
				--this.available;
				return true;
			}
		}
	}

	public final void clear() {
		synchronized (this.queue) {
			this.queue.clear();
			this.available = this.queue.size();
		}
	}

	public final int readShort() throws InterruptedException {
		this.threshold = 2;
		synchronized (this.lock) {
			if (this.available < this.threshold) {
				this.lock.wait();
			}
		}

		byte[] buf = new byte[2];
		synchronized (this.queue) {
			if (this.queue.size() < 2) {
				// Fewer than two bytes returns 0 without consuming anything.
				return 0;
			} else {
				buf[0] = ((Byte) this.queue.poll()).byteValue();
				buf[1] = ((Byte) this.queue.poll()).byteValue();

				this.available -= 2;
				int ret = ProtobufUtils.readLength(buf, 0);
				// Non-positive lengths become 0, which readPacket treats as no packet and answers
				// with null.
				if (ret <= 0) {
					ret = 0;
				}
				return ret;
			}
		}
	}

}
