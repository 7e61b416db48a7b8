/*
 * Names an app and holds its ConfigVersionInfo content.
 */
package com.draletro.core.datacenter.entity;

public class ConfigPayLoad {
    public String app_name;
    public ConfigVersionInfo config_content;
}
