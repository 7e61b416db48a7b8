/*
 * Holds one long constant used as a placement identifier.
 */
package com.hpplay.advertisement.inmobi;

public interface PlacementId {
    long INMOBI_SPLASH_PLACEMENT_STATIC = 1498786985853L;
}
