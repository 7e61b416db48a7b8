/*
 * Builds a screen that lists environment facts about the device and app, one labelled row per
 * string resource in itemIds_strings. initView reads the layout views, computes sizes from the
 * shorter screen side and adds a vertical container; initData then builds the rows, so it relies
 * on that work already being done. populateItems makes each label/value row and hands it to
 * bindItem, which fills in the value for that resource id. Static helpers read /proc/meminfo for
 * total memory and measure text width.
 */
package com.hpplay.happycast.activitys;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.sdk.commonsdk.biz.proguard.login2.LoginSession;
import com.hpplay.common.logcollector.LePlayLog;
import com.hpplay.common.manager.DeviceCacheManager;
import com.hpplay.common.util.ChannelUtil;
import com.hpplay.common.util.DesityUtils;
import com.hpplay.common.util.StatusBarUtil;
import com.hpplay.common.utils.DeviceUtil;
import com.hpplay.common.utils.NetworkUtil;
import com.hpplay.happycast.R;
import com.hpplay.view.utils.ScreenUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * 投屏环境检测页面
 */
public class CastCheckActivity extends BaseActivity {
    private static final String TAG = "CastCheckActivity";

    private ImageButton backButton = null;
    private TextView titleView = null;

    /**
     * Shorter of the screen's pixel width and height, so the sizes below match in portrait and
     * landscape.
     */
    private float minScreenSize;
    private int leftMargin;
    //名称区域的宽度
    private int nameWidth;
    //大字号
    private int largeTextSize;
    //常规字号
    private int textSize;

    private RelativeLayout rootView;
    private LinearLayout itemContainer;

