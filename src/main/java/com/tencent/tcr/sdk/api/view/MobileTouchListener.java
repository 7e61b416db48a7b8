/*
 * Forwards Android touch events from a view to a remote session, and picks one of two paths for
 * each event by whether the session reports itself ready. When it is ready, onTouchTcrJ collects
 * pointer positions and the list-based send scales them to a 0–65536 range and packs them into a
 * byte buffer for sendBuffer. Otherwise onTouchTcrO and sendMove report one pointer per call
 * through the float send, which maps the point into the remote viewport, rotates it and passes it
 * to the touch screen. Both paths share touchIds, and both read the shared ViewPort rectangle to
 * map coordinates.
 */
package com.tencent.tcr.sdk.api.view;

import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;

import com.tencent.component.utils.LogUtils;
import com.tencent.tcr.sdk.api.TcrSession;
import com.tencent.tcr.sdk.hide.RemoteSession;
import com.tencent.tcr.sdk.hide.ViewPort;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Locale;

public class MobileTouchListener implements View.OnTouchListener {

    private static final String TAG = "MobileTouchListener";
    @NonNull
    private final RemoteSession mTcrSession;
    /**
     * Ids of pointers currently down, in press order: added on down, removed on up, cleared on
     * cancel. The ready path reports move points in this order, and the other path releases each
     * of them on cancel.
     */
    private final ArrayList<Integer> touchIds = new ArrayList<>();

    public MobileTouchListener(@NonNull TcrSession tcrSession) {
        // The cast requires the session to be a RemoteSession; any other TcrSession implementation
        // makes this constructor throw ClassCastException.
        mTcrSession = (RemoteSession) tcrSession;
    }

