/*
 * transform() draws the centre-cropped picture through a bitmap shader into a pooled bitmap of the
 * same size. It draws a rounded rectangle first, then paints square patches over any excepted
 * corners. key() joins the radius and the four flags, and feeds the disk cache key, equals and
 * hashCode, so Glide treats two instances with the same settings as one transformation.
 */
package app.common.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import java.security.MessageDigest

/**
 * Glide transformation: centre-crops the image and rounds its corners by radius px; a corner whose
 * except* flag is true stays square.
 */
class RoundCornerCropTransformation(context: Context, private val radius: Float) : BitmapTransformation() {
    /**
     * Each flag is part of key(), so instances that differ only in a flag are cached apart.
     */
    var exceptLeftTop = false
    var exceptRightTop = false
    var exceptLeftBottom = false
    var exceptRightBottom = false

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val source = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight)
        val result = pool.get(source.width, source.height, Bitmap.Config.ARGB_8888)
        // Keeps the pixels outside the rounded corners transparent rather than opaque.
        result.setHasAlpha(true)
        val canvas = Canvas(result)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        // The result has the same size as source, so the CLAMP shader paints each source pixel at
        // its own position.
        paint.shader = BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        val w = source.width.toFloat()
        val h = source.height.toFloat()
        canvas.drawRoundRect(RectF(0f, 0f, w, h), radius, radius, paint)
        // A radius-by-radius patch painted with the same shader covers the rounded cut with image
        // pixels. With w 200 and radius 20, the top-right patch spans x 180 to 200 and y 0 to 20.
        if (exceptLeftTop) canvas.drawRect(0f, 0f, radius, radius, paint)
        if (exceptRightTop) canvas.drawRect(w - radius, 0f, w, radius, paint)
        if (exceptLeftBottom) canvas.drawRect(0f, h - radius, radius, h, paint)
        if (exceptRightBottom) canvas.drawRect(w - radius, h - radius, w, h, paint)
        return result
    }

    /**
     * With radius 12 and only the top-left corner excepted, the key ends in
     * "12.0truefalsefalsefalse".
     */
    private fun key() = "app.common.util.Border$radius$exceptLeftTop$exceptRightTop$exceptLeftBottom$exceptRightBottom"

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(key().toByteArray(CHARSET))
    }

    override fun equals(other: Any?) = other is RoundCornerCropTransformation && other.key() == key()

    override fun hashCode() = key().hashCode()
}
