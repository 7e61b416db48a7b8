/*
 * Answers timing packets over UDP on the device's mirrorPort. The constructor binds the socket and
 * starts the thread only if binding worked. run then rewrites each received packet in place into a
 * reply and sends it back. The reply holds fixed header bytes, "AIRP" at offset 12, the request's
 * offset-40 timestamp copied to offset 24, and local receive and send times at offsets 32 and 40.
 * Any IOException, including one caused by stopThread closing the socket, ends the loop and closes
 * the socket.
 */
package com.caldavel.happlylink.thread;

import com.caldavel.happlylink.bean.CastDevice;
import com.caldavel.happlylink.utils.LogCat;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.ClosedByInterruptException;

public class UDPListenerScreenTC extends Thread {
	private static final int MAX_PACKET = 2048;
	private DatagramSocket socket;
	private boolean stopThread = false;

	public UDPListenerScreenTC(CastDevice castDevice) {
		try {

			// The socket is created unbound so address reuse is set before bind.
			socket = new DatagramSocket(null);
			socket.setReuseAddress(true);
			socket.bind(new InetSocketAddress(castDevice.getMirrorPort()));

		} catch (SocketException e) {
			e.printStackTrace();
			LogCat.e("UDPListenerScreenTC1", e.toString());
			if (socket != null) {
				socket.close();
			}
			return;
		}
		// On a bind failure the constructor returns above, so the thread is never started.
		start();
	}

	@Override
	public void run() {
		byte[] packet = new byte[MAX_PACKET];
		DatagramPacket pack = new DatagramPacket(packet, packet.length);
		long time = 0;
		while (!stopThread) {

			try {
				LogCat.e("UDPListenerScreenTC", "~~~~run~~~" + stopThread);
				synchronized (socket) {
					if (socket != null) {
						// Resetting the length stops a shorter earlier packet from capping the
						// next receive.
						pack.setLength(MAX_PACKET);
						if (!socket.isClosed()) {
							socket.receive(pack);
							LogCat.e("UDPListenerScreenTC", "" + "socket.receive");
							ByteBuffer back = ByteBuffer.wrap(pack.getData());
							back.order(ByteOrder.BIG_ENDIAN);
							back.put((byte) 0x24);
							back.put((byte) 0x1);
							back.put((byte) 0x2);
							back.put((byte) 0xe8);
							back.putLong(0);
							back.put("AIRP".getBytes());
							back.getLong(16);
							back.getLong(24);
							back.getLong(32);
							// This is read before offset 40 is overwritten below, so the request's
							// value survives into offset 24.
							long rct = back.getLong(40);
							time = System.nanoTime() / 1000;
							putTimestamp(back, 32, time);
							back.putLong(24, rct);
							time = System.nanoTime() / 1000;
							putTimestamp(back, 40, time);
							// receive set the packet's address to the sender, so the reply goes
							// back to it.
							socket.send(pack);
							LogCat.e("UDPListenerScreenTC", "" + "socket.send");
						}
					}
				}
			} catch (SocketTimeoutException e) {
				e.printStackTrace();
				LogCat.e("UDPListenerScreenTC2", e.toString());
				break;
			} catch (ClosedByInterruptException e) {
				e.printStackTrace();
				LogCat.e("UDPListenerScreenTC3", e.toString());
				break;
			} catch (IOException e) {
				e.printStackTrace();
				LogCat.e("UDPListenerScreenTC4", e.toString());
				break;
			}

		}

		if (socket != null) {
			socket.disconnect();
			socket.close();
			socket = null;
		}

	}

	// NTP-style timestamp: seconds in the high 32 bits, fraction in the low 32 bits
	private void putTimestamp(ByteBuffer bb, int offset, long time) {
		// time is in microseconds from System.nanoTime's arbitrary origin. For example, 1500000
		// gives 1 second and a fraction of 4294.967296*500000 = 2147483648, half of 2^32.
		long a = time / 1000 / 1000;
		long b = (long) (4294.967296 * (time % 1000000));
		bb.putLong(offset, (a << 32) | (b & 0xffffffff));
	}

	/**
	 * Closing the socket makes a blocked receive throw, which ends run's loop; the interrupt
	 * follows.
	 */
	public void stopThread() {
		stopThread = true;
		DatagramSocket s = socket;
		if (s != null) {
			s.disconnect();
			s.close();
		}

		this.interrupt();
	}
}
