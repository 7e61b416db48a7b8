/*
 * Full-screen chat input dialog: a message list sits above a text field, and the send button
 * appears only while the field holds text. The button or the IME Done action passes the trimmed
 * text to the listener and clears the field; empty text only shows a toast. The list height
 * switches between three values: 100dp on show and on onKeyBoardShow, keyBoardHeight on
 * onKeyBoardHidden, and in full-screen mode the space left after the keyboard, input row and
 * header. Full-screen mode starts from the ivFull button and ends on dismiss; while it is on, the
 * keyboard callbacks are ignored and each text change recomputes the height.
 * setmOnTextSendListener must be called before a non-empty message is sent, since afterSend calls
 * the listener directly.
 */
package com.hpplay.waterrabbit.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.util.ToastUtils;
import com.hpplay.common.util.Utils;
import com.hpplay.common.utils.ScreenUtil;
import com.hpplay.view.utils.MyLinearLayoutManager;
import com.hpplay.waterrabbit.R;
import com.hpplay.waterrabbit.adapter.ChatAdapter;
import com.hpplay.waterrabbit.bean.ChatMsgBean;

import java.util.List;

public class InputEditDialog extends Dialog {
    private static final String TAG = "InputEditDialog";

    private ChatAdapter chatMsgAdapter;
    private RecyclerView mRecyclerView;
    private Context mContext;
    private EditText editText;
    private TextView confirmBtn;
    private InputMethodManager imm;
    private OnTextSendListener mOnTextSendListener;
    private ViewGroup headerView;
    private ViewGroup rldlgview;
    private int screenHeight;
    /**
     * Used both as the amount subtracted in the full-screen height and as the list height when the
     * keyboard is hidden; stays 200 until setKeyBoardHeight changes it.
     */
    private int keyBoardHeight = 200;
    private boolean isFullScreen = false;
    private ImageView ivFull;

    /**
     * The caret is moved to the end so typing continues after the restored text.
     */
    public void restoreInputText(String content) {
        editText.setText(content);
        editText.setSelection(editText.length());
    }

    public interface OnTextSendListener {
        void onTextSend(String msg);
    }

