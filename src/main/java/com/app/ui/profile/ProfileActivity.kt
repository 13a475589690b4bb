/*
 * Settings and profile screen that wires every row of its layout to an action: login and logout,
 * agreement pages, feedback, account dialogs and a version check. Login state is kept in AppUtils
 * under "is_login", "login_token" and "login_phone"; the logout handlers write these keys, and
 * updateLoginView reads the phone key and isLoggedIn to redraw the header after each change and
 * after LoginActivity returns. The version check runs through the presenter: a click sends a
 * VersionRequest, and observeViewModel passes each configData value to handleVersionResponse,
 * which compares versions and shows either UpdateDialog or a toast. Every mPresenter cast depends
 * on createPresenter returning a VersionPresenter.
 */
package com.app.ui.profile

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.app.ui.agreement.AgreementActivity
import com.app.ui.base.BaseViewModelActivity
import com.talbevik.vnnnc.login.LoginActivity
import com.ui.presentation.VersionPresenter
import com.app.ui.base.BaseViewModel
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.sndnn.vmmvnv.ConfigResponse
import com.sndnn.vmmvnv.VersionInfo
import com.sndnn.vmmvnv.VersionRequest
import com.zs.camera.women.R
import core.common.util.AppManager
import com.talbevik.main.util.ClickUtils
import core.common.util.SpUtils
import com.talbevik.main.util.StatusBarUtil
import com.talbevik.main.ui.ViewCacheActivity
import app.ui.dialog2.AccountCancelDialog
import app.ui.dialog2.CancelPrivacyDialog
import core.dialog.ui.UpdateDialog
import app.define.lambda.isLoggedIn
import app.define.lambda.runWithPermission
import core.listener.impl.dialog.AccountCancelListener
import core.listener.impl.dialog.CancelPrivacyListener
import common.util.AppUtils

class ProfileActivity : BaseViewModelActivity() {


    /**
     * Created only when handleVersionResponse finds a newer version; each newer result replaces it
     * with a fresh dialog.
     */
    var updateDialog: UpdateDialog? = null
    /**
     * Created on the first click of the rl_delete row and reused after that, despite its name.
     */
    var logoutDialog: AccountCancelDialog? = null
    var deleteAccountDialog: AccountCancelDialog? = null
    var deleteUserDialog: CancelPrivacyDialog? = null

    val mainHandler = Handler(Looper.getMainLooper())
    var delayHandler = Handler(Looper.getMainLooper())
    val resetRunnable = Runnable { resetAppData() }

