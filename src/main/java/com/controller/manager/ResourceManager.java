/*
 * Holds process-wide Resources, package name and Context references and resolves resources by
 * name, preferring plugin versions over the host's. setPluginResources must run before initContext
 * for the plugin-wrapped Contexts to be built; after that each getter returns the plugin object
 * when one exists. Lookups go through getIdentifier on whichever Resources and package name are
 * active.
 */
package com.controller.manager;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.controller.data.GamePadDataCenter;
import com.draletro.core.api.APIFactory;

/**
 * 资源管理类
 * 这里会将context层层传递下去
 */
public class ResourceManager {
    private static final String TAG = "ResourceManager";
    /**
     * 默认的Resources
     */
    private static Resources sResources;
    private static String packetName;
    /**
     * 插件Resources
     */
    private static Resources pluginResources;
    private static String pluginPacketName;
    /**
     * 默认的Context
     */
    private static Context sContext;
    private static Context sActivity;
    /**
     * 给插件使用的Context
     */
    private static Context sContextPlugin;
    private static Context sActivityPlugin;


    //主apk
    public static void initContext(Context mContext, Activity activity) {
        sResources = mContext.getResources();
        // A package name from GamePadDataCenter, when non-empty, overrides the Context's own.
        if (!TextUtils.isEmpty(GamePadDataCenter.getInstance().getPacketName())) {
            packetName = GamePadDataCenter.getInstance().getPacketName();
        } else {
            packetName = mContext.getPackageName();
        }
        sContext = mContext;
        sActivity = activity;
        // The wrappers are built only here, so plugin resources set later do not reach getContext
        // or getActivity until initContext runs again.
        if (pluginResources != null) {
            sContextPlugin = new ContextPluginImp(mContext, 0, pluginResources);
            sActivityPlugin = new ContextPluginImp(activity, 0, pluginResources);
        }
    }

    public static Context getContext() {
        if (sContextPlugin == null) {
            return sContext;//给主apk使用
        }
        return sContextPlugin;//给插件使用
    }


    public static Context getActivity() {
        if (sActivityPlugin == null) {
            return sActivity;//给主apk使用
        }
        return sActivityPlugin;//给插件使用
    }

    //插件
    public static void setPluginResources(Resources pluginResources, String packetName) {
        // The argument is dereferenced for the log, so it must not be null.
        APIFactory.getIGamePadBridgeService().waterLog(TAG, "setPluginResources " + pluginResources.toString() + ",PacketName" + packetName);
        ResourceManager.pluginResources = pluginResources;
        pluginPacketName = packetName;
    }

    public static Resources getResources() {
        if (pluginResources == null) {
            return sResources;//给主apk使用
        }
        return pluginResources;//给插件使用
    }

    public static String getPackageName(){
        if (TextUtils.isEmpty(pluginPacketName)){
            return packetName;
        }
        //插件方式
        return pluginPacketName;
    }

    public static Drawable getDrawable(String resName) {
        int resId = getId(resName, "drawable", getPackageName());
        // getIdentifier returns 0 when no match exists, so a name missing from drawable is retried
        // under mipmap.
        if(resId == 0){
            resId = getId(resName, "mipmap", getPackageName());
        }
        Drawable drawable = getResources().getDrawable(resId);
        return drawable;
    }

    /**
     * 获取布局文件
     */
    public static XmlResourceParser getLayout(String layoutName) {
        int resId = getId(layoutName, "layout",
                getPackageName());
        return getResources().getLayout(resId);
    }

    /**
     * 获取布局文件ID
     */
    public static int getLayoutId(String layoutName) {
        int resId = getId(layoutName, "layout",
                getPackageName());
        return resId;
    }

    public static int getId(String name, String defType, String defPackage) {
        return getResources().getIdentifier(name, defType, defPackage);
    }


    public static void clear(){
        APIFactory.getIGamePadBridgeService().waterLog(TAG,"clear");
        // Only Contexts are cleared; Resources and package names persist, so getContext returns
        // null until initContext is called again while name lookups keep working.
        sContextPlugin = null;
        sActivityPlugin = null;
        sActivity = null;
        sContext = null;
    }
}
