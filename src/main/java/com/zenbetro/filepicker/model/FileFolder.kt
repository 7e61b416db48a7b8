/*
 * Mutable holder pairing an Int sourceId, a name and a checked flag.
 */
package com.zenbetro.filepicker.model

class FileFolder(var sourceId: Int, var name: String, var isCheck: Boolean) {
}
