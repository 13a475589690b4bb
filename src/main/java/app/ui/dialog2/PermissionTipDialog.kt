/*
 * Explains why a permission is needed before sending the user to grant it. type picks the title,
 * button label and message: 1 for camera, 2 for storage and 3 for location, while other values
 * leave the layout's own texts in place. Both buttons route through companion functions that take
 * the dialog. The setting button calls settingListener and then dismisses, and cancel only
 * dismisses.
 */
package app.ui.dialog2

import android.animation.AnimatorSet
import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import com.zs.camera.women.R
import kotlinx.android.synthetic.main.permission_tip_dialog.*

class PermissionTipDialog(context: Context, var type: Int) : BaseAnimDialog(context) {

    private val layoutId : Int = R.layout.permission_tip_dialog

    override fun getContentViewId() = layoutId

    @SuppressLint("SetTextI18n")
    override fun init() {
        if(type==1) {
            permission_tip_wm_title.text = "相机权限"
            bt_setting.text="去申请"
            permission_tip_wm_content.text = "需要访问您的“相机权限”，才能拍摄图片和视频，请开启权限，方便您继续使用功能"

        }else if(type==2) {
            permission_tip_wm_title.text = "温馨提示"
            bt_setting.text="去开启"
            permission_tip_wm_content.text = "需要访问您的“存储权限”，用于读取和写入相册内容，请开启权限"
        }else if(type==3){
            permission_tip_wm_title.text = "温馨提示"
            bt_setting.text="去开启"
            permission_tip_wm_content.text = "需要访问您的“定位权限”，基于您的位置信息提供当地天气信息，请开启权限"
        }

        // The view argument is passed on, but neither companion function reads it.
        bt_setting.setOnClickListener { onSettingClick(this,it) }
        bt_cancle.setOnClickListener { onCancelClick(this,it) }
    }

    override fun setEnterAnim(): AnimatorSet? = null

    override fun setExitAnim(): AnimatorSet? = null

    override fun setWidthScale(): Float = 0.80f

    companion object {
        fun onSettingClick(dialog: PermissionTipDialog, view: View) {
            // The listener runs before dismiss, and with no listener set, this behaves the same as
            // cancel.
            dialog.settingListener?.onSetting()
            dialog.dismiss()
        }

        fun onCancelClick(dialog: PermissionTipDialog, view: View) {
            dialog.dismiss()
        }
    }

    var settingListener: SettingListener? = null

    interface SettingListener {
        fun onSetting()
    }

}
