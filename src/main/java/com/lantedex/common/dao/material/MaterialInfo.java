/*
 * Row of the MaterialInfo table, filled by MaterialDao when loading and read by it when saving;
 * the second constructor sets all three fields.
 */
package com.lantedex.common.dao.material;

/**
 * 本地存储数据项
 */
public class MaterialInfo {

    public long timestamp = 0l; // 数据插入时间
    public String materialId; // 材料ID
    public String materialRule; // 材料规则

    public MaterialInfo() {
    }

    public MaterialInfo(long timestamp, String materialId, String materialRule) {
        this.timestamp = timestamp;
        this.materialId = materialId;
        this.materialRule = materialRule;
    }
}
