/*
 * Holds a list of file groups and reports to the parent adapter how many groups there are and how
 * many files each has. It uses one header layout, one footer layout and one item layout for every
 * row. Replacing or clearing the groups calls notifyDataChanged so the view refreshes. The bind
 * methods here are empty, so subclasses such as AllFileAdapter fill in the rows.
 */
package com.zenbetro.filepicker.adapter.groupedadapter;

import android.content.Context;

import com.bytedance.sdk.commonsdk.biz.proguard.filepicker2.FileGroup;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenbetro.filepicker.R;
import com.zenbetro.filepicker.model.EssFile;

import java.util.ArrayList;

/**
 * 分组显示文件的适配器
 */

public class GroupedListAdapter extends GroupedRecyclerViewAdapter {
    /**
     * Null until setGroups is first called. getGroupCount treats null as zero, but clear and
     * getChildCount need it set.
     */
    protected ArrayList<FileGroup> groups;

    public ArrayList<FileGroup> getGroups() {
        return groups;
    }

    public void setGroups(ArrayList<FileGroup> groups) {
        // Stores the reference rather than a copy, so later changes to the caller's list show up
        // here.
        this.groups = groups;
        notifyDataChanged();
    }

    public void clear(){
        groups.clear();
        notifyDataChanged();
    }

    @Override
    protected void clearGroup(int groupPosition) {
        // Empties the group's file list but keeps the group, so the group count stays the same. No
        // refresh is triggered here.
        groups.get(groupPosition).getFiles().clear();
    }

    public GroupedListAdapter(Context context) {
        super(context);
    }

    @Override
    public int getGroupCount() {
        return groups == null ? 0 : groups.size();
    }

    @Override
    public int getChildCount(int groupPosition) {
        ArrayList<EssFile> children = groups.get(groupPosition).getFiles();
        // A group whose file list is null counts as having no children.
        return children == null ? 0 : children.size();
    }

    @Override
    public boolean hasHeader(int groupPosition) {
        // By default every group has a header and a footer. AllFileAdapter overrides this to drop
        // the headers.
        return true;
    }

    @Override
    public boolean hasFooter(int groupPosition) {
       return true;
    }

    @Override
    public int getHeaderLayoutId(int viewType) {
        return R.layout.adapter_header;
    }

    @Override
    public int getFooterLayoutId(int viewType) {
        return R.layout.adapter_footer;
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_file_list;
    }

    @Override
    public void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition) {

    }

    @Override
    public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {

    }

    @Override
    public void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition) {

    }


}
