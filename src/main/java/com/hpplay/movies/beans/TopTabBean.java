/*
 * Answer of the top-tab request: a list of tab ids and names, empty by default.
 */
package com.hpplay.movies.beans;

import com.hpplay.net.base.BaseBean;

import java.util.ArrayList;
import java.util.List;

public class TopTabBean extends BaseBean {
    public List<Data> data = new ArrayList<>();

    public static class Data {
        public String id;
        public String name;
    }
}
