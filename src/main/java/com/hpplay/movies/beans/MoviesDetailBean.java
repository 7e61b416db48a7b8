/*
 * Answer of the media-info request; data has no default and may be null.
 */
package com.hpplay.movies.beans;

import com.hpplay.net.base.BaseBean;

public class MoviesDetailBean extends BaseBean {
    public MoviesBean.Media data;
}
