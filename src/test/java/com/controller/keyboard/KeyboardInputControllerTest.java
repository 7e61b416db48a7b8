/*
 * Builds a KeyboardView, attaches KeyboardInputController to it and registers a listener that logs
 * each callback. Text keys are logged as "text:hex code:modifiers", and the delete and confirm
 * keys as "del" and "ok". The test starts on the English letter layout and clicks keys by their
 * label. It checks the layout type after each function key, then the full log in order.
 */
package com.controller.keyboard;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.widget.Button;
import android.widget.LinearLayout;

import com.controller.keyboard.engine.KeyBoardType;
import com.controller.keyboard.view.KeyboardView;
import com.controller.keyboard.view.OnKeyboardChangedListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The TV keyboard types PC keys, and its function keys switch layouts. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class KeyboardInputControllerTest {

    /**
     * Searches the rows for a key by label. It expects every child of the view to be a
     * LinearLayout row whose children are all Buttons. It throws AssertionError with the label, so
     * a missing key fails the test by name.
     */
    private static Button key(KeyboardView view, String label) {
        for (int r = 0; r < view.getChildCount(); r++) {
            LinearLayout row = (LinearLayout) view.getChildAt(r);
            for (int k = 0; k < row.getChildCount(); k++) {
                Button b = (Button) row.getChildAt(k);
                // getText returns a CharSequence that need not be a String, so contentEquals
                // compares its characters.
                if (label.contentEquals(b.getText())) {
                    return b;
                }
            }
        }
        throw new AssertionError("no key " + label);
    }

    @Test
    public void keysTypeTheirVirtualKeyAndFunctionKeysSwitchTheLayout() {
        KeyboardView view = new KeyboardView(RuntimeEnvironment.getApplication(), null);
        KeyboardInputController.with(view);
        List<String> typed = new ArrayList<>();
        view.addKeyboardChangedListener(new OnKeyboardChangedListener() {
            public void onTextKey(String text, byte code, byte modifiers) {
                // The code is masked with 0xFF because Java bytes are signed. The byte 0xdb is
                // -37, and without the mask toHexString would print "ffffffdb".
                typed.add(text + ":" + Integer.toHexString(code & 0xFF) + ":" + modifiers);
            }

            public void onDeleteKey() {
                typed.add("del");
            }

            public void onConfirmKey() {
                typed.add("ok");
            }

            public void saveEditView(HashMap<Integer, Map<Integer, Integer>> map) {
            }
        });
        view.update(KeyBoardType.EY_BOARD_LETTER_EN);

        key(view, "q").performClick();
        // The key labelled 小写 switches the letter layout to capitals.
        key(view, "小写").performClick();          // to capitals
        assertEquals(KeyBoardType.EY_BOARD_CAP_EN, view.getKeyBoardType());
        key(view, "Q").performClick();
        key(view, "删除").performClick();
        key(view, "符号").performClick();
        assertEquals(KeyBoardType.EY_BOARD_SYMBOL, view.getKeyBoardType());
        key(view, "@").performClick();
        key(view, "[").performClick();
        // The key labelled 返回 goes back to the layout used before symbols, which is capitals.
        key(view, "返回").performClick();
        assertEquals(KeyBoardType.EY_BOARD_CAP_EN, view.getKeyBoardType());
        key(view, "确定").performClick();

        // "q" and "Q" share code 51 and differ only in modifiers, 0 against 1. "@" is typed from
        // the symbol layout with modifiers 1, and "[" with 0.
        assertEquals(List.of("q:51:0", "Q:51:1", "del", "@:32:1", "[:db:0", "ok"), typed);
    }
}
