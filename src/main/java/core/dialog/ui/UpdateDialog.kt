package core.dialog.ui

import android.animation.AnimatorSet
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import app.define.lambda.setOnClick
import app.ui.dialog2.BaseAnimDialog
import com.zs.camera.women.R
import kotlinx.android.synthetic.main.dialog_update.*

/**
 * Tells of a newer version: its number and notes, a button opening the download link, and a
 * close button unless the update is a must.
 */
class UpdateDialog(
    private val activity: Activity,
    private val versionId: String,
    private val versionBody: String,
    private val downloadUrl: String,
    private val mustUpdate: Boolean
) : BaseAnimDialog(activity) {

    override fun getContentViewId(): Int = R.layout.dialog_update

    override fun init() {
        setCancelable(!mustUpdate)
        tv_title.text = "发现新版本 V$versionId"
        tv_content.text = versionBody
        tv_cancel.visibility = if (mustUpdate) View.GONE else View.VISIBLE
        tv_sure.setOnClick {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl)))
            if (!mustUpdate) dismiss()
        }
        tv_cancel.setOnClick { dismiss() }
    }

    override fun setEnterAnim(): AnimatorSet? = null

    override fun setExitAnim(): AnimatorSet? = null

    override fun setWidthScale(): Float = 0.8f
}
