/*
 * Declares the editing, select-all, clear and gotoMirrorAC operations that every local album
 * fragment must implement.
 */
package com.hpplay.happycast.fragment;

public abstract class BaseLocalAlbumFragment extends BaseFragment{

    public abstract void setEditing(boolean isEditing);
    public abstract void chooseAll();
    public abstract void clearAll();
    public abstract void gotoMirrorAC();

}