    override fun initV(savedInstanceState: Bundle?) {
        StatusBarUtil.setTopPadding(this, findViewById<RelativeLayout>(R.id.rl_pro_top))
        StatusBarUtil.initStatusBar(this)
        updateLoginView() // 更新登录状态显示

        // The text button and the avatar below share one behaviour: when logged in, clear the
        // three login keys and redraw; otherwise open LoginActivity.
        val tvLogout: TextView = findViewById(R.id.tv_logout)
        ClickUtils.setOnEventClick(tvLogout, object : ClickUtils.OnEventClickListener {
            override fun onEventClick() {
                if (isLoggedIn){
                    // The token and phone are blanked as well, so updateLoginView finds no stale
                    // phone number to mask if the user logs in again.
                    AppUtils.put("is_login", false)// 退出登录
                    AppUtils.put("login_token", "") // 清空token
                    AppUtils.put("login_phone", "") // 清空手机号
                    updateLoginView()
                } else {
                    // 跳转到登录页面
                    val intent = Intent(this@ProfileActivity, LoginActivity::class.java)
                    // Request code 100 is the value onActivityResult checks before refreshing the
                    // header.
                    startActivityForResult(intent, 100)
                }
            }
        })
        
        // 点击头像：已登录则退出登录，未登录则跳转登录
        val ivUserImg: ImageView = findViewById(R.id.iv_user_img)
        ClickUtils.setOnEventClick(ivUserImg, object : ClickUtils.OnEventClickListener {
            override fun onEventClick() {
                if (isLoggedIn){
                    AppUtils.put("is_login", false)
                    AppUtils.put("login_token", "")
                    AppUtils.put("login_phone", "") // 清空手机号
                    updateLoginView()
                } else {
                    // 跳转到登录页面
                    val intent = Intent(this@ProfileActivity, LoginActivity::class.java)
                    startActivityForResult(intent, 100)
                }
            }
        })

        val tvVersion: TextView = findViewById(R.id.tv_version)
        // Shows the installed version with a "V " prefix, for example "V 1.2.0". It is the same
        // AppUtils.appVersion string that handleVersionResponse compares against.
        tvVersion.text = "V " + AppUtils.appVersion

        val rlAbout: RelativeLayout = findViewById(R.id.rl_about)
        ClickUtils.setOnEventClick(rlAbout, object : ClickUtils.OnEventClickListener {
            override fun onEventClick() {
                // This row and the ones after it open their page only inside runWithPermission's
                // onGranted block, so nothing happens unless that callback runs.
                runWithPermission(
                    onGranted = {
                        val intent = Intent(this@ProfileActivity, ViewCacheActivity::class.java)
                        startActivity(intent)
                    }
                )
            }
        })

        val cbSwitch: CheckBox = findViewById(R.id.cb_switch)
        // The stored value is applied before the listener is attached, so restoring it does not
        // trigger the save below.
        cbSwitch.isChecked = AppUtils.getBoolean("person_p")
        cbSwitch.setOnCheckedChangeListener { buttonView, isChecked -> 
            runWithPermission(onGranted = {
            })
            // Saved outside the permission block, so the new checked state is stored whether or
            // not onGranted runs.
            AppUtils.put("person_p", isChecked)
        }

        val rlYs: RelativeLayout = findViewById(R.id.rl_ys)
        ClickUtils.setOnEventClick(rlYs, object : ClickUtils.OnEventClickListener {
            override fun onEventClick() {
                runWithPermission(onGranted = {
                    val intent = Intent().apply {
                        // AgreementActivity reads "url", "title" and "type" from the intent. The
                        // four agreement rows differ only in url and title, and all pass type 0.
                        putExtra("url", "privacy_agreement")
                        putExtra("title", "隐私政策")
                        putExtra("type", 0)
                    }
                    intent.setClass(this@ProfileActivity, AgreementActivity::class.java)
                    startActivity(intent)
                })
            }
        })

        val rlXy: RelativeLayout = findViewById(R.id.rl_xy)
        ClickUtils.setOnEventClick(rlXy, object : ClickUtils.OnEventClickListener {
            override fun onEventClick() {
                runWithPermission(onGranted = {
                    val intent = Intent().apply {
                        putExtra("url", "user_agreement")
                        putExtra("title", "用户协议")
                        putExtra("type", 0)
                    }
                    intent.setClass(this@ProfileActivity, AgreementActivity::class.java)
                    startActivity(intent)
                })
            }
        })

        val rlfb: RelativeLayout = findViewById(R.id.rl_fb)
        ClickUtils.setOnEventClick(rlfb, object : ClickUtils.OnEventClickListener {
            override fun onEventClick() {
                runWithPermission(onGranted = {
                    val intent = Intent(this@ProfileActivity, FeedbackActivity::class.java)
                    startActivity(intent)
                })
            }
        })



        val ivBack: ImageView = findViewById(R.id.iv_back)
        ClickUtils.setOnEventClick(ivBack, object : ClickUtils.OnEventClickListener {
            override fun onEventClick() {
                finish()
            }
        })


        val rlUpdate: RelativeLayout = findViewById(R.id.rl_update)
        ClickUtils.setOnEventClick(rlUpdate, object : ClickUtils.OnEventClickListener {
            override fun onEventClick() {
                runWithPermission(onGranted = {
                    val versionRequest = VersionRequest().apply {
                        // The request names the app source, the build channel and the config key
                        // whose value handleVersionResponse later parses as a VersionInfo.
                        appSource = "fdxj"
                        channelName = AppUtils.channelName(this@ProfileActivity)
                        configKey = "version_message_info"
                    }
                    (mPresenter as VersionPresenter).requestVersion(versionRequest)
                })
            }
        })

        val rlDelete: RelativeLayout = findViewById(R.id.rl_delete)
        ClickUtils.setOnEventClick(rlDelete, object : ClickUtils.OnEventClickListener {
            override fun onEventClick() {
                runWithPermission(onGranted = {
                    if (logoutDialog == null) {
                        // The second constructor argument is passed as 0. The confirm listener is
                        // set again on every click, so a reused dialog always points at this
                        // activity.
                        logoutDialog = AccountCancelDialog(this@ProfileActivity, 0)
                    }
                    val dialog = logoutDialog!!
                    dialog.confirmListener = AccountCancelListener(this@ProfileActivity)
                    dialog.show()
                })
            }
        })

        val rlDeleteUser: RelativeLayout = findViewById(R.id.rl_delete_user)
        ClickUtils.setOnEventClick(rlDeleteUser, object : ClickUtils.OnEventClickListener {
            override fun onEventClick() {
                runWithPermission(onGranted = {
                    if (deleteUserDialog == null){
                        // Created once on first use and reused; as with the rl_delete dialog, its
                        // confirm listener is reassigned before each show.
                        deleteUserDialog = CancelPrivacyDialog(this@ProfileActivity)
                    }
                    val dialog = deleteUserDialog!!
                    dialog.confirmListener = CancelPrivacyListener(this@ProfileActivity)
                    dialog.show()
                })
            }
        })


        val rlSdk: RelativeLayout = findViewById(R.id.rl_sdk)
        ClickUtils.setOnEventClick(rlSdk, object : ClickUtils.OnEventClickListener {
            override fun onEventClick() {
                runWithPermission(onGranted = {
                    val intent = Intent().apply {
                        putExtra("url", "sdk_list_agreement")
                        putExtra("title", "第三方SDK列表")
                        putExtra("type", 0)
                    }
                    intent.setClass(this@ProfileActivity, AgreementActivity::class.java)
                    startActivity(intent)
                })
            }
        })

        val rlDetailed: RelativeLayout = findViewById(R.id.rl_detailed)
        ClickUtils.setOnEventClick(rlDetailed, object : ClickUtils.OnEventClickListener {
            override fun onEventClick() {
                runWithPermission(onGranted = {
                    val intent = Intent().apply {
                        putExtra("url", "detailed_list_agreement")
                        putExtra("title", "收集个人信息明示清单")
                        putExtra("type", 0)
                    }
                    intent.setClass(this@ProfileActivity, AgreementActivity::class.java)
                    startActivity(intent)
                })
            }
        })
        

    }

