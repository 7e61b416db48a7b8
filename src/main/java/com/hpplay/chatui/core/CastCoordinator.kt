package com.hpplay.chatui.core

/**
 * Coordinates concurrent cast sessions.
 *
 * A session call-site calls [register] once, asks [teardownExcept]
 * before driving a fresh link, and calls [unregister] when it closes.
 */
object CastCoordinator {

    enum class CastKind(val preemptive: Boolean) {
        PHOTO(preemptive = true),
        MIRROR(preemptive = true),
        VIDEO(preemptive = true),
        APP(preemptive = true),
        DOC(preemptive = true),
        WEB_VIDEO(preemptive = true),
    }

    private class Registration(
        val owns: () -> Set<CastKind>,
        val isActive: () -> Boolean,
        val teardown: () -> Unit,
    )

    private val registry: LinkedHashMap<CastKind, Registration> = LinkedHashMap()

    internal val instance: CastCoordinator get() = this

    /**
     * Register a cast session. The owned set is evaluated lazily on each
     * [teardownExcept]: [ownsProvider] is used when given, otherwise
     * [owns] (which defaults to setOf(kind)); the registered kind is
     * always added to it.
     */
    fun register(
        kind: CastKind,
        isActive: () -> Boolean,
        teardown: () -> Unit,
        owns: Set<CastKind> = setOf(kind),
        ownsProvider: (() -> Set<CastKind>)? = null,
    ) {
        /**
         * Re-registering a kind replaces its earlier entry but keeps that kind's original place in
         * the iteration order.
         */
        registry[kind] = Registration(
            owns = ownsProvider?.let { provider -> { provider() + kind } }
                ?: { owns + kind },
            isActive = isActive,
            teardown = teardown,
        )
    }

    /** Tear down every registered session that is active, ignoring failures. */
    fun teardownActive() {
        for ((_, reg) in registry) {
            if (reg.isActive()) runCatching { reg.teardown() }
        }
    }

    /**
     * Tear down every active session whose owned set does not contain
     * [starting], ignoring failures.
     */
    fun teardownExcept(starting: CastKind) {
        // Teardown callbacks run while the map is being iterated, so they must not call register
        // or unregister.
        for ((_, reg) in registry) {
            val owned = reg.owns()
            // A session's own kind is always in its set, so it is never torn down for its own
            // kind.
            if (starting in owned) continue
            if (reg.isActive()) runCatching { reg.teardown() }
        }
    }

    fun unregister(kind: CastKind) {
        registry.remove(kind)
    }
}
