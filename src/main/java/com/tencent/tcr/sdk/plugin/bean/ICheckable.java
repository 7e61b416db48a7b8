/*
 * Contract for beans that judge their own content through isValid, each with its own rule.
 */
package com.tencent.tcr.sdk.plugin.bean;

public interface ICheckable {

    boolean isValid();
}
