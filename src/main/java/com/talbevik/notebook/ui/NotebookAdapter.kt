/*
 * Binds each Notebook to one item_notebook row: icon, month/day date, morning or afternoon time,
 * title and content, reading time by the index layout NotebookStore.getCurrentDate builds.
 */
package com.talbevik.notebook.ui

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zs.camera.women.R

class NotebookAdapter : BaseQuickAdapter<Notebook, BaseViewHolder>(R.layout.item_notebook){

    override fun convert(holder: BaseViewHolder, item: Notebook) {
        item.pictureBean.let {
            if (it == null) {
                holder.setImageResource(R.id.item_notebook_avatar, R.mipmap.ic_notebook_default)
            } else {
                holder.setImageResource(R.id.item_notebook_avatar, it.iconId)
            }
        }
        // Index 3 (24-hour hour) picks 上午 or 下午 and index 4 (12-hour hour) is printed, so hour 14
        // shows 下午2; time must be non-null here, as index 3 is read with !!.
        holder.setText(
            R.id.item_notebook_date,
            item.time?.get(1).toString() + '/' + item.time?.get(2)
        ).setText(R.id.item_notebook_time,
            "    " + (if (item.time!!.get(3) < 12) ("上午") else ("下午")) +
                    item.time?.get(4) + ':' + item.time?.get(5)
        ).setText(R.id.item_notebook_title,
            item.title
        ).setText(R.id.item_notebook_content,
            item.content
        )
    }
}
