package app.util.file

import android.util.Base64
import java.io.File

/**
 * Moves file contents in and out of request bodies as Base64.
 */
object FileCodec {
    /** The file's bytes as Base64, null when there is no file. */
    fun encode(file: File?): String? {
        if (file == null || !file.isFile) return null
        return Base64.encodeToString(file.readBytes(), Base64.NO_WRAP)
    }

    /** Writes the Base64 content to a new video file and returns its path, null for no content. */
    fun decode(content: String?): String? {
        if (content.isNullOrEmpty()) return null
        val file = File.createTempFile("video_", ".mp4")
        file.writeBytes(Base64.decode(content, Base64.NO_WRAP))
        return file.absolutePath
    }
}
