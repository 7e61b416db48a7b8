/*
 * Holds one page of the user's collected media, with the page counters current, size and total and
 * the list of records, which starts empty rather than null.
 */
package com.hpplay.movies.beans;

import com.hpplay.net.base.BaseBean;

import java.util.ArrayList;

public class LikeMoviesBean extends BaseBean {
    public Data data = new Data();

    public static class Data {
        public int current;
        public int size;
        public int total;
        public ArrayList<MoviesBean.Media> records = new ArrayList<>();
    }

}