    private fun resetAppData() {
        delayHandler.removeCallbacksAndMessages(null)
        AppUtils.put("permission", 0L)
        SpUtils.getInstance("app_config").sp.edit().putBoolean("agreement_status", false).apply()
        AppUtils.put("person_p", false)
        SpUtils.getInstance().sp.edit().apply {
            clear()
            commit()
        }
        AppManager.instance().logout()
    }

    /**
     * 从LoginActivity返回时刷新登录状态
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A refresh happens only when LoginActivity finishes with result code 200. Any other
        // result, including back navigation, leaves the header unchanged.
        if (requestCode == 100 && resultCode == 200) {
            updateLoginView()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        mainHandler.removeCallbacksAndMessages(null)
    }
    
    /**
     * 更新登录视图显示
     */
    fun updateLoginView() {
        // Called from initV, from both logout handlers and after a login result, so it must redraw
        // every header view from stored state alone.
        val phone: TextView = findViewById(R.id.tv_phone)
        val tvLogout: TextView = findViewById(R.id.tv_logout)
        val ivUserImg: ImageView = findViewById(R.id.iv_user_img)
        
        if (isLoggedIn) {
            // Both branches set the same avatar, so only the texts, visibility and background show
            // the login state.
            ivUserImg.setImageResource(R.mipmap.ic_user_avatar)
            tvLogout.text = "退出登录"
            tvLogout.visibility = View.VISIBLE
            tvLogout.setBackgroundResource(R.drawable.bg_logout)
            
            // 如果有手机号信息，显示部分隐藏的手机号
            val loginPhone = AppUtils.getString("login_phone")
            // When the stored phone is null or empty, the phone text is left as it was.
            if (!loginPhone.isNullOrEmpty()) {
                val phoneNumber = AppUtils.getString("login_phone")
                var maskedPhone = ""
                try {
                    val middle = phoneNumber.substring(3, 7)
                    // Keeps the first three and last digits and hides positions 3 to 6. For
                    // example, "13812345678" becomes "138" + "****" + "5678" = "138****5678". A
                    // 7-character number keeps its first three characters and ends with "****".
                    maskedPhone = phoneNumber.substring(0, 3) + middle.replace(middle, "****") + phoneNumber.substring(7)
                } catch (e: Exception) {
                    // 手机号长度不足时显示为空
                }
                // When the number is shorter than 7 characters, substring throws, maskedPhone
                // stays empty, and the phone text is cleared.
                phone.text = maskedPhone
            }
        } else {
            // 未登录状态
            ivUserImg.setImageResource(R.mipmap.ic_user_avatar)
            phone.text = "点击头像登录"
            tvLogout.text = "登录"
            // Hidden while logged out, so logging in starts from the avatar, which the phone
            // prompt above points to.
            tvLogout.visibility = View.GONE
            tvLogout.setBackgroundResource(R.drawable.bg_logout_off)
        }
    }
    
