/*
 * Mirrors typing in a hidden one-pixel EditText to a remote game through the bridge service from
 * APIFactory. The constructor wires three paths. The text watcher compares the field before and
 * after each edit and sends the inserted text or a delete. The key and delete callbacks from
 * KeyCodeListenEditText cover backspace on an empty field, and the SEND editor action sends Enter.
 * SoftKeyBoardListener reports keyboard show and hide: show sends the keyboard height as a ratio
 * of the stream view and sets isShowIme, and hide sends a zero height only when that flag is set.
 * The constructor needs the bridge service's activity and parent view to exist already.
 */
package com.controller.ui;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.controller.utils.SyUtils;
import com.draletro.core.api.APIFactory;

/**
 * Gamepad edittext输入框
 */
public class InputText {

    public static final String TAG = "InputTextDialog";
    /**
     * pc端游戏
     */
    public static final int TYPE_PC_WIN_GAME = 1;
    /**
     * android 端游戏
     */
    public static final int TYPE_ANDROID_GAME = 2;
    final KeyCodeListenEditText editText;
    /**
     * Set when a keyboard show was handled, so that a hide only sends the zero height after a
     * matching show.
     */
    private boolean isShowIme = false;
    private Context mContext;
    /**
     * oldString holds the text captured in beforeTextChanged and newString the text seen in
     * afterTextChanged; only the text watcher writes them, and their length difference decides
     * whether an insert, a delete or nothing is sent.
     */
    private String oldString;
    private String newString;

