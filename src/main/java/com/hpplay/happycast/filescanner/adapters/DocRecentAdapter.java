/*
 * Shows recently opened documents in the same row layout as the document list, but with the
 * last-opened date in the date column. A tap refreshes the open timestamp and stores the document
 * on an IO thread. It then opens the file in the external-screen viewer while casting, or in the
 * local preview otherwise. setData replaces the whole list and redraws.
 */
package com.hpplay.happycast.filescanner.adapters;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hpplay.common.base.BaseRecyclerViewAdapter;
import com.hpplay.common.manager.SDKManager;
import com.hpplay.happycast.R;
import com.hpplay.happycast.activitys.PreViewDocumentActivity;
import com.hpplay.externalscreen.doc.DocExternalScreenActivity;
import com.hpplay.externalscreen.filescanner.models.Document;
import com.hpplay.externalscreen.filescanner.models.dao.AppDatabase;
import com.hpplay.happycast.util.FileUtils;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class DocRecentAdapter extends BaseRecyclerViewAdapter<Document> {

    private static final String TAG = "DocRecentAdapter";
    private Context mContext;

    public DocRecentAdapter(Context context, List<Document> datas) {
        super(context, datas, R.layout.item_doc);
        this.mContext = context;
    }

    @Override
    protected void onBindData(RecyclerViewHolder holder, Document document, int position) {
        ((TextView) holder.getView(R.id.doc_name_tv)).setText(document.getTitle());
        ((ImageView) holder.getView(R.id.doc_type_iv)).setImageResource(document.fileType.getIconResource());
        // An empty size clears the recycled text.
        TextView tvSize = (TextView) holder.getView(R.id.doc_size_tv);
        if (!TextUtils.isEmpty(document.fileSize)) {
            // The byte count string is parsed and shown in readable units, and a non-numeric value
            // throws here.
            tvSize.setText(FileUtils.readableFileSize(Long.parseLong(document.fileSize)));
        } else {
            tvSize.setText("");
        }
        ((TextView) holder.getView(R.id.doc_date_tv)).setText(document.lastOpenedDate);
        holder.getView(R.id.doc_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String path = document.getPath();
                // There is no existence check here, so a deleted file is still passed to the
                // viewer.
                document.lastOpenedTime = System.currentTimeMillis();
                document.lastOpenedDate = new SimpleDateFormat("yyyy-MM-dd HH:mm")
                        .format(new Date(document.lastOpenedTime));
                // The insert happens on an IO thread, so it may finish after the viewer activity
                // has started.
                Single.just(document).observeOn(Schedulers.io())
                        .subscribe(document1 -> AppDatabase.getInstance().getDocumentDao().insert(document));

                if (SDKManager.getInstance().isCastScreening(TAG)) {
                    Intent intent = new Intent(mContext, DocExternalScreenActivity.class);
                    intent.putExtra("filePath", path);
                    mContext.startActivity(intent);
                } else {
                    Intent intent = new Intent(mContext, PreViewDocumentActivity.class);
                    intent.putExtra("filePath", path);
                    mContext.startActivity(intent);
                }
            }
        });
    }

    @Override
    public void setData(List<Document> datas) {
        mData.clear();
        mData.addAll(datas);
        notifyDataSetChanged();
    }
}
