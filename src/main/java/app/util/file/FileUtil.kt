package app.util.file

import java.io.File

object FileUtil {
    /** The File at path, or null for a null or blank path. */
    fun getFileByPath(path: String?): File? = if (path.isNullOrBlank()) null else File(path)
}
