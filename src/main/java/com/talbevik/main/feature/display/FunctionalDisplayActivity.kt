/*
 * Shows an introduction screen for one image feature chosen by an integer "type" extra, then opens
 * an image picker once the storage permissions are held. initV reads the type, picks either the
 * Lottie animation view or the static ImageView, and fills in the title, message and animation
 * assets for that type. onPause, onResume and onDestroy pause, replay and cancel that same
 * animation view. The use button goes through the companion's requestPermissionsThenOpen, which
 * either calls openEditor right away or shows a permission dialog. openEditor passes the same type
 * on to ImagePickerActivity and closes this screen.
 */
package com.talbevik.main.feature.display

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.airbnb.lottie.LottieAnimationView
import com.talbevik.vnnnc.picker.ImagePickerActivity
import com.talbevik.main.base.BaseActivity
import com.zs.camera.women.R

import common.util.AppUtils

import com.talbevik.main.util.StatusBarUtil
import com.talbevik.main.util.ClickUtils
import app.ui.dialog2.PermissionTipDialog
import app.widget.dialog.PermissionDeniedDialog
import app.ui.screen.player.video.PermissionTipListener

class FunctionalDisplayActivity : BaseActivity() {

    /**
     * Set from the "type" extra in initV and passed unchanged to the picker in openEditor. It
     * stays 1 when the extra is absent, so a missing extra shows the content for type 1.
     */
    @JvmField
    var displayType = 1
    @JvmField
    val permissions = arrayOf(
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE
    )
    /**
     * Built on the first missing-permission path and kept on the activity, so later taps reuse the
     * same dialog instance instead of building a new one.
     */
    @JvmField
    var permissionDialog: PermissionTipDialog? = null

