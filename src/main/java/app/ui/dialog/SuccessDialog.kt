/*
 * Shows the successfully_saved_layout dialog. Its confirm text finishes the Activity that created
 * it and then dismisses the dialog. There are no enter or exit animations, and the width scale is
 * 0.8.
 */
package app.ui.dialog

import android.animation.AnimatorSet
import android.app.Activity
import android.view.View
import android.widget.TextView
import app.ui.dialog2.BaseAnimDialog
import com.zs.camera.women.R

class SuccessDialog(context: Activity) : BaseAnimDialog(context) {

    /**
     * Keeps the constructor's Activity so the confirm handler can finish that same screen.
     */
    var activity: Activity = context

    private val layoutId = R.layout.successfully_saved_layout

    override fun getContentViewId(): Int {
        return layoutId
    }

    override fun init() {
        val tvSuccessfullySavedSure = findViewById<TextView>(R.id.tv_successfully_saved_sure)
        // The handler is bound by function reference, and the View it receives is ignored.
        tvSuccessfullySavedSure.setOnClickListener(::onSureClick)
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


    private fun onSureClick(view: View) {
      activity.finish()
        dismiss()

    }

}
