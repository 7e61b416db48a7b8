package com.draletro.play.mobile.input;

import com.draletro.core.controlstreamer.ControlDataEncoder;
import com.draletro.player.PlayerManager;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Finds the input services of the mobile play: a registered one, else the built-in one (for
 * {@link KeyInput}: Android key codes and editor text sent to the desktop's input method over the
 * control channel).
 */
public class InputLocator {
    private static final Map<Class<?>, Object> SERVICES = new ConcurrentHashMap<>();

    static {
        SERVICES.put(KeyInput.class, new ControlChannelKeyInput());
    }

    public static <T> void register(Class<T> type, T service) {
        SERVICES.put(type, service);
    }

    public static <T> T locate(Class<T> type) {
        return type.cast(SERVICES.get(type));
    }

    static final class ControlChannelKeyInput implements KeyInput {
        @Override
        public void sendKeyEvent(int eventCode) {
            PlayerManager.getInstance().getControlChannel().send(ControlDataEncoder.buildAndroidEventCodeData(eventCode));
        }

        @Override
        public void sendEditorText(CharSequence text) {
            sendEditorText(text, false);
        }

        /** comp: the text is still being composed; it is sent once committed. */
        @Override
        public void sendEditorText(CharSequence text, boolean comp) {
            if (text == null || text.length() == 0 || comp) {
                return;
            }
            PlayerManager.getInstance().getControlChannel()
                    .send(ControlDataEncoder.buildInsertData(text.toString().getBytes(StandardCharsets.UTF_8)));
        }
    }
}
