package app.util.file

import java.io.File

/**
 * Result of preparing a file (the live-photo screen's compressed picture): onFileReady with the
 * file, then onFinished; onError when it could not be made.
 */
interface FileLoadListener {
    fun onFileReady(file: File?)

    fun onFinished()

    fun onError(e: Throwable?)
}
