/*
 * Sends log messages to the single callback given to setLogCallback; while no callback is set,
 * messages are dropped.
 */
package io.github.belvirel.rxhttp

class RxHttpLogManager private constructor() {

    private object RxHttpTagManager {
        val holder = RxHttpLogManager()
    }

    companion object {
        val instance: RxHttpLogManager
            @JvmName("instanceProperty") get() = RxHttpTagManager.holder

        fun getInstance(): RxHttpLogManager = RxHttpTagManager.holder
    }

    interface ILogCallback {
        fun log(msg: String)
    }

    private var logCallback: ILogCallback? = null

    fun log(msg: String) {
        logCallback?.log(msg)
    }

    /**
     * A later call replaces the earlier callback.
     */
    fun setLogCallback(callback: ILogCallback) {
        logCallback = callback
    }
}
