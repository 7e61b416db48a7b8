/*
 * Keeps the collected flag of movie rows consistent between two lists, a main one and a child one,
 * each paired with its adapter. Screens register their list and adapter through setMain and
 * setChild. After that, add or remove write isCollect as 1 or 0 on the rows that match a media id,
 * then refresh the adapters. A single shared instance also holds the movie item currently in
 * focus.
 */
package com.hpplay.movies.helper;

import com.hpplay.movies.beans.MovieItemBean;
import com.hpplay.movies.ui.adapter.MoviesAdapter;

import java.util.ArrayList;
import java.util.List;

public class CollectHelper {
    /**
     * Starts as an empty list, so add or remove called before registration just finds no match.
     */
    private List<MovieItemBean> movieItemBeanList1 = new ArrayList<>();
    private List<MovieItemBean> movieItemBeanList2 = new ArrayList<>();
    private MoviesAdapter moviesAdapter1;
    private MoviesAdapter moviesAdapter2;

    private MovieItemBean mCurrentMovieItem;

    public void setCurrentMovieItem(MovieItemBean currentMovieItem) {
        this.mCurrentMovieItem = currentMovieItem;
    }

    public MovieItemBean getCurrentMovieItem() {
        return mCurrentMovieItem;
    }

    /**
     * Stores the caller's list by reference, so later changes the caller makes to it are seen
     * here, and flags set here show in the caller's rows.
     */
    public void setMain(List<MovieItemBean> list, MoviesAdapter adapter1) {
        this.moviesAdapter1 = adapter1;
        this.movieItemBeanList1 = list;
    }

    public void setChild(List<MovieItemBean> list, MoviesAdapter adapter2) {
        this.moviesAdapter2 = adapter2;
        this.movieItemBeanList2 = list;
    }

    /**
     * In the main list, only the first row with this mediaId is marked, and its adapter refreshes
     * only on a match. In the child list, every matching row is marked, and the child adapter
     * refreshes even when nothing matched. A row whose mediaId is null throws a
     * NullPointerException.
     */
    public void add(String mediaId) {
        for (MovieItemBean bean : movieItemBeanList1) {
            if (bean.mediaId.equals(mediaId)) {
                bean.isCollect = 1;
                if (moviesAdapter1 != null) {
                    moviesAdapter1.notifyDataSetChanged();
                }
                break;
            }
        }

        for (MovieItemBean bean : movieItemBeanList2) {
            if (bean.mediaId.equals(mediaId)) {
                bean.isCollect = 1;
            }
        }
        if (moviesAdapter2 != null) {
            moviesAdapter2.notifyDataSetChanged();
        }
    }

    /**
     * Mirrors add but sets isCollect to 0, with the same first-match and refresh rules.
     */
    public void remove(String mediaId) {
        for (MovieItemBean bean : movieItemBeanList1) {
            if (bean.mediaId.equals(mediaId)) {
                bean.isCollect = 0;
                if (moviesAdapter1 != null) {
                    moviesAdapter1.notifyDataSetChanged();
                }
                break;
            }
        }

        for (MovieItemBean bean : movieItemBeanList2) {
            if (bean.mediaId.equals(mediaId)) {
                bean.isCollect = 0;
            }
        }
        if (moviesAdapter2 != null) {
            moviesAdapter2.notifyDataSetChanged();
        }
    }


    /**
     * Volatile, so that a thread passing the unlocked check in getInstance sees a fully built
     * instance.
     */
    private volatile static CollectHelper instance;

    private CollectHelper() {

    }

    /**
     * Double-checked locking: the lock is taken only while the instance is still null, and the
     * inner check stops two threads from both creating one.
     */
    public static CollectHelper getInstance() {
        if (instance == null) {
            synchronized (CollectHelper.class) {
                if (instance == null) {
                    instance = new CollectHelper();
                }
            }
        }
        return instance;
    }
}
