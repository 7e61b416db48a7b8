/*
 * Binds each Document to a row of the item_document_cast_layout list layout. Each row shows the
 * document's title and, when its file type is known, that type's icon.
 */
package com.hpplay.externalscreen.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.hpplay.common.base.BaseRecyclerViewAdapter;
import com.hpplay.externalscreen.R;
import com.hpplay.externalscreen.filescanner.models.Document;

import java.util.List;

/**
 * 文件投屏界面显示适配器
 */
public class DocumentCastAdapter extends BaseRecyclerViewAdapter<Document> {

    public DocumentCastAdapter(Context context, List<Document> tvInfoList) {
        super(context, tvInfoList, R.layout.item_document_cast_layout);
    }

    @Override
    protected void setData(List<Document> tvInfoList) {
    }

    @Override
    protected void onBindData(RecyclerViewHolder holder, final Document tvInfo, final int position) {
        // Only a known file type sets the icon; the title is set either way.
        if (tvInfo.fileType != null) {
            ImageView icon = (ImageView) holder.getView(R.id.icon_document_cast);
            icon.setImageResource(tvInfo.fileType.getIconResource());

        }
        TextView title = (TextView) holder.getView(R.id.title_document_cast);
        title.setText(tvInfo.title);
    }
}
