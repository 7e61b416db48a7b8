/*
 * Supplies five fixed groups of six Chinese default device names, themed by room, floor, family
 * member, business place and office. getAllNameSets builds a new outer array on each call but
 * shares the same inner arrays. A caller that writes into an inner array therefore changes what
 * later calls return.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.device3;

/**
 * 默认名字列表生成
 *
 */
public class DefaultNameList {
    // 第一个描述数组
    private static final String[] firstNameSet = {
            "我家的乐投",
            "书房的乐投",
            "房间的乐投",
            "主卧的乐投",
            "客房的乐投",
            "客厅的乐投"
    };

    // 第二个描述数组
    private static final String[] secondNameSet = {
            "一楼的乐投",
            "二楼的乐投",
            "三楼的乐投",
            "楼上的乐投",
            "楼下的乐投",
            "每天都乐投"
    };

    // 第三个描述数组
    private static final String[] thirdNameSet = {
            "靓仔的乐投",
            "爸爸的乐投",
            "老妈的乐投",
            "爷爷的乐投",
            "小仙女的乐投",
            "隔壁的乐投"
    };

    // 第四个描述数组
    private static final String[] fourthNameSet = {
            "餐厅的乐投",
            "酒店的乐投",
            "医院的乐投",
            "小店的乐投",
            "酒吧的乐投",
            "咖啡厅的乐投"
    };

    // 第五个描述数组

    private static final String[] fifthNameSet = {

            "公司的乐投",
            "老板的乐投",
            "前台的乐投",
            "会议室乐投",
            "接待室乐投",
            "小会议室乐投"
    };

    /**
     * 获取所有描述数组的集合。
     *
     * @return 返回包含五个描述数组的二维数组。
     */
    public static String[][] getAllNameSets() {
        return new String[][]{firstNameSet, secondNameSet, thirdNameSet, fourthNameSet, fifthNameSet};
    }
}
