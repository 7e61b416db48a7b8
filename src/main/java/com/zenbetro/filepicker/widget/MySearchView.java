/*
 * Compound search bar inflated from a layout, which debounces typing before telling its listener.
 * Each text change cancels the pending callback and reschedules it 500 ms later on the main
 * looper, so onSearchChanged fires once after typing pauses and carries the latest text. The Enter
 * key submits at once through onSearchSubmitted. The clear button empties the field, hides the
 * view and dismisses the soft keyboard.
 */
package com.zenbetro.filepicker.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbetro.filepicker.R;

public class MySearchView extends LinearLayout implements TextWatcher, View.OnClickListener {

    private static final long SEARCH_DELAY_MILLIS = 500L;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Reads searchText when it runs rather than when it was posted, so a rescheduled run always
     * delivers the most recent text.
     */
    private final Runnable searchRunnable = new Runnable() {
        @Override
        public void run() {
            if (searchViewListener != null) {
                searchViewListener.onSearchChanged(searchText);
            }
        }
    };

    String searchText;
    /**
     * Public and also set by setSearchViewListener; while it is null, debounced changes and
     * submissions are dropped.
     */
    public MySearchView.SearchViewListener searchViewListener;
    public EditText searchEdit;
    private Button clearButton;

    public interface SearchViewListener {
        void onSearchChanged(String text);
        void onSearchSubmitted(String text);
    }
    public MySearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.mysearchview, this, true);

        searchEdit = findViewById(R.id.et_search);
        clearButton = findViewById(R.id.bt_clear);

        searchEdit.addTextChangedListener(this);
        // Clearing the text triggers afterTextChanged, so the listener still receives
        // onSearchChanged("") 500 ms later even though the view is now gone.
        clearButton.setOnClickListener(view -> {
            searchEdit.getText().clear();
            searchEdit.clearFocus();
            setVisibility(GONE);

            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) imm.hideSoftInputFromWindow(getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        });

        // Handles only Enter key events: the down event is consumed without submitting, so the
        // text is submitted once, on ACTION_UP. IME actions that arrive with a null event return
        // false and keep their default handling.
        searchEdit.setOnEditorActionListener((v, actionId, event) -> {
            if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                if (event.getAction() != KeyEvent.ACTION_UP) return true;
                if (searchViewListener != null) searchViewListener.onSearchSubmitted(v.getText().toString());
                return true;
            }
            return false;
        });
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        searchText = editable.toString();
        // Removing before posting keeps at most one pending callback, so typing "a" then "ab"
        // within 500 ms yields a single call with "ab".
        handler.removeCallbacks(searchRunnable);
        handler.postDelayed(searchRunnable, SEARCH_DELAY_MILLIS);
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancels a pending search so that the listener is not called after the view has left the
        // window.
        handler.removeCallbacks(searchRunnable);
        super.onDetachedFromWindow();
    }

    public void setSearchViewListener(MySearchView.SearchViewListener listener){
        searchViewListener = listener;
    }


}
