/*
 * Decides which of the soft keyboard, the emoticon picker, the actions grid and the audio record
 * button is shown below the message input, so that opening one closes the others. Boolean flags
 * record what is open so restorePanel can bring it back. The actions panel is inflated into the
 * parent layout only on its first show or update. Static helpers keep the bottom panel height
 * clamped between 200dp and 380dp and persisted in UnicornPreferences, and MessageRootLayout feeds
 * measured keyboard heights into them.
 */
package com.qiyukf.nim.uikit.session.module.input;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qiyukf.basesdk.log.LogUtil;
import com.qiyukf.basesdk.util.ui.ScreenUtil;
import com.qiyukf.basesdk.util.ui.ToastUtil;
import com.qiyukf.nim.uikit.session.emoji.EmoticonListener;
import com.qiyukf.nim.uikit.session.emoji.EmoticonPickerView;
import com.qiyukf.unicorn.R;
import com.qiyukf.unicorn.api.customization.action.BaseAction;
import com.qiyukf.unicorn.storage.UnicornPreferences;
import com.qiyukf.unicorn.theme.UnicornThemeManager;
import com.qiyukf.unicorn.util.KeyboardUtil;
import com.qiyukf.unicorn.util.PermissionRequest;

import java.util.ArrayList;
import java.util.List;

public final class InputPanelController {
    private static final int maxPanelHeight = ScreenUtil.dpToPx(380.0f);
    private static final int minPanelHeight = ScreenUtil.dpToPx(200.0f);
    /**
     * Cached height in pixels; 0 means it has not yet been read from preferences.
     */
    private static int savedBottomHeight;
    private Fragment fragment;
    private LinearLayout parentLayout;
    private LinearLayout editAndEmojiParent;
    private TextView audioRecordView;
    private View audioButton;
    private View textButton;
    private View textMessageLayout;
    private EditText messageEditText;
    private boolean emoticonPanelShown = false;
    private boolean keyboardShown = false;
    private boolean actionsPanelShown = false;
    private View actionsLayout;
    private List<BaseAction> actions = new ArrayList<>();
    private int actionsBackgroundColor;
    private PanelListener panelListener;
    private MessageBottomContainer bottomContainer;
    private EmoticonPickerView emoticonPicker;
    private EmoticonListener emoticonProvider;

    public InputPanelController(Fragment fragment, LinearLayout parentLayout, EmoticonListener emoticonProvider, List<BaseAction> customActions, int backgroundColor) {
        this.fragment = fragment;
        this.emoticonProvider = emoticonProvider;
        // When the theme shares the action list, the caller's own list object is kept, so
        // updateActions clears and refills that same list. Otherwise a private copy is made, and a
        // null list leaves it empty.
        if (UnicornThemeManager.getInstance().isActionListShared()) {
            this.actions = customActions;
        } else {
            if (customActions != null) {
                this.actions.addAll(customActions);
            }
        }
        this.actionsBackgroundColor = backgroundColor;
        this.parentLayout = parentLayout;
        bottomContainer = (MessageBottomContainer) parentLayout.findViewById(R.id.nim_message_emoticon_container);
        emoticonPicker = (EmoticonPickerView) parentLayout.findViewById(R.id.emoticon_picker_view);
        textMessageLayout = parentLayout.findViewById(R.id.textMessageLayout);
        messageEditText = (EditText) parentLayout.findViewById(R.id.editTextMessage);
        editAndEmojiParent = (LinearLayout) parentLayout.findViewById(R.id.ysf_fl_edit_and_emoji_parent);
        audioButton = parentLayout.findViewById(R.id.buttonAudioMessage);
        textButton = parentLayout.findViewById(R.id.buttonTextMessage);
        audioRecordView = (TextView) parentLayout.findViewById(R.id.audioRecord);
    }

    static int getValidBottomHeight() {
        if (savedBottomHeight == 0) {
            // The preference default is the minimum height, so an unset value lands on the lower
            // bound.
            savedBottomHeight = UnicornPreferences.getBottomHeight(minPanelHeight);
        }
        int height = savedBottomHeight;
        // Clamps the height into [minPanelHeight, maxPanelHeight]: a saved 150dp gives 200dp and a
        // saved 500dp gives 380dp.
        int min = Math.min(maxPanelHeight, Math.max(minPanelHeight, height));
        LogUtil.log("ui", "getValidBottomHeight:" + min);
        return min;
    }

    // Clamps the height and stores it when it differs from the saved one; returns whether it changed
    static boolean adjustBottomHeight(int savedHeight) {
        int newHeight = Math.max(Math.min(savedHeight, maxPanelHeight), minPanelHeight);
        // Compares against the stored preference, not the cached field. For example, with 200dp
        // stored, a new 250dp is saved and true is returned, while 450dp is clamped to 380dp
        // first.
        int savedHeightPrevious = UnicornPreferences.getBottomHeight(minPanelHeight);
        boolean isChange = savedHeightPrevious != newHeight;
        if (isChange) {
            savedBottomHeight = newHeight;
            UnicornPreferences.saveBottomHeight(newHeight);
        }
        return isChange;
    }

