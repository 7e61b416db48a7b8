/*
 * Shows one market app's details and lets the user install it on, or open it from, the currently
 * selected cast device. setAppBean must supply a bean before the view is created. onViewCreated
 * then binds the views and starts a detail request, whose result comes back through onResult with
 * type 0, replaces the bean and fills the page. An install click sends a remote install tagged 1,
 * and its reply also arrives in onResult and moves the button between the Install_Status states.
 */
package com.hpplay.happycast.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.caldavel.happlylink.bean.CastDevice;
import com.hpplay.happycast.R;
import com.hpplay.happycast.adapter.BannerAdapter;
import com.hpplay.happycast.adapter.GridAdapter;
import com.hpplay.happycast.bean.MarketAppBean;
import com.hpplay.happycast.callback.DataCallback;
import com.hpplay.happycast.request.TVMarketRequest;
import com.hpplay.happycast.manager.InstalledAppManager;
import com.hpplay.happycast.task.BackgroundTask;
import com.hpplay.happycast.util.ApkInstallUtil;
import com.hpplay.happycast.util.DeviceManager;
import com.hpplay.happycast.util.RemoteInstaller;
import com.hpplay.happycast.view.bannerview.BannerView;
import com.hpplay.happycast.view.horizontalgridview.HorizontalGridView;

import java.util.ArrayList;
import java.util.List;

public class FragmentTVAppDetail extends BaseFragment implements View.OnClickListener, DataCallback {

    private BannerView bannerView;
    private BannerAdapter bannerAdapter;
    /**
     * Shared with bannerAdapter and edited in place by onResult. Reassigning it would leave the
     * banner showing the old list; the same holds for relateList and relateAdapter.
     */
    private List<String> picList = new ArrayList<>();
    private HorizontalGridView relateGrid;
    private GridAdapter relateAdapter;
    private List<MarketAppBean> relateList = new ArrayList<>();
    private ImageView iconView;
    private RatingBar ratingBar;
    private TextView nameText;
    private TextView downnumsText;
    private TextView sizeText;
    private LinearLayout installButton;
    private TextView installBtnText;
    private TextView descriptionText;
    private LinearLayout relateLayout;
    private MarketAppBean appBean;
    /**
     * Starts as NORMAL, but the button text is only written by the first setInstallStatus call.
     * Until then the button shows whatever text the layout holds.
     */
    private Install_Status status = Install_Status.NORMAL;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return View.inflate(getActivity(), R.layout.fragment_market_app_detail, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
        loadAppInfo();
    }

    private void loadAppInfo() {
        // A bean with no app id is looked up by its view value instead. The task carries this
        // fragment as callback and the id 0 that onResult checks for.
        new BackgroundTask(this, 0) {

            @Override
            public Object doInBackground() {
                return TextUtils.isEmpty(appBean.getAppid()) ? TVMarketRequest.getAppDetail(appBean.getView(), "") : TVMarketRequest.getAppDetail("", appBean.getAppid());
            }
        };
        // The icon and title come from the bean passed in, so they appear at once, before the
        // detail reply arrives. One drawable serves as both the placeholder and the error image.
        Glide.with(getActivity()).load(appBean.getAppico())
                .error(R.drawable.mask_image_0)
                .placeholder(R.drawable.mask_image_0).diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate()
                .into(iconView);
        nameText.setText(appBean.getApptitle());
    }

    private void bindViews(View view) {
        bannerView = (BannerView) view.findViewById(R.id.f_app_detail_banner);
        bannerAdapter = new BannerAdapter(getActivity(), picList);
        bannerView.hideRadioGroup();
        bannerView.setAdapter(bannerAdapter);
        relateGrid = (HorizontalGridView) view.findViewById(R.id.f_app_detail_relate_grid);
        relateAdapter = new GridAdapter(getActivity(), relateList, 0);
        relateGrid.setAdapter(relateAdapter);
        iconView = (ImageView) view.findViewById(R.id.f_app_detail_icon);
        ratingBar = (RatingBar) view.findViewById(R.id.f_app_detail_rateBar);
        nameText = (TextView) view.findViewById(R.id.f_app_detail_name);
        downnumsText = (TextView) view.findViewById(R.id.f_app_detail_downnums);
        sizeText = (TextView) view.findViewById(R.id.f_app_detail_size);
        installButton = (LinearLayout) view.findViewById(R.id.f_app_install);
        installButton.setOnClickListener(this);
        installBtnText = (TextView) view.findViewById(R.id.f_app_install_btn);
        descriptionText = (TextView) view.findViewById(R.id.f_app_detail_description);
        relateLayout = (LinearLayout) view.findViewById(R.id.f_app_detail_relate_ll);
    }

    private enum Install_Status {
        NORMAL, INSTALLING, SUCCESSED, FAILED
    }

