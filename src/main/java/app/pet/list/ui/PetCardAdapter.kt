/*
 * Fills each item_pet row from a PetData: the name goes into the title and the picture loads into
 * a rounded image view.
 */
package app.pet.list.ui

import android.content.res.Resources
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zs.camera.women.R
import com.talbevik.vnnnc.imageview.ImageLoaderDefaultView
import com.talbevik.vnnnc.imageview.ImageLoaderView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sndnn.vmmvnv.PetData
import image.loader.transform.corner.RoundCornerTransform

class PetCardAdapter : BaseQuickAdapter<PetData, BaseViewHolder>(R.layout.item_pet) {

    override fun convert(holder: BaseViewHolder, item: PetData) {
        // Uses the system-wide density; at 2.75 the size is 2.75*80+0.5 = 220.5, truncated by
        // toInt to 220 px.
        var d = Resources.getSystem().displayMetrics.density
        holder.setText(R.id.title, item.name)
        val view: ImageLoaderView = holder.getView<ImageLoaderDefaultView>(R.id.pic)
        // The transform is set before every load, so recycled views also get it.
        view.transformation = RoundCornerTransform(15, 0, RoundCornerTransform.CornerType.ALL)
        // Target size is 80dp converted to pixels, rounded
        view.loadImageResized(item.pic, (d * 80f + 0.5f).toInt())
    }

}
