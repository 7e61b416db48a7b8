/*
 * Shows files in a grouped list, using groups built by FlatListGrouper. Each row has a checkbox,
 * the file name with the search keyword highlighted, a size-and-date description and an icon
 * picked by extension. loadFiles and replaceFiles both rebuild the groups, and setGroups then
 * refreshes the view. Set the keyword and listener before a refresh, because every bind reads
 * them. Taps on a row or on its checkbox reach the listener as group and child positions.
 */
package com.zenbetro.filepicker.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.sdk.commonsdk.biz.proguard.callbacks.HighlightBuilder;
import com.bytedance.sdk.commonsdk.biz.proguard.filepicker2.FileGroup;
import com.bytedance.sdk.commonsdk.biz.proguard.grouping.FlatListGrouper;
import com.bytedance.sdk.commonsdk.biz.proguard.media.FileDateFormat;
import com.bytedance.sdk.commonsdk.biz.proguard.media.FileInfoUtils;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenbetro.filepicker.R;
import com.zenbetro.filepicker.adapter.groupedadapter.GroupedListAdapter;
import com.zenbetro.filepicker.model.EssFile;

import java.util.List;

/**
 * 显示EssFile的适配器
 */

public class AllFileAdapter extends GroupedListAdapter {
    /**
     * 是否显示分组的头布局
     */
    private boolean headerVisible = true;

    /**
     * Text to highlight in file names. It is read on every bind, so a change only shows once rows
     * are bound again.
     */
    private String searchKeyword;

    /**
     * Receives row taps. When it is null, bind attaches no click handlers.
     */
    private FileActionListener listener;

    @Override
    public boolean hasHeader(int groupPosition) {
        // Overrides the base default so that no group shows a header row, whatever headerVisible
        // holds.
        return false;
    }

    @Override
    public boolean hasFooter(int groupPosition) {
        return true;
    }

    public AllFileAdapter(Context context) {
        super(context);
    }

    /**
     * 加载文件列表
     */
    public void loadFiles(List<EssFile> essFiles) {
        // Turns header visibility back on for a full listing, undoing the false set by
        // replaceFiles.
        headerVisible = true;
        setGroups(FlatListGrouper.toGroups(essFiles));
    }

    /**
     * 根据筛选的条件刷新adapter, 无论是否有数据,
     * 都需要隐藏头部
     */
    public void replaceFiles(List<EssFile> filterFiles) {
        // This only switches the empty state on; a non-empty result leaves the flag as it was.
        if (filterFiles.isEmpty()) {
            setShowEmpty(true);
        }

        headerVisible = false;
        setGroups(FlatListGrouper.toGroups(filterFiles));
    }

    public void setSearchKeyword(String keyword) {
        this.searchKeyword = keyword;
    }

    public void setListener(FileActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindChildViewHolder(BaseViewHolder holder, final int groupPosition, final int childPosition) {
        // The group and child positions come from the counts in the base adapter, so groups must
        // already be set.
        final EssFile file = groups.get(groupPosition).getFiles().get(childPosition);

        TextView descView = holder.getView(R.id.tv_item_file_list_desc);
        //显示可勾选按钮
        holder.P(R.id.checkbox_item_file_list, true);
        holder.P(R.id.iv_item_file_select_right, false);

        //设置item的描述内容
        descView.setText(String.format(context.getString(R.string.file_desc),
                FileInfoUtils.formatFileSize(file.getFileSize()),
                FileDateFormat.formatDate(file.getLastModified())));
        //设置item的选择状态
        CheckBox selectStatus = (CheckBox) holder.getView(R.id.checkbox_item_file_list);
        // The checkbox is set from the file's own flag on every bind, so a recycled row does not
        // keep the previous file's state.
        selectStatus.setChecked(file.isChecked());

        //高亮显示item中的关键字
        HighlightBuilder highlightBuilder = new HighlightBuilder(context, file.getName(),
                searchKeyword, R.color.colorAccent).highlight();

        // When the highlight step yields null, the plain file name is shown instead.
        if (highlightBuilder != null) {
            holder.L(R.id.tv_item_file_list, highlightBuilder.getSpannable());
        } else {
            holder.L(R.id.tv_item_file_list, file.getName());
        }

        //设置文件的icon
        ImageView fileIcon = (ImageView) holder.getView(R.id.iv_item_file_select_left);
        // The extension is lower-cased, so "REPORT.DOCX" and "report.docx" both get the doc icon.
        // Any extension not listed gets the generic documents icon.
        String ext = FileInfoUtils.getExtension(file.getName()).toLowerCase();
        switch (ext) {
            case "doc":
            case "docx":
                fileIcon.setImageResource(R.mipmap.doc);
                break;
            case "xls":
            case "xlsx":
                fileIcon.setImageResource(R.mipmap.xls);
                break;
            case "ppt":
            case "pptx":
                fileIcon.setImageResource(R.mipmap.ppt);
                break;
            case "pdf":
                fileIcon.setImageResource(R.mipmap.pdf);
                break;
            default:
                fileIcon.setImageResource(R.mipmap.documents);
                break;
        }

        // The row and its checkbox both report the same click, so a tap on the checkbox still
        // reaches the listener.
        if (listener != null) {
            holder.getView(R.id.item_container).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Positions are captured at bind time and stay fixed until the row is bound
                    // again.
                    listener.onItemClicked(groupPosition, childPosition);
                }
            });
            holder.getView(R.id.checkbox_item_file_list).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClicked(groupPosition, childPosition);
                }
            });
        }
    }

    @Override
    public void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition) {
        super.onBindHeaderViewHolder(holder, groupPosition);

        FileGroup group = groups.get(groupPosition);
        // An empty title hides the header text. This also overwrites headerVisible with the result
        // for this group.
        headerVisible = !group.getTitle().isEmpty();
        holder.L(R.id.tv_header, group.getTitle());
        holder.getView(R.id.tv_header).setVisibility(headerVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * Of these two methods, this adapter only calls onItemClicked.
     */
    public interface FileActionListener{
        void onItemClicked(int groupPosition, int childPosition);

        void onFileSelected(EssFile essFile);
    }
}
