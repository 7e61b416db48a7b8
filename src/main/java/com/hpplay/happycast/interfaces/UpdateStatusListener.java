/*
 * Callbacks for an update that finished and for a new version URL.
 */
package com.hpplay.happycast.interfaces;

public interface UpdateStatusListener {
    public void updateFinish();

    public void update(String newVersionUrl);

}
