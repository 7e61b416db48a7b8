package kotlinx.coroutines.flow

/** The flow operators under their short names, as some callers name them: [g0] is distinctUntilChanged. */
object g {
    @JvmStatic
    fun <T> g0(flow: Flow<T>): Flow<T> = flow.distinctUntilChanged()
}
