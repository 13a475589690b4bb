package app.sticker.ui.adapter

import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.RectF

/**
 * One sticker placed on StickerView: its image, centre, rotation in degrees, bounds before rotation
 * (rectF), the rotate/scale handle around the bottom-right corner (rect), and whether it is selected.
 */
class StickerItem {
    var resId: Int = 0
    var bitmap: Bitmap? = null
    var centerX: Int = 0
    var centerY: Int = 0
    var rotation: Int = 0
    var rectF: RectF? = null
    var rect: Rect? = null
    var selected: Boolean = false
}
