/*
 * A confirmation dialog for deleting a note, built on BaseAnimDialog with no enter or exit
 * animation. init wires the confirm and cancel buttons, and the caller registers an
 * OnDeleteListener through setOnDeleteListener; the listener is read only when confirm is tapped,
 * so it must be set before then to take effect.
 */
package com.talbevik.notebook.ui

import android.animation.AnimatorSet
import android.content.Context
import android.widget.TextView
import app.define.lambda.setOnClick
import app.ui.dialog2.BaseAnimDialog
import com.zs.camera.women.R

class NotebookDeleteDialog(context: Context) : BaseAnimDialog(context) {
    override fun getContentViewId(): Int {
        return R.layout.dialog_notebook_delete
    }

    override fun setWidthScale(): Float {
        return 0.8f
    }

    override fun setEnterAnim(): AnimatorSet? {
        return null
    }

    override fun setExitAnim(): AnimatorSet? {
        return null
    }

    override fun init() {
        // Confirm runs the listener only if one was set, then closes the dialog either way.
        findViewById<TextView>(R.id.notebook_delete_sure).setOnClick {
            if (onDeleteListener != null) {
                onDeleteListener!!.delete()
            }
            dismiss()
        }
        findViewById<TextView>(R.id.notebook_delete_cancel).setOnClick {
            dismiss()
        }
    }

    /**
     * 设置确认删除时的点击事件
     * @param onDeleteListener 删除监听
     */
    fun setOnDeleteListener(onDeleteListener: OnDeleteListener) {
        this.onDeleteListener = onDeleteListener
    }

    private var onDeleteListener: OnDeleteListener? = null

    interface OnDeleteListener {
        fun delete()
    }
}
