/*
 * Shows recently opened documents in rows with the title, type icon, readable size and last-opened
 * date, and reopens a document on tap. A tap restamps the document's last-opened time and date,
 * writes it back to the document table on an io thread, and starts the cast-screen or preview
 * activity with the path, depending on the casting state. Unlike the scanned-list adapter, it does
 * not check at tap time that the file exists. setData simply replaces the list.
 */
package com.hpplay.externalscreen.filescanner.adapters;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hpplay.common.base.BaseRecyclerViewAdapter;
import com.hpplay.common.manager.SDKManager;
import com.hpplay.common.util.FileUtils;
import com.hpplay.externalscreen.R;
import com.hpplay.externalscreen.doc.NewDocExternalActivity;
import com.hpplay.externalscreen.doc.PreViewDocumentActivity;
import com.hpplay.externalscreen.filescanner.models.Document;
import com.hpplay.externalscreen.filescanner.models.dao.AppDatabase;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class DocRecentAdapter extends BaseRecyclerViewAdapter<Document> {
    private static final String TAG = "DocRecentAdapter";
    private Context mContext;
    public DocRecentAdapter(Context context, List<Document> mData) {
        super(context,mData, R.layout.item_doc);
        this.mContext = context;
    }

    @Override
    protected void onBindData(RecyclerViewHolder holder, final Document document, int position) {
        final TextView nameView = (TextView) holder.getView(R.id.doc_name_tv);
        nameView.setText(document.getTitle());
        ImageView docTypeIcon = (ImageView) holder.getView(R.id.doc_type_iv);
        // fileType is dereferenced without a null check, so every document bound here must carry a
        // file type.
        docTypeIcon.setImageResource(document.fileType.getIconResource());
        TextView sizeView = (TextView) holder.getView(R.id.doc_size_tv);
        String fileSize = document.fileSize;
        // The size is parsed as a byte count. An empty size clears the previous text.
        if(!TextUtils.isEmpty(fileSize)) {
            sizeView.setText(FileUtils.readableFileSize(Long.parseLong(fileSize)));
        } else {
            sizeView.setText("");
        }
        TextView dateView = (TextView) holder.getView(R.id.doc_date_tv);
        // The row shows the last-opened date rather than the modification date, matching the
        // list's recency order.
        dateView.setText(document.lastOpenedDate);

        holder.getView(R.id.doc_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String filePath = document.getPath();
                // Only the bound object is updated. The list is not redrawn here, so the row's
                // shown date changes only on a later bind or reload.
                document.lastOpenedTime = System.currentTimeMillis();
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                document. lastOpenedDate = sdf.format(new Date(document.lastOpenedTime));
                // The insert runs on an io thread through observeOn. The activity below starts
                // without waiting for the write.
                Single.just(document)   .observeOn(Schedulers.io())   .subscribe(inserted -> AppDatabase.getInstance().getDocumentDao().insert(document));
                if (SDKManager.getInstance().isCastScreening(TAG)) {
                    Intent intent = new Intent(mContext, NewDocExternalActivity.class);
                    intent.putExtra("filePath",filePath);
                    mContext.startActivity(intent);
                } else {
                    Intent intent = new Intent(mContext, PreViewDocumentActivity.class);
                    intent.putExtra("filePath",filePath);
                    mContext.startActivity(intent);
                }
            }
        });
    }

    @Override
    public void setData(List<Document> data) {
        // Clears and refills the same list object the base adapter holds, then redraws every row.
        mData.clear();
        mData.addAll(data);
        notifyDataSetChanged();
    }
}
