/*
 * Asks the user to confirm withdrawing consent to the privacy policy and user agreement. init
 * wires confirm to notify confirmListener and then dismiss, and cancel to only dismiss. It then
 * fills tv_content through SpanTextBuilder with four plain-styled text segments, with the app name
 * from resources appended between them.
 */
package app.ui.dialog2

import android.animation.AnimatorSet
import android.content.Context
import android.graphics.Typeface
import app.define.lambda.setOnClick
import com.widget.span.SpanTextBuilder
import com.zs.camera.women.R
import kotlinx.android.synthetic.main.dialog_cancel_privacy.*

class CancelPrivacyDialog(context: Context) : BaseAnimDialog(context) {

    override fun getContentViewId(): Int = R.layout.dialog_cancel_privacy

    override fun init() {


        //确定
        tv_sure.setOnClick {
            // The listener is called before dismiss, so with none set, confirm only closes the
            // dialog.
            confirmListener?.onConfirm()
            dismiss()
        }
        //取消
        tv_cancel.setOnClick { dismiss() }

        // Each segment follows the same order of resetStyle, style, text and then an append of the
        // app name. The last segment has no name after it.
        val spanBuilder = SpanTextBuilder(tv_content)
        //对同意后不能使用软件做说明
        spanBuilder.resetStyle()
        spanBuilder.style = Typeface.NORMAL
        spanBuilder.text = "撤销同意隐私政策及用户协议后，将清空当前所有信息并退出应用。如果您撤回对"

        spanBuilder.append(context.getString(R.string.app_name))

        //说明不同意收集个人信息无法使用相应功能和服务
        spanBuilder.resetStyle()
        spanBuilder.style = Typeface.NORMAL
        spanBuilder.text ="隐私政策的同意，我们将会停止收集您的个人信息，并按照法律规定删除应用所收集的个人信息，但其他法律法规对于个人信息保存期限有明确规定的除外。因为"

        spanBuilder.append(context.getString(R.string.app_name))

        //说明不能使用某些必需的功能或服务
        spanBuilder.resetStyle()
        spanBuilder.style = Typeface.NORMAL
        spanBuilder.text ="服务的提供依赖于必要的个人信息收集，如您撤销同意，则视为您不同意我们继续向您提供"

        spanBuilder.append(context.getString(R.string.app_name))


        spanBuilder.resetStyle()
        spanBuilder.style = Typeface.NORMAL
        spanBuilder.text ="的服务。确定撤销?"

        // build is called once, after every segment and app name has been added.
        spanBuilder.build()



    }

    override fun setEnterAnim(): AnimatorSet? = null

    override fun setExitAnim(): AnimatorSet? = null

    override fun setWidthScale(): Float = 0.8f

    var confirmListener: ConfirmListener? = null

    interface ConfirmListener {
        fun onConfirm()
    }
}
