/*
 * Opens an RFCOMM socket on a worker thread and keeps its output stream for sendData. That same
 * thread then reads until the stream ends or fails. The socket, output stream and state are shared
 * between that thread and callers, and they are read and written under the object's lock. Each
 * state change is reported to the callback on the thread that made it: CONNECTING on the caller's
 * thread, and CONNECTED or DISCONNECTED on the worker.
 */
package com.hpplay.happycast.channel;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;

import com.hpplay.common.logcollector.LePlayLog;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.UUID;

/**
 * A Bluetooth serial (SPP, RFCOMM) link to a dongle: connects, sends bytes and hands each read to
 * the callback.
 */
public class SppChannel {
    private static final String TAG = "SppChannel";
    /**
     * The standard Serial Port Profile service UUID, which the RFCOMM connect looks up on the
     * remote device.
     */
    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    public static final int STATE_NONE = 0;
    /**
     * Connecting failed, or an open link was lost or closed.
     */
    public static final int STATE_DISCONNECTED = 1;
    public static final int STATE_CONNECTING = 2;
    public static final int STATE_CONNECTED = 3;

    private final ChannelCallback mCallback;
    private BluetoothSocket mSocket;
    private OutputStream mOutput;
    private int mState = STATE_NONE;

    public SppChannel(Context context, ChannelCallback callback) {
        mCallback = callback;
    }

    public synchronized int getState() {
        return mState;
    }

    /**
     * The state is stored under the lock, but the callback runs outside it, on whichever thread
     * changed the state.
     */
    private void setState(int state) {
        synchronized (this) {
            mState = state;
        }
        if (mCallback != null) {
            mCallback.onConnectionStateChange(state);
        }
    }

    /**
     * Connects on a thread of its own; a link that is open already is closed first.
     */
    public void connectDevice(final BluetoothDevice device) {
        // Closes any current socket first, so the channel keeps at most one live link of its own.
        disconnect();
        setState(STATE_CONNECTING);
        new Thread(new Runnable() {
            @Override
            public void run() {
                BluetoothSocket socket = null;
                try {
                    socket = device.createRfcommSocketToServiceRecord(SPP_UUID);
                    socket.connect();
                    InputStream input = socket.getInputStream();
                    // The socket and its output are published together under the lock, so sendData
                    // and disconnect see either both or neither.
                    synchronized (SppChannel.this) {
                        mSocket = socket;
                        mOutput = socket.getOutputStream();
                    }
                    if (mCallback != null) {
                        mCallback.onParamsUpdate();
                    }
                    setState(STATE_CONNECTED);
                    // Blocks this thread until the remote side ends the stream. An IOException,
                    // such as one raised when disconnect closes the socket, goes to the catch
                    // below.
                    readLoop(socket, input);
                } catch (IOException | SecurityException e) {
                    LePlayLog.w(TAG, e);
                    // Here socket is null if creating it failed; close ignores null.
                    close(socket);
                    setState(STATE_DISCONNECTED);
                }
            }
        }, "spp-channel").start();
    }

    private void readLoop(BluetoothSocket socket, InputStream input) throws IOException {
        byte[] buffer = new byte[1024];
        int count;
        while ((count = input.read(buffer)) != -1) {
            if (mCallback != null && count > 0) {
                // The buffer is reused on every read, so each callback gets its own copy trimmed
                // to the bytes read. For example, a 5-byte read gives a 5-byte array.
                mCallback.onDataReceive(Arrays.copyOf(buffer, count));
            }
        }
        close(socket);
        setState(STATE_DISCONNECTED);
    }

    /**
     * Returns false when no link is open or the write fails.
     */
    public boolean sendData(byte[] data) {
        OutputStream output;
        // Takes the stream under the lock but writes outside it, so a slow write does not hold up
        // disconnect.
        synchronized (this) {
            output = mOutput;
        }
        if (output == null) {
            return false;
        }
        try {
            output.write(data);
            output.flush();
            return true;
        } catch (IOException e) {
            LePlayLog.w(TAG, e);
            return false;
        }
    }

    public void disconnect() {
        BluetoothSocket socket;
        synchronized (this) {
            socket = mSocket;
            mSocket = null;
            mOutput = null;
        }
        close(socket);
    }

    private void close(BluetoothSocket socket) {
        if (socket == null) {
            return;
        }
        synchronized (this) {
            // Clears the fields only if they still belong to this socket. This way, closing an
            // older socket cannot wipe out a link opened after it.
            if (mSocket == socket) {
                mSocket = null;
                mOutput = null;
            }
        }
        try {
            socket.close();
        } catch (IOException e) {
            LePlayLog.w(TAG, e);
        }
    }
}