    public InputText(Context context) {
        this.mContext = context;
        editText = new KeyCodeListenEditText(mContext);
        editText.setGravity(Gravity.CENTER);
        editText.requestFocus();
        editText.setSingleLine();
        // IME_ACTION_SEND makes the keyboard's action key report SEND, which the editor action
        // listener turns into Enter; NO_FULLSCREEN stops the keyboard from switching to an
        // extracted full-screen text view.
        editText.setImeOptions(EditorInfo.IME_ACTION_SEND | EditorInfo.IME_FLAG_NO_FULLSCREEN);
        editText.setKeyEventCallback(new KeyCodeListenEditText.KeyEventCallback() {

            @Override
            public void onKeyCode(KeyEvent event) {
                // On an empty field, backspace changes no text, so the text watcher never fires.
                // The delete is sent here instead. Checking at ACTION_DOWN sees the text before the
                // key removes a character, so a delete already sent by the watcher is not repeated.
                if (event.getKeyCode() == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                    //  判断当前输入框是否为空
                    if (TextUtils.isEmpty(editText.getText().toString())) {
                        sendDeleteValue();
                    }
                }
            }

            @Override
            public void onDelete() {
                // Called with the text as it was before the deletion; on an empty field nothing
                // changes, so the watcher stays silent and the delete is sent from here.
                APIFactory.getIGamePadBridgeService().debugLog(TAG, "onDelete: ");
                //  判断当前输入框是否为空
                if (TextUtils.isEmpty(editText.getText().toString())) {
                    APIFactory.getIGamePadBridgeService().debugLog(TAG, "system callback delete ");
                    sendDeleteValue();
                }
            }

        });
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only SEND sends Enter and returns true to consume the action; any other action
                // returns false and gets the default handling.
                if (actionId != EditorInfo.IME_ACTION_SEND) {
                    return false;
                }
                // 特殊动作为回车
                sendEnterKey();
                return true;
            }
        });
        editText.addTextChangedListener(new TextWatcher() {

            @Override

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                APIFactory.getIGamePadBridgeService().debugLog(TAG, "beforeTextChanged: " + s.toString());
                oldString = s.toString();
            }

            @Override

            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                APIFactory.getIGamePadBridgeService().debugLog(TAG, "afterTextChanged: " + s.toString());
                newString = s.toString();
                // Equal lengths send nothing, so a same-length replacement is not forwarded. A
                // shorter text sends one delete, however many characters were removed.
                if (newString.length() == oldString.length()) {
                    return;
                } else if (newString.length() < oldString.length()) {
                    APIFactory.getIGamePadBridgeService().debugLog(TAG, "character less");
                    sendDeleteValue();
                    return;
                } else {
                    // For a longer text, isSubsequence extracts the added characters, e.g. old
                    // "ab" and new "axb" give "x". When it returns null because the old text is
                    // not a subsequence of the new, the whole new text is sent.
                    try {
                        /** 比较前后多出的字符串*/
                        String contact = isSubsequence(oldString, newString);

                        /**
                         * 比较结果为空时，直接使用newString
                         */
                        if (TextUtils.isEmpty(contact)) {
                            contact = newString;
                        }
                        //  判断是否存在字符
                        if (!TextUtils.isEmpty(contact)) {
                            APIFactory.getIGamePadBridgeService().debugLog(TAG, "input character " + contact);
                            sendInsertData(contact);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Only the insert path reaches this; it keeps the cursor at the end so the next
                // typed character appends.
                editText.setSelection(editText.getText().toString().length());
            }
        });
        // Registers a new layout listener on the bridge activity, using the screen resolution
        // height as the reference height for filtering layout changes.
        SoftKeyBoardListener.setListener(APIFactory.getIGamePadBridgeService().getActivity(), SyUtils.getResolutionHeight(APIFactory.getIGamePadBridgeService().getContext()), new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                APIFactory.getIGamePadBridgeService().debugLog(TAG, "keyBoardShow: " + height);
                if (editText != null) {
                    APIFactory.getIGamePadBridgeService().debugLog(TAG, "editText requestFocus");
                    editText.requestFocus();
                }

                SurfaceView streamView = APIFactory.getIGamePadBridgeService().getLpView().getStreamView();
                // Requires the stream view's parent to be a FrameLayout; the cast throws
                // otherwise.
                FrameLayout parent = (FrameLayout) streamView.getParent();
                APIFactory.getIGamePadBridgeService().debugLog(TAG, "keyBoardShow: view"
                        + streamView.getBottom() + ",parent:" + parent.getBottom()
                        + ",streamViewHei:" + streamView.getHeight());

                // Removes the gap below the stream view, then scales to ten-thousandths of the
                // stream height. E.g. keyboard 480, parent bottom 1080, stream bottom 1000, stream
                // height 900: (480 - 80) * 10000 / 900 = 4444.
                int parentDxBottomHei = parent.getBottom() - streamView.getBottom();
                height = height - parentDxBottomHei;
                height = height * 10000 / streamView.getHeight();
                APIFactory.getIGamePadBridgeService().debugLog(TAG, "send ratio:" + height);
                APIFactory.getIGamePadBridgeService().sendKeyboardHeight(height);
                isShowIme = true;
            }

            @Override
            public void keyBoardHide(int height) {
                APIFactory.getIGamePadBridgeService().debugLog(TAG, "keyBoardHide: " + height);
                if (isShowIme) {
                    isShowIme = false;
                    sendDismissData();
                }
            }
        });
        // Full width and one pixel high at the top of the parent view, so the field can hold focus
        // and take keyboard input while using almost no space.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.height = 1;
        layoutParams.gravity = Gravity.TOP;
        APIFactory.getIGamePadBridgeService().getParentView().addView(editText, layoutParams);
    }

    /**
     * Returns the characters of t left after removing, in order, one match for each character of
     * s, or null when s is not a subsequence of t. If t contains s anywhere, t minus its first
     * s.length() characters is returned. Otherwise j walks t, and each match removes index j -
     * delNum from a copy of t, where delNum counts earlier removals so the index fits the shrunken
     * copy. Trace: s "ab", t "axb" removes index 0 giving "xb", then index 2 - 1 = 1 giving "x".
     */
    public String isSubsequence(String s, String t) {
        if (t.contains(s)) {
            return t.substring(s.length());
        }
        int sLen = s.length();
        int tLen = t.length();
        String buffer = "";
        int j = 0, i = 0, delNum = 0;
        while (i < sLen && j < tLen) {

            if (s.charAt(i) == t.charAt(j)) {
                i++;
                int delIndex = j - delNum;
                if (TextUtils.isEmpty(buffer)) {
                    buffer = t;
                }
                buffer = removeByIndex(buffer, delIndex);
                delNum++;
            }
            j++;
        }
        if (i == sLen) {
            return buffer;
        } else {
            return null;
        }
    }

    /**
     * 删除指定下标字符
     *
     * @param s
     * @param index
     * @return
     */
    public String removeByIndex(String s, int index) {
        // Requires 0 <= index < s.length(); substring throws otherwise.
        String tmp = s.substring(0, index);
        String tmp1 = s.substring(index + 1, s.length());
        return tmp + tmp1;

    }

    /**
     * 键盘隐藏，通知服务端
     */
    private void sendDismissData() {
        APIFactory.getIGamePadBridgeService().debugLog(TAG, "sendKeyboardHeight: " + 0);
        // A zero height tells the remote side the keyboard has closed, and the field then gives up
        // focus.
        APIFactory.getIGamePadBridgeService().sendKeyboardHeight(0);
        if (editText != null) {
            editText.clearFocus();
        }
    }

    /**
     * 发送插入数据
     *
     * @param value
     */
    private void sendInsertData(String value) {
        APIFactory.getIGamePadBridgeService().debugLog(TAG, "sendInsertData: " + value + ", length:" + value.length());
        APIFactory.getIGamePadBridgeService().sendInsertData(value);
    }

    /**
     * 发送删除数据
     */
    private void sendDeleteValue() {
        APIFactory.getIGamePadBridgeService().debugLog(TAG, "sendDeleteValue: ");
        // Deletes reach the remote as an Android DEL key code, not as text.
        APIFactory.getIGamePadBridgeService().sendAndroidEventCode(KeyEvent.KEYCODE_DEL);
    }

    /**
     * 发送回车键
     */
    private void sendEnterKey() {
        APIFactory.getIGamePadBridgeService().debugLog(TAG, "sendEnterKey: ");
        APIFactory.getIGamePadBridgeService().sendEnterData();
    }

    public EditText getEditText() {
        return editText;
    }
}
