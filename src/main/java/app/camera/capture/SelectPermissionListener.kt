package app.camera.capture

import com.talbevik.vnnnc.picker.ImagePickerActivity
import app.common.util.PermissionSettings
import app.ui.dialog2.PermissionTipDialog

class SelectPermissionListener(
    val type: Int,
    val activity: ImagePickerActivity
) : PermissionTipDialog.SettingListener {
    /**
     * Type 1 reruns the storage check; any other type opens the app's settings page.
     */
    override fun onSetting() {
        if (type == 1) {
            ImagePickerActivity.runStorageCheck(activity)
        } else {
            PermissionSettings.open(activity)
        }
    }
}
