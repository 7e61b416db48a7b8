/*
 * Holds fields parsed from a BLE scan record; discovery scanning fills only localName.
 */
package com.hpplay.ble;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class ParseResult {

    public byte flags;
    public List<UUID> uuids = new ArrayList<UUID>();
    public String localName;
    public char manufacturer;
}
