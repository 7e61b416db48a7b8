package com.torvalia.oaid.interfaces;

import com.torvalia.oaid.AppIdsUpdater;

/**
 * Reads one kind of advertising id (a vendor's OAID, Google's GAID) where the device supports it.
 */
public interface IDGetterAction {
    void getID(AppIdsUpdater updater);

    boolean supported();
}
