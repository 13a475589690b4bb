/*
 * setImgUris decodes the picture once the view has a size, keeps a fitted copy and centres it in
 * imageRect. Each StickerItem carries its bitmap, its unrotated body bounds rectF, its handle
 * square rect, its centre and its rotation. On each press, onTouchEvent picks a sticker and a
 * mode; move or transform then edits those fields, and updateHandle keeps rect on the new corner.
 * onDraw and getCropBitmap share drawSticker, with getCropBitmap drawing no frame or handle.
 */
package com.talbevik.main.sticker

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import app.sticker.ui.adapter.StickerItem
import app.util.file.FileUtil
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.hypot
import kotlin.math.roundToInt
import kotlin.math.sin

/**
 * Sticker editor canvas: the picture fitted into the view with the stickers over it. A sticker is
 * dragged by its body and rotated/scaled by the handle at its bottom-right corner; getCropBitmap()
 * gives the picture with the stickers drawn in.
 */
class StickerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs) {

    /**
     * Drawn in list order, so the last sticker is on top; hit tests search from the end for the
     * same reason.
     */
    val stickers = mutableListOf<StickerItem>()
    var viewWidth = 0
    var viewHeight = 0
    /**
     * 16 dp in pixels: the radius of the drawn handle and half the side of its hit square.
     */
    val PADDING = (16 * resources.displayMetrics.density).roundToInt()

    /** The decoded picture. */
    var mSavedBitmap: Bitmap? = null
    /** The composition made by getCropBitmap(). */
    var mTempBitmap: Bitmap? = null
    /** The picture scaled to fit the view. */
    var mPreViewBitmap: Bitmap? = null

