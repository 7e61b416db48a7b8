/*
 * Defines a closed set of library errors; each subclass adds a fixed label to its message, and
 * parse and render errors can carry a cause.
 */
package com.fenvazo

sealed class DocImgException(message: String, cause: Throwable? = null) : Exception(message, cause) {
    class FileNotFound(path: String) : DocImgException("File not found: $path")
    class UnsupportedFormat(ext: String) : DocImgException("Unsupported format: $ext")
    class ParseError(message: String, cause: Throwable? = null) : DocImgException("Parse error: $message", cause)
    class RenderError(message: String, cause: Throwable? = null) : DocImgException("Render error: $message", cause)
}
