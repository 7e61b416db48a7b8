/*
 * Binds a list of Document items into rows of item_document_cast_layout, showing each document's
 * type icon and its title, with the base adapter calling onBindData for each position.
 */
package com.hpplay.happycast.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.hpplay.common.base.BaseRecyclerViewAdapter;
import com.hpplay.happycast.R;
import com.hpplay.externalscreen.filescanner.models.Document;

import java.util.List;

public class DocumentCastAdapter extends BaseRecyclerViewAdapter<Document> {

    public DocumentCastAdapter(Context context, List<Document> data) {
        super(context, data, R.layout.item_document_cast_layout);
    }

    @Override
    protected void setData(List<Document> data) {

    }

    @Override
    protected void onBindData(RecyclerViewHolder holder, Document data, int position) {
            ((ImageView) holder.getView(R.id.icon_document_cast)).setImageResource(data
                .fileType.getDrawableWithTitle());
        ((TextView) holder.getView(R.id.title_document_cast)).setText(data.title);
    }


}
