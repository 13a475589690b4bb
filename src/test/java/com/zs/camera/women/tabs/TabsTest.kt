/*
 * Checks each tab of MainActivity, and the detail screens those tabs open, against the JSON
 * records read through records. The tab tests launch the app, switch with tab, and wait until rows
 * are bound before they read or click them. Started intents are checked with next. After a load,
 * the stored appkey or key_naozi must equal key from keys.json. The pet and solar detail screens
 * are built directly from an intent, with the appkey stored beforehand.
 */
package com.zs.camera.women.tabs

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.pet.list.ui.PetCardAdapter
import app.ui.adapter.AnswerAdapter
import com.app.ui.profile.ProfileActivity
import com.talbevik.main.MainActivity
import com.talbevik.main.feature.display.FunctionalDisplayActivity
import com.talbevik.solar.SolarAdapter
import com.talbevik.solar.SolarTermDetailActivity
import com.talbevik.vnnnc.imageview.PetDetailActivity
import com.zs.camera.women.R
import common.util.AppUtils
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import stubserver.TabRoutes

/** One test per job of the tabs issue, from the launcher or the screen, against the stub server. */
class TabsTest : TabsCase() {

    /**
     * The resource id the drawable was created from, which tells the on and off icons apart.
     */
    private fun icon(view: ImageView) = shadowOf(view.drawable).createdFromResId

    @Test
    fun tabsSwitchReuseFragmentsAndBackTwiceExits() {
        // The package's launcher intent must open MainActivity.
        assertEquals(MainActivity::class.java.name, app.packageManager.getLaunchIntentForPackage(app.packageName)!!.component!!.className)
        val main = launch()
        val tabs = listOf(R.id.ll_one, R.id.ll_two, R.id.ll_three, R.id.ll_four)
        val labels = listOf(R.id.tv_one, R.id.tv_two, R.id.tv_three, R.id.tv_four).map { main.findViewById<TextView>(it) }
        val icons = listOf(R.id.iv_one, R.id.iv_two, R.id.iv_three, R.id.iv_four).map { main.findViewById<ImageView>(it) }
        val on = listOf(R.mipmap.icon_home, R.mipmap.icon_rj, R.mipmap.icon_thr, R.mipmap.icon_four)
        val off = listOf(R.mipmap.icon_home_off, R.mipmap.icon_rj_off, R.mipmap.icon_thr_off, R.mipmap.icon_four_off)
        fun fragments() = listOf(main.firstTabFragment, main.secondTabFragment, main.thirdTabFragment, main.fourthTabFragment)
        fun check(tab: Int) {
            // Exactly one tab fragment is visible; a fragment not created yet is null and counts
            // as hidden.
            assertEquals(List(4) { it == tab }, fragments().map { it?.isVisible == true })
            // The selected label is black, and all the others use tab_text.
            assertEquals(List(4) { main.getColor(if (it == tab) R.color.black else R.color.tab_text) }, labels.map { it.currentTextColor })
            // Icons are checked only from tab 1 on: the selected tab shows its on icon and every
            // other tab its off icon.
            if (tab > 0) assertEquals(List(4) { if (it == tab) on[it] else off[it] }, icons.map { icon(it) })
        }
        check(0)
        for (tab in 1..3) { main.tab(tabs[tab]); check(tab) }
        // The fragments after each tab has been visited once, compared below by identity.
        val firstVisits = fragments()
        for (tab in listOf(1, 0)) { main.tab(tabs[tab]); check(tab) }
        // assertSame shows that revisiting a tab reuses its fragment instead of creating a new
        // one.
        firstVisits.zip(fragments()).forEach { (was, now) -> assertSame(was, now) }
        // Exactly four fragments sit in fl_content, one for each tab.
        assertEquals(4, main.supportFragmentManager.fragments.count { it.id == R.id.fl_content })

        main.onBackPressed()
        assertEquals("请再按一次退出程序", ShadowToast.getTextOfLatestToast())
        // The first back press only shows the exit toast and leaves the activity open.
        assertFalse(main.isFinishing)
        main.onBackPressed()
        // The second back press finishes the activity.
        assertTrue(main.isFinishing)
    }

