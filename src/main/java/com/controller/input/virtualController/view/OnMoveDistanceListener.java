/*
 * Callback that receives a distance as it moves, through onMove, and when the move ends, through
 * onMoveUp.
 */
package com.controller.input.virtualController.view;

public interface OnMoveDistanceListener {

    void onMove(int mTotalLeft, int mTotalTop);

    void onMoveUp(int mTotalLeft, int mTotalTop);
}
