/*
 * Holds one chart row: a name, a count kept as text, and three app entries.
 */
package com.hpplay.happycast.model;

public class MovieChartsBean {

    public String name;
    public String nums;
    public String app1;
    public String app2;
    public String app3;
}