    @Test
    fun homeListsBrainTeasersAndOpensEntries() {
        val main = launch()
        val quiz = main.findViewById<RecyclerView>(R.id.rv_home_quiz)
        // Waits for row 2 to be bound, so the three rows read below exist.
        waitFor("brain-teasers") { quiz.findViewHolderForAdapterPosition(2) != null }
        // Loading stored key_naozi, and it must equal the key from keys.json.
        assertEquals(key, AppUtils.getString("key_naozi"))
        val brains = records("jzw.json")
        // The adapter holds the contents in the order of jzw.json.
        assertEquals(brains.map { it["content"] }, (quiz.adapter as AnswerAdapter).data.map { it.content })
        fun answers() = (0..2).map { item(quiz, it).findViewById<TextView>(R.id.tv_answer).text.toString() }
        item(quiz, 1).findViewById<View>(R.id.tv_answer).performClick()
        waitFor("answer") { answers()[1] != "查看答案" }
        // Only the clicked row 1 reveals its answer; rows 0 and 2 keep the placeholder text.
        assertEquals(listOf("查看答案", brains[1]["answer"], "查看答案"), answers())

        item(main.findViewById(R.id.rv_home_function), 9).performClick()
        // Function item 9 opens FunctionalDisplayActivity with type 11.
        assertEquals(11, next(main, FunctionalDisplayActivity::class.java).getIntExtra("type", 0))
        main.findViewById<View>(R.id.tv_home_profile).performClick()
        next(main, ProfileActivity::class.java)
    }

    @Test
    fun petsLoadSwitchTypeAndOpenDetail() {
        val main = launch()
        main.tab(R.id.ll_two)
        val list = main.findViewById<RecyclerView>(R.id.rv_pet_list)
        val pets = records("pets.json")
        fun names() = (list.adapter as PetCardAdapter).data.map { it.name }
        // Dogs are the records with type 0; Gson reads JSON numbers as Double, so they are
        // compared with 0.0.
        waitFor("dogs") { names() == pets.filter { it["type"] == 0.0 }.map { it["name"] } }
        assertEquals(key, AppUtils.getString("appkey"))

        main.findViewById<View>(R.id.rb_mm).performClick()
        val cats = pets.filter { it["type"] == 1.0 }.map { it["name"] }
        // The cats must be listed and row 1 bound before row 1 is clicked.
        waitFor("cats") { names() == cats && list.findViewHolderForAdapterPosition(1) != null }
        item(list, 1).performClick()
        // The detail intent carries the name of the clicked cat.
        assertEquals(cats[1], next(main, PetDetailActivity::class.java).getStringExtra("petName"))

        // back to cats while the dogs are still on their way: the late dogs stay out
        try {
            // With slowPetType set to 0, the dog answer is held back, so the dog request is still
            // pending when the cats are chosen again.
            TabRoutes.slowPetType = 0
            main.findViewById<View>(R.id.rb_gg).performClick()
            ShadowLooper.idleMainLooper()
            main.findViewById<View>(R.id.rb_mm).performClick()
            // settle gives the held-back dog answer time to arrive, so it would show in the list
            // if it were not dropped.
            settle()
            assertEquals(cats, names())
        } finally {
            // Reset in finally so the delay cannot carry over into other tests.
            TabRoutes.slowPetType = null
        }
    }

