/*
 * Event wrapping one PassDataObject in data, which starts null.
 */
package com.hpplay.event;

public class Mirror2WREvent {
    public PassDataObject data = null;
}
