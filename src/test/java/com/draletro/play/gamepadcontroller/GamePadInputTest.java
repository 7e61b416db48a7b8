/*
 * Tests that keyboard, mouse, scroll and touch input reach the connection held by
 * StreamViewFactory only when one is set and input is neither disabled nor locked, and that a
 * locked stream reports its first input to the app once. They also check how ControlDataEncoder
 * frames messages, where a press lands once the pad knows the view's size, that a cancelled touch
 * is lifted, and that the PC input box keeps typed order. A Recorder connection turns each sent
 * call into a string, so a test compares the whole sequence at once. DataCenter's stream status,
 * the connection and the listener helper are shared across tests, so tearDown resets them after
 * each one.
 */
package com.draletro.play.gamepadcontroller;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.MotionEvent;
import android.widget.EditText;

import com.controller.manager.MouseSendEventManager;
import com.controller.manager.ResourceManager;
import com.controller.ui.InputTextPcDialog;
import com.draletro.adapter.contract.StreamConnection;
import com.draletro.adapter.contract.StreamViewFactory;
import com.draletro.core.controlstreamer.ControlDataEncoder;
import com.draletro.core.datacenter.DataCenter;
import com.draletro.core.helper.APPListenerHelper;
import com.draletro.play.config.ErrorCode;
import com.draletro.play.mobile.MobileGameTouchDispatcher;
import com.hpplay.sdk.source.build.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** The pad's input reaches the session's connection only while input is allowed. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GamePadInputTest {

    /** Records what the session would send to the desktop. */
    static final class Recorder implements StreamConnection {
        /**
         * Holds the calls in the order they arrive, each as a short string that keeps only some of
         * its arguments.
         */
        final List<String> sent = new ArrayList<>();

        /**
         * Keeps only the buttons, the left trigger and the left stick's x of the pad's fields.
         */
        public void sendControllerInput(short padId, short mask, short buttons, byte lt, byte rt, short lx, short ly, short rx, short ry) {
            sent.add("pad " + buttons + " " + lt + " " + lx);
        }

        public void sendPacket(byte[] packet, int length) {
            sent.add("packet " + length);
        }

        public void sendKeyboardInput(short keyCode, byte action, byte modifiers) {
            sent.add("key " + keyCode + " " + action + " " + modifiers);
        }

        public void sendMouseMove(short x, short y, byte mode) {
            sent.add("move " + x + " " + y + " " + mode);
        }

        public void sendTouchEvent(byte id, byte state, byte mode, short x, short y) {
            sent.add("touch " + id + " " + state);
        }

        public void sendMousePosition(byte count, byte button, byte action, byte mode, short x, short y) {
            sent.add("position " + button + " " + action + " " + x + " " + y);
        }

        public void sendMouseButton(byte action, byte button) {
            sent.add("button " + action + " " + button);
        }

        public void sendMouseScroll(byte delta) {
            sent.add("scroll " + delta);
        }
    }

    @After
    public void tearDown() {
        // These resets put back every piece of shared state the tests change, so one test's
        // settings do not leak into the next in the same sandbox.
        StreamViewFactory.setConnection(null);
        DataCenter.getInstance().getStreamStatus().inputDisabled = false;
        DataCenter.getInstance().getStreamStatus().setInputLocked(false);
        APPListenerHelper.releaseInstance();
    }

    @Test
    public void inputGoesToTheConnectionUnlessDisabledOrNone() {
        GamePadInput input = new GamePadInput();
        // It is sent before any connection is set; the test needs only that it returns without
        // throwing, and it leaves no entry.
        input.sendKeyboardInput((short) 0x41, (byte) 3, (byte) 0);   // no connection: dropped, no failure

        Recorder desktop = new Recorder();
        StreamViewFactory.setConnection(desktop);
        input.sendKeyboardInput((short) 0x41, (byte) 3, (byte) 1);
        input.sendMouseMove((short) 5, (short) -2);
        input.sendMouseMoveAbsolute((short) 100, (short) 200);
        input.sendMouseButtonDown((byte) 1);
        input.sendMouseButtonUp((byte) 1);
        // Five calls give five entries in call order. The first entry carries modifiers 1 from the
        // second key call, which shows the first call left nothing behind.
        assertEquals(List.of("key 65 3 1", "move 5 -2 6", "move 100 200 8", "button 7 1", "button 8 1"), desktop.sent);

        // With input disabled the scroll adds nothing, so the count stays at the five entries
        // above.
        DataCenter.getInstance().getStreamStatus().inputDisabled = true;
        input.sendMouseScroll((byte) 1);
        assertEquals(5, desktop.sent.size());
    }

    @Test
    public void aLockedStreamTellsTheAppOfTheFirstInputOnce() {
        Recorder desktop = new Recorder();
        StreamViewFactory.setConnection(desktop);
        List<Integer> statuses = new ArrayList<>();
        // Collects only the status argument of each play-status report.
        APPListenerHelper.getInstance().addOnPlayStatusListener((status, sub, err, orig, msg) -> statuses.add(status));
        DataCenter.getInstance().getStreamStatus().setInputLocked(true);
        DataCenter.getInstance().getStreamStatus().setFirstInputPending(true);

        GamePadInput input = new GamePadInput();
        // Two inputs arrive on a locked stream with the first input pending; the single expected
        // status shows that the first input uses up the pending flag.
        input.sendMouseScroll((byte) 1);
        input.sendMouseScroll((byte) 1);
        // Runs the tasks queued on the main looper, so reports posted there arrive before the
        // check.
        ShadowLooper.idleMainLooper();

        assertEquals(List.of(ErrorCode.STATUS_RECEIVE_FIRST_CMD), statuses);
        assertTrue("a locked stream gets no input", desktop.sent.isEmpty());
    }

    /** Text for the desktop's input method is framed type, little-endian length, bytes. */
    @Test
    public void controlMessagesAreFramedAndLockStateIsSentOnlyOnChange() {
        // "hi" is 2 bytes, so the frame is the type, then the length 2 as a low byte and a high
        // byte, then 'h' and 'i'.
        assertArrayEquals(new byte[]{ControlDataEncoder.TYPE_INSERT, 2, 0, 'h', 'i'},
                ControlDataEncoder.buildInsertData("hi".getBytes()));
        // 300 is 0x012C, so it is written as the four little-endian bytes 0x2C 0x01 0 0 after a
        // length of 4.
        assertArrayEquals(new byte[]{ControlDataEncoder.TYPE_KEYBOARD_HEIGHT, 4, 0, 0x2C, 0x01, 0, 0},
                ControlDataEncoder.buildKeyboardHeightData(300));

        // Clears the remembered lock state so the first encode below counts as a change, whatever
        // earlier tests sent.
        ControlDataEncoder.resetLockState();
        assertArrayEquals(new byte[]{ControlDataEncoder.TYPE_LOCK_STATE, 1, 0, 1}, ControlDataEncoder.encodeLockState(true, false));
        // The same flags as the last call give null, so nothing is sent.
        assertNull(ControlDataEncoder.encodeLockState(true, false));
        // Both flags true give 3, so the second flag adds 2 to the first flag's 1.
        assertArrayEquals(new byte[]{ControlDataEncoder.TYPE_LOCK_STATE, 1, 0, 3}, ControlDataEncoder.encodeLockState(true, true));
    }

    /** The first press after the pad learns the view's size lands where the finger is. */
    @Test
    public void theFirstPressAfterSizingLandsWhereTheFingerIs() {
        Recorder desktop = new Recorder();
        StreamViewFactory.setConnection(desktop);
        MouseSendEventManager.getInstance().clear();   // a fresh pad, as at the stream's start
        MouseSendEventManager mouse = MouseSendEventManager.getInstance();
        mouse.setFullScreeen(true);
        mouse.setFullScreeenSize(1280, 720);   // as the pad does on each touch down

        mouse.sendMouseDown(640, 360);
        mouse.sendMouseUP(640, 360);
        // Resets the singleton again so later tests also start from a fresh pad.
        mouse.clear();

        // A down and an up at the centre (640, 360) of a 1280 by 720 full-screen view are both
        // expected at 32767 on each axis, with button 1 and action 8 and then action 9.
        assertEquals(List.of("position 1 8 32767 32767", "position 1 9 32767 32767"), desktop.sent);
    }

    /** A gesture that the system cancels lifts its finger on the desktop too. */
    @Test
    public void aCancelledTouchLiftsItsFinger() {
        Recorder desktop = new Recorder();
        StreamViewFactory.setConnection(desktop);
        MobileGameTouchDispatcher touch = new MobileGameTouchDispatcher(RuntimeEnvironment.getApplication());
        touch.setTouchable(true);

        touch.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // The cancel comes at the down's point; the expected pair has the same id, with state 8
        // and then state 9, so the cancel is sent like a lift.
        touch.onTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_CANCEL, 10, 10, 0));

        assertEquals(List.of("touch -128 8", "touch -128 9"), desktop.sent);
    }

    /** Text typed into the PC input box keeps the order it was typed in. */
    @Test
    public void thePcInputBoxKeepsTypedTextInOrder() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        // Gives ResourceManager the activity before the dialog is built and shown.
        ResourceManager.initContext(activity, activity);
        InputTextPcDialog dialog = new InputTextPcDialog(activity);
        dialog.show();
        EditText box = dialog.findViewById(R.id.et_input);
        box.setSelection(0);   // a tap at the start of the empty-looking box
        for (String c : new String[]{"a", "b", "c"}) {
            box.getText().insert(box.getSelectionStart(), c);   // as the keyboard commits at the cursor
        }

        // Any U+FEFF characters in the box are removed first, so only the three typed letters and
        // their order are compared.
        assertEquals("abc", box.getText().toString().replace("\uFEFF", ""));
    }
}
