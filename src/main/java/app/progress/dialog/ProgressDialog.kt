/*
 * Shows a progress dialog fragment with a message and guards against adding it twice. show records
 * the message resource and cancelability, removes this fragment, then adds it under the
 * progressDialogFragment tag unless pending marks it as already shown. pending is shared by show,
 * dismiss and onDismiss, and lock serializes show and dismiss around it. onViewCreated reads
 * messageResId, so show sets it before the add.
 */
package app.progress.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.zs.camera.women.R

class ProgressDialog : DialogFragment() {

    // True while the dialog is considered shown; stays true if dismissing failed.
    var pending = false
    val lock = Any()
    var messageResId: Int? = null

    override fun dismiss() {
        synchronized(lock) {
            try {
                super.dismissAllowingStateLoss()
                pending = false
            } catch (e: Exception) {
                // While pending stays true, show skips adding until onDismiss clears it.
                pending = true
            }
        }
    }

    /**
     * Every close ends here, a back press or an outside tap included, so a later show can add it again.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        pending = false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.dialog_progress, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val tvMessage = view.findViewById<TextView>(R.id.tvMessage)
        // Falls back to please_wait when no message was set through show.
        tvMessage.setText(getString(messageResId ?: R.string.please_wait))
    }

    fun show(fragmentManager: FragmentManager, messageResId: Int, isCancelable: Boolean) {
        this.messageResId = messageResId
        this.setCancelable(isCancelable)
        synchronized(lock) {
            // Drop any earlier instance of this dialog before adding it again.
            val helper = fragmentManager.beginTransaction()
            helper.remove(this)
            helper.commit()
            // While pending, nothing is re-added, so a new message is not shown in the existing
            // view.
            if (!pending) {
                try {
                    if (isAdded)
                        dismiss()
                    if (!isAdded) {
                        val transaction = fragmentManager.beginTransaction()
                        transaction.add(this, "progressDialogFragment")
                        transaction.commit()
                        // Marked right after the commit, before the view exists.
                        pending = true
                    }
                } catch (e: Exception) {
                    // A failed add leaves pending false so the next show tries again.
                    pending = false
                }
            }
        }
    }

}
