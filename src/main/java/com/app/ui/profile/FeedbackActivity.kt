/*
 * Collects a feedback text and an 11-digit phone number, checks both, and sends them as a
 * FeedbackRequest through the FeedbackPresenter. initV wires the views: the radio group sets
 * feedbackType, the commit view runs submit, and the contact view opens a reusable dialog whose
 * copy view puts fixed text on the clipboard. The presenter's result, observed in
 * observeViewModel, ends the flow by showing its message and finishing the activity. The title
 * depends on the intent extra "feedbackType", but that extra never sets the feedbackType field.
 */
package com.app.ui.profile

import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.RadioGroup
import android.widget.Toast

import androidx.lifecycle.Observer

import com.app.ui.base.BaseViewModelActivity
import com.ui.presentation.FeedbackPresenter
import com.app.ui.base.BaseViewModel
import com.sndnn.vmmvnv.FeedbackRequest
import com.zs.camera.women.R
import kotlinx.android.synthetic.main.activity_feedback.*

import java.util.regex.Pattern

import lib.base.utils.DeviceUtils
import com.talbevik.main.util.StatusBarUtil
import common.util.AppUtils

class FeedbackActivity : BaseViewModelActivity(){

    /**
     * Created on first use by showContactDialog and reused after that; dismissContactDialog
     * expects it to exist already.
     */
    private var contactDialog: Dialog? = null

    /**
     * Starts at 1, the same code that onFeedbackTypeChanged gives rb_jy, and is copied into every
     * request that submit sends.
     */
    var feedbackType = 1;

    fun submit(view: View) {

        // The length check runs before the regex, so the pattern only ever sees 11-character
        // strings.
        if(et_phone.text.toString().length != 11) {
            AppUtils.showToast("请输入正确的手机号码")
            return
        }
        val cellphone = et_phone.text.toString()
        var ret = true
        try {
            // 11-digit mobile number starting with 13-19
            val regex = "^1[3-9]\\d{9}$"
            val pattern = Pattern.compile(regex)
            // Example: "13812345678" matches, while "12812345678" fails because its second digit
            // is outside 3-9.
            ret = pattern.matcher(cellphone).matches()
        } catch (e: Exception) {
            ret = false
        }
        if (!ret) {
            AppUtils.showToast("请输入正确的手机号码")
            return
        }

        // trims spaces and control characters from both ends
        val content = et_idea.text.toString()
        // Input made only of spaces or control characters counts as blank and stops the submission
        // here.
        if(AppUtils.isBlank(content.trim { it <= ' ' })){
            AppUtils.showToast("反馈内容或者联系人不能为空")
            return
        }
        val contact = et_phone.text.toString()
        if(!AppUtils.isBlank(contact.trim { it <= ' ' })){
            if(et_phone.text.toString().length != 11) {
                AppUtils.showToast("反馈内容或者联系人不能为空")
                return
            }
            // Only reached when the phone number has passed both checks and the content is not
            // blank; the content and contact are sent trimmed.
            val feedbackRequest = FeedbackRequest()
            feedbackRequest.appSource = "fdxj"
            feedbackRequest.appVersion = AppUtils.appVersion
            feedbackRequest.deviceId = DeviceUtils.getUniqueDeviceId()
            feedbackRequest.content = et_idea.text.toString().trim { it <= ' ' }
            feedbackRequest.contactInformation = et_phone.text.toString().trim { it <= ' ' }
            feedbackRequest.feedbackType = feedbackType
            (mPresenter as FeedbackPresenter).submitFeedback(feedbackRequest)
        } else{
            AppUtils.showToast("反馈内容或者联系人不能为空")
        }

    }

    override fun initD() {
    }

    override fun observeViewModel() {
        (mPresenter as FeedbackPresenter).result.observe(this, Observer {
            finishWithToast(it)
        })
    }

    fun finishWithToast(message:String){
        AppUtils.showToast(message)
        finish()
    }

