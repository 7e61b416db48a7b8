/*
 * Callbacks that the program-by-date presenter drives on the main thread: loading state, then
 * either the fetched programs or an error message.
 */
package com.gartaren.liveing2.net.mvp;

import com.gartaren.liveing2.net.entity.DogetProgramsByDateBean;

public interface DogetProgramsByDateView {
    void showLoading();
    void hideLoading();
    void getDogetProgramsByDateSuccess(DogetProgramsByDateBean epg);
    void getDogetProgramsByDateFail(String reason);
}
