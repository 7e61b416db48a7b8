/*
 * Minimal game entry: an id, a name and a cover string.
 */
package com.draletro.core.datacenter.entity;

public class GameInfo {
    public int game_id;
    public String game_name;
    public String cover;
}
