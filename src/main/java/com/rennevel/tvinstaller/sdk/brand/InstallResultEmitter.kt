/*
 * Wraps fraction f as InstallProgress.Progress and passes it to emit.
 */
package com.rennevel.tvinstaller.sdk.brand

import com.rennevel.tvinstaller.sdk.InstallProgress

private suspend fun InstallResultEmitter(emit: suspend (InstallProgress) -> Unit, f: Float) { emit(InstallProgress.Progress(f)) }