    public InputEditDialog(final Context context, int theme, String hit) {
        super(context, theme);
        mContext = context;
        screenHeight = ScreenUtil.getScreenHeight(mContext);
        setContentView(R.layout.dialog_input_edit);
        mRecyclerView = findViewById(R.id.recycler_view);
        ivFull = findViewById(R.id.ivFull);
        // The first click computes the full-screen height, sets the flag and opens the keyboard;
        // the button is hidden either way, and dismiss makes it visible again.
        ivFull.setOnClickListener(v -> {
            if (!isFullScreen) {
                changeViewHeight();
                isFullScreen = true;
                showKeyBoard();
            }
            ivFull.setVisibility(View.GONE);
        });
        Window win = getWindow();
        WindowManager.LayoutParams lp = null;
        if (win != null) {
            lp = win.getAttributes();
        }

        // The window fills the screen and resizes when the keyboard opens, so the height math
        // below works on the whole screen.
        if (lp != null) {
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            win.setAttributes(lp);
            win.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        // A tap on the root outside the content closes the dialog.
        findViewById(R.id.dialog_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Consuming every touch on the content stops taps inside it from reaching the root's
        // dismiss listener.
        findViewById(R.id.dialog_content).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        MyLinearLayoutManager linearLayoutManager = new MyLinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        chatMsgAdapter = new ChatAdapter();
        mRecyclerView.setAdapter(chatMsgAdapter);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        editText = findViewById(R.id.et_input_message);
        editText.setHint(hit);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s.toString())) {
                    confirmBtn.setVisibility(View.VISIBLE);
                } else {
                    confirmBtn.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // After requestLayout, the height is recomputed in a posted runnable, so it reads
                // the input row's new measured height, for example when the text wraps to another
                // line.
                if (isFullScreen) {
                    editText.requestLayout();
                    editText.post(() -> {
                        changeViewHeight();
                    });
                }
            }
        });
        confirmBtn = findViewById(R.id.confrim_btn);
        imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String msg = editText.getText().toString().trim();
                afterSend(msg);
            }
        });
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                LePlayLog.i(TAG, "actionId=" + actionId);
                switch (actionId) {
                    case KeyEvent.KEYCODE_CLEAR:
                        clearEditText();
                        return true;
                    // Done sends the text and consumes the event, like the send button.
                    case EditorInfo.IME_ACTION_DONE:
                    case KeyEvent.KEYCODE_ENTER:
                        afterSend(editText.getText().toString().trim());
                        return true;
                    // Send closes the dialog without sending and returns false, so the editor's
                    // default handling still runs.
                    case EditorInfo.IME_ACTION_SEND:
                        dismiss();
                        break;
                }
                return false;
            }
        });

        headerView = findViewById(R.id.rl_header_view);
        rldlgview = findViewById(R.id.rl_inputdlg_view);
        findViewById(R.id.ivClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }

    /**
     * On empty input the field keeps its content and only a toast is shown.
     */
    private void afterSend(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            mOnTextSendListener.onTextSend(msg);
            clearEditText();
        } else {
            ToastUtils.toastMessage("不能发空白消息");
        }
    }

    private void changeRecyclerViewHeight(int height) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mRecyclerView.getLayoutParams();
        params.height = height;
        mRecyclerView.setLayoutParams(params);
    }

    private void changeViewHeight() {
        // Worked example: screen 2000, keyboard 800, input row 150, header 100 gives a list height
        // of 2000 - 800 - 150 - 100 = 950. The result relies on measured heights, so it is only
        // meaningful after layout.
        int edithHeight = rldlgview.getMeasuredHeight();
        int headerHeight = headerView.getMeasuredHeight();
        int height = (screenHeight - keyBoardHeight) - edithHeight - headerHeight;
        LePlayLog.i(TAG, "screenHeight:" + screenHeight + " edithHeight:" + edithHeight + " headerHeight:" + headerHeight + " height:" + height);
        changeRecyclerViewHeight(height);
    }

    private void hideKeyBoard() {
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    /**
     * Clearing the text also makes the watcher hide the button; the button is hidden here as well.
     */
    private void clearEditText() {
        editText.setText("");
        confirmBtn.setVisibility(View.GONE);
        editText.setText(null);
    }

    private void showKeyBoard() {
        editText.requestFocus();
        imm.showSoftInput(editText, 0);
    }

    @Override
    public void show() {
        // The list is reset to its compact 100dp height each time the dialog is shown.
        super.show();
        resetViewHeight();
        editText.requestFocus();
    }

    @Override
    public void dismiss() {
        // The keyboard is hidden before super.dismiss, while the field's window token is still
        // attached.
        hideKeyBoard();
        super.dismiss();
        // Resetting the flag and the button means the next show starts in compact mode.
        isFullScreen = false;
        ivFull.setVisibility(View.VISIBLE);
    }

    public void notifyItemChanged() {
        // Rebinds every current item without changing the list itself.
        chatMsgAdapter.notifyItemRangeChanged(0, chatMsgAdapter.getItemCount());
    }

    /**
     * In full-screen mode the computed height is kept, so this callback does nothing.
     */
    public void onKeyBoardHidden() {
        if (!isFullScreen) {
            changeRecyclerViewHeight(keyBoardHeight);
        }
    }

    /**
     * In full-screen mode the computed height is kept, so this callback does nothing.
     */
    public void onKeyBoardShow() {
        if (!isFullScreen) {
            resetViewHeight();
        }
    }

    public void resetViewHeight() {
        changeRecyclerViewHeight(Utils.dip2px(getContext(), 100f));
    }

    public void updateChatData(List<ChatMsgBean> chatList) {
        chatMsgAdapter.submitList(chatList);
        // The scroll to the last item is posted so it runs on a later main-thread pass, after the
        // adapter has received the list.
        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                mRecyclerView.scrollToPosition(chatMsgAdapter.getItemCount() - 1);
            }
        });
    }

    /**
     * The new value is used by the next onKeyBoardHidden and the next full-screen height
     * computation.
     */
    public void setKeyBoardHeight(int i) {
        keyBoardHeight = i;
    }

    public void setmOnTextSendListener(OnTextSendListener onTextSendListener) {
        this.mOnTextSendListener = onTextSendListener;
    }
}
