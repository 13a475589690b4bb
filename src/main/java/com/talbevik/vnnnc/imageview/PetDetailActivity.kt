/*
 * Shows details for one pet. initV fills in the title and the name taken from the launching
 * Intent, and initD starts a coroutine whose body calls byClassDetail. The remaining fields are
 * filled only when a ResultPet reaches bindPet, which outside code reaches through the companion
 * function. onDestroy cancels the coroutine job so it stops along with the screen.
 */
package com.talbevik.vnnnc.imageview

import android.content.res.Resources
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.RelativeLayout
import android.widget.TextView

import com.talbevik.main.base.BaseActivity
import com.sndnn.vmmvnv.ResultPet
import com.zs.camera.women.R

import image.loader.transform.corner.RoundCornerTransform

import app.pet.list.ui.byClassDetail
import com.talbevik.main.util.StatusBarUtil.setTopPadding

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PetDetailActivity : BaseActivity() {

    var petName = ""
    private var petJob: Job? = null

    override fun setLayoutId() = R.layout.activity_pet_detail

    override fun initV(savedInstanceState: Bundle?) {
        // 状态栏间距处理
        setTopPadding(this, findViewById<RelativeLayout>(R.id.rl_top))

        findViewById<ImageView>(R.id.iv_back).setOnClickListener(this::onBackClicked)
        findViewById<TextView>(R.id.tv_title).text = "宠物详情"

        val intent = intent
        if (intent != null) {
            petName = intent.getStringExtra("petName").toString()
        }
        findViewById<TextView>(R.id.tv_pet_name).text = "宠物名称：$petName"
    }

    override fun initD() {
        // 子线程加载宠物信息，主线程展示
        petJob = CoroutineScope(Dispatchers.IO).launch {
            withContext(Dispatchers.Main) {
                byClassDetail()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling stops the main-thread block if it has not yet run when the activity is
        // destroyed.
        petJob?.let { it.cancel() }
    }

    private fun bindPet(pet: ResultPet) {
        findViewById<TextView>(R.id.tv_nation_life).text = "原产地：${pet.nation}    寿命：${pet.life}"
        findViewById<TextView>(R.id.tv_price).text = "价格：${pet.price}"

        // The target size is 80 dp converted to pixels with the system display density, rounded by
        // adding 0.5 before truncating: at density 3.0, 240.5 becomes 240.
        findViewById<ImageLoaderDefaultView>(R.id.iv_pet_img).apply {
            defaultImageResource = R.mipmap.ic_pet_default
            errorImageResource = R.mipmap.ic_pet_default
            transformation = RoundCornerTransform(15, 0, RoundCornerTransform.CornerType.ALL)
        }.loadImageResized(
            pet.pic,
            (80f * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
        )

        // One try covers every bar. If a conversion throws, the bars set before it keep their new
        // values, the rest keep their old ones, and no error is shown.
        try {
            findViewById<RatingBar>(R.id.rating_sticky).rating = pet.sticky.toFloat()
            findViewById<RatingBar>(R.id.rating_beauty).rating = pet.beauty.toFloat()
            findViewById<RatingBar>(R.id.rating_shout).rating = pet.shout.toFloat()
            findViewById<RatingBar>(R.id.rating_odour).rating = pet.odour.toFloat()
            findViewById<RatingBar>(R.id.rating_friendly).rating = pet.friendly.toFloat()
            findViewById<RatingBar>(R.id.rating_saliva).rating = pet.saliva.toFloat()
            findViewById<RatingBar>(R.id.rating_lint).rating = pet.lint.toFloat()
            findViewById<RatingBar>(R.id.rating_active).rating = pet.active.toFloat()
        } catch (ignored: Exception) {
        }

        findViewById<TextView>(R.id.tv_message).text = pet.message
        findViewById<TextView>(R.id.tv_feed).text = pet.feed

        // A null or empty relative hides the whole row instead of showing blank text, and
        // tv_relative is then left untouched.
        if (pet.relative == null || pet.relative.isEmpty()) {
            findViewById<RelativeLayout>(R.id.ly_relative).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.tv_relative).text = pet.relative
        }

        findViewById<TextView>(R.id.tv_pick).text = pet.pick
    }

    fun onBackClicked(view: View?) {
        finish()
    }

    companion object {
        /**
         * Exposes the private bindPet so code outside the class can pass in a loaded ResultPet.
         */
        fun bindPet(activity: PetDetailActivity, pet: ResultPet) {
            activity.bindPet(pet)
        }
    }
}