    /**
     * Always change the state through here rather than through the field, so the button label is
     * rewritten to match.
     */
    private void setInstallStatus(Install_Status status) {
        this.status = status;
        refreshInstallText();
    }

    @Override
    protected void onInitData() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.f_app_install:
                onInstallClick();
                break;
        }
    }

    /**
     * The device is looked up on every click, so a device chosen after the page opened is the one
     * used. A click while INSTALLING matches no case and does nothing.
     */
    private void onInstallClick() {
        final CastDevice device = DeviceManager.getInstance().getCurrentDevice(getActivity());
        switch (status) {
            // A failed install can be retried from the same button, and the reply to each request
            // comes back to onResult tagged 1.
            case NORMAL:
            case FAILED:
                // With no current device no request is sent and the state stays as it was.
                if (null != device) {
                    RemoteInstaller.installApp(getActivity(), device.getDeviceIp(), device.getRemotePort(), appBean.getDownurl(), appBean.getPackname(), this, 1);
                    setInstallStatus(Install_Status.INSTALLING);
                }
                break;
            case SUCCESSED:
                if (null != device) {
                    // Opening runs as task 2. onResult has no branch for that type, so the button
                    // text stays "打开" afterwards.
                    new BackgroundTask(this, 2) {
                        @Override
                        public Object doInBackground() {
                            return RemoteInstaller.openApp(FragmentTVAppDetail.this.getActivity(), device.getDeviceIp(), device.getRemotePort(), appBean.getPackname());
                        }
                    };
                }
                break;
        }
    }

    private void refreshInstallText() {
        switch (status) {
            case NORMAL:
                installBtnText.setText("安装到电视");
                break;
            case FAILED:
                installBtnText.setText("安装失败");
                break;
            case INSTALLING:
                installBtnText.setText("正在安装应用...");
                break;
            case SUCCESSED:
                installBtnText.setText("打开");
                break;
        }
    }

    /**
     * Must be called before the view is created, since loadAppInfo reads the bean right away.
     */
    public void setAppBean(MarketAppBean appBean) {
        this.appBean = appBean;
    }

    @Override
    public void onResult(Object object, int type) {
        if (type == 0) {
            if (null != object) {
                // The fetched bean replaces the one passed in, so later clicks use its download
                // URL and package name.
                appBean = (MarketAppBean) object;
                downnumsText.setText("下载量：" + appBean.getDownnum());
                sizeText.setText("大小：" + appBean.getAppsize());
                descriptionText.setText("        " + ApkInstallUtil.formatText(appBean.getSummary().trim()));
                // The state is reset from InstalledAppManager each time the detail arrives. A late
                // reply therefore also overrides an INSTALLING state.
                if (InstalledAppManager.getInstance().isInstalled(appBean.getPackname())) {
                    setInstallStatus(Install_Status.SUCCESSED);
                } else {
                    setInstallStatus(Install_Status.NORMAL);
                }
                if (appBean.getScore().length() > 0) {
                    // The score is halved and clamped to 0 to 5; for example, "7" gives 3.5 and
                    // "12" gives 5. A score that is not a number makes parseFloat throw.
                    float rate = Math.min(5.0f, Math.max(Float.parseFloat(appBean.getScore()) / 2.0f, 0.0f));
                    ratingBar.setRating(rate);
                }

                if (!TextUtils.isEmpty(appBean.getPiclist())) {
                    picList.clear();
                    // A comma-separated value such as "a.jpg,b.jpg" gives two banner pages. When
                    // the field is empty, the previous pictures stay.
                    String[] piclist = appBean.getPiclist().split(",");
                    for (int i = 0; i < piclist.length; i++) {
                        picList.add(piclist[i]);
                    }
                    bannerView.refresh();
                }

                // With no related apps, the whole related section is hidden.
                if (appBean.getXglist().size() > 0) {
                    relateList.clear();
                    for (int i = 0; i < appBean.getXglist().size(); i++) {
                        relateList.add(appBean.getXglist().get(i));
                    }
                    relateAdapter.notifyDataChanged();
                    relateLayout.setVisibility(View.VISIBLE);
                } else {
                    relateLayout.setVisibility(View.GONE);
                }
            }
        } else if (type == 1) {
            System.out.println("object   " + object);
            if (object != null && !TextUtils.isEmpty(object.toString())) {
                String response = object.toString();
                // "TRUE" is checked first, so a reply containing both words counts as success. A
                // reply with neither word leaves the button in INSTALLING.
                if (response.contains("TRUE")) {
                    setInstallStatus(Install_Status.SUCCESSED);
                } else if (response.contains("FALSE")) {
                    setInstallStatus(Install_Status.FAILED);
                }
            }
        }
    }

}