    private List<Integer> itemIds;
    /**
     * Row order on screen follows this array; each id is both the row label and the key bindItem
     * switches on.
     */
    private Integer[] itemIds_strings = {R.string.current_version, R.string.check_net, R.string.check_device, R.string.check_manufacturer,
            R.string.check_android_version, R.string.check_mac, R.string.check_resolution, R.string.check_appid, R.string.check_hid, R.string.check_uid};

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cast_check;
    }

    @Override
    protected void initData() {
        titleView.setText("环境检测");
        // Copied into a mutable ArrayList so the list can change without touching the array.
        itemIds = new ArrayList<>(Arrays.asList(itemIds_strings));
        populateItems();
    }

    @Override
    protected void initView() {
        StatusBarUtil.setNavigationBarColor(this, Color.WHITE, true);
        backButton = (ImageButton) $(R.id.back_ib);
        titleView = (TextView) $(R.id.title_tv);

        // Must run before initData, since populateItems reads leftMargin, textSize and nameWidth.
        initSizes();

        rootView = (RelativeLayout) $(R.id.root_view);
        ViewGroup.MarginLayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.setMargins(0, 0, 0, 0);
        itemContainer = new LinearLayout(this);
        itemContainer.setOrientation(LinearLayout.VERTICAL);
        rootView.addView(itemContainer, layoutParams);
    }

    @Override
    protected void setListener() {
        backButton.setOnClickListener(this);
    }

    @Override
    public void widgetClick(View v) {
        int id = v.getId();
        if (id == R.id.back_ib) {
            finish();
        }
    }

    /**
     * 插入内容数据
     */
    private void populateItems() {
        // These three params objects are shared by every row; rootParams adds the left indent and
        // a bottom gap equal to textSize.
        LinearLayout.LayoutParams rootParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        rootParams.setMargins(leftMargin, 0, 0, textSize);
        LinearLayout.LayoutParams leftParams = new LinearLayout.LayoutParams(nameWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams rightParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        for (Integer strId : itemIds) {
            LinearLayout itemLayout = new LinearLayout(this);
            itemLayout.setOrientation(LinearLayout.HORIZONTAL);
            TextView leftText = new TextView(this);
            leftText.setSingleLine(true);
            leftText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            leftText.setTextColor(getResources().getColor(R.color.black));
            leftText.setText(strId);
            itemLayout.addView(leftText, leftParams);

            TextView rightText = new TextView(this);
            rightText.setMaxLines(2);
            rightText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            rightText.setTextColor(getResources().getColor(R.color.black));
            itemLayout.addView(rightText, rightParams);

            // The row is attached before bindItem, so if binding throws, the row still shows its
            // label with an empty value and the loop moves on to the next item.
            itemContainer.addView(itemLayout, rootParams);

            try {
                bindItem(strId, leftText, rightText);
            } catch (Exception e) {
                LePlayLog.w(TAG, e);
            }
        }
    }

    /**
     * 获得内存大小，单位 KB
     */
    public static int getTotalMemoryKb() {
        // The number is taken from the second whitespace-separated token of the file's first line,
        // e.g. "MemTotal:  3915776 kB" gives 3915776. If the file is missing or unreadable,
        // readFile returns "", index 1 does not exist and this throws.
        String memTotal = readFile(new File("/proc/meminfo"));
        return Integer.parseInt(memTotal.split("\\s+")[1].trim());
    }

    /**
     * 获取文字描述的内存大小
     */
    public static String getTotalMemoryText() {
        // Example: 3915776 kB / 1024 = 3824 M, which is at least 1024, so 3824 / 1024.0 = 3.734
        // gives "3.73G"; 800000 kB gives 781 M and "781M". Integer division drops the remainders.
        int totalSizeK = getTotalMemoryKb();
        int totalSizeM = totalSizeK / 1024;
        if (totalSizeM < 1024) {
            return totalSizeM + "M";
        } else {
            float totalSizeG = totalSizeM / 1024.0f;
            return String.format("%.2f", totalSizeG) + "G";
        }
    }

    /**
     * 文字宽度
     */
    public static int measureTextWidth(Context context, int textSize, String text) {
        // A throwaway TextView supplies a Paint with the same text setup as the rows; adding 0.5
        // before the cast rounds the width to the nearest pixel.
        TextView textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        Paint paint = textView.getPaint();
        float width = paint.measureText(text);
        return (int) (width + 0.5f);
    }

    /**
     * 初始化尺寸数据
     */
    private void initSizes() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        float screenWidth = dm.widthPixels;
        float screenHeight = dm.heightPixels;
        if (screenWidth < screenHeight) {
            minScreenSize = screenWidth;
        } else {
            minScreenSize = screenHeight;
        }
        // Example with 1080x2340: leftMargin = 60, largeTextSize = 45, and textSize = 38.57 + 0.5,
        // which truncates to 39.
        leftMargin = (int) (minScreenSize / 18 + 0.5f);
        largeTextSize = (int) (minScreenSize / 24 + 0.5f);
        textSize = (int) (minScreenSize / 28 + 0.5f);
        // Every label column shares this width, taken from the check_mac label plus 20dp of
        // padding, so values line up in one column.
        nameWidth = measureTextWidth(this, textSize, getString(R.string.check_mac));
        nameWidth = nameWidth + DesityUtils.dip2px(this, 20);
    }

    /**
     * 读取文件内容
     */
    public static String readFile(File file) {
        // Stays "" when the file does not exist or reading fails, so callers get an empty string
        // rather than an exception.
        String result = "";
        if (file.exists()) {
            FileInputStream inputStream = null;
            InputStreamReader inputStreamReader = null;
            try {
                inputStream = new FileInputStream(file);
                inputStreamReader = new InputStreamReader(inputStream);
                StringWriter outputStream = new StringWriter();
                char[] buffer = new char[1024];
                int len;
                while ((len = inputStreamReader.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, len);
                }
                result = outputStream.toString();
            } catch (Exception e) {
                LePlayLog.w(TAG, e);
            } finally {
                // The reader is closed before the stream beneath it, and each close has its own
                // catch so a failure in one still lets the other run.
                if (inputStreamReader != null) {
                    try {
                        inputStreamReader.close();
                    } catch (IOException e) {
                        LePlayLog.w(TAG, e);
                    }
                }
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        LePlayLog.w(TAG, e);
                    }
                }
            }
        }
        return result;
    }

    /**
     * 绑定数据
     */
    private void bindItem(int stringId, TextView leftText, TextView rightValue) {
        // Ids that match no case leave the value text empty.
        switch (stringId) {
            case R.string.current_version:
                rightValue.setText(String.format(Locale.getDefault(), "：%s", "6.0.50_20261022"));
                // Only the version row switches to the large size. Its value view gets new params
                // with a bottom margin of largeTextSize, which replace the shared rightParams for
                // this view alone.
                leftText.setTextSize(TypedValue.COMPLEX_UNIT_PX, largeTextSize);
                rightValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, largeTextSize);
                LinearLayout.LayoutParams rootParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                rootParams.setMargins(0, 0, 0, largeTextSize);
                rightValue.setLayoutParams(rootParams);
                break;
            case R.string.check_net:
                String netName = DeviceCacheManager.getInstance().netName;
                // A cached network name equal to the net_error string is shown unchanged. Any
                // other name is replaced by a Wi-Fi band label: 5G when getWifiType returns 1,
                // otherwise 2.4G followed by the check_net_5g_des text.
                if (!getString(R.string.net_error).equals(netName)) {
                    int type = NetworkUtil.getWifiType(this);
                    if (type == 1) {
                        netName = "Wi-Fi    " + getString(R.string.wifi_channel) + "  5G";
                    } else {
                        netName = "Wi-Fi    " + getString(R.string.wifi_channel) + "  2.4G";
                        netName = netName + getResources().getString(R.string.check_net_5g_des);
                    }
                }
                rightValue.setText(String.format(Locale.getDefault(), "：%s", netName));
                break;
            case R.string.check_device:
                // Shown as hardware name / core count with the "he" suffix / memory text. A failed
                // memory read throws here and is caught in populateItems.
                int coreNumber = Runtime.getRuntime().availableProcessors();
                rightValue.setText(String.format(Locale.getDefault(), "：%s / %d%s / %s",
                        Build.HARDWARE, coreNumber, getString(R.string.he), getTotalMemoryText()));
                break;
            case R.string.check_manufacturer:
                rightValue.setText(String.format(Locale.getDefault(), "：%s / %s", Build.MANUFACTURER, Build.MODEL));
                break;
            case R.string.check_android_version:
                // SDK_INT is an int but is formatted with %s, so it prints as its decimal string.
                rightValue.setText(String.format(Locale.getDefault(), "：%s / %s", Build.VERSION.RELEASE, Build.VERSION.SDK_INT));
                break;
            case R.string.check_mac:
                // Despite the row's id, the value shown is the result of DeviceUtil.getIPAddress.
                rightValue.setText(String.format(Locale.getDefault(), "：%s", DeviceUtil.getIPAddress(this)));
                break;
            case R.string.check_resolution:
                rightValue.setText(String.format(Locale.getDefault(), "：%sx%s / %ddpi",
                        ScreenUtils.getScreenHeight(this), ScreenUtils.getScreenWidth(this),
                        ScreenUtils.getDensityDpi(this)));
                break;
            case R.string.check_appid:
                String appId = ChannelUtil.APP_KEY;
                String channel = ChannelUtil.CHANNEL;
                // The environment part of this row is a fixed literal, not a value read at
                // runtime.
                String env = "release";
                rightValue.setText(String.format(Locale.getDefault(), "：%s / %s / %s", appId, channel, env));
                break;
            case R.string.check_hid:
                // hid and uid come from the LoginSession singleton as they are when the screen is
                // built; the text is not updated afterwards.
                rightValue.setText(String.format(Locale.getDefault(), "：%s", LoginSession.getInstance().hid));
                break;
            case R.string.check_uid:
                rightValue.setText(String.format(Locale.getDefault(), "：%s", LoginSession.getInstance().uid));
                break;
        }
    }
}