    override fun initV(savedInstanceState: Bundle?) {
        StatusBarUtil.setTopPadding(
            this,
            findViewById<LinearLayout>(R.id.ll_functional_display_all)
        )
        // The click listeners below are also set inside this block, so the back and use buttons
        // are wired only when intent is non-null.
        intent?.let {
            displayType = it.getIntExtra("type", 1)

            // Only type 25 shows the static ImageView. Every other value shows the Lottie view,
            // including a value with no branch below, such as 10, which leaves that view visible
            // with no animation loaded.
            if (displayType == 25) {
                findViewById<LottieAnimationView>(R.id.lottie_functional_display).visibility = View.GONE
                findViewById<ImageView>(R.id.iv_functional_display).visibility = View.VISIBLE
            } else {
                findViewById<LottieAnimationView>(R.id.lottie_functional_display).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.iv_functional_display).visibility = View.GONE
            }

            // For the animated types, each branch sets the title and message, then sets
            // imageAssetsFolder before setAnimation so that image references inside data.json
            // resolve against that folder, and then starts playback. A value with no branch
            // changes none of these views, so the layout's own text is kept.
            when (displayType) {
                1 -> {
                    findViewById<TextView>(R.id.functional_display_title).text = "漫画脸"
                    findViewById<TextView>(R.id.functional_display_message).text = "一键生成专属你的漫画神颜"
                    findViewById<LottieAnimationView>(R.id.lottie_functional_display).imageAssetsFolder = "display_mhl/images"
                    findViewById<LottieAnimationView>(R.id.lottie_functional_display).setAnimation("display_mhl/data.json")
                    findViewById<LottieAnimationView>(R.id.lottie_functional_display).playAnimation()
                }

                2 -> {
                    findViewById<TextView>(R.id.functional_display_title).text = "老照片修复"
                    findViewById<TextView>(R.id.functional_display_message).text = "无损修复高清画质，还原你记忆中的色彩"
                    findViewById<LottieAnimationView>(R.id.lottie_functional_display).imageAssetsFolder = "display_lzp/images"
                    findViewById<LottieAnimationView>(R.id.lottie_functional_display).setAnimation("display_lzp/data.json")
                    findViewById<LottieAnimationView>(R.id.lottie_functional_display).playAnimation()
                }

                3 -> {
                    findViewById<TextView>(R.id.functional_display_title).text = "智能变美"
                    findViewById<TextView>(R.id.functional_display_message).text = "智能匹配美颜数值，质感人像一键get"
                    findViewById<LottieAnimationView>(R.id.lottie_functional_display).imageAssetsFolder = "display_znbm/images"
                    findViewById<LottieAnimationView>(R.id.lottie_functional_display).setAnimation("display_znbm/data.json")
                    findViewById<LottieAnimationView>(R.id.lottie_functional_display).playAnimation()
                }

                4 -> {
                    findViewById<TextView>(R.id.functional_display_title).text = "人像年龄变换"
                    // This type sets an empty message, so the message view stays in the layout but
                    // shows no text; types 11, 20, 22 and 23 do the same.
                    findViewById<TextView>(R.id.functional_display_message).text = ""
                    findViewById<LottieAnimationView>(R.id.lottie_functional_display).imageAssetsFolder = "display_nlbh/images"
                    findViewById<LottieAnimationView>(R.id.lottie_functional_display).setAnimation("display_nlbh/data.json")
                    findViewById<LottieAnimationView>(R.id.lottie_functional_display).playAnimation()
                }

                5 -> {
                    findViewById<TextView>(R.id.functional_display_title).text = "活照片"
                    findViewById<TextView>(R.id.functional_display_message).text = "智能图片插帧功能，让你的图片“动”起来"
                    findViewById<LottieAnimationView>(R.id.lottie_functional_display).imageAssetsFolder = "display_hzp/images"
                    findViewById<LottieAnimationView>(R.id.lottie_functional_display).setAnimation("display_hzp/data.json")
                    findViewById<LottieAnimationView>(R.id.lottie_functional_display).playAnimation()
                }

                6 -> {
                    findViewById<TextView>(R.id.functional_display_title).text = "人像抠图"
                    findViewById<TextView>(R.id.functional_display_message).text = "智能抠图，发丝级细节处理"
                    findViewById<LottieAnimationView>(R.id.lottie_functional_display).imageAssetsFolder = "display_rxkt/images"
                    findViewById<LottieAnimationView>(R.id.lottie_functional_display).setAnimation("display_rxkt/data.json")
                    findViewById<LottieAnimationView>(R.id.lottie_functional_display).playAnimation()
                }

                7 -> {
                    findViewById<TextView>(R.id.functional_display_title).text = "人像融合"
                    findViewById<TextView>(R.id.functional_display_message).text = "趣味玩法 秒变人脸"
                    findViewById<LottieAnimationView>(R.id.lottie_functional_display).imageAssetsFolder = "display_rxrh/images"
                    findViewById<LottieAnimationView>(R.id.lottie_functional_display).setAnimation("display_rxrh/data.json")
                    findViewById<LottieAnimationView>(R.id.lottie_functional_display).playAnimation()
                }

                8 -> {
                    findViewById<TextView>(R.id.functional_display_title).text = "百变发型"
                    findViewById<TextView>(R.id.functional_display_message).text = "百变造型，超多发型随心换！"
                    findViewById<LottieAnimationView>(R.id.lottie_functional_display).imageAssetsFolder = "display_bbfx/images"
                    findViewById<LottieAnimationView>(R.id.lottie_functional_display).setAnimation("display_bbfx/data.json")
                    findViewById<LottieAnimationView>(R.id.lottie_functional_display).playAnimation()
                }

                9 -> {
                    findViewById<TextView>(R.id.functional_display_title).text = "希区柯克"
                    findViewById<TextView>(R.id.functional_display_message).text = "电影级希区柯克变焦镜头 一键演绎科幻大片"
                    findViewById<LottieAnimationView>(R.id.lottie_functional_display).imageAssetsFolder = "display_xqkk/images"
                    findViewById<LottieAnimationView>(R.id.lottie_functional_display).setAnimation("display_xqkk/data.json")
                    findViewById<LottieAnimationView>(R.id.lottie_functional_display).playAnimation()
                }
              
                11 -> {
                    findViewById<TextView>(R.id.functional_display_title).text = "图片拉伸修复"
                    findViewById<TextView>(R.id.functional_display_message).text = ""
                    findViewById<LottieAnimationView>(R.id.lottie_functional_display).imageAssetsFolder = "display_lsxf/images"
                    findViewById<LottieAnimationView>(R.id.lottie_functional_display).setAnimation("display_lsxf/data.json")
                    findViewById<LottieAnimationView>(R.id.lottie_functional_display).playAnimation()
                }
                
                20 -> {
                    findViewById<TextView>(R.id.functional_display_title).text = "风格转换"
                    findViewById<TextView>(R.id.functional_display_message).text = ""
                    findViewById<LottieAnimationView>(R.id.lottie_functional_display).imageAssetsFolder = "display_fgzh/images"
                    findViewById<LottieAnimationView>(R.id.lottie_functional_display).setAnimation("display_fgzh/data.json")
                    findViewById<LottieAnimationView>(R.id.lottie_functional_display).playAnimation()
                }
                
                21 -> {
                    findViewById<TextView>(R.id.functional_display_title).text = "图片增强"
                    findViewById<TextView>(R.id.functional_display_message).text = "提升图片质量，打造大片质感"
                    findViewById<LottieAnimationView>(R.id.lottie_functional_display).imageAssetsFolder = "display_txzq/images"
                    findViewById<LottieAnimationView>(R.id.lottie_functional_display).setAnimation("display_txzq/data.json")
                    findViewById<LottieAnimationView>(R.id.lottie_functional_display).playAnimation()
                }

                22 -> {
                    findViewById<TextView>(R.id.functional_display_title).text = "人像特效"
                    findViewById<TextView>(R.id.functional_display_message).text = ""
                    findViewById<LottieAnimationView>(R.id.lottie_functional_display).imageAssetsFolder = "display_rxtx/images"
                    findViewById<LottieAnimationView>(R.id.lottie_functional_display).setAnimation("display_rxtx/data.json")
                    findViewById<LottieAnimationView>(R.id.lottie_functional_display).playAnimation()
                }

                23 -> {
                    findViewById<TextView>(R.id.functional_display_title).text = "图片超分辨率"
                    findViewById<TextView>(R.id.functional_display_message).text = ""
                    findViewById<LottieAnimationView>(R.id.lottie_functional_display).imageAssetsFolder = "display_tpcfbl/images"
                    findViewById<LottieAnimationView>(R.id.lottie_functional_display).setAnimation("display_tpcfbl/data.json")
                    findViewById<LottieAnimationView>(R.id.lottie_functional_display).playAnimation()
                }

                24 -> {
                    findViewById<TextView>(R.id.functional_display_title).text = "天空分割"
                    findViewById<TextView>(R.id.functional_display_message).text = "更换图片背景，重现想象世界"
                    findViewById<LottieAnimationView>(R.id.lottie_functional_display).imageAssetsFolder = "display_tkfg/images"
                    findViewById<LottieAnimationView>(R.id.lottie_functional_display).setAnimation("display_tkfg/data.json")
                    findViewById<LottieAnimationView>(R.id.lottie_functional_display).playAnimation()
                }

                25 -> {
                    // Static image instead of an animation for this type
                    findViewById<TextView>(R.id.functional_display_title).text = "图片评分"
                    // This branch sets no animation, so the hidden Lottie view has no composition
                    // when onResume later calls playAnimation on it.
                    findViewById<TextView>(R.id.functional_display_message).text = "AI智能打分，精确解析图片质量"
                }

            }

            // The back button only finishes this screen and never touches permissions or the
            // picker.
            ClickUtils.setOnEventClick(
                findViewById<ImageView>(R.id.functional_display_back),
                object : ClickUtils.OnEventClickListener {
                    override fun onEventClick() {
                        finish()
                    }
                })
            ClickUtils.setOnEventClick(
                findViewById<TextView>(R.id.tv_functional_display_immediate_use),
                object : ClickUtils.OnEventClickListener {
                    override fun onEventClick() {
                        // Inside the anonymous listener, plain this would mean the listener, so
                        // the qualified this@FunctionalDisplayActivity is needed to pass the
                        // activity.
                        requestPermissionsThenOpen(this@FunctionalDisplayActivity)
                    }
                })
        }
    }

    /**
     * The returned layout must contain every view id that initV and the lifecycle overrides look
     * up with findViewById.
     */
    override fun setLayoutId(): Int {
        return R.layout.activity_functional_display
    }

    /**
     * Left empty; all setup happens in initV.
     */
    override fun initD() {

    }

    override fun onDestroy() {
        super.onDestroy()
        // The animation view is looked up by id again here, as in onPause and onResume, rather
        // than kept in a field.
        findViewById<LottieAnimationView>(R.id.lottie_functional_display).cancelAnimation()
    }

    /**
     * Pausing here is undone in onResume, so the animation plays again after any pause.
     */
    override fun onPause() {
        super.onPause()
        findViewById<LottieAnimationView>(R.id.lottie_functional_display).pauseAnimation()
    }

    override fun onResume() {
        super.onResume()
        // This also runs on first start, after initV has already called playAnimation, so playback
        // is requested twice at launch for the animated types.
        findViewById<LottieAnimationView>(R.id.lottie_functional_display).playAnimation()
    }

    fun openEditor() {
        val intent = Intent(this, ImagePickerActivity::class.java)
        // The picker gets the same integer that chose the display branch, together with
        // isCameraToGallery set to false.
        intent.putExtra("type", displayType)
        intent.putExtra("isCameraToGallery", false)
        startActivity(intent)
        // Calling finish right after startActivity removes this screen, so pressing back in the
        // picker does not return here.
        finish()
    }

    companion object {
        /**
         * JvmStatic makes this a static method on FunctionalDisplayActivity for Java callers, next
         * to the JvmField fields above.
         */
        @JvmStatic
        fun requestPermissionsThenOpen(activity: FunctionalDisplayActivity) {
            // A local anonymous object whose type is fixed at 2. Its hasPermissions passes the
            // vararg list to app.define.lambda.hasPermissions with the spread operator.
            val checker = object { val type = 2; fun hasPermissions(vararg p: String) = app.define.lambda.hasPermissions(*p) }
            // The checker's type decides which permissions are required
            val hasPermissions = when (checker.type) {
                1 -> {
                    checker.hasPermissions(Manifest.permission.CAMERA)
                }

                // With checker.type at 2, this branch is the one taken, so both storage
                // permissions are checked in a single call.
                2 -> {
                    checker.hasPermissions(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                    )
                }

                else -> {
                    false
                }
            }
            // When the permissions are held, openEditor starts the picker and finishes this
            // activity, so no dialog is shown.
            if (hasPermissions) {
                activity.openEditor()
            } else {
                // When this stored flag is true, the tip dialog is skipped and PermissionDeniedDialog is
                // shown directly.
                if (AppUtils.getBoolean("isFirstStorage")) {
                    // A new denied dialog is built on each call here, with the same code 2 that
                    // the tip dialog uses.
                    PermissionDeniedDialog(activity, 2).show()
                } else {
                    // Because the dialog is stored on the activity, it is built at most once for
                    // each activity instance.
                    if (activity.permissionDialog == null) {
                        activity.permissionDialog = PermissionTipDialog(activity, 2)
                    }
                    // The listener is set again before every show, each time as a new
                    // PermissionTipListener bound to this activity.
                    activity.permissionDialog!!.settingListener = PermissionTipListener(activity)
                    activity.permissionDialog!!.show()
                }
            }
        }

        /**
         * A thin wrapper that lets code outside the class open the picker through the activity's
         * openEditor, which also finishes the activity.
         */
        fun openEditorFrom(activity: FunctionalDisplayActivity) = activity.openEditor()

        /**
         * Shows the denied dialog with code 2 directly, the same dialog requestPermissionsThenOpen
         * shows when the isFirstStorage flag is true.
         */
        fun showDialog(activity: FunctionalDisplayActivity) = PermissionDeniedDialog(activity, 2).show()
    }
}
