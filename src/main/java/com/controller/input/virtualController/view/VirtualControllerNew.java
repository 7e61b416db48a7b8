package com.controller.input.virtualController.view;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;

import com.controller.listener.OnGamePadFinishListener;
import com.draletro.core.api.APIFactory;
import com.draletro.play.gamepadcontroller.GamePadInput;

import java.util.ArrayList;
import java.util.List;

/**
 * The on-screen game pad: holds the pad's elements in its layout and the pad state they change
 * (buttons, triggers, sticks), and sends that state, keys, mouse buttons and wheel to the stream
 * through {@link GamePadInput}. The layouts come from {@link VirtualControllerConfigLoader}.
 */
public class VirtualControllerNew {

    public enum ControllerMode {
        Active, Configuration
    }

    /**
     * The pad state sent with every pad packet: button bits, triggers (0 released, -1 fully
     * pressed) and stick axes (-32768..32767).
     */
    public static class ControllerInputContext {
        public short inputMap = 0x0000;
        public short leftTrigger = 0x00;
        public short rightTrigger = 0x00;
        public short rightStickX = 0x0000;
        public short rightStickY = 0x0000;
        public short leftStickX = 0x0000;
        public short leftStickY = 0x0000;
    }

    /** key action codes of the keyboard packet. */
    static final byte KEY_DOWN = 3;
    static final byte KEY_UP = 4;

    /** the layout mode shown (VirtualControllerConfigLoader.KEY_LOACAL for the local pad). */
    public int mViewConfigName = VirtualControllerConfigLoader.KEY_LOACAL;

    private final RelativeLayout frameLayout;
    private final Activity context;
    private final ControllerInputContext inputContext = new ControllerInputContext();
    private final List<VirtualControllerElementNew> elements = new ArrayList<>();
    private final VirtualControllerConfigLoader loader = new VirtualControllerConfigLoader();
    private final GamePadInput gamePadInput = APIFactory.createGamePadInput();
    private ControllerMode currentMode = ControllerMode.Active;
    private OnVirtualClickListener onClickListener;
    private int screenWidth;
    private int screenHeight;
    private int alpha = 100;

    /**
     * @param layout  where the elements go; null for a pad that only sends keys (the keyboard)
     */
    public VirtualControllerNew(RelativeLayout layout, Activity context) {
        this.frameLayout = layout;
        this.context = context;
        if (context != null) {
            VirtualControllerConfigLoader.initContext(context);
        }
    }

    public RelativeLayout getRelativeLayout() {
        return frameLayout;
    }

    public ControllerMode getControllerMode() {
        return currentMode;
    }

    public ControllerInputContext getControllerInputContext() {
        return inputContext;
    }

    public List<VirtualControllerElementNew> getElements() {
        return elements;
    }

    public void setScreenWidth(int width) {
        screenWidth = width;
    }

    public void setScreenHeight(int height) {
        screenHeight = height;
    }

    public void setOnClickListener(OnVirtualClickListener listener) {
        onClickListener = listener;
    }

    public void show() {
        if (frameLayout != null) {
            frameLayout.setVisibility(View.VISIBLE);
        }
        for (VirtualControllerElementNew element : elements) {
            element.setVisibility(View.VISIBLE);
        }
    }

    public void hide() {
        for (VirtualControllerElementNew element : elements) {
            element.setVisibility(View.GONE);
        }
    }

    /**
     * Adds an element at its place: left/top margins, or right/bottom margins from the parent's
     * edges where left/top are 0 and right/bottom are given.
     */
    public void addElement(VirtualControllerElementNew element, int left, int top, int right, int bottom,
                           int width, int height, int id) {
        if (element == null || frameLayout == null) {
            return;
        }
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        if (left == 0 && right > 0) {
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params.rightMargin = right;
        } else {
            params.leftMargin = left;
        }
        if (top == 0 && bottom > 0) {
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params.bottomMargin = bottom;
        } else {
            params.topMargin = top;
        }
        element.setTag(id);
        element.setAlpah(alpha);
        elements.add(element);
        frameLayout.addView(element, params);
    }

