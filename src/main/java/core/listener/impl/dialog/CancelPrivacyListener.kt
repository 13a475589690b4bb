package core.listener.impl.dialog

import app.ui.dialog2.CancelPrivacyDialog
import com.app.ui.profile.ProfileActivity

/**
 * Confirm of the privacy-withdraw dialog: resets the app data.
 */
class CancelPrivacyListener(private val activity: ProfileActivity) : CancelPrivacyDialog.ConfirmListener {

    override fun onConfirm() {
        activity.delayHandler.post(activity.resetRunnable)
    }
}
