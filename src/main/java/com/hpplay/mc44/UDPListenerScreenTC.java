/*
 * Answers UDP datagrams on port 7010 from a background thread that the constructor starts. Each
 * received packet gets fixed header bytes written from offset 0, its 8 bytes at offset 40 moved to
 * offset 24, and fresh microsecond timestamps written at offsets 32 and 40. It is then sent back
 * to its sender. stopThread closes the socket, which ends the blocking receive and the loop.
 */
package com.hpplay.mc44;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.ClosedByInterruptException;

public class UDPListenerScreenTC extends Thread {
	public static final int MAX_PACKET = 2048;
	private DatagramSocket socket = null;
	private boolean stopThread = false;


	public UDPListenerScreenTC() {
		try {
			// If binding fails the constructor returns before start, so the thread never runs.
			this.socket = new DatagramSocket(7010);
			this.socket.setReuseAddress(true);
		} catch (SocketException e) {
			e.printStackTrace();
			return;
		}
		this.start();
	}

	@Override
	public void run() {
		byte[] buffer = new byte[MAX_PACKET];
		DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
		while (!this.stopThread) {
			try {
				synchronized (socket) {
					if (socket != null) {
						// receive shrinks the length to the last datagram's size, so it is reset
						// each time.
						packet.setLength(MAX_PACKET);
						socket.receive(packet);
						byte[] bs = packet.getData();

						ByteBuffer bbs = ByteBuffer.wrap(bs);
						bbs.order(ByteOrder.BIG_ENDIAN);
						bbs.put((byte) 0x24);
						bbs.put((byte) 1);
						bbs.put((byte) 2);
						bbs.put((byte) -24);
						bbs.putLong(0);
						bbs.put(("AIRP").getBytes());

						long referenceTime = bbs.getLong(16);
						long receiveTime = bbs.getLong(24);
						long sendTime = bbs.getLong(32);
						long receiverTime = bbs.getLong(40);

						long time1 = System.nanoTime()/1000;
						putTimestamp(bbs, 32, time1);
						bbs.putLong(24, receiverTime);

						long time2 = System.nanoTime()/1000;
						putTimestamp(bbs, 40, time2);

						// receive set the sender's address and port, so the reply returns there
						// with the received length.
						socket.send(packet);
					}
				}

			} catch (SocketTimeoutException ste) {
				ste.printStackTrace();
				break;
			} catch (ClosedByInterruptException cbe) {
				cbe.printStackTrace();
				break;
			} catch (IOException e) {
				e.printStackTrace();
				break;
			}
		}
		if (socket != null) {
			socket.disconnect();
			socket.close();
		}
		socket = null;
	}

	/**
	 * Closing the socket unblocks receive; the flag alone is checked only after a datagram
	 * arrives.
	 */
	public synchronized void stopThread() {
		DatagramSocket s = socket;
		if (s != null) {
			s.disconnect();
			s.close();
		}
		this.stopThread = true;
		this.interrupt();
	}

	// Writes a timestamp with the seconds in the upper 32 bits and the fraction in the lower bits.
	void putTimestamp(ByteBuffer byteBuffer, int position, long usec) {
		long sec = usec / 1000 / 1000;
		// Example: usec 1500000 gives sec 1 and frac 2147483648, so the low 32 bits hold the
		// sub-second part in units of 2^-32 seconds.
		long frac = (long) (4294.967296 * (usec % 1000000));
		long value = (sec << 32) | (frac & 0xffffffff);
		byteBuffer.putLong(position, value);
	}

}
