/*
 * Shows a tab per app type and, under each tab, a list of that type's apps, and on close sends the
 * user's collection and its changes to the server. onCreate runs loadSavedData, setupTypeTabs and
 * setupFragments in that order: the first reads the type list and a snapshot of collected apps,
 * the second builds the tabs and fills typeKeys, and the third builds one list fragment per key
 * and marks apps found in the snapshot as installed. A tab change hides currentFragment and shows
 * the fragment tagged with that tab's type. onDestroy rereads the collected apps and diffs them
 * against the snapshot to build the upload.
 */
package com.hpplay.happycast;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.caldavel.happlylink.utils.DisplayUtil;
import com.hpplay.happycast.bean.AppItemBean;
import com.hpplay.happycast.fragment.AppListFragment;
import com.hpplay.happycast.config.ApiConfig;
import com.hpplay.happycast.http.HttpRequestUtil;
import com.hpplay.happycast.db.AppDataManager;
import com.hpplay.happycast.task.BackgroundTask;
import com.hpplay.happycast.n.AppState;
import com.hpplay.happycast.util.DensityUtil;
import com.hpplay.happycast.util.DialogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class NativeAppAddActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
    /**
     * Default type list, used when the "webappstype" preference is absent; each entry of "data"
     * gives a tab label ("name") and a type key ("type").
     */
    String typesJson = "{\"status\":200,\"data\":[{\"name\":\"影视\",\"type\":\"video\"},{\"name\":\"直播\",\"type\":\"live\"},{\"name\":\"游戏\",\"type\":\"game\"},{\"name\":\"新闻\",\"type\":\"news\"}]}";
    /**
     * Type keys in tab order; setupFragments relies on setupTypeTabs having filled it first, and
     * index 0 is the tab shown at start.
     */
    List<String> typeKeys = new ArrayList<String>();
    Map<String, List<AppItemBean>> typeApps = new HashMap<>();
    /**
     * Collected apps keyed by id as they were when the screen opened; onDestroy compares the
     * current list against it, so it must not be refreshed in between. It stays empty when
     * AppState.uid is empty.
     */
    Map<String, AppItemBean> collectedApps = new HashMap<String, AppItemBean>();
    private List<AppItemBean> appList;

    /**
     * Fragment now visible; null until setupFragments runs, and null again if a tab's tag matches
     * no fragment.
     */
    Fragment currentFragment = null;

    private void loadSavedData() {
        // The preferences file and key share one name, and a saved value replaces the whole
        // default JSON rather than merging with it.
        typesJson = getSharedPreferences("webappstype", MODE_PRIVATE).getString("webappstype", typesJson);
        if(!TextUtils.isEmpty(AppState.uid)){
            appList = AppDataManager.getInstance().getCollectedApps(AppState.uid);
            for (AppItemBean appItem : appList) {
                collectedApps.put(appItem.getId(), appItem);
            }
        }
    }
    private void setupTypeTabs() {
        RadioGroup rbg = (RadioGroup) findViewById(R.id.id_webapp_type_radiogroup);
        int width = DensityUtil.getScreenWidth(this);
        int padding = DisplayUtil.dip2px(this, 12.5f);
        padding *= 2;
        try {
            JSONObject json = new JSONObject(typesJson);
            JSONArray array = json.getJSONArray("data");
            typeKeys.clear();
            RadioGroup.LayoutParams params;
            // Up to four tabs share the screen width minus 12.5dp of padding on each side, e.g. a
            // 1080px screen where 12.5dp is 38px gives (1080 - 76) / 4 = 251px per tab; more tabs
            // get a fixed 75dp each. An empty "data" array divides by zero, and like bad JSON the
            // exception is caught, leaving typeKeys empty so no fragments are built.
            if (array.length() <= 4) {
                width = (width - padding) / array.length();
                params = new RadioGroup.LayoutParams(width, RadioGroup.LayoutParams.MATCH_PARENT);
            } else {
                width = DisplayUtil.dip2px(this, 75f);
                params = new RadioGroup.LayoutParams(width, RadioGroup.LayoutParams.MATCH_PARENT);
            }
            for (int i = 0; i < array.length(); i++) {
                RadioButton rb = new RadioButton(this);
                JSONObject o2 = array.getJSONObject(i);
                rb.setText(o2.getString("name"));
                // The tag holds the type key, which is also the fragment tag, so onCheckedChanged
                // can find the fragment from the checked button.
                rb.setTag(o2.getString("type"));
                typeKeys.add(o2.getString("type"));
                rb.setButtonDrawable(android.R.color.transparent);
                rb.setGravity(Gravity.CENTER);
                rb.setTextColor(getResources().getColorStateList(R.color.color_native_app_type_txt));
                rb.setBackground(getResources().getDrawable(R.drawable.color_native_app_type_bg));
                rb.setLayoutParams(params);
                rbg.addView(rb);
                // The first tab is checked before the listener is set on the group, so no change
                // event fires for it; setupFragments shows its fragment directly instead.
                if (i == 0) {
                    rb.setChecked(true);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        rbg.setOnCheckedChangeListener(this);
        initTitleBar();
    }

    private void setupFragments() {
        typeApps.clear();
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (typeKeys.size() > 0) {
            // Apps whose id is in the snapshot are flagged installed before being handed to the
            // fragment as "datasource".
            ArrayList<AppItemBean> apps = AppDataManager.getInstance().getAppsByType(typeKeys.get(0));
            for (AppItemBean info : apps) {
                if (collectedApps.containsKey(info.getId())) {
                    info.setInstalled(true);
                }
            }
            typeApps.put(typeKeys.get(0), apps);
            currentFragment = AppListFragment.newInstance(typeKeys.get(0), "");
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("datasource", apps);
            currentFragment.setArguments(bundle);
            // replace clears whatever the container already holds before adding the first type's
            // fragment, which becomes currentFragment and stays visible.
            transaction.replace(R.id.id_webapp_add_fragment, currentFragment, typeKeys.get(0));
            transaction.show(currentFragment);
        }
        for (int i = 1; i < typeKeys.size(); i++) {
            String key = typeKeys.get(i);
            ArrayList<AppItemBean> apps = AppDataManager.getInstance().getAppsByType(key);
            for (AppItemBean info : apps) {
                if (collectedApps.containsKey(info.getId())) {
                    info.setInstalled(true);
                }
            }
            typeApps.put(key, apps);

            // An existing fragment with this tag is removed and a new one is added in its place in
            // the same transaction.
            Fragment fragment = fragmentManager.findFragmentByTag(key);
            if (fragment != null) {
                transaction.remove(fragment);
            }
            // Every other type gets its fragment added hidden, so switching tabs only toggles
            // visibility and never rebuilds lists.
            fragment = AppListFragment.newInstance(key, "");
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("datasource", apps);
            fragment.setArguments(bundle);
            transaction.add(R.id.id_webapp_add_fragment, fragment, key);
            transaction.hide(fragment);
        }
        // All the adds, removes and the show above go through this single commit.
        transaction.commit();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The checked button's tag is used as a fragment tag: the old fragment is hidden and the
        // matching one shown in one transaction, and commitAllowingStateLoss lets this run even
        // after state has been saved.
        RadioButton btn = (RadioButton) group.findViewById(checkedId);
        if (btn != null) {
            FragmentManager fragmentManager = getFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            if (currentFragment != null) {
                transaction.hide(currentFragment);
            }
            currentFragment = fragmentManager.findFragmentByTag(btn.getTag().toString());
            if (currentFragment != null) {
                transaction.show(currentFragment);
            }
            transaction.commitAllowingStateLoss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_native_app_add);
        setTitleText(getString(R.string.add_app_add_myapp));
        loadSavedData();
        setupTypeTabs();
        setupFragments();
        // Counts showings of the first-use dialog; the count is raised to 1 before the first
        // showing, so the dialog appears only while the stored count is 0.
        SharedPreferences sp=getSharedPreferences("webappstype", MODE_PRIVATE);
        int count=sp.getInt("firstadd_app_notice",0);
        if(count<1) {
            sp.edit().putInt("firstadd_app_notice", count+1).commit();
            DialogUtil.showCustomDialog(R.layout.first_add_web_app_dialog, this, null);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        String sessionId = AppState.uid;
        List<AppItemBean> list = AppDataManager.getInstance().getCollectedApps(sessionId);
        Map<String, AppItemBean> map = new HashMap<>();
        // Builds the full current collection as JSON with ids written unquoted, e.g.
        // {"collect":[{"type":"video","id":5}]}; the trailing comma is cut, and an empty list
        // yields {"collect":[]} because the last char is then '['.
        final StringBuffer sbFirst = new StringBuffer();
        sbFirst.append("{\"collect\":[");
        for (AppItemBean infro : list) {
            sbFirst.append("{\"type\":\"" + infro.getType() + "\",\"id\":");
            sbFirst.append(infro.getId() + "},");
            map.put(infro.getId(), infro);
        }
        if (sbFirst.charAt(sbFirst.length() - 1) == ',') {
            sbFirst.delete(sbFirst.length() - 1, sbFirst.length());
        }
        sbFirst.append("]}");
        final String collect = sbFirst.toString();

        List<AppItemBean> deleteList = new ArrayList<>();
        List<AppItemBean> insertList = new ArrayList<>();

        // 新增的收藏
        for (AppItemBean info : list) {
            if (!collectedApps.containsKey(info.getId())) {
                insertList.add(info);
            }
        }

        // 已删除的收藏
        for (String id : collectedApps.keySet()) {
            if (!map.containsKey(id))
                deleteList.add(collectedApps.get(id));
        }
        // The change list marks additions with flag 1 and removals with flag 0; e.g. a snapshot of
        // ids 3 and 4 and a current list of 4 and 7 gives
        // {"collect":[{"flag":1,"id":7},{"flag":0,"id":3}]}.
        StringBuffer updNetData = new StringBuffer();
        updNetData.append("{\"collect\":[");
        for (AppItemBean infro : insertList) {
            updNetData.append("{\"flag\":1,\"id\":" + infro.getId() + "},");
        }
        for (AppItemBean infro : deleteList) {
            updNetData.append("{\"flag\":0,\"id\":" + infro.getId() + "},");
        }
        if (updNetData.charAt(updNetData.length() - 1) == ',') {
            updNetData.delete(updNetData.length() - 1, updNetData.length());
        }
        updNetData.append("]}");
        final String updcollect = updNetData.toString();
        // The upload runs off the UI thread with no callback, so its result is ignored; both JSON
        // strings go into the body as they are.
        new BackgroundTask(null, 1) {

            @Override
            public Object doInBackground() {
                String posdata = "uid=" + AppState.uid + "&collect=" + collect + "&updcollect=" + updcollect;
                HttpRequestUtil.post(ApiConfig.BASE_URL + "phoneapi/saveCollect", posdata);
                return null;
            }
        };
    }
}