    private val imageRect = RectF()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
    private val framePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 2 * resources.displayMetrics.density
        color = Color.WHITE
    }
    private val handlePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#4989FF") }

    private var touched: StickerItem? = null
    private var transforming = false
    private var lastX = 0f
    private var lastY = 0f

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        viewWidth = w
        viewHeight = h
    }

    fun setImgUris(path: String) {
        val bitmap = FileUtil.decodeBitmap(path, viewWidth) ?: return
        mSavedBitmap = bitmap
        // Fits the picture inside the view and keeps its aspect ratio. A 2000 x 1000 picture in a
        // 1080 x 1920 view gives min(0.54, 1.92) = 0.54, a 1080 x 540 preview, and an imageRect
        // top of (1920 - 540) / 2 = 690.
        val scale = minOf(viewWidth.toFloat() / bitmap.width, viewHeight.toFloat() / bitmap.height)
        val w = (bitmap.width * scale).roundToInt().coerceAtLeast(1)
        val h = (bitmap.height * scale).roundToInt().coerceAtLeast(1)
        mPreViewBitmap = Bitmap.createScaledBitmap(bitmap, w, h, true)
        imageRect.set((viewWidth - w) / 2f, (viewHeight - h) / 2f, (viewWidth + w) / 2f, (viewHeight + h) / 2f)
        invalidate()
    }

    fun getCropBitmap(): Bitmap? {
        val preview = mPreViewBitmap ?: return null
        if (preview.isRecycled || viewWidth <= 0 || viewHeight <= 0) return null
        // A full-view canvas keeps the stickers' view coordinates valid. The result is then cut to
        // imageRect, so any sticker parts outside the picture are dropped.
        val temp = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888)
        mTempBitmap = temp
        val canvas = Canvas(temp)
        canvas.drawBitmap(preview, null, imageRect, paint)
        for (s in stickers) drawSticker(canvas, s, false)
        return Bitmap.createBitmap(
            temp, imageRect.left.toInt(), imageRect.top.toInt(), imageRect.width().toInt(), imageRect.height().toInt()
        )
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val preview = mPreViewBitmap
        if (preview != null && !preview.isRecycled) canvas.drawBitmap(preview, null, imageRect, paint)
        for (s in stickers) drawSticker(canvas, s, s.selected)
    }

    private fun drawSticker(canvas: Canvas, s: StickerItem, withFrame: Boolean) {
        val bitmap = s.bitmap ?: return
        val bounds = s.rectF ?: return
        if (bitmap.isRecycled) return
        canvas.save()
        canvas.rotate(s.rotation.toFloat(), s.centerX.toFloat(), s.centerY.toFloat())
        canvas.drawBitmap(bitmap, null, bounds, paint)
        if (withFrame) {
            canvas.drawRect(bounds, framePaint)
            canvas.drawCircle(bounds.right, bounds.bottom, PADDING.toFloat(), handlePaint)
        }
        canvas.restore()
    }

    /** The touch point in the sticker's own (unrotated) frame. */
    private fun toLocal(s: StickerItem, x: Float, y: Float): Pair<Float, Float> {
        // Undoes the sticker's rotation so the point can be tested against the unrotated rectF and
        // rect. With rotation 90, centre (100, 100) and touch (100, 150), dx is 0 and dy is 50,
        // giving (150, 100): the unrotated spot that canvas.rotate carried to the touch point.
        val a = Math.toRadians(-s.rotation.toDouble())
        val dx = x - s.centerX
        val dy = y - s.centerY
        return Pair(
            (s.centerX + dx * cos(a) - dy * sin(a)).toFloat(),
            (s.centerY + dx * sin(a) + dy * cos(a)).toFloat()
        )
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                lastX = event.x
                lastY = event.y
                touched = null
                transforming = false
                // The handle of the selected sticker is tried first, so it wins over any body that
                // overlaps it.
                val selected = stickers.lastOrNull { it.selected }
                if (selected != null) {
                    val (lx, ly) = toLocal(selected, event.x, event.y)
                    if (selected.rect?.contains(lx.toInt(), ly.toInt()) == true) {
                        touched = selected
                        transforming = true
                    }
                }
                if (touched == null) {
                    // Otherwise the topmost body under the finger becomes the only selected
                    // sticker; a press on empty space clears every selection.
                    touched = stickers.lastOrNull {
                        val (lx, ly) = toLocal(it, event.x, event.y)
                        it.rectF?.contains(lx, ly) == true
                    }
                    for (s in stickers) s.selected = s === touched
                }
                invalidate()
            }
            MotionEvent.ACTION_MOVE -> {
                val s = touched ?: return true
                // Dragging uses the step since the last event; transforming uses the finger's
                // absolute position.
                if (transforming) transform(s, event.x, event.y) else move(s, event.x - lastX, event.y - lastY)
                lastX = event.x
                lastY = event.y
                invalidate()
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> touched = null
        }
        return true
    }

    private fun move(s: StickerItem, dx: Float, dy: Float) {
        val bounds = s.rectF ?: return
        bounds.offset(dx, dy)
        s.centerX = bounds.centerX().roundToInt()
        s.centerY = bounds.centerY().roundToInt()
        updateHandle(s)
    }

    private fun transform(s: StickerItem, x: Float, y: Float) {
        val bitmap = s.bitmap ?: return
        val dx = x - s.centerX
        val dy = y - s.centerY
        // The angle of the bitmap's diagonal, subtracted so that a finger on the unrotated
        // bottom-right corner means rotation 0. For 200 x 100, corner is about 26.57°, and a
        // finger at dx 100, dy 50 gives 26.57 - 26.57 = 0.
        val corner = Math.toDegrees(atan2(bitmap.height.toDouble(), bitmap.width.toDouble()))
        s.rotation = (Math.toDegrees(atan2(dy.toDouble(), dx.toDouble())) - corner).roundToInt()
        // Finger distance over the half diagonal. In the same case hypot(100, 50) / hypot(100, 50)
        // = 1, so the sticker is full size; the scale never goes below 0.2.
        val scale = (hypot(dx, dy) / hypot(bitmap.width / 2f, bitmap.height / 2f)).coerceAtLeast(0.2f)
        val halfW = bitmap.width / 2f * scale
        val halfH = bitmap.height / 2f * scale
        // Rebuilt from the bitmap size around the unchanged centre, so scaling keeps the sticker
        // centred.
        s.rectF = RectF(s.centerX - halfW, s.centerY - halfH, s.centerX + halfW, s.centerY + halfH)
        updateHandle(s)
    }

    private fun updateHandle(s: StickerItem) {
        val bounds = s.rectF ?: return
        // A square of side 2 * PADDING on the unrotated bottom-right corner, in the same frame
        // that ACTION_DOWN tests after toLocal.
        s.rect = Rect(
            bounds.right.toInt() - PADDING, bounds.bottom.toInt() - PADDING,
            bounds.right.toInt() + PADDING, bounds.bottom.toInt() + PADDING
        )
    }
}
