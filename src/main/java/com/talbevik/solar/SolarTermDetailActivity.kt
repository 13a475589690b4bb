/*
 * Shows one solar term's detail screen, loaded from the network by a term id passed in the
 * launching intent. initV reads that id, stores two flags and wires the back button. initD sends
 * the id with the stored appkey to getJieqiDetail, and on an "ok" reply setView fills the image,
 * name, date and optional text sections. initD sends jieqiid as it stands when it runs, so the
 * intent value only goes out if initV has already run. Any failure along the way leaves the screen
 * as the layout defines it.
 */
package com.talbevik.solar

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.api.service.ApiClient
import com.talbevik.main.util.StatusBarUtil
import com.talbevik.main.base.BaseActivity
import com.zs.camera.women.R
import common.util.AppUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import me.jessyan.autosize.utils.LogUtils
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.HashMap

class SolarTermDetailActivity : BaseActivity() {

    /**
     * Term id for the request: the "jieqiid" intent extra, or 0 when the intent or extra is
     * absent.
     */
    var jieqiid = 0

    lateinit var loadJob: Job

    override fun setLayoutId(): Int {
        return R.layout.activity_solar_term_detail
    }

    override fun initD() {
        // The request map carries two keys: the term id and the appkey read from AppUtils.
        val data = HashMap<String, Any>()
        data["jieqiid"] = jieqiid
        data["appkey"] = AppUtils.getString("appkey")
        // Runs on the main dispatcher so setView can update views directly. The Job is only
        // assigned here, so reading loadJob before initD runs throws; onDestroy cancels it.
        loadJob = CoroutineScope(Dispatchers.Main).launch {
            // A failed request returns silently, so nothing on screen changes and no error is
            // shown.
            val result = try {
                ApiClient(4).createService().getJieqiDetail(data)
            } catch (ignored: Exception) {
                return@launch
            }

            // This second try also swallows exceptions thrown inside setView, such as a missing
            // view id, so a partly filled screen can remain.
            try {
                // Any reply other than "ok" is only logged
                if (result.msg != "ok") {
                    LogUtils.e(result.msg)
                    return@launch
                }

                setView(result.result)

            } catch (ignored: Exception) {
            }
        }

    }