    /** Takes every element off the pad and releases whatever the pad still held pressed. */
    public void removeElements() {
        for (VirtualControllerElementNew element : elements) {
            if (frameLayout != null) {
                frameLayout.removeView(element);
            }
        }
        elements.clear();
        ControllerInputContext released = new ControllerInputContext();
        if (inputContext.inputMap != released.inputMap || inputContext.leftTrigger != 0 || inputContext.rightTrigger != 0
                || inputContext.leftStickX != 0 || inputContext.leftStickY != 0
                || inputContext.rightStickX != 0 || inputContext.rightStickY != 0) {
            inputContext.inputMap = 0;
            inputContext.leftTrigger = 0;
            inputContext.rightTrigger = 0;
            inputContext.leftStickX = 0;
            inputContext.leftStickY = 0;
            inputContext.rightStickX = 0;
            inputContext.rightStickY = 0;
            sendControllerInputContext();
        }
    }

    /** The element added last (a stick spawned under the finger), or null. */
    public VirtualControllerElementNew findLastView() {
        return elements.isEmpty() ? null : elements.get(elements.size() - 1);
    }

    /** Shows or hides the elements added under that id. */
    public void hideOrShowIdView(int id, boolean show) {
        for (VirtualControllerElementNew element : elements) {
            Object tag = element.getTag();
            if (tag instanceof Integer && (Integer) tag == id) {
                element.setVisibility(show ? View.VISIBLE : View.GONE);
            }
        }
    }

    /** 0..100, applied to every element. */
    public void setVirtualControllerAlpha(int alpha) {
        this.alpha = alpha;
        for (VirtualControllerElementNew element : elements) {
            element.setAlpah(alpha);
        }
    }

    /** Shows the layout of that mode (or hides the pad for KEY_HIDE). */
    public void setVirtualHandleMode(int mode) {
        removeElements();
        mViewConfigName = mode;
        loader.createLayout(this, mode, context);
    }

    /** Parses a pad config the server gave and shows its default layout. */
    public void handleGamePadRsp(String rsp, OnGamePadFinishListener listener) {
        loader.handleRsp(this, context, rsp, listener);
    }

    /** Fetches the pad config from the url and shows its default layout. */
    public void getControllerInfo(String url, OnGamePadFinishListener listener) {
        loader.getControllerListAndSetDefault(this, context, url, listener);
    }

    public void sendControllerInputContext() {
        gamePadInput.sendControllerInput(inputContext.inputMap, (byte) inputContext.leftTrigger,
                (byte) inputContext.rightTrigger, inputContext.leftStickX, inputContext.leftStickY,
                inputContext.rightStickX, inputContext.rightStickY);
    }

    /**
     * A mouse-mode button was chosen (VirtualControllerConfigBase.FUNCTION_MOUSE_*): tells the
     * pad's click listener.
     */
    public void sendControllerInputContext(int functionType) {
        if (onClickListener != null) {
            onClickListener.onClicked(functionType, 0);
        }
    }

    public void sendKeyBoardInputContext(int keyCode, boolean down) {
        gamePadInput.sendKeyboardInput((short) keyCode, down ? KEY_DOWN : KEY_UP, (byte) 0);
    }

    /** Mouse button 1 left, 2 middle, 3 right. */
    public void sendMouseInputContext(int button, boolean down) {
        if (down) {
            gamePadInput.sendMouseButtonDown((byte) button);
        } else {
            gamePadInput.sendMouseButtonUp((byte) button);
        }
    }

    public void sendMouseScroll(byte delta) {
        gamePadInput.sendMouseScroll(delta);
    }

    /** One key press (down and up) of the PC keyboard, with its modifiers. */
    public void sendPCKeyboardPacket(byte keyCode, byte modifiers) {
        gamePadInput.sendKeyboardInput(keyCode, KEY_DOWN, modifiers);
        gamePadInput.sendKeyboardInput(keyCode, KEY_UP, modifiers);
    }
}
