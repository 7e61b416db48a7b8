package com.hpplay.view.recyclerview;

import android.view.View;

/**
 * Groups click callback interfaces for empty-state, error-state and item views; item clicks also
 * carry that item's data of type T.
 */
public class AdapterInterface {
    public interface OnEmptyViewClickListener {
        void onEmptyViewClick(View view);
    }

    public interface OnErrorViewClickListener {
        void onErrorViewClick(View view);
    }

    public interface OnItemClickListener<T> {
        void onItemClick(View view, T data);
    }
}
