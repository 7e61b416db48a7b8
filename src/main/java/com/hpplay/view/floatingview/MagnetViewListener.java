/*
 * Receives click events, passing the FloatingMagnetView that raised them.
 */
package com.hpplay.view.floatingview;

public interface MagnetViewListener{
    void onClick(FloatingMagnetView magnetView);
}
