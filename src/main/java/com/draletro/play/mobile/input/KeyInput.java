/*
 * Sends key codes and editor text; the second text overload adds a comp flag.
 */
package com.draletro.play.mobile.input;

public interface KeyInput {

    void sendKeyEvent(int eventCode);

    void sendEditorText(CharSequence text);

    void sendEditorText(CharSequence text, boolean comp);
}
