/*
 * Runs a phone-number login screen where the user requests an SMS code, types it, accepts the
 * agreements and submits. The network work is done by a LoginViewModel, and its LiveData results
 * come back through observeViewModel. A main-looper Handler drives the resend countdown and blocks
 * further SMS requests through canSendSms. Submitting needs a stored login_token, so when none
 * exists getToken first calls registerTourist, saves the returned token and then calls
 * submitLogin; a server message containing the expiry text takes the same route. A successful
 * login stores the token, login flag and phone in AppUtils, posts a LoginEvent, sets result 200
 * and closes the activity.
 */
package com.talbevik.vnnnc.login

import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.Editable
import android.text.TextPaint
import android.text.TextWatcher
import android.text.style.ClickableSpan
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.app.ui.agreement.AgreementActivity
import com.app.ui.base.BaseViewModelActivity
import com.widget.span.SpanTextBuilder
import com.app.ui.base.BaseViewModel
import com.sndnn.vmmvnv.LoginEvent
import com.sndnn.vmmvnv.LoginInfo
import com.zs.camera.women.R
import common.util.AppUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.talbevik.main.util.ClickUtils
import lib.base.utils.DeviceUtils
import com.talbevik.main.util.StatusBarUtil
import app.api.service.ApiClient
import app.define.lambda.isMobileNumber
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The layout must contain every view id looked up in this class, because each found view is used
 * directly and an absent id throws when that view is touched.
 */
class LoginActivity : BaseViewModelActivity() {
    override fun setLayoutId(): Int {
        return R.layout.activity_login
    }

    /**
     * Message code for countdown ticks; handleMessage ignores any other what value.
     */
    private val countdownWhat = 1
    /**
     * Seconds left before another SMS may be requested; it is reset to 60 on each send and
     * decremented before it is shown, so the first label reads 59s.
     */
    private var countdownSeconds = 60
    /**
     * Cleared by the first countdown tick and set again when the count reaches zero; the SMS click
     * handler returns early while it is false.
     */
    private var canSendSms = true

    // Ticks once per second while the SMS resend countdown runs
    private val countdownHandler = object : Handler(Looper.getMainLooper()) {
        // Each tick reschedules itself one second later while time remains. Starting at 60, the
        // ticks show 59s down to 1s. The tick that takes the count from 1 to 0 restores the label
        // and re-enables sending, about 59 seconds after the tap.
        override fun handleMessage(msg: Message) {
            if (msg.what == countdownWhat) {
                countdownSeconds--
                if (countdownSeconds > 0) {
                    canSendSms = false
                    sendEmptyMessageDelayed(countdownWhat, 1000)
                    findViewById<TextView>(R.id.tv_get_sms).text = "重新获取（${countdownSeconds}s）"
                    findViewById<TextView>(R.id.tv_get_sms).setTextColor(Color.parseColor("#999999"))
                } else {
                    canSendSms = true
                    // Clears any tick still queued so the countdown stops at zero.
                    removeCallbacksAndMessages(null)
                    findViewById<TextView>(R.id.tv_get_sms).text = "重新获取"
                    findViewById<TextView>(R.id.tv_get_sms).setTextColor(Color.parseColor("#4989FF"))
                }
            }
        }
    }

