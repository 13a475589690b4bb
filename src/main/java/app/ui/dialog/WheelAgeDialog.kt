/*
 * Lets the user pick an age in a QWMHSG view and, on confirm, passes it to OnAgeSelectListener and
 * then dismisses; cancel dismisses without reporting. Each selection callback overwrites
 * selectedAge, so confirm reports the last item selected, or 5 if no selection event arrived.
 */
package app.ui.dialog

import android.animation.AnimatorSet
import android.content.Context
import android.view.View
import android.widget.TextView
import app.ui.dialog2.BaseAnimDialog
import com.talbevik.vnnnc.djejs.vmmbnn.QWMHSG
import com.zs.camera.women.R
import java.util.Arrays

class WheelAgeDialog(context: Context) : BaseAnimDialog(context) {

    private val layoutId = R.layout.age_select_dialog_layout

    /**
     * Holds only the two entries "5" and "70"; each must parse as an Int, since the selection
     * callback calls toInt on the chosen item.
     */
    private var ages = Arrays.asList(*arrayOf("5", "70"))

    /**
     * Starts at 5, the first entry's value, so confirming before any selection event still reports
     * a listed age.
     */
    var selectedAge = 5

    interface OnAgeSelectListener {
        fun onAgeSelected(age: Int)
    }

    /**
     * Optional; when it is null, confirm only dismisses the dialog.
     */
    var listener: OnAgeSelectListener? = null

    override fun getContentViewId(): Int {
        return layoutId
    }

    override fun init() {
        findViewById<QWMHSG>(R.id.scroll_age_select_age).setItems(ages)
        findViewById<QWMHSG>(R.id.scroll_age_select_age).setOnWheelViewListener(object :
            QWMHSG.OnWheelViewListener() {
            override fun onItemSelected(index: Int, item: String) {
                selectedAge = item.toInt()
            }
        })
        findViewById<TextView>(R.id.tv_age_select_sure).setOnClickListener(::onSureClick)
        findViewById<TextView>(R.id.tv_age_select_cancel).setOnClickListener(::onCancelClick)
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
        listener?.onAgeSelected(selectedAge)
        dismiss()
    }


    private fun onCancelClick(view: View) {
        dismiss()
    }

}
