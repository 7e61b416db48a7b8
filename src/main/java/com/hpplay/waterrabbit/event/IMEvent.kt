package com.hpplay.waterrabbit.event

/**
 * An IM command for this member: its type (for example 50336767, cancel a picture check) and the
 * action it carries ("cancel").
 */
class IMEvent(var type: Int, var action: String? = null)
