/*
 * Shows an account-cancellation prompt whose wording depends on type: 1 gives the final deletion
 * confirmation, and any other value gives the earlier warning. The confirm view notifies
 * confirmListener and then closes the dialog, while cancel only closes it.
 */
package app.ui.dialog2

import android.animation.AnimatorSet
import android.content.Context
import android.text.Html
import app.define.lambda.setOnClick
import com.zs.camera.women.R
import kotlinx.android.synthetic.main.dialog_account_cancel.*

class AccountCancelDialog(context: Context,var type:Int) : BaseAnimDialog(context) {


    override fun getContentViewId(): Int = R.layout.dialog_account_cancel


    override fun init() {
        //设置标题及内容
        if(type==1){
            tv_sure.text="确定"
            tv_title.text="确认注销"
            // Html.fromHtml turns the font tag into a red span, so only the phrase inside it is
            // highlighted.
            tv_content.text = Html.fromHtml("我们将<font color=\"#FF3E3E\">彻底删除你的相关信息</font>，一旦删除将不可恢复，" +
                    "请确认是否注销")
        }else{
            tv_sure.text="注销"
            tv_title.text="注销提示"
            tv_content.text = Html.fromHtml("注销账号是<font color=\"#FF3E3E\">不可恢复的操作，</font>操作之前请确认与账号相关的服务均可进行妥善处理")

        }
        //确定
        tv_sure.setOnClick {
            // The listener runs before dismiss, and with no listener set, confirm acts just like
            // cancel.
            confirmListener?.onConfirm()
            dismiss()
        }
        //取消
        tv_cancel.setOnClick { dismiss() }
    }

    override fun setEnterAnim(): AnimatorSet? = null

    override fun setExitAnim(): AnimatorSet? = null

    override fun setWidthScale(): Float = 0.8f

    var confirmListener: ConfirmListener? = null

    interface ConfirmListener {
        fun onConfirm()
    }
}
