/*
 * Pairs a mutable pass type code with a JSON message body.
 */
package com.hpplay.event

import org.json.JSONObject

class RightsMsgEvent(var passtype: Int, var msg: JSONObject)
