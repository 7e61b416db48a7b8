/*
 * Function object that builds a new LocalMirrorController on every invocation and never reuses
 * one.
 */
package com.hpplay.waterrabbit.viewmodel.modles

import com.hpplay.waterrabbit.mirror.LocalMirrorController

internal object LocalMirrorControllerProvider : () -> (LocalMirrorController) {
  override operator fun invoke():
      LocalMirrorController {
    return LocalMirrorController()
  }
}
