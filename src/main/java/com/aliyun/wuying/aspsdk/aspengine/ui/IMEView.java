/*
 * Turns soft-keyboard and hardware key input into key events and text commits for an IASPEngine,
 * and shows, hides and moves itself when the engine reports input focus and caret location. Keys
 * go through the OnKeyListener to sendEngineKey, which may add a synthetic left shift. Typed text
 * goes through the TextWatcher, which drops letters already sent, commits the rest with
 * setImeCommit and then empties the field so each change is seen on its own. lastInputBuffer and
 * lastInputCount carry the latest letter run between changes, so that a later ideograph or
 * apostrophe commit can first erase it with DEL keys.
 */
package com.aliyun.wuying.aspsdk.aspengine.ui;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.aliyun.wuying.aspsdk.aspengine.IASPEngine;
import com.aliyun.wuying.aspsdk.aspengine.IIMEListener;
import com.aliyun.wuying.aspsdk.utils.AspEngineUtils;
import com.aliyun.wuying.aspsdk.utils.LogUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

class IMEView extends EditText implements IIMEListener {
    private InputMethodManager inputMethodManager = null;
    private IASPEngine engine = null;
    private boolean keyPressed = false;
    private boolean shiftPressed = false;
    /**
     * Letters from the current run of letter-only changes, compared against each new multi-letter
     * change so that a prefix already committed is not sent twice; emptied on DEL, on non-letter
     * text and before each multi-letter update.
     */
    private StringBuilder lastInputBuffer;
    /**
     * Size of the last letter-only change, used as the number of DEL presses sent when ideograph
     * or apostrophe text replaces it; reset to IDLE after an ideograph commit.
     */
    private int lastInputCount = 0;

    /**
     * Shared so that the synthetic shift-up in sendEngineKey reuses the timestamp stamped by the
     * preceding shift-down.
     */
    private long lastKeyTime;

    public static final int IDLE = 0;

