/*
 * Public fields describing one game. The three lists are null until assigned, and game_id reads 0
 * until it is set.
 */
package com.draletro.core.datacenter.entity;

import java.util.ArrayList;

public class Detail {
    public ArrayList<Integer> controllers;
    public ArrayList<String> categories;
    public ArrayList<String> tags;
    public int game_id;
    public String game_name;
    public String publisher;
    public String description;
    public String cover;
    public String release_date;
    public String developer;
}
