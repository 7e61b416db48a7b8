/*
 * Callback for a tapped album entry, given its list position and its path.
 */
package com.zenbetro.filepicker.adapter;

public interface OnAlbumItemClickListener
{

    void onItemClick(int position, String path);
}
