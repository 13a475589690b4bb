package app.sticker.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zs.camera.women.R

/**
 * The sticker row of the sticker editor: one image per sticker resource id.
 */
class StickerAdapter : BaseQuickAdapter<Int, BaseViewHolder>(R.layout.item_sticker) {
    override fun convert(holder: BaseViewHolder, item: Int) {
        holder.setImageResource(R.id.iv_sticker, item)
    }
}
