/*
 * Function object that stops casting and closes the activity when called with true, and does
 * nothing for false.
 */
package com.hpplay.externalscreen.doc

internal class ToggleCallback constructor(
  private val activity: NewDocExternalActivity,
) : (Boolean) -> kotlin.Unit {
  override fun invoke(isShowPpt: Boolean) {
    if (isShowPpt) {
      activity.stopCastAndFinish()
    }
  }
}
