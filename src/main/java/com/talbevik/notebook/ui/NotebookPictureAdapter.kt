/*
 * Binds each NotebookPicture into a grid cell, drawing its image plus a check or uncheck mark. The
 * mark comes from a position-to-flag map that the owning dialog fills through setChooseOnePicture
 * and empties through deleteAllChoosePicture. The dialog then asks the adapter to redraw, and
 * convert reads that map on every bind.
 */
package com.talbevik.notebook.ui

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zs.camera.women.R

class NotebookPictureAdapter :
    BaseQuickAdapter<NotebookPicture, BaseViewHolder>(R.layout.item_notebook_picture) {

    //选择一个图片
    private val chooseOnePicture: MutableMap<Int, Boolean> = mutableMapOf()

    //删除所有被选中的图片
    fun deleteAllChoosePicture() {
        // After clearing, cells already on screen keep their old mark until the caller notifies
        // the adapter to rebind them.
        chooseOnePicture.clear()
    }

    //设置被选中的图片
    fun setChooseOnePicture(
        position: Int,
        setClick: Boolean
    ) {
        // Keys are adapter positions, not icon ids, and a false value draws the same uncheck mark
        // as a missing key.
        chooseOnePicture[position] = setClick
    }

    override fun convert(holder: BaseViewHolder, item: NotebookPicture) {
        //设置内容
        holder.setImageResource(R.id.iv_item_notebook_list_picture,item.iconId)

        //默认没有选择图片
        if (chooseOnePicture.isEmpty()) {
            holder.setImageResource(
                R.id.iv_item_notebook_picture_check,
                R.mipmap.ic_item_pet_list_uncheck
            )
        }else{
            // Key and value go unused: each pass looks up holder.adapterPosition, so every pass
            // sets the same mark, and only a true value at that position draws the check.
            for ((key, value) in chooseOnePicture) {
                //遍历保存的被选中的图片
                if (chooseOnePicture.containsKey(holder.adapterPosition)) {
                    //设置被选中的ui
                    val b = chooseOnePicture[holder.adapterPosition]
                    //设置ui
                    if (b == true) {
                        holder.setImageResource(
                            R.id.iv_item_notebook_picture_check,
                            R.mipmap.ic_item_pet_list_check
                        )
                    } else {
                        holder.setImageResource(
                            R.id.iv_item_notebook_picture_check,
                            R.mipmap.ic_item_pet_list_uncheck
                        )
                    }
                } else {
                    //设置未被选中的ui
                    holder.setImageResource(
                        R.id.iv_item_notebook_picture_check,
                        R.mipmap.ic_item_pet_list_uncheck
                    )
                }
            }
        }


    }

}
