/*
 * Streams video frames to an attached USB accessory from its own thread. run calls runSession,
 * which takes the first accessory in the list. If permission is missing, runSession requests it
 * and the thread ends, leaving the outcome to the broadcast receiver. Otherwise it opens the
 * accessory, starts a ProtoDataParser that reads from the same descriptor, sends a device-info
 * packet, and then writes queued frames until interrupted. Other threads feed it through sendData
 * and sendRotation. release tears everything down once, under mReleaseLock, and tells the listener
 * through onDisconnected.
 */
package com.hpplay.sdk.source.usb;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbAccessory;
import android.hardware.usb.UsbManager;
import android.os.Build;
import android.os.ParcelFileDescriptor;

import com.hpplay.sdk.source.log.SourceLog;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class UsbDataSenderTask extends Thread {
    private static final String TAG = "UsbDataSenderTask";

    /**
     * Upper bound for a single write to the accessory stream; subpackageSendData splits larger
     * packets into pieces of this size.
     */
    private static final int MAX_USB_LENGTH = 12000;
    private static final byte TYPE_MIRROR_INFO = 1;
    private static final byte TYPE_UPDATE_ROTATION = 2;
    private static final String ACTION_USB_PERMISSION = "com.AccessoryInterface.USB_PERMISSION";
    /**
     * Bounded to 100 frames, and sendData uses offer, so a frame is dropped without blocking when
     * the sender falls that far behind.
     */
    private final BlockingQueue<ByteBuffer> mVideoDataQueue = new LinkedBlockingQueue<ByteBuffer>(100);

    private UsbManager mUsbManager;
    private IUsbStateListener mUsbStateListener;
    private ProtoDataParser mProtoDataParser;
    private Context mContext;
    /**
     * Reused 8-byte little-endian scratch buffer for the per-frame header; only the sender loop
     * touches it, and it must be rewound after each use.
     */
    private ByteBuffer headerLen;
    private FileOutputStream outStream;
    private ParcelFileDescriptor mFileDescriptor;
    private UsbAccessory[] accessoryList;
    private boolean mUsbReceiverRegistered;
    /**
     * Guards mReleased, the receiver registration flag, the opened streams and the listener, so
     * that release cannot run while a permission result or an open is being handled.
     */
    private final Object mReleaseLock = new Object();
    private boolean mReleased;
    /**
     * Volatile because sendRotation writes it from a caller thread while the sender loop reads it
     * for every frame header.
     */
    private volatile int mRotation = 0;

    public UsbDataSenderTask(Context context, UsbManager usbManager, IUsbStateListener listener) {
        headerLen = ByteBuffer.allocateDirect(8).order(ByteOrder.LITTLE_ENDIAN);
        mUsbManager = usbManager;
        mUsbStateListener = listener;
        mContext = context;
        SourceLog.i(TAG, " UsbDataSenderTask  ");
    }

    /**
     * The receiver is registered only while a permission request is pending, so it handles the
     * detach action only during that window.
     */
    private final BroadcastReceiver mUsbReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String s = intent.getAction();
            SourceLog.i(TAG, " onReceive action  " + s);
            if (ACTION_USB_PERMISSION.equals(s)) {
                UsbAccessory accessory = (UsbAccessory) intent.getParcelableExtra(UsbManager.EXTRA_ACCESSORY);
                boolean granted = intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false);
                SourceLog.i(TAG, " ============>>>  " + granted);
                synchronized (mReleaseLock) {
                    if (mReleased) {
                        return;
                    }
                    // Only a result for the first accessory of the list this task asked about is
                    // acted on; results for other accessories are ignored.
                    if (accessoryList == null || accessory == null || !accessory.equals(accessoryList[0])) {
                        return;
                    }
                    // Unregistered before acting, so one permission result is handled at most
                    // once. The hasPermission check guards against a granted extra that the
                    // manager does not confirm.
                    unregisterUsbReceiver();
                    if (granted && mUsbManager.hasPermission(accessory)) {
                        if (mUsbStateListener != null) {
                            mUsbStateListener.onPermissionGain();
                        }
                    } else if (granted) {
                        reportError("USB accessory permission was not granted");
                        release();
                    } else {
                        reportError("USB permission denied");
                        release();
                    }
                }
            } else if (UsbManager.ACTION_USB_ACCESSORY_DETACHED.equals(s)) {
                SourceLog.i(TAG, " ACTION_USB_ACCESSORY_DETACHED ");
                // A detach while waiting for permission ends the task, and the listener gets
                // onDisconnected.
                release();
            }
        }
    };

    /**
     * A true result from runSession means a permission request is pending, so the thread returns
     * without releasing. Every other outcome, including a normal end, a RuntimeException or any
     * other Throwable, goes through release; the Throwable is still rethrown afterwards.
     */
    @Override
    public void run() {
        try {
            try {
                if (runSession()) {
                    // Waiting for the permission broadcast; the receiver decides about releasing.
                    return;
                }
            } catch (RuntimeException e) {
                SourceLog.w(TAG, "USB accessory connection failed", e);
                reportError("USB accessory connection failed: " + e.getMessage());
            }
        } catch (Throwable e) {
            release();
            throw e;
        }
        release();
    }

    /**
     * Synchronized on this, the same monitor as subpackageSendData, so enqueuing waits while a
     * chunked write is in progress. When head is non-null, only the head bytes are queued and
     * videoByteBuffer is ignored. Otherwise the timestamp bytes are prepended to the remaining
     * video bytes.
     */
    public void sendData(ByteBuffer videoByteBuffer, byte[] head) {
        synchronized (this) {
            ByteBuffer tempByteBuffer;
            if (head != null) {
                tempByteBuffer = ByteBuffer.allocateDirect(head.length);
                tempByteBuffer.put(head);
            } else {
                // 在视频数据上增加NTP时间戳
                byte[] headTimeStamps = Constants.getVideoNtpTimestamp();
                tempByteBuffer = ByteBuffer.allocateDirect(
                        videoByteBuffer.remaining() + headTimeStamps.length);
                tempByteBuffer.put(headTimeStamps);
                tempByteBuffer.put(videoByteBuffer);
            }
            // Resets position to zero so the whole buffer is readable by the sender loop, which
            // rewinds it again anyway.
            tempByteBuffer.rewind();
            this.mVideoDataQueue.offer(tempByteBuffer);
        }
    }

    /**
     * Only stores the value; it takes effect in the header of the next frame taken from the queue.
     */
    public void sendRotation(int rotation) {
        try {
            mRotation = rotation;
        } catch (Exception e) {
            SourceLog.w(TAG, e);
        }
    }


    /**
     * Idempotent: the first call wins and later calls return at once. Interrupting the thread
     * wakes the sender loop blocked in take. Nulling the listener before calling onDisconnected
     * makes the notification fire once and stops any later reportError.
     */
    public void release() {
        synchronized (mReleaseLock) {
            if (mReleased) {
                return;
            }
            mReleased = true;
            interrupt();
            unregisterUsbReceiver();
            if (mProtoDataParser != null) {
                mProtoDataParser.release();
                mProtoDataParser = null;
            }
            try {
                if (outStream != null) {
                    outStream.close();
                }
            } catch (IOException e) {
                SourceLog.w(TAG, e);
            } finally {
                outStream = null;
            }

            try {
                if (mFileDescriptor != null) {
                    mFileDescriptor.close();
                }
            } catch (IOException e) {
                SourceLog.w(TAG, e);
            } finally {
                mFileDescriptor = null;
            }

            // Queued frames are dropped, since nothing will send them after release.
            mVideoDataQueue.clear();

            SourceLog.i(TAG, "release ");
            if (mUsbStateListener != null) {
                IUsbStateListener listener = mUsbStateListener;
                mUsbStateListener = null;
                try {
                    listener.onDisconnected();
                } catch (RuntimeException e) {
                    SourceLog.w(TAG, e);
                }
            }
        }

    }

    private boolean runSession() {
        // Only element 0 is used from here on; the receiver matches results against that same
        // element.
        accessoryList = mUsbManager.getAccessoryList();
        SourceLog.i(TAG, " ===== >>> dev type is android " + accessoryList);
        if (accessoryList == null || accessoryList.length == 0) {
            reportError("no accessory found");
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            SourceLog.i(TAG, " ===== >>> dev type is android  getManufacturer " + accessoryList[0].getManufacturer() +
                    " getVersion " + accessoryList[0].getVersion() +
                    " getDescription " + accessoryList[0].getDescription() +
                    " getModel " + accessoryList[0].getModel() +
                    " getUri " + accessoryList[0].getUri());
        }
        if (!mUsbManager.hasPermission(accessoryList[0])) {
            SourceLog.i(TAG, "request USB accessory permission");
            // On API 31 and later a PendingIntent needs an explicit mutability flag, and mutable
            // lets the system add the accessory and permission-granted extras to the broadcast.
            int pendingFlags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE : PendingIntent.FLAG_ONE_SHOT;
            PendingIntent permissionIntent = PendingIntent.getBroadcast(
                    mContext,
                    0,
                    new Intent(ACTION_USB_PERMISSION).setPackage(mContext.getPackageName()),
                    pendingFlags);
            // Registering and requesting under the lock means a concurrent release either runs
            // first, so nothing is requested, or runs afterwards and unregisters the receiver.
            synchronized (mReleaseLock) {
                if (mReleased) {
                    return false;
                }
                registerUsbReceiver();
                mUsbManager.requestPermission(accessoryList[0], permissionIntent);
            }
            return true;
        }

        // The lock keeps release from running between the released check and storing
        // mFileDescriptor, so release always sees and closes a descriptor that was opened.
        synchronized (mReleaseLock) {
            if (mReleased) {
                return false;
            }
            try {
                mFileDescriptor = mUsbManager.openAccessory(accessoryList[0]);
            } catch (Exception e) {
                SourceLog.w(TAG, "USB openAccessory fail", e);
                reportError("USB openAccessory fail");
                return false;
            }
        }

        if (mFileDescriptor == null) {
            reportError("USB openAccessory returned null");
            return false;
        }

        synchronized (mReleaseLock) {
            if (mReleased) {
                return false;
            }
            // Output and input streams share one descriptor: frames are written here, while
            // ProtoDataParser reads the accessory's messages on its own thread.
            FileDescriptor accessoryDescriptor = mFileDescriptor.getFileDescriptor();
            outStream = new FileOutputStream(accessoryDescriptor);
            FileInputStream inputStream = new FileInputStream(accessoryDescriptor);
            mProtoDataParser = new ProtoDataParser(inputStream, mUsbStateListener);
            mProtoDataParser.start();
        }
        requestDeviceInfo();
        SourceLog.i(TAG, "start wait send");
        // Ends when release interrupts the thread, which makes take throw, or when any write
        // fails; both leave through the catch and lead to release in run.
        while (!isInterrupted()) {
            try {
                ByteBuffer videoByteBuffer = this.mVideoDataQueue.take();
                videoByteBuffer.rewind();
                // 8-byte header: payload length, then current rotation
                byte[] head = new byte[8 + videoByteBuffer.remaining()];
                // Example: a 1000-byte payload at rotation 90 gives the header bytes E8 03 00 00
                // 5A 00 00 00. After the two putInt calls the position is 8, so the first rewind
                // is needed to read the header out. The second rewind lets the next frame's putInt
                // start at 0 instead of overflowing.
                headerLen.putInt(videoByteBuffer.remaining());
                headerLen.putInt(mRotation);
                headerLen.rewind();
                headerLen.get(head, 0, 8);
                headerLen.rewind();
                videoByteBuffer.get(head, 8, videoByteBuffer.remaining());
                subpackageSendData(head, 0, head.length, outStream);
            } catch (Exception e) {
                SourceLog.w(TAG, e);
                break;
            }
        }
        return false;
    }

    /**
     * Silent after release or when there is no listener. Listener exceptions are logged so they
     * cannot break the caller's teardown path.
     */
    private void reportError(String message) {
        synchronized (mReleaseLock) {
            if (mReleased || mUsbStateListener == null) {
                return;
            }
            try {
                mUsbStateListener.onError(message);
            } catch (RuntimeException e) {
                SourceLog.w(TAG, e);
            }
        }
    }

    /**
     * Android设备信息通知.
     */
    private void requestDeviceInfo() {
        // The packet is 5 bytes: TYPE_MIRROR_INFO as a little-endian int (01 00 00 00), then the
        // type byte 01.
        byte[] head = new byte[3 + 1 + TYPE_MIRROR_INFO];
        try {
            ByteBuffer videoByteBuffer = ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN);
            videoByteBuffer.putInt(TYPE_MIRROR_INFO);
            videoByteBuffer.rewind();
            videoByteBuffer.get(head, 0, 4);
            head[4] = TYPE_MIRROR_INFO;
            subpackageSendData(head, 0, head.length, outStream);
        } catch (IOException e) {
            SourceLog.w(TAG, e);
        }
    }

    /**
     * Writes the data in chunks of at most {@link #MAX_USB_LENGTH} bytes.
     */
    public synchronized void subpackageSendData(byte[] sendData, int offset, int totalLength, OutputStream os) throws IOException {
        // Example: totalLength 30000 with offset 0 writes 12000, 12000, then 6000 bytes, stopping
        // when offset reaches 30000. A totalLength of 0 writes nothing. Later chunk sizes come
        // from sendData.length, so callers pass offset 0 and the full array length.
        int bytesToSend = Math.min(totalLength, MAX_USB_LENGTH);
        while (bytesToSend > 0) {
            byte[] sendData2 = new byte[bytesToSend];
            System.arraycopy(sendData, offset, sendData2, 0, bytesToSend);
            os.write(sendData2, 0, bytesToSend);
            offset += bytesToSend;
            if (offset == totalLength) {
                break;
            }
            bytesToSend = Math.min(sendData.length - offset, MAX_USB_LENGTH);
        }
    }

    private void registerUsbReceiver() {
        synchronized (mReleaseLock) {
            if (mUsbReceiverRegistered) {
                return;
            }
            IntentFilter filter = new IntentFilter();
            filter.addAction(ACTION_USB_PERMISSION);
            filter.addAction(UsbManager.ACTION_USB_ACCESSORY_DETACHED);
            // On API 33 and later the receiver is registered as not exported. The permission
            // intent is addressed to this package, so it still arrives.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                mContext.registerReceiver(mUsbReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                mContext.registerReceiver(mUsbReceiver, filter);
            }
            mUsbReceiverRegistered = true;
        }
    }

    private void unregisterUsbReceiver() {
        synchronized (mReleaseLock) {
            if (!mUsbReceiverRegistered) {
                return;
            }
            // The flag is cleared in finally, so a failed unregister still leaves the state marked
            // unregistered and a later call does nothing.
            try {
                mContext.unregisterReceiver(mUsbReceiver);
            } catch (IllegalArgumentException e) {
                SourceLog.w(TAG, "USB receiver was already unregistered", e);
            } finally {
                mUsbReceiverRegistered = false;
            }
        }
    }

}
