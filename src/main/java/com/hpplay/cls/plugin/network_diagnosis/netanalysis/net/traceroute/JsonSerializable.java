/*
 * Contract for types in this package that render themselves as a JSONObject.
 */
package com.hpplay.cls.plugin.network_diagnosis.netanalysis.net.traceroute;

import org.json.JSONObject;

interface JsonSerializable {
    JSONObject toJson();
}
