/*
 * Backs a list of third-party app entries. Each row shows a ThirdPartApp's name and icon and
 * carries a click handler. A click first reports the hit, through hitConut and an analytics event.
 * It then opens the selection page for the placeholder id-0 entry, and asks DBUtil whether the app
 * is recorded, in the local or remote table depending on isWifi. Recorded apps are launched by
 * their skip URL or by the package's launch intent. Any other app goes to ThirdGuideActivity with
 * a flag saying whether its package is installed.
 */
package com.hpplay.happycast.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hpplay.SourceDataReport;
import com.hpplay.common.AppUrl;
import com.hpplay.common.asyncmanager.AsyncHttpParameter;
import com.hpplay.common.asyncmanager.AsyncHttpRequestListener;
import com.hpplay.common.asyncmanager.AsyncManager;
import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.util.ActivityUtils;
import com.hpplay.common.util.Utils;
import com.hpplay.db.bean.ThirdPartApp;
import com.hpplay.db.sqlite.DBUtil;
import com.hpplay.happycast.R;
import com.hpplay.happycast.activitys.MoreSelectionActivity;
import com.hpplay.happycast.activitys.ThirdGuideActivity;
import com.hpplay.helper.Glide4Helper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 第三方应用适配器
 */
public class ThirdPartyAdapter extends BaseAdapter {

    /**
     * Rows are read by position from this list. setArrayList stores the caller's list reference
     * here, so later changes to that list show up on the next redraw.
     */
    private List<ThirdPartApp> arrayList;
    private LayoutInflater layoutInflater;
    /**
     * Chooses existApp or existAppRemote for the lookup, the first report code sent on click, and
     * the iswifi extra handed to the guide page. Only the two-argument constructor can set it to
     * true.
     */
    private boolean isWifi = false;
    private static final int START_DMR = 11;
    private String TAG = ThirdPartyAdapter.class.getSimpleName();
    /**
     * The click handler casts this to Activity when the id-0 entry is tapped, so the adapter must
     * be built with an Activity there.
     */
    private final Context context;

    public ThirdPartyAdapter(Context context) {
        layoutInflater = LayoutInflater.from(context);
        arrayList = new ArrayList<>();
        this.context = context;
    }

    /**
     * Same as the one-argument constructor, but also fixes isWifi for the adapter's lifetime.
     */
    public ThirdPartyAdapter(Context context, boolean iwWifi) {
        layoutInflater = LayoutInflater.from(context);
        arrayList = new ArrayList<>();
        this.isWifi = iwWifi;
        this.context = context;
    }

    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return arrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final Holder holder;
        if (convertView == null) {
            holder = new Holder();
            convertView = layoutInflater.inflate(R.layout.thirdparty_item, parent, false);
            holder.name = (TextView) convertView.findViewById(R.id.third_party_name);
            holder.third_party_ll = (RelativeLayout) convertView.findViewById(R.id.third_party_ll);
            holder.third_party_image = (ImageView) convertView.findViewById(R.id.third_party_image);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        if (arrayList == null || arrayList.size() == 0) {
            return null;
        }
        final ThirdPartApp thirdPartApp = arrayList.get(position);
        holder.name.setText(arrayList.get(position).getName());
        try {
            // The id-0 entry whose name starts with the 更多 prefix gets the bundled more icon. Any
            // entry with a non-empty icon URL then loads that URL over it, with icon_pr as
            // placeholder. A null URL throws here, is logged by the catch, and the row keeps
            // whatever image it had.
            if (arrayList.get(position).getId() == 0 && arrayList.get(position).getName().startsWith("更多")) {
                holder.third_party_image.setImageResource(R.mipmap.icon_more);
            }
            if (!arrayList.get(position).getIconUrl().equals("")) {
                Glide4Helper.getInstance().loadImage(0, ContextCompat.getDrawable(context, R.mipmap.icon_pr), holder.third_party_image, arrayList.get(position).getIconUrl());
            }
        } catch (Exception e) {
            LePlayLog.w(TAG, e);
        }
        // The listener captures thirdPartApp and position at bind time, so a recycled row gets a
        // fresh listener on every bind.
        holder.third_party_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Only real apps are counted: the id-0 more entry sends neither the server hit
                    // nor the click report.
                    if (thirdPartApp != null && thirdPartApp.getId() != 0 && !thirdPartApp.getName().startsWith("更多")) {
                        hitConut(thirdPartApp.getId() + "");
                        if (isWifi) {
                            SourceDataReport.getInstance().tAppClickEventReport("706", "2", arrayList.get(position).getId() + "");
                        } else {
                            SourceDataReport.getInstance().tAppClickEventReport("707", "2", arrayList.get(position).getId() + "");
                        }
                    }
                } catch (Exception e) {
                    LePlayLog.w(TAG, e);
                }

                // After opening the selection page, the method does not return. The database check
                // below still runs, but both later branches leave the id-0 more entry alone.
                if (thirdPartApp.getId() == 0 && thirdPartApp.getName().startsWith("更多")) {
                    LePlayLog.i(TAG, "MORE");
                    Bundle bundle = new Bundle();
                    bundle.putString("channel", "");
                    ActivityUtils.startActivity((Activity) context, MoreSelectionActivity.class, bundle, false);
                }

