/*
 * Adapts a Boolean callback to a (Boolean, Int) listener, forwarding the flag and ignoring the
 * Int.
 */
package com.hpplay.waterrabbit.viewmodel.modles

internal class MirrorSetResolutionRightsLambda1(private val callback: (Boolean) -> Unit) :
    (Boolean, Int) -> Unit {
  override operator fun invoke(
    flag: Boolean,
    @kotlin.Suppress("UNUSED_PARAMETER") value: Int,
  ) {
    callback(flag)
  }
}
