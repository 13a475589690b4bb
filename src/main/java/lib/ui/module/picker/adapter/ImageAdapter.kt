/*
 * Binds the picker cells: each item type maps to a layout, convert loads image cells with Glide
 * and shows the check mark from one of two position-keyed maps, and taps on the capture and root
 * views reach the adapter's child-click listener. The adapter itself never marks a position, so
 * callers fill the maps and rebind rows.
 */
package lib.ui.module.picker.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zs.camera.women.R

/**
 * Picker grid: the camera cell (type 4) and the image cells (type 1), each image with a check mark
 * where it is selected (the pending selection for type 7).
 */
class ImageAdapter(
    context: Context,
    data: MutableList<ImageItem>,
    private val selectType: Int
) : BaseMultiItemQuickAdapter<ImageItem, BaseViewHolder>(data) {

    /**
     * Keys are adapter positions, so inserting or removing cells shifts which image a key marks.
     */
    val selectedMap = mutableMapOf<Int, Boolean>()
    val pendingSelectedMap = mutableMapOf<Int, Boolean>()

    init {
        addItemType(4, R.layout.item_picker_camera)
        addItemType(1, R.layout.item_picker_image)
        addChildClickViewIds(R.id.capture_iv, R.id.root)
    }

    override fun convert(holder: BaseViewHolder, item: ImageItem) {
        // The camera cell has nothing to bind.
        if (holder.itemViewType != 1) return
        Glide.with(context).load(item.url).centerCrop().into(holder.getView<ImageView>(R.id.iv_picker_image))
        // A position missing from the chosen map counts as not selected.
        val marks = if (selectType == 7) pendingSelectedMap else selectedMap
        holder.getView<View>(R.id.iv_picker_check).visibility =
            if (marks[holder.adapterPosition] == true) View.VISIBLE else View.GONE
    }

    /**
     * Clears both maps without notifying the adapter, so marks disappear only when rows are bound
     * again.
     */
    fun deleteAllChoosePicture() {
        selectedMap.clear()
        pendingSelectedMap.clear()
    }
}
