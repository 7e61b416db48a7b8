/*
 * Keeps items in insertion order and creates item views through a ViewFactory that the subclass
 * supplies on the first onCreateViewHolder. Each created view gets a click listener that reports
 * the holder's current position and item. On bind, BaseItemView views also receive the position
 * and the view-click listener, and they are released when recycled. Subclasses supply the factory
 * and fill views in bindView.
 */
package com.jaltalor.platform.ui.base.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.jaltalor.platform.dynamicpage.view.BaseItemView;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表适配器：视图由 {@link #createViewFactory()} 按类型创建；整项的点击交给 {@link OnItemClickListener}，
 * 项内视图的点击（{@link BaseItemView}）交给 {@link ClickListeners.OnViewClickListener}
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected final Context context;
    private final List<T> items = new ArrayList<>();
    /**
     * Created on first use rather than in the constructor, so createViewFactory runs only after
     * the subclass's fields are set.
     */
    private ViewFactory viewFactory;
    private OnItemClickListener onItemClickListener;
    private ClickListeners.OnViewClickListener onViewClickListener;

    public BaseRecyclerAdapter(Context context) {
        this.context = context;
    }

    protected abstract ViewFactory createViewFactory();

    public void addItem(T item) {
        items.add(item);
        // Only the new last position is announced, so RecyclerView updates just that row.
        notifyItemInserted(items.size() - 1);
    }

    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setOnViewClickListener(ClickListeners.OnViewClickListener listener) {
        onViewClickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewFactory == null) {
            viewFactory = createViewFactory();
        }
        View view = viewFactory.createView(viewType);
        // Views that come without layout params get full width and wrapped height; params set by a
        // factory are kept.
        if (view.getLayoutParams() == null) {
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        final RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(view) {
        };
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time because the holder is reused for other items;
                // NO_POSITION during a pending update skips the click.
                int position = holder.getAdapterPosition();
                if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    onItemClickListener.onRecyclerViewItemClick(position, v, getItem(position));
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The listener is passed again on every bind, so a later setOnViewClickListener reaches
        // each view at its next bind.
        if (holder.itemView instanceof BaseItemView) {
            ((BaseItemView) holder.itemView).setClickTarget(position, onViewClickListener);
        }
        bindView(holder.itemView, position, getItem(position));
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        // Item views are released when their holder is recycled, before the holder is bound to
        // another item.
        if (holder.itemView instanceof BaseItemView) {
            ((BaseItemView) holder.itemView).release();
        }
    }

    /**
     * Fills the view made for the item's type with the item.
     */
    protected abstract void bindView(View view, int position, T item);

    public interface OnItemClickListener {
        void onRecyclerViewItemClick(int position, View convertView, Object item);
    }

    public interface ViewFactory {
        View createView(int viewType);
    }

    /**
     * A factory that only creates views by type.
     */
    public abstract static class SimpleViewFactory implements ViewFactory {
    }
}
