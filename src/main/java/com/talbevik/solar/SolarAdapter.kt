package com.talbevik.solar

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zs.camera.women.R

/**
 * The 24 solar terms: picture, name and date; the tapped term (isSelector) is drawn selected.
 */
class SolarAdapter : BaseQuickAdapter<SolarTerm, BaseViewHolder>(R.layout.item_solar) {

    override fun convert(holder: BaseViewHolder, item: SolarTerm) {
        holder.setText(R.id.tv_solar_name, item.name)
        holder.setText(R.id.tv_solar_time, item.time)
        Glide.with(context).load(item.pic).placeholder(R.mipmap.ic_image_default)
            .into(holder.getView(R.id.iv_solar_pic))
        holder.itemView.isSelected = item.isSelector
    }
}
