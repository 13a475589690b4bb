package app.ui.screen.player.video

import android.annotation.SuppressLint
import app.permission.request.PermissionRequester
import app.permission.request.PermissionResult
import app.ui.dialog2.PermissionTipDialog
import com.talbevik.main.feature.display.FunctionalDisplayActivity
import core.storage.Prefs

class PermissionTipListener(private val activity: FunctionalDisplayActivity) :
    PermissionTipDialog.Listener {

    @SuppressLint("CheckResult")
    override fun onConfirm() {
        // The returned subscription is not kept; the outcome is handled only through
        // onPermissionResult.
        PermissionRequester(activity).request(*activity.permissions)
            .subscribe { result ->
                onPermissionResult(activity, result)
            }
    }

    companion object {
        /**
         * Both denial branches act the same: with or without rationale, the flag is stored and the
         * dialog is shown again.
         */
        fun onPermissionResult(activity: FunctionalDisplayActivity, result: PermissionResult) {
            if (result.granted) {
                FunctionalDisplayActivity.openEditorFrom(activity)
            } else if (result.rationale) {
                Prefs.put("isFirstStorage", true)
                FunctionalDisplayActivity.showDialog(activity)
            } else {
                Prefs.put("isFirstStorage", true)
                FunctionalDisplayActivity.showDialog(activity)
            }
        }
    }
}
