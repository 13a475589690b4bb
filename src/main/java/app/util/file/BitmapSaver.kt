package app.util.file

import android.content.Context
import android.graphics.Bitmap
import app.common.util.StorageUtil
import com.zs.camera.women.R
import java.io.File
import java.io.FileOutputStream

/**
 * Writes pictures into the app's photo folder, <storage root>/<app_name>, the folder the camera
 * saves to.
 */
object BitmapSaver {
    /** Saves the bitmap as <millis>.png (a later millis when that name is taken) and returns the path. */
    fun saveBitmap(bitmap: Bitmap, context: Context): String {
        val dir = File(StorageUtil.getRootDir(), context.getString(R.string.app_name))
        dir.mkdirs()
        var time = System.currentTimeMillis()
        var file = File(dir, "$time.png")
        while (file.exists()) {
            file = File(dir, "${++time}.png")
        }
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file.absolutePath
    }
}
