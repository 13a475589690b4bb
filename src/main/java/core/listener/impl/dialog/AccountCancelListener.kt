package core.listener.impl.dialog

import app.ui.dialog2.AccountCancelDialog
import com.app.ui.profile.ProfileActivity

/**
 * Confirm of the first account-cancel dialog: opens the final "确认注销" dialog (type 1), whose
 * confirm resets the app data.
 */
class AccountCancelListener(private val activity: ProfileActivity) : AccountCancelDialog.ConfirmListener {

    override fun onConfirm() {
        if (activity.deleteAccountDialog == null) {
            activity.deleteAccountDialog = AccountCancelDialog(activity, 1)
        }
        val dialog = activity.deleteAccountDialog!!
        dialog.confirmListener = object : AccountCancelDialog.ConfirmListener {
            override fun onConfirm() {
                activity.delayHandler.post(activity.resetRunnable)
            }
        }
        dialog.show()
    }
}
