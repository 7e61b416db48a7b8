/*
 * Carries the special per-view and per-page properties gathered for a tracking event, such as
 * text, position, current and previous page, switch and drag values, stay time and sub texts, and
 * can produce a copy of them for reuse.
 */
package com.ximalaya.ting.android.xmtrace.model;

import java.util.Map;

/**
 * 所有可能想要做特殊化的PV进行保留
 */
public class SpecialProperty {
    /**
     * 下标没有对应index
     */
    public String vpIndex;

    public String text;

    public String contentDescription;

    public String position;

    public String index;

    /**
     * 解析RX的layout name结果
     */
    public String cateGoryName;

    /**
     * 当前页面
     */
    public String currPage = "currPage";

    /**
     * 上一个页面
     */
    public String prePage;

    /**
     * 开关按钮状态
     */
    public String switchButton;

    /**
     * 拖动条开始值
     */
    public String dragStartValue;

    /**
     * 拖动条结束值
     */
    public String dragStopValue;

    /**
     * 路由跳转的模块
     */
    public String srcModule;

    /**
     * ts停留时长
     */
    public String pageStayTime;

    /**
     * ts该页在滑动列表类中实质出现过多少（页面个数）
     */
    public String pageShowNum;
    /***跳转类型***/
    public String exploreType;

    /***多层级dataId的属性描述***/
    public Map<String, String> subText;

    public SpecialProperty copyNotEmptyValue() {
        // Copies each field as it is, null or not, except vpIndex, which the copy always leaves
        // null. subText refers to the same map object, so a change made through either instance
        // shows in both.
        SpecialProperty clone = new SpecialProperty();
        clone.vpIndex = null;
        clone.text = this.text;
        clone.contentDescription = this.contentDescription;
        clone.position = this.position;
        clone.index = this.index;
        clone.cateGoryName = this.cateGoryName;
        clone.currPage = this.currPage;
        clone.prePage = this.prePage;
        clone.switchButton = this.switchButton;
        clone.dragStartValue = this.dragStartValue;
        clone.dragStopValue = this.dragStopValue;
        clone.srcModule = this.srcModule;
        clone.pageStayTime = this.pageStayTime;
        clone.pageShowNum = this.pageShowNum;
        clone.subText = this.subText;
        return clone;
    }
}