                // A count above zero from the chosen table means the app is treated as recorded
                // and is launched straight away instead of showing the guide.
                boolean exists = false;
                LePlayLog.i(TAG, "isWifi = " + isWifi);
                if (isWifi) {
                    int number;
                    if (thirdPartApp != null) {
                        number = DBUtil.getInstance().existApp(thirdPartApp.getId() + "", thirdPartApp.getName() + "");
                    } else
                        number = 0;
                    exists = number > 0;
                } else {
                    int number;
                    if (thirdPartApp != null) {
                        number = DBUtil.getInstance().existAppRemote(thirdPartApp.getId() + "", thirdPartApp.getName() + "");
                    } else {
                        number = 0;
                    }
                    exists = number > 0;
                }

                if (exists) {
                    try {
                        if (thirdPartApp != null && thirdPartApp.getId() != 0 && !thirdPartApp.getName().startsWith("更多")) {
                            if (isWifi) {
                                SourceDataReport.getInstance().tAppClickEventReport("706", "7", arrayList.get(position).getId() + "");
                            } else {
                                SourceDataReport.getInstance().tAppClickEventReport("707", "7", arrayList.get(position).getId() + "");
                            }
                            // A non-empty skip URL is opened as an ACTION_VIEW intent. Otherwise
                            // the package's launch intent is used, and a null intent, for example
                            // when the package has no launcher entry, ends in the open-failed
                            // toast.
                            if (thirdPartApp.getAppSkipUrl() != null && !TextUtils.isEmpty(thirdPartApp.getAppSkipUrl())) {
                                LePlayLog.i(TAG, "open by aishu directly");
                                Uri uri = Uri.parse(thirdPartApp.getAppSkipUrl());
                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                context.startActivity(intent);
                            } else {
                                LePlayLog.i(TAG, "open by package directly");
                                Intent intent = context.getPackageManager().getLaunchIntentForPackage(thirdPartApp.getPackageName());
                                if (intent != null) {
                                    context.startActivity(intent);
                                } else {
                                    Toast.makeText(context, context.getString(R.string.app_open_fail), Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    } catch (Exception e) {
                        LePlayLog.w(TAG, e);
                    }

                } else {
                    // Unrecorded apps always go to the guide page. The installed flag tells it
                    // whether the package is already on the device.
                    if (thirdPartApp == null) {
                        return;
                    }
                    if (thirdPartApp.getId() == 0 && thirdPartApp.getName().startsWith("更多")) {
                        return;
                    }
                    if (isPkgInstalled(thirdPartApp.getPackageName())) {
                        startGuide(thirdPartApp, true);
                    } else {
                        startGuide(thirdPartApp, false);
                    }
                }
            }
        });

        return convertView;
    }

    /**
     * Swaps in the new list and redraws at once.
     */
    public void setArrayList(List<ThirdPartApp> arrayList) {
        this.arrayList = arrayList;
        notifyDataSetChanged();
    }

    /**
     * ThirdGuideActivity reads the entry under "app", the installed state under "tag" and the
     * network mode under "iswifi". The entry travels as a Serializable, so ThirdPartApp must stay
     * serializable.
     */
    private void startGuide(ThirdPartApp thirdPartApp, boolean isInstalled) {
        Intent intent = new Intent(context, ThirdGuideActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("app", thirdPartApp);
        bundle.putBoolean("tag", isInstalled);
        bundle.putBoolean("iswifi", isWifi);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Flags of 0 ask only whether the package exists. NameNotFoundException is the not-installed
     * case: it is logged and leaves packageInfo null, so the method returns false.
     */
    private boolean isPkgInstalled(String pkgName) {
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(
                    pkgName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            LePlayLog.w(TAG, e);
        }

        if (packageInfo != null) {
            return true;
        } else {
            return false;
        }

    }

    class Holder {
        TextView name;
        ImageView third_party_image;
        RelativeLayout third_party_ll;
    }

    /**
     * Sends c=app, a=hitCount and the given id to the app-info URL on a background task and
     * returns without waiting. The reply is parsed only when resultType is 0, and is only logged,
     * so nothing on screen depends on it.
     */
    public void hitConut(String id) {
        String serverUrl = AppUrl.LEBOBANG_APP_INFOS;
        Map<String, String> mParams = new HashMap<String, String>();
        mParams.put("c", "app");
        mParams.put("a", "hitCount");
        mParams.put("id", id);
        AsyncHttpParameter parameter = new AsyncHttpParameter(serverUrl, Utils.getMapParams(mParams));
        parameter.in.requestMethod = 0;
        AsyncManager.getInstance().exeHttpTask(parameter, new AsyncHttpRequestListener() {
            @Override
            public void onRequestResult(AsyncHttpParameter parameter) {
                if (parameter.out.resultType == 0) {
                    String responseJson = parameter.out.result;
                    try {
                        JSONObject json = new JSONObject(responseJson);
                        LePlayLog.i(TAG, "hitConut" + responseJson);
                        json.optInt("status");
                    } catch (Exception e) {
                        LePlayLog.w(TAG, e);
                    }
                }
            }
        });
    }
}
