/*
 * Holds a water_url string and an int log_level, which defaults to 0.
 */
package com.draletro.core.datacenter.entity;

public class ConfigVersionInfo {
    public String water_url;
    public int log_level;
}
