/*
 * Supplies a factory that builds a fresh LelinkHelper each time it is invoked.
 */
package com.hpplay.waterrabbit.helper

internal object LelinkHelperInstanceInitializer : () -> LelinkHelper {
    override fun invoke(): LelinkHelper {
        return LelinkHelper()
    }
}
