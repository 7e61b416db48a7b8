/*
 * Function object that builds a new CloudMirrorController on every invocation and never reuses
 * one.
 */
package com.hpplay.waterrabbit.viewmodel.modles

import com.hpplay.waterrabbit.mirror.CloudMirrorController

internal object CloudMirrorControllerProvider : () -> (CloudMirrorController) {
  override operator fun invoke():
      CloudMirrorController {
    return CloudMirrorController()
  }
}
