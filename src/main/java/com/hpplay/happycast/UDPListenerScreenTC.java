/*
 * Runs a background UDP responder on port 7010 that answers each incoming datagram with a
 * timestamped reply. The constructor binds the socket and starts the thread itself, skipping the
 * start when binding fails. run receives a packet, overwrites its first 16 bytes with a fixed
 * header, fills in the time fields and sends it back to the sender. stopThread closes the socket,
 * which ends a blocked receive with an exception and so leaves the loop.
 */
package com.hpplay.happycast;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.ClosedByInterruptException;

public class UDPListenerScreenTC extends Thread {

	private static final String TAG = "UDPListenerScreenTC";
	private DatagramSocket socket;
	public static final int MAX_PACKET = 2048; // buffer for 2048 bytes

	private boolean stopThread = false;

	public UDPListenerScreenTC() {
		try {
			socket = new DatagramSocket(7010);
					socket.setReuseAddress(true);
		} catch (SocketException e) {
			e.printStackTrace();
			return;
		}
		this.start();
	}

	public void run() {
		byte[] buffer = new byte[MAX_PACKET];
		DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
		while (!stopThread) {
			try {
				synchronized (socket){
					
					if(socket!=null)
					{
						// Reset on each pass because receive shrinks the length to the last
						// datagram's size; the reply goes out with the request's length.
						packet.setLength(MAX_PACKET);
						if(!socket.isClosed()){
							socket.receive(packet);
							ByteBuffer localByteBuffer = ByteBuffer
									.wrap(packet.getData());
							localByteBuffer.order(ByteOrder.BIG_ENDIAN);
							localByteBuffer.put((byte) 0x24);
							localByteBuffer.put((byte) 0x01);
							localByteBuffer.put((byte) 0x02);
							localByteBuffer.put((byte) 0xe8);
							localByteBuffer.putLong(0);
							localByteBuffer.put("AIRP".getBytes());
							long reference = localByteBuffer.getLong(16);
							long timestampOrigin = localByteBuffer.getLong(24);
							long timestampReceived = localByteBuffer
									.getLong(32);
							// The sender's value at offset 40 is echoed at 24, then offsets 32 and
							// 40 get the local receive and send times.
							timestampOrigin = localByteBuffer.getLong(40);

							putTimestamp(localByteBuffer, 32,
									System.nanoTime() / 1000);
							localByteBuffer.putLong(24, timestampOrigin);
							putTimestamp(localByteBuffer, 40,
									System.nanoTime() / 1000);
	
							socket.send(packet);
						}	
					}	
								
						
				}		
			}catch (SocketTimeoutException ste) {
				ste.printStackTrace();
				break;
			} catch (ClosedByInterruptException cbe) {
				cbe.printStackTrace();
				break;
			} 
			catch (IOException e) {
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

	public synchronized void stopThread() {
		DatagramSocket s = socket;
		if (s != null) {
			s.disconnect();
			s.close();
		}
		stopThread = true;
		this.interrupt();

	}

	/**
	 * Splits microseconds into whole seconds in the high 32 bits and a fraction in the low bits,
	 * scaled by 4294.967296 (2^32 per million); e.g. 3,500,000 gives (3<<32)|2147483648.
	 */
	void putTimestamp(ByteBuffer paramByteBuffer, int paramInt, long paramLong) {
		long l = paramLong / 1000L / 1000L;
		paramLong %= 1000000;
		paramByteBuffer.putLong(paramInt, 0xFFFFFFFF & (long) (4294.967296D * paramLong) | l << 32);
	}

}
