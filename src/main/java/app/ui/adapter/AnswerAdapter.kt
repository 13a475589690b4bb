/*
 * Binds quiz items into item_quiz rows, with at most one row whose answer is revealed. The answer
 * view is registered for child clicks, so a click listener can change selectedPosition and rebind
 * the rows.
 */
package app.ui.adapter

import com.zs.camera.women.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sndnn.vmmvnv.BrainsBean

class AnswerAdapter : BaseQuickAdapter<BrainsBean, BaseViewHolder>(R.layout.item_quiz) {
    init {
        addChildClickViewIds(R.id.tv_answer)
    }

    //选中的位置
    var selectedPosition = -1
    override fun convert(holder: BaseViewHolder, item: BrainsBean) {
        //题目内容
        holder.setText(R.id.tv_quiz, item.content)
        //设置被选中的
        if (selectedPosition == holder.adapterPosition) {
            // Only the row matching selectedPosition shows the answer; -1 matches no row, so all
            // rows start hidden.
            holder.setText(R.id.tv_answer, item.answer)
            holder.setTextColorRes(R.id.tv_answer, R.color.color_FF6D00)
            holder.setBackgroundResource(R.id.tv_answer, R.drawable.bg_answer)
        } else {
            holder.setText(R.id.tv_answer, "查看答案")
            holder.setTextColorRes(R.id.tv_answer, R.color.color_222222)
            holder.setBackgroundResource(R.id.tv_answer, R.drawable.bg_unanswer)
        }
    }
}
