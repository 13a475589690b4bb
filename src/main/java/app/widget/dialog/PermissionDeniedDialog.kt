/*
 * A BaseAnimDialog with no enter or exit animation, sized to 80% of the screen width, so dismiss
 * closes it at once. init fills the text by type and wires two buttons, and both buttons dismiss
 * the dialog.
 */
package app.widget.dialog

import android.animation.AnimatorSet
import android.content.Context
import android.view.View
import android.widget.TextView
import app.common.util.PermissionSettings
import app.ui.dialog2.BaseAnimDialog
import com.zs.camera.women.R

/**
 * Says that a permission was refused (type 1 the camera, otherwise storage); its confirm opens this
 * app's page in the system settings.
 */
class PermissionDeniedDialog(context: Context, var type: Int) : BaseAnimDialog(context) {

    override fun getContentViewId(): Int = R.layout.dialog_permission_denied

    /**
     * Dialog.onCreate runs once, so changing type after the first show leaves the text as it was.
     */
    override fun init() {
        findViewById<TextView>(R.id.tv_denied_content).text = if (type == 1)
            "您已拒绝“相机权限”，无法拍摄图片，请前往设置开启权限"
        else
            "您已拒绝“存储权限”，无法读取和保存相册图片，请前往设置开启权限"
        findViewById<TextView>(R.id.tv_denied_setting).setOnClickListener(::onSettingClick)
        findViewById<TextView>(R.id.tv_denied_cancel).setOnClickListener { dismiss() }
    }

    override fun setEnterAnim(): AnimatorSet? = null

    override fun setExitAnim(): AnimatorSet? = null

    override fun setWidthScale(): Float = 0.8f

    private fun onSettingClick(view: View) {
        PermissionSettings.open(context)
        dismiss()
    }
}
