/* Stand-in for the Kotlin Android Extensions runtime (not the vendor's code): the view cache kinds. */
package kotlinx.android.extensions;

public enum CacheImplementation {
    SPARSE_ARRAY, HASH_MAP, NO_CACHE
}
