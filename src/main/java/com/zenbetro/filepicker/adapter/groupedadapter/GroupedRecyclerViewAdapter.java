/*
 * Flattens groups into one adapter list: each group takes an optional header row, then its
 * children, then an optional footer row, in group order. Subclasses supply the counts, layout ids
 * and binding for each part and hold the data. This class maps each adapter position to a group
 * and part through locate and sends it to the matching bind method. When showEmpty is set and no
 * group has any row, the list is instead a single fixed empty layout.
 */
package com.zenbetro.filepicker.adapter.groupedadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.zenbetro.filepicker.R;

/**
 * 分组列表的适配器：每组依次是可选的头、子项、可选的尾；列表为空且要求显示时，只显示空布局。
 */
public abstract class GroupedRecyclerViewAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    /**
     * The values are distinct so that RecyclerView keeps a separate holder pool for each part.
     */
    public static final int TYPE_HEADER = 1;
    public static final int TYPE_FOOTER = 2;
    public static final int TYPE_CHILD = 3;
    public static final int TYPE_EMPTY = 4;

    protected Context context;
    /**
     * This flag only asks for the empty layout, which shows only while all groups together have
     * zero rows.
     */
    private boolean showEmpty;

    public GroupedRecyclerViewAdapter(Context context) {
        this.context = context;
    }

    public abstract int getGroupCount();

    public abstract int getChildCount(int groupPosition);

    public abstract boolean hasHeader(int groupPosition);

    public abstract boolean hasFooter(int groupPosition);

    public abstract int getHeaderLayoutId(int viewType);

    public abstract int getFooterLayoutId(int viewType);

    public abstract int getItemLayoutId(int viewType);

    public abstract void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition);

    public abstract void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition);

    public abstract void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition);

    /**
     * Refreshes all rows because the item count can switch between 1 and the group total.
     */
    public void setShowEmpty(boolean showEmpty) {
        this.showEmpty = showEmpty;
        notifyDataChanged();
    }

    public void showEmptyView(boolean show) {
        setShowEmpty(show);
    }

    public void notifyDataChanged() {
        notifyDataSetChanged();
    }

    public void notifyAllChanged() {
        notifyDataSetChanged();
    }

    public void notifyChildChanged(int groupPosition, int childPosition) {
        // Example: if group 0 has a header and 2 children (3 rows) and group 1 has a header, child
        // 0 of group 1 is 3 + 1 + 0 = position 4.
        int position = positionOfChild(groupPosition, childPosition);
        // A group past the end gives -1, and then nothing is notified.
        if (position >= 0) {
            notifyItemChanged(position);
        }
    }

    /** Empties the files of one group, when it exists. */
    public void clearSection(int groupPosition) {
        // Refreshes all rows even when the group index is past the end and nothing was cleared.
        if (groupPosition < getGroupCount()) {
            clearGroup(groupPosition);
        }
        notifyDataChanged();
    }

    /** Removes the children of a group from the data the subclass holds. */
    protected abstract void clearGroup(int groupPosition);

    private boolean isEmptyShown() {
        // When the flag is set on a list that still has rows, the rows keep showing.
        return showEmpty && countGroupItems() == 0;
    }

    private int countGroupItems() {
        int count = 0;
        // Walks every group on each call, and getItemCount and getItemViewType both call this.
        for (int g = 0; g < getGroupCount(); g++) {
            count += sizeOfGroup(g);
        }
        return count;
    }

    private int sizeOfGroup(int groupPosition) {
        return (hasHeader(groupPosition) ? 1 : 0) + getChildCount(groupPosition)
                + (hasFooter(groupPosition) ? 1 : 0);
    }

    private int positionOfChild(int groupPosition, int childPosition) {
        if (groupPosition >= getGroupCount()) {
            return -1;
        }
        int position = 0;
        for (int g = 0; g < groupPosition; g++) {
            position += sizeOfGroup(g);
        }
        // The child's offset is the rows of all earlier groups, plus one for this group's header
        // if it has one.
        return position + (hasHeader(groupPosition) ? 1 : 0) + childPosition;
    }

    /** {group, index in group (-1 header, -2 footer, else child), type} of an adapter position. */
    private int[] locate(int position) {
        // Example: group 0 is a header and 2 children, and group 1 is a header, 1 child and a
        // footer (3 rows each). Position 5 lies in group 1 at offset 2; skipping the header leaves
        // 1, which is not below 1 child, so it is the footer.
        int start = 0;
        for (int g = 0; g < getGroupCount(); g++) {
            int size = sizeOfGroup(g);
            if (position < start + size) {
                int offset = position - start;
                if (hasHeader(g)) {
                    if (offset == 0) {
                        return new int[]{g, -1, TYPE_HEADER};
                    }
                    offset--;
                }
                if (offset < getChildCount(g)) {
                    return new int[]{g, offset, TYPE_CHILD};
                }
                return new int[]{g, -2, TYPE_FOOTER};
            }
            start += size;
        }
        // Only reached for a position past every group.
        return new int[]{-1, -1, TYPE_EMPTY};
    }

    @Override
    public int getItemCount() {
        return isEmptyShown() ? 1 : countGroupItems();
    }

    @Override
    public int getItemViewType(int position) {
        // In the empty state the one row is TYPE_EMPTY, whatever the groups say.
        return isEmptyShown() ? TYPE_EMPTY : locate(position)[2];
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layoutId;
        switch (viewType) {
            case TYPE_HEADER:
                // The header, footer and item layout methods receive the view type constant
                // itself, never a group position.
                layoutId = getHeaderLayoutId(viewType);
                break;
            case TYPE_FOOTER:
                layoutId = getFooterLayoutId(viewType);
                break;
            case TYPE_EMPTY:
                layoutId = R.layout.empty_file_list;
                break;
            // Covers TYPE_CHILD.
            default:
                layoutId = getItemLayoutId(viewType);
                break;
        }
        View view = LayoutInflater.from(context).inflate(layoutId, parent, false);
        return new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        // The empty layout is fixed and has nothing to bind.
        if (isEmptyShown()) {
            return;
        }
        int[] at = locate(position);
        switch (at[2]) {
            case TYPE_HEADER:
                onBindHeaderViewHolder(holder, at[0]);
                break;
            case TYPE_FOOTER:
                onBindFooterViewHolder(holder, at[0]);
                break;
            case TYPE_CHILD:
                onBindChildViewHolder(holder, at[0], at[1]);
                break;
            // A TYPE_EMPTY from locate binds nothing.
            default:
                break;
        }
    }
}
