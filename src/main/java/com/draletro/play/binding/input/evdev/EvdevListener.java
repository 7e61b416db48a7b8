package com.draletro.play.binding.input.evdev;

/**
 * Receives raw keyboard and mouse input read from the device's input nodes.
 */
public interface EvdevListener {
    int BUTTON_LEFT = 1;
    int BUTTON_MIDDLE = 2;
    int BUTTON_RIGHT = 3;

    void keyboardEvent(boolean keyDown, short keyCode);

    void mouseMove(int deltaX, int deltaY);

    void mouseButtonEvent(int buttonIndex, boolean buttonDown);

    void mouseScroll(byte amount);
}
