/*
 * Binds scanned documents into rows that show the title, type icon, readable size and modification
 * date, and opens the tapped document. A tap first checks that the file still exists. A missing
 * file is dropped from the list with a toast. Otherwise the document gets a fresh last-opened time
 * and date, is written to the document table on an io thread, and its path goes to the cast-screen
 * activity or the preview activity, depending on whether casting is active. appendData merges a
 * new batch into the held list and re-sorts it newest-modified first. setData replaces the list
 * without sorting.
 */
package com.hpplay.externalscreen.filescanner.adapters;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.hpplay.common.base.BaseRecyclerViewAdapter;
import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.manager.SDKManager;
import com.hpplay.common.util.FileUtils;
import com.hpplay.common.util.Utils;
import com.hpplay.externalscreen.R;
import com.hpplay.externalscreen.doc.NewDocExternalActivity;
import com.hpplay.externalscreen.doc.PreViewDocumentActivity;
import com.hpplay.externalscreen.filescanner.models.Document;
import com.hpplay.externalscreen.filescanner.models.dao.AppDatabase;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * mData and onBindData come from the base adapter, which is given the item_doc layout for every
 * row.
 */
public class DocAdapter extends BaseRecyclerViewAdapter<Document> {
    private static final String TAG = "DocAdapter";
    private Context mContext;
    public DocAdapter( Context context, List<Document> mData) {
        super(context,mData, R.layout.item_doc);
        this.mContext = context;
    }

    @Override
    protected void onBindData(RecyclerViewHolder holder, final Document document, int position) {
        final TextView nameView = (TextView) holder.getView(R.id.doc_name_tv);
        nameView.setText(document.getTitle());
        ImageView docTypeIcon = (ImageView) holder.getView(R.id.doc_type_iv);
        // With no file type the icon is not set, so the view keeps whatever image it last showed.
        if(document.fileType!=null) {
            docTypeIcon.setImageResource(document.fileType.iconResource);
        }
        TextView sizeView = (TextView) holder.getView(R.id.doc_size_tv);
        String fileSize = document.fileSize;
        // The size is stored as a string of bytes and parsed with Long.parseLong, so non-numeric
        // text throws. An empty size clears the text view.
        if(!TextUtils.isEmpty(fileSize)) {
            sizeView.setText(FileUtils.readableFileSize(Long.parseLong(fileSize)));
        } else {
            sizeView.setText("");
        }
        TextView dateView = (TextView) holder.getView(R.id.doc_date_tv);
        // Unlike the recent list, this row shows the modification date, taken as ready-made text
        // from the document.
        dateView.setText(document.lastModifyDate);
        holder.getView(R.id.doc_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String filePath = document.getPath();
                File file = new File(filePath);
                // A vanished file is removed from the adapter's own list and the whole list is
                // redrawn. The click returns before anything is recorded or launched.
                if(!file.exists()) {
                    mData.remove(document);
                    notifyDataSetChanged();
                    Toast.makeText(Utils.getContext(),"文件不存在",Toast.LENGTH_SHORT).show();
                    return;
                }
                Document doc = document;
                // doc is the same object as document, so the bound item itself is stamped. The
                // pattern below renders it as year-month-day hour:minute in the device's time
                // zone.
                doc.lastOpenedTime = System.currentTimeMillis();
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
              doc. lastOpenedDate = sdf.format(new Date(doc.lastOpenedTime));
                // observeOn moves the subscriber, and so the database insert, onto an io thread.
                // The activity below is started without waiting for the write.
                Single.just(document) .observeOn(Schedulers.io())  .subscribe(inserted -> AppDatabase.getInstance().getDocumentDao().insert(document));
                // The choice of screen depends only on the casting state at click time. Both
                // screens receive the same "filePath" extra.
                if(SDKManager.getInstance().isCastScreening(TAG)) {
                    Intent intent = new Intent(mContext, NewDocExternalActivity.class);
                    intent.putExtra("filePath",filePath);
                    mContext.startActivity(intent);
                }else {
                    Intent intent = new Intent(mContext, PreViewDocumentActivity.class);
                    intent.putExtra("filePath",filePath);
                    mContext.startActivity(intent);
                }
            }
        });
    }
    /**
     * Existing rows and the new batch are sorted together. For example, lastModified 200 already
     * held plus a batch of 300 and 100 gives 300, 200, 100. If sorting throws, the appended but
     * unsorted list is still shown.
     */
    public void appendData(List<Document> data) {
        mData.addAll(data);
        try {
            Collections.sort(mData,new DocDescendingComparator());
        }catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
        notifyDataSetChanged();
    }

    /**
     * Replaces the contents in the order given and does not apply the descending sort.
     */
    @Override
    public void setData(List<Document> data) {
        mData.clear();
        mData.addAll(data);
        notifyDataSetChanged();
    }
    /**
     * Orders by lastModified, largest first.
     */
    public class DocDescendingComparator implements Comparator<Document> {
        @Override
        public int compare(Document p1, Document p2) {
            // Returns -1 when p1 is newer, so p1 sorts first. Equal times return 0 and keep their
            // relative order, because Collections.sort is stable.
            return p1.lastModified > p2.lastModified ? -1 : (p1.lastModified < p2.lastModified ? 1 : 0);
        }
    }
}
