/*
 * Deletes the given file and returns File.delete's success flag.
 */
package com.hpplay.chatui.home

import java.io.File

internal object CoverFileDeleter {
    suspend fun delete(file: File): Boolean = file.delete()
}
