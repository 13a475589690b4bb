package app.camera.capture

import com.talbevik.vnnnc.picker.ImagePickerActivity
import com.common.util.Border
import com.widget.dialog.ConfirmDialog

class PermissionAction(
    val type: Int,
    val activity: ImagePickerActivity
) : ConfirmDialog.OnConfirmListener {
    /**
     * Type 1 reruns the storage check; any other type shows the tip.
     */
    override fun onConfirm() {
        if (type == 1) {
            ImagePickerActivity.runStorageCheck(activity)
        } else {
            Border.showTip(activity)
        }
    }
}
