/*
 * Mutable data holder pairing an action with an optional action code.
 */
package com.hpplay.happycast.entity

data class ChemeEntity(var action: String,var actionCode: String="")
