package com.rennevel.tvinstaller.sdk.internal.identifier

import kotlin.jvm.internal.SourceDebugExtension

@SourceDebugExtension(["SMAP\nComparisons.kt\nKotlin\n*S Kotlin\n*F\n+ 1 Comparisons.kt\nkotlin/comparisons/ComparisonsKt__ComparisonsKt\$compareByDescending\$1\n+ 2 BrandIdentifier.kt\ncom/lebo/tvinstaller/sdk/internal/identifier/BrandIdentifier\n*L\n1#1,328:1\n127#2:329\n*E\n"])
// Orders map entries by their Float value, highest first.
class BrandIdentifierSortedByDescending<T> : Comparator<T> {
    override fun compare(t: T, t2: T): Int {
        // Arguments go to compareValues swapped, second entry first, which reverses its order. A non-entry
        // element or a non-Float value throws ClassCastException.
        return compareValues((t2 as Map.Entry<*, *>).value as Float?, (t as Map.Entry<*, *>).value as Float?)
    }
}
