/*
 * Re-requests the picker's storage permissions when the permission tip dialog's settings action is
 * tapped. requestEach emits once per permission, so dispatchResult runs for each one. A grant
 * loads images, a denial that may still show a rationale reopens the dialog with type 1, and a
 * permanent denial reopens it with type 2.
 */
package app.camera.capture

import com.talbevik.vnnnc.picker.ImagePickerActivity
import com.tbruyelle.rxpermissions2.Permission
import com.tbruyelle.rxpermissions2.RxPermissions
import app.ui.dialog2.PermissionTipDialog

class StoragePermissionListener(val activity: ImagePickerActivity) : PermissionTipDialog.SettingListener {
    override fun onSetting() {
        RxPermissions(activity).requestEach(*activity.requiredPermissions)
            .subscribe { result ->
                dispatchResult(
                    activity, result
                )
            }
    }

    companion object {
        fun dispatchResult(activity: ImagePickerActivity, result: Permission) {
            if (result.granted) {
                activity.queryImages(activity)
            } else if (result.shouldShowRequestPermissionRationale) {
                ImagePickerActivity.showSelectDialog(activity, 1)
            } else {
                ImagePickerActivity.showSelectDialog(activity, 2)
            }
        }
    }
}
