package app.ui.dialog2

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import com.zs.camera.women.R

/**
 * Dialog base: onCreate sets the layout, sizes the window to the screen width times
 * setWidthScale(), then calls init(). A non-null enter set plays on show, an exit set before dismiss.
 */
abstract class BaseAnimDialog(context: Context) : Dialog(context, R.style.dialog) {

    abstract fun getContentViewId(): Int

    abstract fun setWidthScale(): Float

    abstract fun setEnterAnim(): AnimatorSet?

    abstract fun setExitAnim(): AnimatorSet?

    abstract fun init()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getContentViewId())
        window?.let {
            val params = it.attributes
            params.width = (context.resources.displayMetrics.widthPixels * setWidthScale()).toInt()
            it.attributes = params
        }
        init()
    }

    override fun show() {
        super.show()
        setEnterAnim()?.start()
    }

    override fun dismiss() {
        val exit = setExitAnim()
        if (exit == null) {
            super.dismiss()
            return
        }
        exit.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super@BaseAnimDialog.dismiss()
            }
        })
        exit.start()
    }
}
