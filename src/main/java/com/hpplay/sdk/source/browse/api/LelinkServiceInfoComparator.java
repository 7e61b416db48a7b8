/*
 * Ranks discovered services by the protocol names in their types string for sorting; each
 * comparison also logs both services' names and types.
 */
package com.hpplay.sdk.source.browse.api;

import com.hpplay.sdk.source.log.SourceLog;

import java.util.Comparator;

public class LelinkServiceInfoComparator implements Comparator<LelinkServiceInfo> {

    // Lower value sorts first: Lelink, then DLNA, then AirPlay, then anything else.
    private int getPriority(String types) {
        // Checks run in order and are case-sensitive, so a types string holding both Lelink and
        // DLNA ranks 1.
        if (types.contains("Lelink")) {
            return 1;
        } else if (types.contains("DLNA")) {
            return 2;
        } else if (types.contains("AIRPLAY") || types.contains("FIRPLAY")) {
            return 3;
        } else {
            return 4;
        }
    }

    @Override
    public int compare(LelinkServiceInfo o1, LelinkServiceInfo o2) {
        SourceLog.debug("LelinkServiceInfoComparator", o1.getName() + ": " + o1.getTypes() + " / " + o2.getName() + ":" + o2.getTypes());
        // Ranks span 1 to 4, so the difference cannot overflow; DLNA against AirPlay gives 2 - 3 =
        // -1.
        return getPriority(o1.getTypes()) - getPriority(o2.getTypes());
    }
}
