/*
 * Binds scanned documents into rows showing name, type icon, readable size and modification date.
 * Tapping a row first checks that the file still exists and drops the row if it does not.
 * Otherwise it stamps the open time, saves the document to the database on an IO thread, and opens
 * the file either in the external-screen viewer or in the local preview, depending on cast state.
 * putData appends documents and re-sorts the whole list newest first.
 */
package com.hpplay.happycast.filescanner.adapters;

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
import com.hpplay.common.util.Utils;
import com.hpplay.happycast.R;
import com.hpplay.happycast.activitys.PreViewDocumentActivity;
import com.hpplay.externalscreen.doc.DocExternalScreenActivity;
import com.hpplay.externalscreen.filescanner.models.Document;
import com.hpplay.externalscreen.filescanner.models.dao.AppDatabase;
import com.hpplay.happycast.util.FileUtils;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class DocAdapter extends BaseRecyclerViewAdapter<Document> {

    private static final String TAG = "DocAdapter";
    private Context mContext;

    public DocAdapter(Context context, List<Document> datas) {
        super(context, datas, R.layout.item_doc);
        this.mContext = context;
    }

    @Override
    protected void onBindData(RecyclerViewHolder holder, Document document, int position) {
        ((TextView) holder.getView(R.id.doc_name_tv)).setText(document.getTitle());
        ((ImageView) holder.getView(R.id.doc_type_iv)).setImageResource(document.fileType.iconResource);
        TextView tvSize = (TextView) holder.getView(R.id.doc_size_tv);
        // A null or empty size clears the recycled view's old text.
        if (!TextUtils.isEmpty(document.fileSize)) {
            // fileSize is stored as a decimal string of bytes, and a non-numeric value makes
            // parseLong throw while binding.
            tvSize.setText(FileUtils.readableFileSize(Long.parseLong(document.fileSize)));
        } else {
            tvSize.setText("");
        }
        ((TextView) holder.getView(R.id.doc_date_tv)).setText(document.lastModifyDate);

        // The listener captures this row's document, so clicks act on the item that was bound, not
        // on whatever is at the position later.
        holder.getView(R.id.doc_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String filePath = document.getPath();
                if (!new File(filePath).exists()) {
                    // Removes the document by object from the shared list and redraws, then shows
                    // a short toast instead of opening anything.
                    mData.remove(document);
                    notifyDataSetChanged();
                    Toast.makeText(Utils.getContext(), "文件不存在", Toast.LENGTH_SHORT).show();
                    return;
                }
                document.lastOpenedTime = System.currentTimeMillis();
                // The date is formatted with minute precision, so a time of 14:05:59 on a given
                // day shows as "yyyy-MM-dd 14:05".
                document.lastOpenedDate = new SimpleDateFormat("yyyy-MM-dd HH:mm")
                        .format(new Date(document.lastOpenedTime));

                // The insert runs on an IO scheduler so the database write does not block the
                // click on the UI thread.
                Single.just(document).observeOn(Schedulers.io())
                        .subscribe(document1 -> AppDatabase.getInstance().getDocumentDao().insert(document));

                // While a cast session is active the file goes to the external-screen activity;
                // otherwise it opens locally. Both receive the path under the "filePath" extra.
                if (SDKManager.getInstance().isCastScreening(TAG)) {
                    Intent intent = new Intent(mContext, DocExternalScreenActivity.class);
                    intent.putExtra("filePath", filePath);
                    mContext.startActivity(intent);
                } else {
                    Intent intent = new Intent(mContext, PreViewDocumentActivity.class);
                    intent.putExtra("filePath", filePath);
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

    /**
     * The list is re-sorted after every append, so earlier and newly added documents mix into one
     * newest-first order.
     */
    public void putData(List<Document> datas) {
        mData.addAll(datas);
        try {
            Collections.sort(mData, new FileComparator());
        } catch (Exception e) {
            // A sort failure is only logged, and the list is still redrawn in its unsorted append
            // order.
            LePlayLog.w(TAG, e);
        }
        notifyDataSetChanged();
    }

    public class FileComparator implements Comparator<Document> {
        @Override
        public int compare(Document o1, Document o2) {
            // For example, timestamps 200 and 100 return -1, which puts the 200 document first.
            return o1.lastModified > o2.lastModified ? -1
                    : (o1.lastModified == o2.lastModified ? 0 : 1);
        }
    }
}
