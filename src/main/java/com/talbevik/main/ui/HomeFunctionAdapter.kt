package com.talbevik.main.ui

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zs.camera.women.R

/**
 * The home tab's feature entries: the FunctionalDisplayActivity type and its title.
 */
class HomeFunctionAdapter : BaseQuickAdapter<Pair<Int, String>, BaseViewHolder>(R.layout.item_home_function) {

    override fun convert(holder: BaseViewHolder, item: Pair<Int, String>) {
        holder.setText(R.id.tv_home_function, item.second)
    }

    companion object {
        // The types FunctionalDisplayActivity knows, with the titles it shows for them.
        val functions = listOf(
            1 to "漫画脸",
            2 to "老照片修复",
            3 to "智能变美",
            4 to "人像年龄变换",
            5 to "活照片",
            6 to "人像抠图",
            7 to "人像融合",
            8 to "百变发型",
            9 to "希区柯克",
            11 to "图片拉伸修复",
            20 to "风格转换",
            21 to "图片增强",
            22 to "人像特效",
            23 to "图片超分辨率",
            24 to "天空分割",
            25 to "图片评分"
        )
    }
}
