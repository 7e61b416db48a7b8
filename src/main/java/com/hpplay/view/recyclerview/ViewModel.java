/*
 * Seven int constants, 0 to 6, used as distinct mode codes.
 */
package com.hpplay.view.recyclerview;

public class ViewModel {
    public static  final int MODE_DATA=0,MODE_LOADING=1,MODE_ERROR=2,MODE_EMPTY=3,MODE_HEADER_VIEW=4,MODE_FOOTER_VIEW=5,MODE_UN_LOCK=6;
}
