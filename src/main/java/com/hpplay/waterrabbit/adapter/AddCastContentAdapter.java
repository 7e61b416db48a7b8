/*
 * Supplies and binds the tiles of a grid for choosing new content to cast. Each tile's image field
 * holds either an http URL or a drawable resource id written as decimal text. getDefaultData
 * builds the fixed tiles, and onBindData decides how to load each image by that text's form. Icon
 * variants depend on the phone flag and on the current state of the MeetingController singleton.
 */
package com.hpplay.waterrabbit.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.hpplay.common.base.BaseRecyclerViewAdapter;
import com.hpplay.common.util.Utils;
import com.hpplay.helper.Glide4Helper;
import com.hpplay.net.base.ResourceDataBaseBean;
import com.hpplay.sdk.source.log.SourceLog;
import com.hpplay.waterrabbit.R;
import com.hpplay.waterrabbit.control.MeetingController;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 新建投屏 新增投屏内容
 */

public class AddCastContentAdapter extends BaseRecyclerViewAdapter<ResourceDataBaseBean> {
    public static final String CAST_CODE_WX_FILE = "wx_file_icon";
    public static final String CAST_CODE_LOCAL_FILE = "local_file_icon";
    public static final String CAST_CODE_ALBUM = "pic_video_icon";
    public static final String CAST_CODE_ONLINE_FILE = "online_file_icon";
    public static final String CAST_CODE_WEB = "web_page_icon";

    public AddCastContentAdapter(Context context, List<ResourceDataBaseBean> dataList) {
        super(context, dataList, R.layout.item_add_cast_content);
    }

    /**
     * Keeps the caller's list as is (no copy) and redraws every row, so later changes to that list
     * show up on the next refresh.
     */
    @Override
    public void setData(List<ResourceDataBaseBean> dataList) {
        mData = dataList;
        notifyDataSetChanged();
    }

    @Override
    protected void onBindData(RecyclerViewHolder holder, ResourceDataBaseBean data, int position) {
        ImageView img = holder.getView(R.id.ivImage);
        // A value that starts with "http" is loaded from the network. Any other value is parsed as
        // a resource id, so "" + R.drawable.icon_web turns back into that same int.
        String url = data.image;
        if (url.startsWith("http")) {
            loadImage(img, url, 0);
        } else {
            try {
                int res = Integer.parseInt(url);
                img.setImageResource(res);
            } catch (Exception e) {
                SourceLog.w("AddCastContentAdapter", e);
            }
        }
        TextView nameTxt = holder.getView(R.id.tvName);
        nameTxt.setText(data.title);
    }

    /**
     * Returns four tiles in a fixed order: WeChat file, phone file, photo/video, and web page. The
     * list's initial capacity of 4 matches that count.
     */
    public static List<ResourceDataBaseBean> getDefaultData(boolean isPhone) {
        List<ResourceDataBaseBean> list = new ArrayList<ResourceDataBaseBean>(4);
        ResourceDataBaseBean data0 = new ResourceDataBaseBean();
        data0.code = CAST_CODE_WX_FILE;
        // While currentIsCastFile() is true, the plain icon is used whatever isPhone is. Otherwise
        // phones get the plain icon and other devices get the "_v" variant. The next two tiles
        // follow the same rule.
        data0.image = MeetingController.Companion.getMInstance().currentIsCastFile() ? "" + R.drawable.icon_wx_file : "" + (isPhone ? R.drawable.icon_wx_file : R.drawable.icon_wx_file_v);
        data0.title = Utils.getContext().getString(R.string.meeting_wx_file);
        list.add(data0);

        ResourceDataBaseBean data1 = new ResourceDataBaseBean();
        data1.code = CAST_CODE_LOCAL_FILE;
        data1.image = MeetingController.Companion.getMInstance().currentIsCastFile() ? "" + R.drawable.icon_choose_file : "" + (isPhone ? R.drawable.icon_choose_file : R.drawable.icon_choose_file_v);
        data1.title = Utils.getContext().getString(R.string.phone_file);
        list.add(data1);

        ResourceDataBaseBean data2 = new ResourceDataBaseBean();
        data2.code = CAST_CODE_ALBUM;
        data2.image = MeetingController.Companion.getMInstance().currentIsCastFile() ? "" + R.drawable.icon_choose_photo : "" + (isPhone ? R.drawable.icon_choose_photo : R.drawable.icon_choose_photo_v);
        data2.title = Utils.getContext().getString(R.string.cast_photo_video);
        list.add(data2);

        ResourceDataBaseBean data3 = new ResourceDataBaseBean();
        data3.code = CAST_CODE_WEB;
        // The web tile is keyed on getCastType() == 3 rather than on currentIsCastFile(), and its
        // title is a fixed literal, not a string resource.
        data3.image = "" + (MeetingController.Companion.getMInstance().getCastType() == 3 ? R.drawable.icon_web : (isPhone ? R.drawable.icon_web : R.drawable.icon_web_v));
        data3.title = "网页/链接";
        list.add(data3);
        return list;
    }

    /**
     * A null view is ignored and a null URL becomes "". The .gif check ignores case, so "A.GIF"
     * also goes to loadGif. Every other URL is loaded as a still image along with mipmapResId,
     * which onBindData passes as 0.
     */
    private void loadImage(ImageView view, String imageUrl, int mipmapResId) {
        if (view == null) {
            return;
        }
        String url = imageUrl == null ? "" : imageUrl;
        if (url.toLowerCase(Locale.ROOT).endsWith(".gif")) {
            Glide4Helper.getInstance().loadGif(view, url);
        } else {
            Glide4Helper.getInstance().loadImage(view, url, mipmapResId);
        }
    }
}
