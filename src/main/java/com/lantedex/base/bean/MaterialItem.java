/*
 * Plain pair of string properties with getters and setters; both start as null, and nothing checks
 * or parses the rule ids.
 */
package com.lantedex.base.bean;

/**
 * 一个素材的标识（由素材地址得出）和命中的审核规则 id。
 */
public class MaterialItem {
    private String materialId;
    private String materialRuleIds;

    public String getMaterialId() {
        return materialId;
    }

    public void setMaterialId(String materialId) {
        this.materialId = materialId;
    }

    public String getMaterialRuleIds() {
        return materialRuleIds;
    }

    public void setMaterialRuleIds(String materialRuleIds) {
        this.materialRuleIds = materialRuleIds;
    }
}
