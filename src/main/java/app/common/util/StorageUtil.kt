package app.common.util

import android.os.Environment
import java.io.File

/**
 * The external storage root; the app's photo folder is <root>/<app_name>.
 */
object StorageUtil {
    @Suppress("DEPRECATION")
    fun getRootDir(): File = Environment.getExternalStorageDirectory()
}
