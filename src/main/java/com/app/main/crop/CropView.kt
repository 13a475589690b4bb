/*
 * The picture is decoded at the view's width and fitted inside imageRect. frame holds the crop in
 * view coordinates and touch handling keeps it within imageRect. cropBitmap maps frame back to
 * bitmap pixels. imgUris reads width and height when it is set, so setting it before layout gives
 * an empty imageRect and no frame is shown.
 */
package com.app.main.crop

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import app.util.file.FileUtil
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * Crop frame over a picture fitted into the view. cropType 1 is a free frame, 9 a square frame
 * with a 3x3 grid. The frame moves by dragging inside it and resizes by dragging a corner.
 */
class CropView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs) {

    /**
     * Setting cropType re-centres the frame and discards what the user dragged. Before a picture
     * is loaded, it does nothing.
     */
    var cropType = 1
        set(value) {
            field = value
            resetFrame()
        }

    /**
     * Each assignment decodes the picture again at the view's current size.
     */
    var imgUris: String = ""
        set(value) {
            field = value
            load(value)
        }

    /** The part of the picture under the frame, null when there is no picture. */
    val cropBitmap: Bitmap?
        get() {
            val source = bitmap ?: return null
            if (source.isRecycled || imageRect.isEmpty) return null
            // This is bitmap pixels per view pixel. For a bitmap 2000 wide in an imageRect 500
            // wide, scale is 4, and frame.left 150 with imageRect.left 50 gives x = 400.
            val scale = source.width / imageRect.width()
            val x = ((frame.left - imageRect.left) * scale).toInt().coerceIn(0, source.width - 1)
            val y = ((frame.top - imageRect.top) * scale).toInt().coerceIn(0, source.height - 1)
            // The clamps keep the region inside the source and at least 1 pixel wide and tall.
            val w = (frame.width() * scale).toInt().coerceIn(1, source.width - x)
            val h = (frame.height() * scale).toInt().coerceIn(1, source.height - y)
            return Bitmap.createBitmap(source, x, y, w, h)
        }

    /** The frame's part cut into 9 pieces, row by row; empty when there is no picture. */
    val crop9Bitmap: List<Bitmap>
        get() {
            val whole = cropBitmap ?: return emptyList()
            // Integer division drops the remainder: a 301-pixel width gives 100-pixel pieces and
            // leaves the last column unused.
            val pieceW = whole.width / 3
            val pieceH = whole.height / 3
            if (pieceW == 0 || pieceH == 0) return emptyList()
            val pieces = ArrayList<Bitmap>()
            for (row in 0 until 3) for (col in 0 until 3) {
                pieces.add(Bitmap.createBitmap(whole, col * pieceW, row * pieceH, pieceW, pieceH))
            }
            // cropBitmap can return the view's own bitmap when the frame covers all of it. onDraw
            // still draws that bitmap, so only a separate copy is recycled.
            if (whole !== bitmap) whole.recycle()
            return pieces
        }

