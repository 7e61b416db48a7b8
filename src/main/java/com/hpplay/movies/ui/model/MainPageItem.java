/*
 * Holds a page's View together with its title, both given to the constructor.
 */
package com.hpplay.movies.ui.model;

import android.view.View;

public class MainPageItem {
    public View view;
    public String title;
    public MainPageItem(View view,String title){
        this.view = view;
        this.title = title;
    }

}
