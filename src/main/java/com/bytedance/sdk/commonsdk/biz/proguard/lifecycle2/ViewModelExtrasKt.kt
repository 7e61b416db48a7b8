/*
 * Returns CreationExtras.Empty for any receiver, null included, so no default extras reach a
 * ViewModel factory.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.lifecycle2

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.viewmodel.CreationExtras

object ViewModelExtrasImpl {
    @JvmStatic
    val HasDefaultViewModelProviderFactory?.defaultCreationExtras: CreationExtras
        get() = CreationExtras.Empty
}
