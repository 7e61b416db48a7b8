/*
 * Function object that returns a freshly built HybridBusinessRightsController on each invocation,
 * never a shared instance.
 */
package com.hpplay.waterrabbit.viewmodel.modles

import com.hpplay.waterrabbit.mirror.HybridBusinessRightsController

internal object HybridBusinessRightsControllerProvider : () -> (HybridBusinessRightsController) {
  override operator fun invoke():
      HybridBusinessRightsController {
    return HybridBusinessRightsController()
  }
}
