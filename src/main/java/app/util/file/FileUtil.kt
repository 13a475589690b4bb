package app.util.file

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.File

object FileUtil {
    /** The File at path, or null for a null or blank path. */
    fun getFileByPath(path: String?): File? = if (path.isNullOrBlank()) null else File(path)

    /** The picture at path, sampled down by powers of two while it stays at least twice as wide as viewWidth. */
    fun decodeBitmap(path: String, viewWidth: Int): Bitmap? {
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(path, bounds)
        var sample = 1
        while (viewWidth > 0 && bounds.outWidth / (sample * 2) >= viewWidth * 2) sample *= 2
        return BitmapFactory.decodeFile(path, BitmapFactory.Options().apply { inSampleSize = sample })
    }
}
