/*
 * Adds a database row id, -1 until set, to a desk file, and makes equality and hashing depend on
 * the file URL and file name together.
 */
package com.hpplay.waterrabbit.cache

import com.hpplay.waterrabbit.bean.DeskFileBean
import java.util.Objects

class WpsFileEntity : DeskFileBean(), Comparable<String> {
    fun getIdInDB(): Long {
        return idInDB
    }

    fun setIdInDB(idInDB: Long) {
        this.idInDB = idInDB
    }

    private var idInDB: Long = -1

    override fun equals(other: Any?): Boolean {
        return if (other !is WpsFileEntity) false else fileUrl == other.fileUrl && fileName == other.fileName
    }

    override fun hashCode(): Int {
        return Objects.hash(fileUrl, fileName)
    }

    fun setFileAttr(path: String, name: String) {
        fileUrl = path
        fileName = name
    }

    /**
     * Compares createTime with the given string; a null createTime gives -1.
     */
    override fun compareTo(other: String): Int {
        return this.createTime?.compareTo(other)?:-1
    }
}
