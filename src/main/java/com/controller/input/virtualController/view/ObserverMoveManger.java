/*
 * Holds a single shared instance, created lazily by getInsance, which the drag code sends move
 * distances and notifications to. It also exposes a public map from DragEntity to
 * OnMoveDistanceListener.
 */
package com.controller.input.virtualController.view;

import com.controller.input.virtualController.entity.DragEntity;

import java.util.HashMap;
import java.util.Map;

public class ObserverMoveManger {

    private int left;
    private int top;

    private ObserverMoveManger() {
    }

    public Map<DragEntity, OnMoveDistanceListener> mOnMoveDistanceListeners = new HashMap<>();

    public static volatile ObserverMoveManger sObserverMoveManger;


    /**
     * Double-checked locking. The volatile field lets other threads see only a fully built
     * instance, and the lock makes sure only one instance is created.
     */
    public static ObserverMoveManger getInsance() {
        if (sObserverMoveManger == null) {
            synchronized (ObserverMoveManger.class) {
                if (sObserverMoveManger == null) {
                    sObserverMoveManger = new ObserverMoveManger();
                }
            }
        }
        return sObserverMoveManger;
    }

    public void addObserver(DragEntity dragEntity, OnMoveDistanceListener listener) {
    }

    public void removeObserver(OnMoveDistanceListener listener) {
    }

    public void updateMoveDistanceInfo(int x, int y) {
    }

    public void notifyObserver(int cmd) {
    }

    public void notifyObserverMoveUp(int cmd) {
    }

    public void notifyObserverAll() {
    }

    public void notifyObserverAllMoveUp() {
    }

    public void clearObserverAll() {
    }
}
