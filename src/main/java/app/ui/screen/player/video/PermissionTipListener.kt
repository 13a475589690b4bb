/*
 * Handles the settings button of the permission tip dialog by asking again for the activity's
 * permissions and routing the folded result. A grant opens the editor. A refusal stores the
 * isFirstStorage flag and shows the activity's dialog again.
 */
package app.ui.screen.player.video

import android.annotation.SuppressLint
import com.tbruyelle.rxpermissions2.RxPermissions
import com.tbruyelle.rxpermissions2.Permission
import app.ui.dialog2.PermissionTipDialog
import com.talbevik.main.feature.display.FunctionalDisplayActivity
import common.util.AppUtils

class PermissionTipListener(private val activity: FunctionalDisplayActivity) :
    PermissionTipDialog.SettingListener {

    @SuppressLint("CheckResult")
    override fun onSetting() {
        // The returned subscription is not kept; the outcome is handled only through
        // onPermissionResult, once for both permissions: the first refused one, else a granted one.
        RxPermissions(activity).requestEach(*activity.permissions).reduce { a, b -> if (a.granted) b else a }
            .subscribe { result ->
                onPermissionResult(activity, result)
            }
    }

    companion object {
        /**
         * Runs once per onSetting call. The fold keeps the first refused result, so granted here
         * means every requested permission was granted.
         */
        fun onPermissionResult(activity: FunctionalDisplayActivity, result: Permission) {
            if (result.granted) {
                FunctionalDisplayActivity.openEditorFrom(activity)
            } else if (result.shouldShowRequestPermissionRationale) {
                AppUtils.put("isFirstStorage", true)
                FunctionalDisplayActivity.showDialog(activity)
            } else {
                AppUtils.put("isFirstStorage", true)
                FunctionalDisplayActivity.showDialog(activity)
            }
        }
    }
}