    /**
     * A down or up reports only the pointer at the action index, while a move reports every
     * tracked pointer in one packet.
     */
    private boolean onTouchTcrJ(MotionEvent ev) {
        int index = ev.getActionIndex();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP: {
                ArrayList<Integer> tempXs = new ArrayList<>();
                ArrayList<Integer> tempYs = new ArrayList<>();
                ArrayList<Integer> tempIds = new ArrayList<>();
                int x = (int) ev.getX(index);
                int y = (int) ev.getY(index);
                tempXs.add(x);
                tempYs.add(y);
                tempIds.add(ev.getPointerId(index));
                // Boxed so that remove(Object) removes the id value; remove(int) would treat the
                // id as a list position.
                Integer newId = ev.getPointerId(index);
                touchIds.remove(newId);
                byte eType = ACTION_UP;
                // getPressure() with no index reads the first pointer, and the 0..1 value is
                // scaled toward a byte, e.g. 0.5 gives 127.
                int pressure = (int) (ev.getPressure() * 255);
                this.send(eType, (byte) tempXs.size(), tempXs, tempYs, tempIds, (byte) pressure);
                return true;
            }
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN: {
                ArrayList<Integer> tempXs = new ArrayList<>();
                ArrayList<Integer> tempYs = new ArrayList<>();
                ArrayList<Integer> tempIds = new ArrayList<>();
                int x = (int) ev.getX(index);
                int y = (int) ev.getY(index);
                tempXs.add(x);
                tempYs.add(y);
                tempIds.add(ev.getPointerId(index));
                touchIds.add(ev.getPointerId(index));
                byte eType = ACTION_DOWN;
                int pressure = (int) (ev.getPressure() * 255);
                this.send(eType, (byte) tempXs.size(), tempXs, tempYs, tempIds, (byte) pressure);
                return true;
            }
            case MotionEvent.ACTION_MOVE: {
                ArrayList<Integer> tempXs = new ArrayList<>();
                ArrayList<Integer> tempYs = new ArrayList<>();
                ArrayList<Integer> tempIds = new ArrayList<>();
                for (int i = 0; i < touchIds.size(); i++) {
                    int touchIndex = ev.findPointerIndex(touchIds.get(i));
                    // If any tracked id is missing from this event, the whole move is dropped and
                    // nothing is sent.
                    if (touchIndex == -1) {
                        return true;
                    }
                    int x = (int) ev.getX(touchIndex);
                    int y = (int) ev.getY(touchIndex);
                    tempXs.add(x);
                    tempYs.add(y);
                    tempIds.add(touchIds.get(i));
                }
                byte eType = ACTION_MOVE;
                int pressure = (byte) (ev.getPressure() * 255);
                this.send(eType, (byte) tempXs.size(), tempXs, tempYs, tempIds, (byte) pressure);
                return true;
            }
            case MotionEvent.ACTION_CANCEL:
                // This path sends nothing on cancel; it only forgets the tracked pointers.
                touchIds.clear();
                return true;
            default:
                break;
        }
        return true;
    }

    private boolean onTouchTcrO(MotionEvent event) {
        int index = event.getActionIndex();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                send(TOUCH_ACTION_DOWN, event.getPointerId(index), event.getX(index), event.getY(index),
                        event.getEventTime());
                touchIds.add(event.getPointerId(index));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                send(TOUCH_ACTION_UP, event.getPointerId(index), event.getX(index), event.getY(index),
                        event.getEventTime());
                // Integer.valueOf makes this remove the id value rather than the element at that
                // position.
                touchIds.remove(Integer.valueOf(event.getPointerId(index)));
                break;
            case MotionEvent.ACTION_MOVE:
                sendMove(event);
                break;
            case MotionEvent.ACTION_CANCEL:
                // Each tracked pointer is released with an up at (0,0), which send then offsets
                // and clamps like any other point, before the list is cleared.
                for (int i = 0; i < touchIds.size(); i++) {
                    send(TOUCH_ACTION_UP, touchIds.get(i), 0.0f, 0.0f, event.getEventTime());
                }
                touchIds.clear();
                break;
            default:
                LogUtils.d(TAG, "do not handle on touch event:" + event);
                break;
        }
        return true;
    }

    /**
     * Maps one view-space point into the remote viewport and hands it to the touch screen. If the
     * render view is missing, or either remote dimension is zero, it logs and sends nothing.
     */
    private void send(int action, int id, float xFloat, float yFloat, long eventTime) {
        View renderView = mTcrSession.getRenderView();
        if (renderView == null) {
            LogUtils.w(TAG, "send() renderView=null");
            return;
        }

        float x = xFloat, y = yFloat;
        int pRemoteWidth, pRemoteHeight;
        int remoteWidth, remoteHeight;

        ViewPort viewPort = ViewPort.Holder.INSTANCE;
        Rect localRect = viewPort.viewPortRect;
        // The right and bottom edges of the viewport rectangle are used as the remote width and
        // height.
        remoteWidth = localRect == null ? 0 : localRect.right;
        remoteHeight = localRect == null ? 0 : localRect.bottom;
        pRemoteWidth = remoteWidth;
        pRemoteHeight = remoteHeight;

        if (0 != remoteWidth && remoteHeight != 0) {
            int viewWidth = renderView.getWidth();
            int viewHeight = renderView.getHeight();
            // The offsets centre the view inside the remote area: with a remote size of 1920x1080
            // and a view of 1280x720 they are (320,180), so a touch at (100,50) becomes (420,230).
            int horizontalOffSet = (remoteWidth - viewWidth) / 2;
            int verticalOffSet = (remoteHeight - viewHeight) / 2;

            // Clamping keeps the point within [0, remote size] on each axis.
            float newX = Math.min(Math.max(0.0f, x + horizontalOffSet), remoteWidth);
            float newY = Math.min(Math.max(0.0f, y + verticalOffSet), remoteHeight);

            x = newX;
            y = newY;
            TcrRenderView.VideoRotation videoRotation = viewPort.videoRotation;
            switch (videoRotation) {
                case ROTATION_0:
                    break;
                case ROTATION_90:
                    // For a 90° rotation on a 1920x1080 remote, (420,230) becomes
                    // (230,1920-420=1500), and the reported size is swapped to 1080x1920.
                    newX = y;
                    newY = pRemoteWidth - x;
                    x = newX;
                    y = newY;
                    remoteWidth = pRemoteHeight;
                    remoteHeight = pRemoteWidth;
                    break;
                case ROTATION_180:
                    // 180° mirrors both axes against the unrotated size; the dimensions stay as
                    // they are.
                    newX = pRemoteWidth - x;
                    newY = pRemoteHeight - y;
                    x = newX;
                    y = newY;
                    break;
                case ROTATION_270:
                    // 270° maps (x,y) to (height-y, x), e.g. (420,230) becomes (850,420) on
                    // 1080x1920.
                    newX = pRemoteHeight - y;
                    newY = x;
                    x = newX;
                    y = newY;
                    remoteWidth = pRemoteHeight;
                    remoteHeight = pRemoteWidth;
                    break;
                default:
                    throw new IllegalStateException("rotation is illegal:" + videoRotation);
            }
            // The rotated width and height go with the point so the receiver can scale it against
            // the same frame.
            mTcrSession.getTouchScreen().touch(x, y, action, id, remoteWidth, remoteHeight, eventTime);
            LogUtils.v(TAG,
                    "type:" + action + " x:" + x + ",y:" + y + " offset[" + horizontalOffSet + "," + verticalOffSet +
                            "],local[" + remoteWidth + "," + remoteHeight + "],parent[" + viewWidth + "," + viewHeight +
                            "] rotation:" + videoRotation);
        } else {
            LogUtils.e(TAG,
                    String.format(Locale.ENGLISH, "Cannot calculate remote coordinate! local[%d,%d]", remoteWidth,
                            remoteHeight));
        }
    }

    /**
     * Reports each pointer in the move as a separate touch call carrying its own id. A single
     * PointerProperties object is reused for every pointer.
     */
    private void sendMove(MotionEvent event) {
        if (event.getActionMasked() != MotionEvent.ACTION_MOVE) {
            return;
        }
        int pointerCount = event.getPointerCount();
        MotionEvent.PointerProperties pointerProperties = new MotionEvent.PointerProperties();
        for (int i = 0; i < pointerCount; i++) {
            event.getPointerProperties(i, pointerProperties);
            float x;
            float y;

            if (pointerCount > i) {
                x = event.getX(i);
                y = event.getY(i);
            } else {
                x = event.getX();
                y = event.getY();
            }
            send(TOUCH_ACTION_MOVE, pointerProperties.id, x, y, event.getEventTime());
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        try {
            // Any RuntimeException from either path is logged and turned into false, so the view
            // treats the event as not consumed.
            return mTcrSession.isReady() ? onTouchTcrJ(event) : onTouchTcrO(event);
        } catch (RuntimeException e) {
            LogUtils.d(TAG, "trySendTouchEvent() failed:" + e.getMessage());
            return false;
        }
    }

    /**
     * TouchScreen.touch 使用的事件类型
     */
    private static final int TOUCH_ACTION_DOWN = 0;
    private static final int TOUCH_ACTION_MOVE = 1;
    private static final int TOUCH_ACTION_UP = 2;

    /**
     * 原始触摸屏数据包使用的事件类型
     */
    private static final byte ACTION_DOWN = 80;
    private static final byte ACTION_UP = 81;
    private static final byte ACTION_MOVE = 82;

    /**
     * 发送触摸屏事件
     *
     * @param action  事件类型
     * @param xs      所有事件点 x 坐标（视图坐标，发送前换算为 [0 ~ 65536]）
     * @param ys      所有事件点 y 坐标（视图坐标，发送前换算为 [0 ~ 65536]）
     * @param ids     所有事件点 pointerId 可参考 Android MotionEvent pointerId
     * @param count   总事件点数量
     * @param pressed 压力屏事件点的压力值 [0 ~ 255]
     */
    private void send(int action, int count, ArrayList<Integer> xs, ArrayList<Integer> ys, ArrayList<Integer> ids,
                      int pressed) {
        View renderView = mTcrSession.getRenderView();
        if (renderView == null) {
            LogUtils.w(TAG, "send() renderView=null");
            return;
        }

        // This path reads the same viewport rectangle as the float send but applies no rotation.
        int remoteWidth, remoteHeight;
        Rect localRect = ViewPort.Holder.INSTANCE.viewPortRect;
        remoteWidth = localRect == null ? 0 : localRect.right;
        remoteHeight = localRect == null ? 0 : localRect.bottom;
        int viewWidth = renderView.getWidth();
        int viewHeight = renderView.getHeight();

        // Coordinates are rewritten in place in the caller's lists. If the remote size is zero,
        // the method returns before packing and nothing is sent.
        for (int i = 0; i < xs.size(); i++) {
            if (0 != remoteWidth && remoteHeight != 0) {
                int horizontalOffSet = (remoteWidth - viewWidth) / 2;
                int verticalOffSet = (remoteHeight - viewHeight) / 2;
                int x = xs.get(i);
                int y = ys.get(i);
                x = Math.min(Math.max(0, x + horizontalOffSet), remoteWidth);
                y = Math.min(Math.max(0, y + verticalOffSet), remoteHeight);
                float newXFloat = x;
                // x becomes a fraction of the remote width times 65536, e.g. 960 on a width of
                // 1920 gives 32768.
                x = (int) ((newXFloat / remoteWidth - 0.5 + 0.5) * 65536.0);
                xs.set(i, x);

                newXFloat = y;
                // y is scaled the same way against the remote height, e.g. 540 of 1080 gives
                // 32768.
                newXFloat = newXFloat / remoteHeight;
                newXFloat = newXFloat * 65536;
                y = (int) newXFloat;
                ys.set(i, y);
            } else {
                LogUtils.e(TAG,
                        String.format(Locale.ENGLISH, "Cannot calculate remote coordinate! local[%d,%d]", remoteWidth,
                                remoteHeight));
                return;
            }
        }

        // Layout: two header bytes (action, count), then 14 bytes per point: x and y as 16-bit
        // little-endian, one id byte, one pressure byte and an 8-byte little-endian millisecond
        // timestamp. A count of 2 gives 30 bytes.
        byte[] buffer = new byte[count * 14 + 2];
        int offset = 0;
        pressed = pressed & 0xff;
        buffer[offset++] = (byte) action;
        buffer[offset++] = (byte) count;
        // The loop runs to count, not to the list size; every caller in this class passes the list
        // size.
        for (int i = 0; i < count; i++) {
            buffer[offset++] = (byte) (xs.get(i) & 0xff);
            buffer[offset++] = (byte) ((xs.get(i) >> 8) & 0xff);
            buffer[offset++] = (byte) (ys.get(i) & 0xff);
            buffer[offset++] = (byte) ((ys.get(i) >> 8) & 0xff);
            // Only the low byte of the pointer id is sent.
            buffer[offset++] = (byte) (ids.get(i) & 0xff);
            buffer[offset++] = (byte) (pressed & 0xff);
            // The timestamp is wall-clock time when the packet is packed, not the event time.
            long currTime = System.currentTimeMillis();
            for (int j = 0; j < 8; j++) {
                buffer[offset++] = (byte) ((currTime >> (8 * j)) & 0xff);
            }
        }
        mTcrSession.sendBuffer(ByteBuffer.wrap(buffer));
    }
}