    /**
     * Returns only the engine's result for the original event, or false when no engine is set.
     * Unless AspEngineUtils.isXiaomiDevice() returns true, a shifted event is preceded by a
     * synthetic left-shift event: a down event for ACTION_DOWN and an up event for any other
     * action, so the engine sees the shift state along with the key.
     */
    static boolean sendEngineKey(IMEView view,KeyEvent keyEvent){
        boolean handled = false;
        if(null != view.engine) {
            if (!AspEngineUtils.isXiaomiDevice()) {
                if (keyEvent.isShiftPressed()) {  // send an explicit shift key along with the shifted key
                    KeyEvent keyShiftEvent = null;
                    if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                        view.lastKeyTime = SystemClock.uptimeMillis();
                        keyShiftEvent = new KeyEvent(view.lastKeyTime, view.lastKeyTime, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SHIFT_LEFT, 0);
                    } else {
                        keyShiftEvent = new KeyEvent(view.lastKeyTime, view.lastKeyTime, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_SHIFT_LEFT, 0);

                    }
                    view.engine.sendKeyboardEvent(keyShiftEvent);
                }
            }
            handled = view.engine.sendKeyboardEvent(keyEvent);
        }
        return handled;
    }

    /**
     * True only for the top-row 0 to 9 keys without shift; a shifted digit types a symbol, so it
     * falls through to the other branches of onKey.
     */
    static boolean isDigitKey(IMEView view,KeyEvent event){
        int keycode = event.getKeyCode();
        if (event.isShiftPressed()) {
            return false;
        }

        if (keycode == KeyEvent.KEYCODE_1 || keycode == KeyEvent.KEYCODE_2 || keycode == KeyEvent.KEYCODE_3 || keycode == KeyEvent.KEYCODE_4
                || keycode == KeyEvent.KEYCODE_5 || keycode == KeyEvent.KEYCODE_6 || keycode == KeyEvent.KEYCODE_7 || keycode == KeyEvent.KEYCODE_8
                || keycode == KeyEvent.KEYCODE_9 || keycode == KeyEvent.KEYCODE_0
        ) {
            return true;
        }
        return false;
    }
    public IMEView(Context context) {
        super(context);
        initialize(context);
    }

    public IMEView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    public IMEView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context);
    }

    private void initialize(Context context) {
        inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        lastInputBuffer = new StringBuilder();

        // Kept GONE until showKeyboard, which must make it visible before it can take focus.
        setVisibility(GONE);
        setFocusable(true);
        setFocusableInTouchMode(true);
        setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);

        setBackgroundColor(android.graphics.Color.TRANSPARENT);
        // The colour has zero alpha, 0x00FFFFFF, so the typed text is never seen; the field is
        // only a sink for keyboard input.
        setTextColor(0xFFFFFF);
        setCursorVisible(false);
        setClickable(false);
        setEms(10);
        // Every editor action, such as the keyboard's done or go button, is sent to the engine as
        // an Enter down followed by an Enter up with the same timestamp, and is reported as
        // consumed.
        setOnEditorActionListener(new OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                Log.d("IMEView", " onEditorAction " + actionId);
                if (event != null) {
                    Log.d("IMEView", " onEditorAction  event " + event.toString());
                }

                lastKeyTime = SystemClock.uptimeMillis();
                KeyEvent keyEvent = new KeyEvent(lastKeyTime, lastKeyTime, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER, 0);
                sendEngineKey(IMEView.this,keyEvent);

                KeyEvent keyEvent2 = new KeyEvent(lastKeyTime, lastKeyTime, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER, 0);
                sendEngineKey(IMEView.this,keyEvent2);
                return true;
            }
        });

        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                Log.d("IMEView", " onKey " + event.toString());

                boolean handled = false;

                // Returning false leaves volume keys to the system instead of the remote session.
                if(keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_MUTE){
                    return false;
                }

               // shiftPressed is read by the TextWatcher to uppercase single letters.
               if (keyCode == KeyEvent.KEYCODE_SHIFT_RIGHT || keyCode == KeyEvent.KEYCODE_SHIFT_LEFT) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        shiftPressed = true;
                    } else if (event.getAction() == KeyEvent.ACTION_UP) {
                        shiftPressed = false;
                    }
                }

                if (keyCode == KeyEvent.KEYCODE_ENTER
                        || keyCode == KeyEvent.KEYCODE_NUMPAD_ENTER
                        || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT
                        || keyCode == KeyEvent.KEYCODE_DPAD_DOWN
                        || keyCode == KeyEvent.KEYCODE_DPAD_UP
                        || isDigitKey(IMEView.this,event)
                ) {
                    Log.d("IMEView", "detects del or enter  keycode!");
                    // keyPressed still holds the previous event's state, because it is updated
                    // only at the end of this method. For example, an ENTER up event from source
                    // 257 arriving after another up event is consumed without being sent, so the
                    // engine never receives an up event that had no matching down.
                    if (!keyPressed && event.getAction() == KeyEvent.ACTION_UP && event.getSource() == 257) {
                        // swallow an up event from source 257 that had no preceding down
                        handled = true;
                        Log.d("IMEView", "asymmetrical keys");
                    } else {
                        handled = sendEngineKey(IMEView.this,event);
                    }
                } else if (keyCode == KeyEvent.KEYCODE_SHIFT_LEFT || keyCode == KeyEvent.KEYCODE_SHIFT_RIGHT || keyCode == KeyEvent.KEYCODE_CTRL_LEFT || keyCode == KeyEvent.KEYCODE_CTRL_RIGHT ||
                        event.isCtrlPressed() || keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                    handled =  sendEngineKey(IMEView.this,event);

                } else if (keyCode == KeyEvent.KEYCODE_DEL ||
                        keyCode == KeyEvent.KEYCODE_FORWARD_DEL) {
                    handled =  sendEngineKey(IMEView.this,event);

                    // A delete breaks the letter run, so the next change is compared against an
                    // empty buffer.
                    lastInputBuffer.delete(0,lastInputBuffer.length());
                }   else {

                    // When AspEngineUtils.isXiaomiDevice() returns true, other keys are consumed
                    // without being sent, so their text reaches the engine only through the
                    // TextWatcher.
                    if (!AspEngineUtils.isXiaomiDevice()) {
                        handled = sendEngineKey(IMEView.this,event);
                    } else {
                        handled = true;
                    }
                }
                // Recorded after dispatch so that the next call's check at the ENTER branch sees
                // this event's action.
                keyPressed = (event.getAction() == KeyEvent.ACTION_DOWN);
                return handled;
            }

        });

        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String strChanged = s.toString();
                Log.d("IMEView", "onTextChanged: " + strChanged + " start " + start + " before " + before + " count " + count);
                Log.d("IMEView", "mLastInputList " + lastInputBuffer.toString());
                // Changes with count zero, including the one fired when afterTextChanged clears
                // the field, commit nothing.
                if (count > 0) {

                    String msg = strChanged;
                    int lastBufferLength = lastInputBuffer.length();

                    // matches() needs the whole text to be letters, so any digit, space,
                    // apostrophe or ideograph moves the change to the else branch.
                    if (strChanged.matches("^[a-zA-Z]*")) {
                        try {
                            // Both loops end at i equal to zero at the latest, where the empty
                            // prefix matches and msg stays the whole text. For example, buffer
                            // "abcde" with change "dex" (count 3): i=3 finds no "dex", i=2 finds
                            // "de" at index 3 = 5-2, so msg is "x". Buffer "he" with change "hel":
                            // i=2 finds "he" at index 0, so msg is "l".
                            if (count > 1) {
                                if (lastBufferLength > count) {
                                    for (int i = count; i >= 0; i--) {
                                        int index = lastInputBuffer.toString().toLowerCase().lastIndexOf(strChanged.substring(0, i).toLowerCase());
                                        if (index == lastBufferLength - i) {
                                            msg = strChanged.substring(i);//完全匹配的只保留当前state的新增字符串
                                            break;
                                        }
                                    }
                                } else {
                                    for (int i = lastBufferLength; i >= 0; i--) {
                                        int index = strChanged.toLowerCase().indexOf(lastInputBuffer.substring(0, i).toLowerCase());
                                        if (index == 0) {
                                            msg = strChanged.substring(i);
                                            Log.i("IMEView","intercept text " + msg + " i " + i);
                                            break;
                                        }
                                    }
                                }

                                // After a multi-letter change the buffer is replaced by the whole
                                // current text, which becomes the next prefix to compare.
                                if(lastBufferLength > 0) {
                                    lastInputBuffer.delete(0,lastBufferLength);
                                }
                                lastInputBuffer.append(s.toString());
                            } else {
                                if (shiftPressed) {
                                    msg = msg.toUpperCase();
                                }
                                lastInputBuffer.append(s.toString());
                            }
                        } catch (Exception e) {
                            Log.e("IMEView", "beforeTextChanged: " + e.toString());
                        }
                        lastInputCount = count;
                    } else {
                        if(!AspEngineUtils.isXiaomiDevice()) {
                            // Matches a CJK unified ideograph. An apostrophe is included as well,
                            // since these conversions erase the earlier letter run too.
                            Pattern p = Pattern.compile("[\u4e00-\u9fa5]");
                            Matcher m = p.matcher(msg);
                            if (m.find() || msg.contains("\'")) {
                                // erase the previously sent latin input before committing
                                Log.i("IMEView", "add send del: mLastCount " + lastInputCount);
                                // Each of the lastInputCount letters last sent is erased with a
                                // DEL down and up pair, so the converted text replaces them
                                // instead of following them.
                                for (int i = 0; i < lastInputCount; i++) {
                                    long eventTime = SystemClock.uptimeMillis();
                                    KeyEvent keyEvent = new KeyEvent(eventTime, eventTime, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL, 0);
                                    sendEngineKey(IMEView.this,keyEvent);

                                    KeyEvent keyEvent2 = new KeyEvent(eventTime, eventTime, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL, 0);
                                    sendEngineKey(IMEView.this,keyEvent2);
                                }
                                // After an apostrophe, count is kept so a following ideograph
                                // commit can erase this text as well; after an ideograph the run
                                // is over.
                                if (msg.contains("\'")) {
                                    lastInputCount = count;
                                } else {
                                    lastInputCount = IDLE;
                                }

                            }
                        }
                        if(lastBufferLength > 0) {
                            lastInputBuffer.delete(0,lastBufferLength);
                        }
                    }
                    Log.i("IMEView","setImeCommit " + msg);
                    // Every change with count above zero is committed, whichever branch built msg;
                    // engine must already be set by setEngine at this point.
                    engine.setImeCommit(msg,null);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.d("IMEView", "afterTextChanged: " + s.toString());
                // Emptying the field after each change keeps s equal to just the newly produced
                // text, which the prefix comparison above depends on.
                s.clear();
            }
        });
    }

    /**
     * The engine reference is kept after this call, so setEngine with the same engine will not
     * register the listener again.
     */
    public void detach(){
        if(null != this.engine) {
            this.engine.unregisterIMEListener(this);
        }
        inputMethodManager.hideSoftInputFromWindow(getWindowToken(), 0);
    }

    private long lastTouchTime;
    /**
     * Two ACTION_UP events less than 200 ms apart count as a double tap, which shows the keyboard
     * only while the engine reports input focus. lastTouchTime starts at 0, so the first tap never
     * qualifies. For example, ups at 1000 and 1150 ms differ by 150 and qualify.
     */
    public void handleTouch(MotionEvent event) {
        if (event == null)
            return;
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (lastTouchTime != 0 && event.getEventTime() - lastTouchTime < 200) {
                LogUtil.i("IMEView", "It is a double click");
                if(imeFocused){
                    showKeyboard();
                }
            }
            lastTouchTime = event.getEventTime();
        }
    }

    /**
     * The old engine is unregistered first, so it no longer sends focus or location callbacks to
     * this view; passing the current engine again does nothing.
     */
    public void setEngine(IASPEngine newEngine) {
        if (this.engine != newEngine) {
            if (this.engine != null) {
                this.engine.unregisterIMEListener(this);
            }
            this.engine = newEngine;
            if (engine != null) {
                engine.registerIMEListener(this);
            }
        }
    }

    /**
     * View and input-method calls run on the main thread, so calls from other threads are posted
     * to this view.
     */
    public void hideKeyboard() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            this.setVisibility(GONE);
            inputMethodManager.hideSoftInputFromWindow(getWindowToken(), 0);
        } else {
            this.post(new Runnable() {
                @Override
                public void run() {
                    setVisibility(GONE);
                    inputMethodManager.hideSoftInputFromWindow(getWindowToken(), 0);
                }
            });
        }
    }

    public void showKeyboard() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            this.setVisibility(VISIBLE);
            this.requestFocus();
            // SHOW_FORCED opens the keyboard even though the view was not tapped directly, since
            // input arrives through the remote session.
            inputMethodManager.showSoftInput(this, InputMethodManager.SHOW_FORCED);
        } else {
            this.post(new Runnable() {
                @Override
                public void run() {
                    setVisibility(VISIBLE);
                    requestFocus();
                    inputMethodManager.showSoftInput(IMEView.this,InputMethodManager.SHOW_FORCED);
                }
            });
        }
    }

    @Override
    public boolean onKeyPreIme (int keyCode, KeyEvent event){
        return super.onKeyPreIme(keyCode, event);
    }
    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        return super.onCreateInputConnection(outAttrs);
    }

    private boolean imeFocused;
    /**
     * Only the first focus gain opens the keyboard by itself; after that the keyboard is shown by
     * a double tap in handleTouch or by a direct showKeyboard call.
     */
    private boolean pendingAutoShow=true;
    @Override
    public void onImeFocusUpdate(final boolean focus) {
        imeFocused=focus;
        Log.i("IMEView","onImeFocusUpdate " + focus);
        if(focus){
            if(pendingAutoShow){
                showKeyboard();
                pendingAutoShow=false;
            }
        }
    }
    /**
     * The view is moved to the engine's caret position so the keyboard and its suggestions line up
     * with the remote text field.
     */
    @Override
    public void onImeLocationUpdate(final int x, final int y) {
        Log.i("IMEView","onImeLocationUpdate " + x + " " + y );
        setX(x);
        setY(y);
    }


}