    private var bitmap: Bitmap? = null
    private val imageRect = RectF()
    private val frame = RectF()
    /**
     * Converts dp into pixels for the stroke widths, the corner slop and the minimum side.
     */
    private val density = resources.displayMetrics.density
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
    private val shadePaint = Paint().apply { color = Color.parseColor("#99000000") }
    private val framePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 2 * density
        color = Color.WHITE
    }
    private val gridPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        strokeWidth = density
        color = Color.parseColor("#CCFFFFFF")
    }

    /**
     * dragCorner is cornerAt's index, or -1 for none. moving is true only when the press is inside
     * the frame and not near a corner.
     */
    private var dragCorner = -1
    private var moving = false
    private var lastX = 0f
    private var lastY = 0f

    fun recycleBitmap() {
        bitmap?.recycle()
        bitmap = null
    }

    private fun load(path: String) {
        val decoded = FileUtil.decodeBitmap(path, width) ?: return
        bitmap = decoded
        // Contain-fit. A 2000x1000 bitmap in a 1000x1500 view gives scale 0.5, so the picture is
        // 1000x500 and imageRect spans y 500 to 1000.
        val scale = min(width.toFloat() / decoded.width, height.toFloat() / decoded.height)
        val w = decoded.width * scale
        val h = decoded.height * scale
        imageRect.set((width - w) / 2, (height - h) / 2, (width + w) / 2, (height + h) / 2)
        resetFrame()
    }

    private fun resetFrame() {
        if (imageRect.isEmpty) return
        if (cropType == 9) {
            // A centred square whose side is 80% of the picture's shorter side.
            val side = min(imageRect.width(), imageRect.height()) * 0.8f
            frame.set(
                imageRect.centerX() - side / 2, imageRect.centerY() - side / 2,
                imageRect.centerX() + side / 2, imageRect.centerY() + side / 2
            )
        } else {
            frame.set(imageRect)
            // Insetting by 10% on each side leaves a frame of 80% of each dimension.
            frame.inset(imageRect.width() * 0.1f, imageRect.height() * 0.1f)
        }
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val source = bitmap ?: return
        if (source.isRecycled) return
        canvas.drawBitmap(source, null, imageRect, paint)
        // Four strips above, below, left of and right of the frame shade the part of the picture
        // outside it.
        canvas.drawRect(imageRect.left, imageRect.top, imageRect.right, frame.top, shadePaint)
        canvas.drawRect(imageRect.left, frame.bottom, imageRect.right, imageRect.bottom, shadePaint)
        canvas.drawRect(imageRect.left, frame.top, frame.left, frame.bottom, shadePaint)
        canvas.drawRect(frame.right, frame.top, imageRect.right, frame.bottom, shadePaint)
        canvas.drawRect(frame, framePaint)
        if (cropType == 9) {
            for (i in 1..2) {
                // The grid lines sit at one and two thirds of the frame's width and height.
                val x = frame.left + frame.width() * i / 3
                val y = frame.top + frame.height() * i / 3
                canvas.drawLine(x, frame.top, x, frame.bottom, gridPaint)
                canvas.drawLine(frame.left, y, frame.right, y, gridPaint)
            }
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Returning false without a picture lets the parent handle the touch.
        if (bitmap == null) return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                lastX = event.x
                lastY = event.y
                // Corners are tested before the interior, so a press within slop of a corner
                // resizes the frame even when it lands inside it.
                dragCorner = cornerAt(event.x, event.y)
                moving = dragCorner < 0 && frame.contains(event.x, event.y)
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = event.x - lastX
                val dy = event.y - lastY
                // resize uses the pointer's absolute position, while move uses the change since
                // the last event.
                if (dragCorner >= 0) resize(event.x, event.y) else if (moving) move(dx, dy)
                lastX = event.x
                lastY = event.y
                invalidate()
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                dragCorner = -1
                moving = false
            }
        }
        return true
    }

    /** 0 top-left, 1 top-right, 2 bottom-left, 3 bottom-right, -1 none. */
    private fun cornerAt(x: Float, y: Float): Int {
        // At density 3 this is 72 pixels on each axis around a corner.
        val slop = 24 * density
        val corners = listOf(frame.left to frame.top, frame.right to frame.top, frame.left to frame.bottom, frame.right to frame.bottom)
        return corners.indexOfFirst { abs(it.first - x) <= slop && abs(it.second - y) <= slop }
    }

    private fun move(dx: Float, dy: Float) {
        // The delta is clamped so the frame stays within imageRect. With frame.left 60,
        // imageRect.left 50 and dx -30, ox is -10.
        val ox = dx.coerceIn(imageRect.left - frame.left, imageRect.right - frame.right)
        val oy = dy.coerceIn(imageRect.top - frame.top, imageRect.bottom - frame.bottom)
        frame.offset(ox, oy)
    }

    private fun resize(x: Float, y: Float) {
        val minSide = 48 * density
        // The pointer is held inside the picture, so the frame never grows past it.
        val px = x.coerceIn(imageRect.left, imageRect.right)
        val py = y.coerceIn(imageRect.top, imageRect.bottom)
        // The corner opposite the dragged one stays where it is.
        val fixedX = if (dragCorner == 0 || dragCorner == 2) frame.right else frame.left
        val fixedY = if (dragCorner == 0 || dragCorner == 1) frame.bottom else frame.top
        // Neither side drops below 48dp, even when the pointer crosses the fixed corner.
        var w = max(abs(px - fixedX), minSide)
        var h = max(abs(py - fixedY), minSide)
        if (cropType == 9) {
            // In square mode the side is the larger drag extent, capped by the room from the fixed
            // corner to the picture's edges in the drag direction.
            val side = min(max(w, h), min(
                if (px < fixedX) fixedX - imageRect.left else imageRect.right - fixedX,
                if (py < fixedY) fixedY - imageRect.top else imageRect.bottom - fixedY
            ))
            w = side
            h = side
        }
        // Corners 0 and 2 grow leftward from the fixed right edge, and corners 0 and 1 grow upward
        // from the fixed bottom edge.
        val left = if (dragCorner == 0 || dragCorner == 2) fixedX - w else fixedX
        val top = if (dragCorner == 0 || dragCorner == 1) fixedY - h else fixedY
        frame.set(left, top, left + w, top + h)
        // intersect trims any part of the frame that lies outside imageRect.
        frame.intersect(imageRect)
    }
}
