/*
 * Thin plugin wrapper with a fixed name and version whose init only initialises the
 * CLSNetDiagnosis singleton; NetDiagnosisManager calls it on its first init.
 */
package com.hpplay.cls.plugin.network_diagnosis.diagnosis;

/**
 * 网络诊断插件
 */
public class CLSNetDiagnosisPlugin {
    private static final String TAG = "CLSNetDiagnosisPlugin";

    /**
     * 返回插件名称，插件标识
     */
    public String name() {
        return "network_diagnosis";
    }

    /**
     * 返回插件版本号
     */
    public String version() {
        return "1.0";
    }

    /**
     * 初始化插件
     */
    public void init() {
        //net diagnosis init
        CLSNetDiagnosis.getInstance().init();

    }
}
