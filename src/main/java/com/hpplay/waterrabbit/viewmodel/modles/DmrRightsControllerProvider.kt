/*
 * Function object that builds a new DmrRightsController on every invocation and never reuses one.
 */
package com.hpplay.waterrabbit.viewmodel.modles

import com.hpplay.waterrabbit.mirror.DmrRightsController

internal object DmrRightsControllerProvider : () -> (DmrRightsController) {
  override operator fun invoke():
      DmrRightsController {
    return DmrRightsController()
  }
}