    override fun initD() {

    }

    override fun createPresenter(): BaseViewModel {
        // Builds the VersionPresenter that the update click and observeViewModel both cast
        // mPresenter to.
        return AppUtils.getViewModel(this, VersionPresenter::class, null, null)
    }

    override fun observeViewModel() {
        (mPresenter as VersionPresenter).configData.observe(this) { handleVersionResponse(it) }
    }
    
    private fun handleVersionResponse(dto: ConfigResponse) {
        // 处理版本更新响应
        // Parsed before the status check; a configValue that is not a version object counts as
        // none, so status 1 shows nothing and any other status the up-to-date toast.
        val info = try {
            Gson().fromJson(dto.configValue, VersionInfo::class.java)
        } catch (e: JsonSyntaxException) {
            null
        }

        if (dto.status == 1) {
            if (info != null) {
                // With status 1 but no versionId, neither a dialog nor a toast appears.
                if (info.versionId != null){
                    val currentVersionName = AppUtils.appVersion
                    val versionId = info.versionId!!
                    var needUpdate = false // 标志位：是否需要更新
                    // A null current version leaves needUpdate false, so the user sees the
                    // up-to-date toast.
                    if (currentVersionName != null) {
                        // Splits on literal dots, so "1.10" gives the segments 1 and 10 and counts
                        // as newer than "1.9".
                        val currentSplits = currentVersionName.split(Regex("\\.")).toTypedArray()
                        val newSplits = versionId.split(Regex("\\.")).toTypedArray()
                        // Compares segment by segment and the first unequal segment decides. For
                        // example, current "1.2" against new "1.2.1" compares 1=1, 2=2, then 0<1,
                        // so an update is needed. Extra segments in the current version beyond the
                        // new one's length are never read, so current "1.2.1" against new "1.2"
                        // finds no update. Equal versions leave needUpdate false. A segment counts
                        // by its leading digits, so "0-beta" is 0, and one without digits is 0.
                        for (i in newSplits.indices) {
                            // 当前版本段数较少时，缺少的段按0处理
                            val currentInt = if (i < currentSplits.size)
                                currentSplits[i].takeWhile { it.isDigit() }.toIntOrNull() ?: 0 else 0
                            val newInt = newSplits[i].takeWhile { it.isDigit() }.toIntOrNull() ?: 0
                            if (newInt > currentInt) {
                                needUpdate = true
                                break
                            } else if (newInt < currentInt) {
                                needUpdate = false
                                break
                            }
                        }
                    }

                    if (needUpdate) {
                        // Replaces any earlier dialog instance. versionId, versionBody,
                        // downloadUrl and mustUpdate are passed straight from the parsed
                        // VersionInfo.
                        updateDialog = UpdateDialog(this@ProfileActivity, info.versionId!!, info.versionBody!!, info.downloadUrl!!, info.mustUpdate!!)
                        updateDialog?.show()
                    } else {
                        AppUtils.showToast("您已是最新版本")
                    }
                }
            }
        }else{
            // Any status other than 1 gives the same toast as an equal or older version, so the
            // user cannot tell a non-1 response from being up to date.
            AppUtils.showToast("您已是最新版本")
        }
    }

    override fun setLayoutId(): Int {
        // initV looks up every view ID in this layout, so it must contain all of them.
        return R.layout.activity_profile
    }

}