    /**
     * Called by the base activity to wire up the views; it registers this activity with EventBus,
     * which onDestroy must balance with unregister.
     */
    override fun initV(savedInstanceState: Bundle?) {
        StatusBarUtil.setTopPadding(this, findViewById<RelativeLayout>(R.id.rl_top))
        StatusBarUtil.initStatusBar(this)
        EventBus.getDefault().register(this)
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            onBackClick(it)
        }
        findViewById<TextView>(R.id.tv_title).visibility = View.GONE
        // The agreement starts unaccepted; its selected state is the flag the login click checks,
        // and only onAgreeClick toggles it.
        findViewById<ImageView>(R.id.iv_select_agree).isSelected = false
        // Builds the agreement line from four segments, two of them clickable; each clickable one
        // opens AgreementActivity with url, title and type extras.
        SpanTextBuilder(findViewById<TextView>(R.id.tv_agreement))
            .appendSegment()
            .setTextStyle(Typeface.NORMAL)
            .setSegmentText("登录即表示同意")
            .appendSegment()
            .setTextStyle(Typeface.NORMAL)
            .setSegmentText("《用户协议》")
            .setSpanColor(Color.parseColor("#4989FF"))
            .setClickableSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    startActivity(Intent().apply {
                        putExtra("url", "user_agreement")
                        putExtra("title", "用户协议")
                        putExtra("type", 0)
                        setClass(this@LoginActivity, AgreementActivity::class.java)
                    })
                }

                // Replaces the default link look so the span is drawn in the app's blue with no
                // underline.
                override fun updateDrawState(textPaint: TextPaint) {
                    super.updateDrawState(textPaint)
                    textPaint.color = resources.getColor(R.color.color4989FF)
                    textPaint.isUnderlineText = false
                }
            })
            .appendSegment()
            .setTextStyle(Typeface.NORMAL)
            .setSegmentText("和")
            .appendSegment()
            .setTextStyle(Typeface.NORMAL)
            .setSegmentText("《隐私政策》")
            .setSpanColor(Color.parseColor("#4989FF"))
            .setClickableSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    startActivity(Intent().apply {
                        putExtra("url", "privacy_agreement")
                        putExtra("title", "隐私协议")
                        putExtra("type", 0)
                        setClass(this@LoginActivity, AgreementActivity::class.java)
                    })
                }

                override fun updateDrawState(textPaint: TextPaint) {
                    super.updateDrawState(textPaint)
                    textPaint.color = resources.getColor(R.color.color4989FF)
                    textPaint.isUnderlineText = false
                }
            })
            .build()

        findViewById<ImageView>(R.id.iv_select_agree).setOnClickListener {
            onAgreeClick(it)
        }

        // SMS request path: it checks the network, then an 11-character phone that passes
        // isMobileNumber, then canSendSms, before asking the view model to send the code with the
        // string "login".
        ClickUtils.setOnEventClick(findViewById<TextView>(R.id.tv_get_sms), object : ClickUtils.OnEventClickListener {
            override fun onEventClick() {
                if (!AppUtils.isNetworkAvailable()) {
                    AppUtils.showToast("网络请求错误，请检查网络状态")
                    return
                }
                if (findViewById<EditText>(R.id.et_phone).text.toString().length !== 11 || !isMobileNumber(
                        findViewById<EditText>(R.id.et_phone).text.toString()
                    )
                ) {
                    AppUtils.showToast("请输入正确的手机号码")
                    return
                }
                // A tap during the countdown does nothing and shows no toast.
                if (!canSendSms) return
                val params = LinkedHashMap<String, Any>()
                params["reqAppSource"] = "fdxj"
                val deviceId = DeviceUtils.getUniqueDeviceId()
                params["deviceId"] = deviceId
                (mPresenter as LoginViewModel).sendReqSms(
                    params,
                    findViewById<EditText>(R.id.et_phone).text.toString(),
                    "login"
                )
                // The countdown starts right after the request is handed to the view model, not
                // after the server answers, so the button stays locked for the full period
                // whatever the outcome.
                countdownSeconds = 60
                countdownHandler.sendEmptyMessage(countdownWhat)
                findViewById<EditText>(R.id.et_sms).requestFocus()
            }
        })


        // Login path, checked in order: agreement accepted, valid phone, a code of exactly 4
        // characters, then network; only the first failing check shows its toast.
        ClickUtils.setOnEventClick(findViewById<TextView>(R.id.tv_btn), object : ClickUtils.OnEventClickListener {
            override fun onEventClick() {
                if (!findViewById<ImageView>(R.id.iv_select_agree).isSelected) {
                    AppUtils.showToast("登录需要同意用户协议")
                }
                if (!findViewById<ImageView>(R.id.iv_select_agree).isSelected) return
                if (findViewById<EditText>(R.id.et_phone).text.toString().length !== 11 || !isMobileNumber(
                        findViewById<EditText>(R.id.et_phone).text.toString()
                    )
                ) {
                    AppUtils.showToast("请输入正确的手机号码")
                    return
                }
                if (findViewById<EditText>(R.id.et_sms).text.toString().length !== 4) {
                    AppUtils.showToast("请输入正确的验证码")
                    return
                }
                if (!AppUtils.isNetworkAvailable()) {
                    AppUtils.showToast("网络请求错误，请检查网络状态")
                    return
                }
                // With no stored token the login waits for getToken to obtain one; otherwise the
                // stored token is sent directly. For example, on a fresh install login_token is
                // empty, so the tap runs getToken, then registerTourist, then submitLogin.
                val token = AppUtils.getString("login_token")
                if (token.isNullOrEmpty()) {
                    getToken()
                } else {
                    submitLogin()
                }
            }
        })

        // Both fields re-evaluate the button on every change, which keeps the enabled state of
        // tv_btn in step with the rule in updateLoginButton.
        findViewById<EditText>(R.id.et_phone).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                updateLoginButton()
            }

            override fun afterTextChanged(s: Editable?) {}
        })

        findViewById<EditText>(R.id.et_sms).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                updateLoginButton()
            }

            override fun afterTextChanged(s: Editable?) {}
        })
    }

    /**
     * Bound to the back arrow; it closes the screen without setting a result.
     */
    fun onBackClick(view: View) {
        finish()
    }

    /**
     * Flips the agreement checkbox; the selected state itself is the stored answer.
     */
    fun onAgreeClick(view: View) {
        val isSelect = findViewById<ImageView>(R.id.iv_select_agree).isSelected
        findViewById<ImageView>(R.id.iv_select_agree).isSelected = !isSelect
    }

    /**
     * The button is enabled only when the trimmed phone has 11 characters, passes isMobileNumber,
     * and the trimmed code has exactly 4 characters. For example, "1380000000" with 10 digits
     * keeps it disabled.
     */
    private fun updateLoginButton() {
        val phone = findViewById<EditText>(R.id.et_phone).text.toString().trim()
        val code = findViewById<EditText>(R.id.et_sms).text.toString().trim()
        findViewById<TextView>(R.id.tv_btn).isEnabled =
            (phone.length == 11 && isMobileNumber(phone) && code.length == 4)
    }


    // Fetches a new login token, then logs in with it
    fun getToken() {
        // The parameters carry the device id as reqimei and any existing token, so a renewal after
        // expiry sends the old token.
        val params = LinkedHashMap<String, Any>()
        params["appSource"] = "fdxj"
        val deviceId = DeviceUtils.getUniqueDeviceId()
        params["reqimei"] = deviceId
        val token = AppUtils.getString("login_token")
        if (!token.isNullOrEmpty()) {
            params["token"] = AppUtils.getString("login_token")!!
        }
        // Launched on the main dispatcher, so the code after the network call, including
        // submitLogin reading the EditTexts, runs on the UI thread.
        CoroutineScope(Dispatchers.Main).launch {
            try {
                val newApi = ApiClient(2).createService()
                var deviceId = DeviceUtils.getUniqueDeviceId()
                val response = newApi.registerTourist(params, deviceId)
                // Only a 200 code with data stores the token and continues. Any other response, or
                // a thrown exception, ends here with nothing stored and no login sent.
                if (response.code === 200 && null != response.data) {
                    AppUtils.put(
                        "login_token",
                        response.data!!.token
                    )
                    submitLogin()
                }
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Sends the phone and code together with the device id under both deviceId and reqimei, plus
     * the stored token when present; the reply arrives through loginLiveData or messageLiveData.
     */
    private fun submitLogin() {
        val params = LinkedHashMap<String, Any>()
        var deviceId = DeviceUtils.getUniqueDeviceId()
        params["deviceId"] = deviceId
        params["reqAppSource"] = "fdxj"
        deviceId = DeviceUtils.getUniqueDeviceId()
        params["reqimei"] = deviceId
        val token = AppUtils.getString("login_token")
        if (!token.isNullOrEmpty()) {
            params["token"] = AppUtils.getString("login_token")!!
        }
        (mPresenter as LoginViewModel).sendLogin(
            params,
            findViewById<EditText>(R.id.et_phone).text.toString(),
            findViewById<EditText>(R.id.et_sms).text.toString()
        )
    }

    /**
     * Connects the view model's three LiveData streams; each observer is bound to this activity's
     * lifecycle.
     */
    override fun observeViewModel() {
        val viewModel = mPresenter as LoginViewModel
        // Null values are skipped, so only a non-null LoginInfo finishes the activity.
        viewModel.loginLiveData.observe(this) { loginInfo ->
            loginInfo?.let {
                onLoginResult(it)
            }
        }
        viewModel.messageLiveData.observe(this) { message ->
            onServerMessage(message)
        }

        // Any value on resultLiveData, including null, is treated as a sent SMS.
        viewModel.resultLiveData.observe(this, this::onSmsSendSuccess)
    }

    private fun onSmsSendSuccess(result: Any?) {
        AppUtils.showToast("短信发送成功")
    }

    private fun onServerMessage(message: String?) {
        // An expired token is renewed silently instead of being shown
        if (!message.isNullOrEmpty()) {
            // A message containing the expiry text calls getToken instead, which on success
            // resubmits the login, so the user sees no toast in this case.
            if (message.contains("token过期")) {
                getToken()
                return
            }
        }
        if (!message.isNullOrEmpty()) {
            AppUtils.showToast(message)
        }
    }

    /**
     * Persists the session before leaving: the token, the is_login flag and the trimmed phone. It
     * then notifies EventBus subscribers, returns result code 200 to the caller and finishes.
     */
    private fun onLoginResult(login: LoginInfo) {
        login.token.let {
            AppUtils.put("login_token", it)
            AppUtils.put("is_login", true)
            AppUtils.put("login_phone", findViewById<EditText>(R.id.et_phone).text.toString().trim())
            // This activity is still registered when the event is posted, so its own onEvent also
            // receives it.
            EventBus.getDefault().post(LoginEvent("isLogin"))
            setResult(200)
            finish()
        }
    }


    /**
     * Supplies mPresenter; every cast to LoginViewModel in this class relies on this factory
     * returning that type.
     */
    override fun createPresenter(): BaseViewModel {
        return AppUtils.getViewModel(this, LoginViewModel::class, null, null)
    }

    override fun initD() {
    }

    /**
     * Removes queued countdown ticks so the handler no longer updates this activity's views after
     * destruction, and unregisters from EventBus to match the register call in initV.
     */
    override fun onDestroy() {
        super.onDestroy()
        countdownHandler.removeCallbacksAndMessages(null)
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: LoginEvent) {

    }

}
