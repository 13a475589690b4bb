/*
 * Builds a dialog from dialog_centered using the dialog style, which neither back nor an outside
 * touch can cancel, and which sizes its window to its content and centers it.
 */
package app.ui.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import com.zs.camera.women.R

/**
 * A null context throws here because of the !! cast.
 */
class CenteredDialog(context: Context?) : Dialog(context!!, R.style.dialog) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_centered)

        setCanceledOnTouchOutside(false)
        setCancelable(false)


        val winParams = window!!.attributes
        winParams.gravity = Gravity.CENTER
        winParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
        winParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
    }
}
