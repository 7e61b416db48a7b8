/*
 * Contract for objects that render themselves as an org.json JSONObject.
 */
package com.hpplay.cls.plugin.network_diagnosis.netanalysis.bean;

import org.json.JSONObject;

interface JsonSerializable {
    JSONObject toJson();
}
