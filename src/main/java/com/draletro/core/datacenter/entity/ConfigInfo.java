/*
 * Joins a Ret status with a ConfigPayLoad body. Both are null until assigned.
 */
package com.draletro.core.datacenter.entity;

public class ConfigInfo {
    public Ret ret;
    public ConfigPayLoad body;
}
