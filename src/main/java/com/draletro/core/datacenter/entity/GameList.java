/*
 * Page of GameInfo entries. count and total are set independently of game_list.size().
 */
package com.draletro.core.datacenter.entity;

import java.util.List;

public class GameList {
    public Header header;
    public Result result;
    public int count;
    public int total;
    public List<GameInfo> game_list;
}
