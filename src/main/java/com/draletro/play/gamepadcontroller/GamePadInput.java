/*
 * Gates gamepad, keyboard, mouse, touch and raw-packet input before forwarding it to the stream
 * connection currently held by StreamViewFactory. Every public send method first calls
 * checkInputEnable, which recomputes disableInput from DataCenter's stream status. The method then
 * returns silently if input is off or no connection exists, and otherwise calls the matching
 * method on the connection. checkInputEnable also raises the one-time first-command status through
 * APPListenerHelper, so the stream status in DataCenter is shared state that this class both reads
 * and updates.
 */
package com.draletro.play.gamepadcontroller;

import com.draletro.adapter.contract.StreamConnection;
import com.draletro.adapter.contract.StreamViewFactory;
import com.draletro.core.datacenter.DataCenter;
import com.draletro.core.helper.APPListenerHelper;
import com.draletro.play.config.ErrorCode;

public class GamePadInput {

    /**
     * 为true时不向连接发送任何输入
     */
    private boolean disableInput = false;


    /**
     * The connection is looked up each call, so senders always use whatever connection is current;
     * every sender treats null as "no stream" and drops the input.
     */
    private StreamConnection getLsConnection() {
        return StreamViewFactory.getConnection();
    }


    /**
     * disableInput becomes true when the stream status marks input as disabled or locked. It is
     * recomputed on every call, so clearing those flags in DataCenter re-enables sending on the
     * next input with no other step.
     */
    public synchronized void checkInputEnable() {
        disableInput = DataCenter.getInstance().getStreamStatus().inputDisabled
                || DataCenter.getInstance().getStreamStatus().isInputLocked();
        // When input is locked and the first input is still pending, STATUS_RECEIVE_FIRST_CMD
        // (2096) is dispatched once, then the pending flag is cleared so later calls skip it.
        // Because locked input also sets disableInput, the input that triggered this report is
        // itself not sent.
        if (DataCenter.getInstance().getStreamStatus().isInputLocked()
                && DataCenter.getInstance().getStreamStatus().isFirstInputPending()) {
            APPListenerHelper.getInstance()
                    .dispatchOnPlayStatusListener(ErrorCode.STATUS_RECEIVE_FIRST_CMD, 0, 0, 0, "第一个键值回调");
            DataCenter.getInstance().getStreamStatus().setFirstInputPending(false);
        }
    }

    /**
     * 手柄输入
     *
     * @param button
     * @param left_trigger
     * @param right_trigger
     * @param left_x
     * @param left_y
     * @param right_x
     * @param right_y
     */
    public void sendControllerInput(
            short button,
            byte left_trigger,
            byte right_trigger,
            short left_x,
            short left_y,
            short right_x,
            short right_y) {
        checkInputEnable();
        // getConnection() is read once here, so the null check and the send use the same
        // connection even if it changes to null meanwhile.
        StreamConnection connection = getLsConnection();
        if (disableInput || connection == null) {
            return;
        }
        // This overload always sends pad id 0, with the mask taken from DataCenter's input config.
        // Use the nine-argument overload to choose both.
        connection
                .sendControllerInput(
                        (short) 0, (short) DataCenter.getInstance().getInputConfig().getGamepadMask(), button,
                        left_trigger, right_trigger, left_x, left_y, right_x, right_y);
    }

    public void sendControlPacket(byte[] ctlPacket) {
        checkInputEnable();
        // A null ctlPacket throws NullPointerException only when input is enabled and a connection
        // exists; otherwise the method returns before touching it.
        if (disableInput || getLsConnection() == null ) {
            return;
        }
        // The whole array is sent; the length always equals ctlPacket.length.
        getLsConnection().sendPacket(ctlPacket, ctlPacket.length);
    }


    /**
     * 手柄输入   指定手柄id
     *
     * @param padID
     * @param gamepadMask
     * @param button
     * @param left_trigger
     * @param right_trigger
     * @param left_x
     * @param left_y
     * @param right_x
     * @param right_y
     */
    public void sendControllerInput(
            short padID,
            short gamepadMask,
            short button,
            byte left_trigger,
            byte right_trigger,
            short left_x,
            short left_y,
            short right_x,
            short right_y) {

        checkInputEnable();

        if (disableInput || getLsConnection() == null) {
            return;
        }
        getLsConnection().sendControllerInput(padID, gamepadMask, button, left_trigger, right_trigger, left_x, left_y,
                right_x, right_y);
    }


    public void sendKeyboardInput(short key, byte status, byte modifier) {
        checkInputEnable();
        if (disableInput || getLsConnection() == null) {
            return;
        }
        getLsConnection().sendKeyboardInput(key, status, modifier);
    }

    public void sendMouseMove(short x, short y) {
        checkInputEnable();
        if (disableInput || getLsConnection() == null) {
            return;
        }
        // sendMouseMove and sendMouseMoveAbsolute differ only in the third argument, 6 here and 8
        // there.
        getLsConnection().sendMouseMove(x, y, (byte) 6);
    }

    public void sendTouchEventAbsolute(byte id, byte state, short x, short y) {
        checkInputEnable();
        if (disableInput || getLsConnection() == null) {
            return;
        }
        getLsConnection().sendTouchEvent(id, state, (byte) 9, x, y);
    }

    public void sendMousePositionDown(byte button, short x, short y) {
        checkInputEnable();
        if (disableInput || getLsConnection() == null) {
            return;
        }
        // The down and up position senders differ only in the third byte, 8 here and 9 in
        // sendMousePositionUp.
        getLsConnection().sendMousePosition((byte) 1, button, (byte) 8, (byte) 9, x, y);
    }

    public void sendMouseButtonUp(byte key) {
        checkInputEnable();
        if (disableInput || getLsConnection() == null) {
            return;
        }
        // Button up and down differ only in the first byte, 8 here and 7 in sendMouseButtonDown.
        getLsConnection().sendMouseButton((byte) 8, key);
    }

    public void sendMouseButtonDown(byte key) {
        checkInputEnable();
        if (disableInput || getLsConnection() == null) {
            return;
        }
        getLsConnection().sendMouseButton((byte) 7, key);
    }

    public void sendMousePositionUp(byte key, short x, short y) {
        checkInputEnable();
        if (disableInput || getLsConnection() == null) {
            return;
        }
        getLsConnection().sendMousePosition((byte) 1, key, (byte) 9, (byte) 9, x, y);
    }

    public void sendMouseScroll(byte delta) {
        checkInputEnable();
        if (disableInput || getLsConnection() == null) {
            return;
        }
        getLsConnection().sendMouseScroll(delta);
    }

    public void sendMouseMoveAbsolute(short px, short py) {
        checkInputEnable();
        if (disableInput || getLsConnection() == null) {
            return;
        }
        getLsConnection().sendMouseMove(px, py, (byte) 8);
    }


}