    @Test
    fun petDetailShowsFieldsAndHidesEmptyRelative() {
        AppUtils.put("appkey", key)
        val pets = records("pets.json")
        // One pet with a relative text and one without, which covers both visibility cases.
        for (pet in listOf(pets.first { it["relative"] != "" }, pets.first { it["relative"] == "" })) {
            val detail = Robolectric.buildActivity(PetDetailActivity::class.java,
                Intent(app, PetDetailActivity::class.java).putExtra("petName", pet["name"] as String)).setup().get()
            fun text(id: Int) = detail.findViewById<TextView>(id).text.toString()
            // tv_pick is filled only when the answer arrives, so waiting on it shows the other
            // fields are ready.
            waitFor("pet") { text(R.id.tv_pick) == pet["pick"] }
            assertEquals(listOf("宠物名称：${pet["name"]}", "原产地：${pet["nation"]}    寿命：${pet["life"]}", "价格：${pet["price"]}",
                pet["message"], pet["feed"], pet["relative"]),
                listOf(R.id.tv_pet_name, R.id.tv_nation_life, R.id.tv_price, R.id.tv_message, R.id.tv_feed, R.id.tv_relative).map { text(it) })
            val ratings = listOf("sticky", "beauty", "shout", "odour", "friendly", "saliva", "lint", "active")
            // Each rating bar is found by the id name rating_<field> and shows the record's string
            // value as a float.
            assertEquals(ratings.map { (pet[it] as String).toFloat() }, ratings.map {
                detail.findViewById<RatingBar>(detail.resources.getIdentifier("rating_$it", "id", app.packageName)).rating })
            // The relative section is hidden only when the record's relative is empty.
            assertEquals(if (pet["relative"] == "") View.GONE else View.VISIBLE, detail.findViewById<View>(R.id.ly_relative).visibility)
        }
    }

    @Test
    fun solarListMarksTappedTermAndOpensDetail() {
        val main = launch()
        main.tab(R.id.ll_four)
        val list = main.findViewById<RecyclerView>(R.id.recycler_cloud)
        // Waits for row 2 to be bound before it is clicked.
        waitFor("terms") { list.findViewHolderForAdapterPosition(2) != null }
        assertEquals(key, AppUtils.getString("appkey"))
        val terms = (list.adapter as SolarAdapter).data
        // The terms are listed in the order of jieqi.json.
        assertEquals(records("jieqi.json").map { it["name"] }, terms.map { it.name })

        item(list, 2).performClick()
        // The tapped row is marked as selected.
        waitFor("marked") { item(list, 2).isSelected }
        // The detail intent carries the jieqiid of the tapped term.
        assertEquals(terms[2].jieqiid, next(main, SolarTermDetailActivity::class.java).getIntExtra("jieqiid", 0))
    }

    @Test
    fun solarDetailShowsOnlyPresentSections() {
        AppUtils.put("appkey", key)
        val term = records("jieqi.json").first { it["name"] == "立夏" }
        val detail = Robolectric.buildActivity(SolarTermDetailActivity::class.java, Intent(app, SolarTermDetailActivity::class.java)
            .putExtra("jieqiid", (term["jieqiid"] as Double).toInt())).setup().get()
        fun text(id: Int) = detail.findViewById<TextView>(id).text.toString()
        waitFor("term") { text(R.id.tv_name) == term["name"] }
        // The date is shown with its dots replaced by dashes.
        assertEquals((term["date"] as String).replace('.', '-'), text(R.id.tv_time))
        // The header image shown for 立夏 is solar_term_9.
        assertEquals(R.mipmap.solar_term_9, icon(detail.findViewById(R.id.bv_solat_img)))
        // 立夏 has no 由来 in the data: that section stays hidden
        val sections = listOf("jianjie", "youlai", "xisu").map { term[it] as String }
        assertEquals(listOf(View.VISIBLE, View.GONE, View.VISIBLE),
            listOf(R.id.ly_jianjie, R.id.ly_laiyi, R.id.ly_xisu).map { detail.findViewById<View>(it).visibility })
        // The text views are compared for all three sections, so the hidden laiyi view still holds
        // the record's youlai value.
        assertEquals(sections, listOf(R.id.tv_jianjie, R.id.tv_laiyi, R.id.tv_xisu).map { text(it) })
    }
}
