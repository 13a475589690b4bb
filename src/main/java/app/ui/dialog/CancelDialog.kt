/*
 * Shows a dialog built from the cancel_dialog layout, whose one wired button just dismisses it.
 * Its overrides give BaseAnimDialog the layout id, no enter or exit animation and a width scale of
 * 0.8.
 */
package app.ui.dialog

import android.animation.AnimatorSet
import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.TextView
import app.ui.dialog2.BaseAnimDialog
import com.zs.camera.women.R

class CancelDialog(context: Context) : BaseAnimDialog(context) {

    private val layoutId = R.layout.cancel_dialog

    override fun getContentViewId(): Int {
        return layoutId
    }

    @SuppressLint("SetTextI18n")
    override fun init() {

        // The bt_cancle view must exist in cancel_dialog, or the setOnClickListener call on the
        // next line fails.
        val textView = findViewById<TextView>(R.id.bt_cancle)
        textView.setOnClickListener { onCancelClick(it) }

    }


    override fun setEnterAnim(): AnimatorSet? {
        return null
    }

    override fun setExitAnim(): AnimatorSet? {
        return null
    }

    override fun setWidthScale(): Float {
        return 0.8f
    }


    private fun onCancelClick(it: View) {
        dismiss()
    }

}