    /**
     * Used by the dialog's copy view; it replaces the current primary clip with the fixed text.
     */
    fun copyQqNumber(view: View){
        val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText("Label", "123456789"))
        Toast.makeText(application, "复制成功", Toast.LENGTH_SHORT).show()
    }

    fun onCloseClick(view: View){
        finish()
    }

    fun showContactDialog(view: View){

        if(null == contactDialog){
            contactDialog = Dialog(this, R.style.MyDialog)
        }
        // The content view is set again on every show, so both click listeners are bound again to
        // the freshly inflated views each time.
        contactDialog!!.apply {
            setContentView(R.layout.common_dialog_layout)
            findViewById<View>(R.id.dialog_comm_close).setOnClickListener(this@FeedbackActivity::dismissContactDialog)
            findViewById<View>(R.id.copy).setOnClickListener(this@FeedbackActivity::copyQqNumber)
            setCanceledOnTouchOutside(true)
            show()
        }
    }

    /**
     * Only the dialog's close view calls this, so contactDialog has always been created by then.
     */
    fun dismissContactDialog(view: View) {
        contactDialog!!.dismiss()
    }


    override fun setLayoutId(): Int {
        return R.layout.activity_feedback
    }

    /**
     * submit and observeViewModel cast mPresenter to FeedbackPresenter, so this must keep
     * returning that type.
     */
    override fun createPresenter(): BaseViewModel {
        return AppUtils.getViewModel(this, FeedbackPresenter::class, null, null)
    }

    override fun initV(savedInstanceState: Bundle?) {

        StatusBarUtil.setTopPadding(this, rl_top)
        StatusBarUtil.initStatusBar(this)
       if(intent != null){
           // Code 11 selects the complaint title; any other value, including the default 0 when
           // the extra is absent, selects the general feedback title.
           if(intent.getIntExtra("feedbackType", 0) == 11){
               tv_title.text = "投诉举报"
           }else {
               tv_title.text = "意见反馈"
           }
       }
        iv_back.setOnClickListener(this@FeedbackActivity::onBackClick)

        et_idea.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {

            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // The toast only warns and does not cut the text; it fires on each change while
                // the length is 200 or more, for example on the 200th and 201st characters.
                if(et_idea.text.length >= 200){
                    AppUtils.showToast("已达到最大输入限制")
                }
            }
        })

        et_phone.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {

            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }
        })

        rg_feedback.setOnCheckedChangeListener { group, checkedId -> onFeedbackTypeChanged(group, checkedId) }
        // This replaces the iv_back listener set above; both listeners just finish the activity.
        iv_back.setOnClickListener(this::onCloseClick)
        tv_lxkf.setOnClickListener(this::showContactDialog)
        tv_commit.setOnClickListener(this::submit)
    }

    fun onBackClick(view:View){
        finish()
    }

    fun onFeedbackTypeChanged(group: RadioGroup?, checkedId:Int){
        // The codes are rb_jy 1, rb_ts 2, rb_gz 3 and rb_qt 99; the chosen button turns orange and
        // the other three go back to the normal text colour. An id not listed here leaves
        // feedbackType unchanged.
        when(checkedId){
            R.id.rb_gz -> {
                feedbackType = 3
                rb_jy.setTextColor(resources.getColor(R.color.text_color))
                rb_ts.setTextColor(resources.getColor(R.color.text_color))
                rb_gz.setTextColor(resources.getColor(R.color.text_oranger_color))
                rb_qt.setTextColor(resources.getColor(R.color.text_color))
            }
            R.id.rb_jy -> {
                feedbackType = 1
                rb_jy.setTextColor(resources.getColor(R.color.text_oranger_color))
                rb_ts.setTextColor(resources.getColor(R.color.text_color))
                rb_gz.setTextColor(resources.getColor(R.color.text_color))
                rb_qt.setTextColor(resources.getColor(R.color.text_color))
            }
            R.id.rb_qt -> {
                feedbackType = 99
                rb_jy.setTextColor(resources.getColor(R.color.text_color))
                rb_ts.setTextColor(resources.getColor(R.color.text_color))
                rb_gz.setTextColor(resources.getColor(R.color.text_color))
                rb_qt.setTextColor(resources.getColor(R.color.text_oranger_color))
            }
            R.id.rb_ts -> {
                feedbackType = 2
                rb_jy.setTextColor(resources.getColor(R.color.text_color))
                rb_ts.setTextColor(resources.getColor(R.color.text_oranger_color))
                rb_gz.setTextColor(resources.getColor(R.color.text_color))
                rb_qt.setTextColor(resources.getColor(R.color.text_color))
            }
        }
    }
}
