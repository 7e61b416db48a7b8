/*
 * Shows picked-file rows in a RecyclerView, or a single placeholder row when the list is empty and
 * an empty layout id has been set. Each bound row gets its size-and-date text, its checkbox state,
 * a name highlighted by the current search keyword and an icon chosen by extension. Taps on the
 * row or the checkbox go to onItemClick, and taps on the icon go to onItemPreviewClick, both with
 * the holder's position at tap time. Both loadFiles and replaceFiles end in setNewData, which
 * swaps the list and redraws.
 */
package com.zenbetro.filepicker.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.sdk.commonsdk.biz.proguard.callbacks.HighlightBuilder;
import com.bytedance.sdk.commonsdk.biz.proguard.media.FileDateFormat;
import com.bytedance.sdk.commonsdk.biz.proguard.media.FileInfoUtils;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenbetro.filepicker.R;
import com.zenbetro.filepicker.model.EssFile;

import java.util.ArrayList;
import java.util.List;

/**
 * 文件列表（不分组）：点击行选中，点击图标预览；没有文件时显示空布局（加载中或无文件）。
 */
public class FileListAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    /**
     * TYPE_EMPTY is used only while showsEmpty() holds, so file rows and the placeholder never
     * appear together.
     */
    private static final int TYPE_FILE = 0;
    private static final int TYPE_EMPTY = 1;

    public interface OnFileClickListener {
        void onItemClick(View v, int pos);

        void onItemPreviewClick(View v, int pos);
    }

    private List<EssFile> data;
    /**
     * A value of 0 means no placeholder, so an empty list then has no rows at all.
     */
    private int emptyLayoutId;
    private String searchKeyword;
    private OnFileClickListener listener;
    private RecyclerView recyclerView;

    public FileListAdapter(List<EssFile> data) {
        // Null is replaced by an empty list so that data is never null for size, isEmpty and get.
        this.data = data != null ? data : new ArrayList<>();
    }

    public List<EssFile> getData() {
        return data;
    }

    public void bindToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        if (recyclerView.getAdapter() != this) {
            recyclerView.setAdapter(this);
        }
    }

    public void setEmptyView(int layoutId) {
        this.emptyLayoutId = layoutId;
        notifyDataSetChanged();
    }

    public void setOnFileClickListener(OnFileClickListener listener) {
        this.listener = listener;
    }

    /**
     * Keeps the caller's list itself, not a copy, and redraws every row.
     */
    public void setNewData(List<EssFile> files) {
        this.data = files != null ? files : new ArrayList<>();
        notifyDataSetChanged();
    }

    /**
     * The keyword is read only while binding and this setter sends no change notice, so a new
     * keyword shows once rows are bound again.
     */
    public void setSearchKeyword(String keyword) {
        this.searchKeyword = keyword;
    }

    public void loadFiles(List<EssFile> files) {
        setNewData(files);
    }

    /**
     * Copies the list first, so later changes to the caller's list do not reach the adapter;
     * unlike setNewData, a null argument throws here.
     */
    public void replaceFiles(List<EssFile> files) {
        setNewData(new ArrayList<>(files));
    }

    private boolean showsEmpty() {
        return data.isEmpty() && emptyLayoutId != 0;
    }

    @Override
    public int getItemCount() {
        // Gives one placeholder row, else one row per file; for example, no files with
        // emptyLayoutId 0 gives 0 rows.
        return showsEmpty() ? 1 : data.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The position is not needed: in the empty state the only position is 0, and it is the
        // placeholder.
        return showsEmpty() ? TYPE_EMPTY : TYPE_FILE;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layoutId = viewType == TYPE_EMPTY ? emptyLayoutId : R.layout.item_file_list;
        return new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        // The placeholder layout has nothing to fill.
        if (getItemViewType(position) == TYPE_EMPTY) {
            return;
        }
        EssFile file = data.get(position);
        holder.L(R.id.tv_item_file_list_desc, String.format(holder.itemView.getContext().getString(R.string.file_desc),
                FileInfoUtils.formatFileSize(file.getFileSize()),
                FileDateFormat.formatDate(file.getLastModified())));
        CheckBox checkBox = holder.getView(R.id.checkbox_item_file_list);
        checkBox.setChecked(file.isChecked());
        // When highlight() returns null, the plain name is shown instead.
        HighlightBuilder highlight = new HighlightBuilder(holder.itemView.getContext(), file.getName(),
                searchKeyword, R.color.colorAccent).highlight();
        holder.L(R.id.tv_item_file_list, highlight != null ? highlight.getSpannable() : file.getName());
        ImageView icon = holder.getView(R.id.iv_item_file_select_left);
        icon.setImageResource(iconOf(file.getName()));
        // The position is read when tapped, not captured at bind, so the listener gets the row's
        // current place even after items move; the listener field is also read at that moment, so
        // a listener set after binding still receives taps.
        holder.getView(R.id.item_container).setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(v, holder.getAdapterPosition());
            }
        });
        // The checkbox repeats the row tap, so both paths select through the same onItemClick.
        checkBox.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(v, holder.getAdapterPosition());
            }
        });
        icon.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemPreviewClick(v, holder.getAdapterPosition());
            }
        });
    }

    /**
     * Matches the lowercased extension by prefix: "XLSX" becomes "xlsx", which starts with "xls"
     * and gets the xls icon, and "docx" gets the doc icon. Only "pdf" must match exactly, and any
     * other extension gets the generic documents icon.
     */
    private static int iconOf(String name) {
        String ext = FileInfoUtils.getExtension(name).toLowerCase();
        if (ext.startsWith("doc")) {
            return R.mipmap.doc;
        } else if (ext.startsWith("xls")) {
            return R.mipmap.xls;
        } else if (ext.startsWith("ppt")) {
            return R.mipmap.ppt;
        } else if (ext.equals("pdf")) {
            return R.mipmap.pdf;
        }
        return R.mipmap.documents;
    }
}