    private void hideActions(boolean showKeyboard) {
        if (actionsLayout != null) {
            // The listener is told only when the panel really was open, which avoids duplicate
            // close callbacks. The whole method does nothing until the actions layout has been
            // inflated.
            if (actionsPanelShown) {
                panelListener.onPanelToggled(false);
            }
            actionsPanelShown = false;
            actionsLayout.setVisibility(View.GONE);
            if (showKeyboard) {
                showKeyboard();
            }
        }
    }

    private void hideEmoticons(boolean showKeyboard) {
        if (emoticonPicker != null) {
            emoticonPanelShown = false;
            emoticonPicker.setVisibility(View.GONE);
            // The bottom container is hidden along with the picker, mirroring showEmoticons.
            bottomContainer.setVisibility(View.GONE);
            if (showKeyboard) {
                showKeyboard();
            }
        }
    }

    private void setAudioMode(boolean enabled) {
        audioRecordView.setVisibility(enabled ? View.VISIBLE : View.GONE);
        editAndEmojiParent.setVisibility(enabled ? View.GONE : View.VISIBLE);
        textButton.setVisibility(enabled ? View.VISIBLE : View.GONE);
        audioButton.setVisibility(enabled ? View.GONE : View.VISIBLE);
    }

    private void showKeyboard() {
        keyboardShown = true;
        KeyboardUtil.showKeyboard(messageEditText);
    }

    private void hideKeyboard() {
        keyboardShown = false;
        KeyboardUtil.hideKeyboard(messageEditText);
    }

    /**
     * panelListener must be set before the first call, because it is used here and in hideActions
     * without a null check.
     */
    private void showActions() {
        actionsPanelShown = true;
        panelListener.onPanelToggled(true);
        if (actionsLayout == null) {
            initActionsLayout();
        }
        hideEmoticons(false);
        hideKeyboard();
        actionsLayout.setVisibility(View.VISIBLE);
    }

    private void initActionsLayout() {
        // The layout is inflated with parentLayout as root, so it is attached there. Inflate
        // returns that root, hence the findViewById lookup.
        View.inflate(fragment.getContext(), R.layout.ysf_message_activity_actions_layout, parentLayout);
        actionsLayout = parentLayout.findViewById(R.id.actionsLayout);
        actionsLayout.setBackgroundColor(actionsBackgroundColor);
        ActionPagerHelper.bindActions(actionsLayout, actions);
    }

    private void showEmoticons() {
        emoticonPanelShown = true;
        setAudioMode(false);
        hideKeyboard();
        hideActions(false);
        // Focus stays in the text field while the keyboard is hidden.
        messageEditText.requestFocus();
        emoticonPicker.setVisibility(View.VISIBLE);
        bottomContainer.setVisibility(View.VISIBLE);
        emoticonPicker.show(emoticonProvider);
    }

    public final void setPanelListener(PanelListener listener) {
        panelListener = listener;
    }

    /**
     * The list is refilled in place. ActionPagerAdapter keeps its own copy, so the pager must be
     * rebound for the change to show.
     */
    public final void updateActions(List<BaseAction> actionList) {
        actions.clear();
        actions.addAll(actionList);
        if (actionsLayout == null) {
            initActionsLayout();
        } else {
            ActionPagerHelper.bindActions(actionsLayout, actions);
        }
    }

    public final void showTextInput(boolean showKeyboard) {
        setAudioMode(false);
        hideEmoticons(showKeyboard);
        hideActions(showKeyboard);
        textMessageLayout.setVisibility(View.VISIBLE);
        if (showKeyboard) {
            showKeyboard();
        }
    }

    public final void toggleEmoticons() {
        // A picker missing from the layout counts as hidden.
        if (emoticonPicker == null || emoticonPicker.getVisibility() == View.GONE) {
            showEmoticons();
        } else {
            hideEmoticons(true);
        }
    }

    public final void restorePanel() {
        // Emoticons take priority if both flags are set. With neither set, both panels are hidden
        // and the keyboard is reopened only if it was shown before.
        if (emoticonPanelShown) {
            showEmoticons();
        } else if (actionsPanelShown) {
            showActions();
        } else {
            boolean isKeyboardShown = keyboardShown;
            hideEmoticons(isKeyboardShown);
            hideActions(isKeyboardShown);
        }
    }

    public final void hideAllPanels() {
        hideKeyboard();
        hideEmoticons(false);
        hideActions(false);
    }

    public final void startAudioRecord() {
        hideKeyboard();
        // The keyboard is hidden before asking for permission. Panels are closed and audio mode
        // entered only once the permission is granted; a denial just shows a toast.
        PermissionRequest.with(fragment).permissions("android.permission.RECORD_AUDIO").setListener(new PermissionRequest.PermissionListener() {
            @Override
            public final void onGranted() {
                hideEmoticons(false);
                hideActions(false);
                setAudioMode(true);
            }

            @Override
            public final void onDenied() {
                ToastUtil.showToast(R.string.ysf_no_permission_send_audio);
            }
        }).request();
    }

    public final void toggleActions() {
        // An actions layout not yet inflated counts as hidden, so the first toggle inflates and
        // shows it.
        if (actionsLayout == null || actionsLayout.getVisibility() == View.GONE) {
            showActions();
        } else {
            hideActions(true);
        }
    }

    public final View getActionsLayout() {
        return actionsLayout;
    }

    /**
     * Receives true when the actions panel opens and false when an open actions panel closes.
     */
    interface PanelListener {
        void onPanelToggled(boolean show);
    }
}
