/*
 * Answer of the media list request, with a non-null empty feed by default.
 */
package com.hpplay.movies.beans;

import com.hpplay.net.base.BaseBean;

public class RecordMoviesBean extends BaseBean {
    public MoviesBean data = new MoviesBean();
}
