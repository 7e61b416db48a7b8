/*
 * Maps tags to Rx Disposables so that requests can be cancelled by tag, either one at a time or
 * all at once. Each tag keeps only its latest Disposable, because addTag overwrites.
 */
package io.github.belvirel.rxhttp

import io.reactivex.disposables.Disposable
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

/**
 * @Description: 保存 tag和disposable 映射
 */
class RxHttpTagManager private constructor() {

    private object Holder {
        val holder = RxHttpTagManager()
    }

    companion object {
        val instance: RxHttpTagManager
            get() = Holder.holder

        fun generateRandomTag(): String =
            UUID.randomUUID().toString()
    }

    private val map: MutableMap<Any, Disposable> = ConcurrentHashMap(16)

    /**
     * Disposables that are already disposed are skipped.
     */
    private fun dispose(disposable: Disposable?) {
        if (disposable != null && !disposable.isDisposed) {
            disposable.dispose()
        }
    }

    fun addTag(tag: Any?, disposable: Disposable) {
        if (tag != null) {
            map[tag] = disposable
        }
    }

    /**
     * A null tag disposes every stored Disposable and empties the map, while an unknown tag does
     * nothing.
     */
    fun cancelTag(tag: Any?) {
        if (tag != null) {
            if (map.containsKey(tag)) {
                dispose(map.get(tag))
                removeTag(tag)
            }
        } else {
            for ((key, value) in map) {
                dispose(value)
            }
            map.clear()
        }
    }

    fun removeTag(tag: Any?) {
        if (tag != null) {
            map.remove(tag)
        }
    }
}
