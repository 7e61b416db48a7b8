package com.hpplay.common.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Subclasses supply the layout and the init hooks, as BaseActivity does; clicks of views that
 * take this fragment as listener reach widgetClick, fast repeats dropped.
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {
    protected Context mContext;
    private long lastClick = 0;

    /**
     * A fragment that handles the back key before its activity does.
     */
    public interface FragmentInterface {
        /**
         * @return true when the back key was consumed
         */
        boolean onBackPressed();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        int layoutId = getLayoutId();
        if (layoutId == 0) {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
        return inflater.inflate(layoutId, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view, savedInstanceState);
        setListener();
    }

    /**
     * A view of this fragment's layout, null before the view is created.
     */
    public <T extends View> T $(int resourceId) {
        View root = getView();
        return root == null ? null : (T) root.findViewById(resourceId);
    }

    /**
     * When set, every click reaches widgetClick (a keypad is tapped fast); otherwise a click within
     * 500 ms of the last one is dropped.
     */
    private boolean notUserFastClick;

    public void setNotUserFastClick(boolean notUserFastClick) {
        this.notUserFastClick = notUserFastClick;
    }

    @Override
    public void onClick(View view) {
        long now = System.currentTimeMillis();
        if (!notUserFastClick && now - lastClick <= 500) {
            return;
        }
        lastClick = now;
        widgetClick(view);
    }

    protected abstract int getLayoutId();

    protected abstract void initView(View view, Bundle savedInstanceState);

    protected abstract void setListener();

    public abstract void widgetClick(View view);
}