    /**
     * The image is picked by comparing the name against 24 terms in chain order, mapping to
     * solar_term_1 through solar_term_24. For example, "清明" is the seventh branch and gets
     * solar_term_7.
     */
    private fun setView(result: SolarTermDetail) {
        if (result.name.equals("小寒")){
            val imageView: ImageView =findViewById(R.id.bv_solat_img)
            imageView.setImageResource(R.mipmap.solar_term_1)
        }else if (result.name.equals("大寒")){
            val imageView: ImageView =findViewById(R.id.bv_solat_img)
            imageView.setImageResource(R.mipmap.solar_term_2)
        }else if (result.name.equals("立春")){
            val imageView: ImageView =findViewById(R.id.bv_solat_img)
            imageView.setImageResource(R.mipmap.solar_term_3)
        }else if (result.name.equals("雨水")){
            val imageView: ImageView =findViewById(R.id.bv_solat_img)
            imageView.setImageResource(R.mipmap.solar_term_4)
        }else if (result.name.equals("惊蛰")){
            val imageView: ImageView =findViewById(R.id.bv_solat_img)
            imageView.setImageResource(R.mipmap.solar_term_5)
        }else if (result.name.equals("春分")){
            val imageView: ImageView =findViewById(R.id.bv_solat_img)
            imageView.setImageResource(R.mipmap.solar_term_6)
        }else if (result.name.equals("清明")){
            val imageView: ImageView =findViewById(R.id.bv_solat_img)
            imageView.setImageResource(R.mipmap.solar_term_7)
        }else if (result.name.equals("谷雨")){
            val imageView: ImageView =findViewById(R.id.bv_solat_img)
            imageView.setImageResource(R.mipmap.solar_term_8)
        }else if (result.name.equals("立夏")){
            val imageView: ImageView =findViewById(R.id.bv_solat_img)
            imageView.setImageResource(R.mipmap.solar_term_9)
        }else if (result.name.equals("小满")){
            val imageView: ImageView =findViewById(R.id.bv_solat_img)
            imageView.setImageResource(R.mipmap.solar_term_10)
        }else if (result.name.equals("芒种")){
            val imageView: ImageView =findViewById(R.id.bv_solat_img)
            imageView.setImageResource(R.mipmap.solar_term_11)
        }else if (result.name.equals("夏至")){
            val imageView: ImageView =findViewById(R.id.bv_solat_img)
            imageView.setImageResource(R.mipmap.solar_term_12)
        }else if (result.name.equals("小暑")){
            val imageView: ImageView =findViewById(R.id.bv_solat_img)
            imageView.setImageResource(R.mipmap.solar_term_13)
        }else if (result.name.equals("大暑")){
            val imageView: ImageView =findViewById(R.id.bv_solat_img)
            imageView.setImageResource(R.mipmap.solar_term_14)
        }else if (result.name.equals("立秋")){
            val imageView: ImageView =findViewById(R.id.bv_solat_img)
            imageView.setImageResource(R.mipmap.solar_term_15)
        }else if (result.name.equals("处暑")){
            val imageView: ImageView =findViewById(R.id.bv_solat_img)
            imageView.setImageResource(R.mipmap.solar_term_16)
        }else if (result.name.equals("白露")){
            val imageView: ImageView =findViewById(R.id.bv_solat_img)
            imageView.setImageResource(R.mipmap.solar_term_17)
        }else if (result.name.equals("秋分")){
            val imageView: ImageView =findViewById(R.id.bv_solat_img)
            imageView.setImageResource(R.mipmap.solar_term_18)
        }else if (result.name.equals("寒露")){
            val imageView: ImageView =findViewById(R.id.bv_solat_img)
            imageView.setImageResource(R.mipmap.solar_term_19)
        }else if (result.name.equals("霜降")){
            val imageView: ImageView =findViewById(R.id.bv_solat_img)
            imageView.setImageResource(R.mipmap.solar_term_20)
        }else if (result.name.equals("立冬")){
            val imageView: ImageView =findViewById(R.id.bv_solat_img)
            imageView.setImageResource(R.mipmap.solar_term_21)
        }else if (result.name.equals("小雪")){
            val imageView: ImageView =findViewById(R.id.bv_solat_img)
            imageView.setImageResource(R.mipmap.solar_term_22)
        }else if (result.name.equals("大雪")){
            val imageView: ImageView =findViewById(R.id.bv_solat_img)
            imageView.setImageResource(R.mipmap.solar_term_23)
        }else if (result.name.equals("冬至")){
            val imageView: ImageView =findViewById(R.id.bv_solat_img)
            imageView.setImageResource(R.mipmap.solar_term_24)
        }else{
            val imageView: ImageView =findViewById(R.id.bv_solat_img)
            imageView.setImageResource(R.mipmap.solar_term_1)
        }

        findViewById<TextView>(R.id.tv_name).setText(result.name)

        // The date must be month and day separated by a dot. For example, "03.05" parses with the
        // year left at the formatter's default and is then passed to AppUtils.formatDate with
        // pattern "MM-dd". If parsing fails, tv_time keeps its layout text.
        val format = SimpleDateFormat("MM.dd")
        try {
            val parse = format.parse(result.date)
            findViewById<TextView>(R.id.tv_time).setText(AppUtils.formatDate(parse, "MM-dd"))
        } catch (e: ParseException) {

        }
        // Each section row is shown only when its text is non-null and non-empty. Otherwise its
        // visibility is left untouched, and nothing here hides a row again.
        if (!result.jianjie.isNullOrEmpty()){
            findViewById<LinearLayout>(R.id.ly_jianjie).visibility  = View.VISIBLE
            findViewById<TextView>(R.id.tv_jianjie).setText(result.jianjie)
        }
        if (!result.youlai.isNullOrEmpty()){
            findViewById<LinearLayout>(R.id.ly_laiyi).visibility  = View.VISIBLE
            findViewById<TextView>(R.id.tv_laiyi).setText(result.youlai)
        }
        if (!result.xisu.isNullOrEmpty()){
            findViewById<LinearLayout>(R.id.ly_xisu).visibility  = View.VISIBLE
            findViewById<TextView>(R.id.tv_xisu).setText(result.xisu)
        }
    }


    override fun initV(savedInstanceState: Bundle?) {
        // Both flags are written on every open, before any data loads.
        AppUtils.put("isFirst", true)
        AppUtils.put("is_solat", true)
        StatusBarUtil.setTopPadding(this, findViewById<LinearLayout>(R.id.rl_top))
        val intent: Intent? = getIntent()
        // getIntExtra returns 0 when the extra is missing, the same value jieqiid already holds.
        if (intent != null) {
            jieqiid = intent.getIntExtra("jieqiid", 0)
        }
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            // Closing the screen this way also goes through onDestroy, which cancels a request
            // still in flight.
            finish()
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling stops a pending reply from reaching setView after the views are gone. Because
        // loadJob is lateinit, this throws if initD never assigned it.
        loadJob.cancel()
    }
}
