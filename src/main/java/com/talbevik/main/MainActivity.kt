/*
 * Runs a four-tab bottom bar that swaps fragments inside fl_content. Each tab fragment is created
 * on its first click and kept in a field, and later clicks reuse the stored instance. Every tab
 * handler does the same steps in the same order: it builds a transaction wrapper over
 * supportFragmentManager, passes it to hideFragments, calls resetTabs, logs an analytics event,
 * runs the 름인인파다파다인다 chain, inserts or reuses its fragment, highlights its tab and finally calls
 * 파다름름. The selected flag on ll_one to ll_four is the shared state that marks the current tab.
 */
package com.talbevik.main

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.Fragment

import com.talbevik.main.ui.HomeFragment
import com.talbevik.notebook.ui.NotebookFragment
import com.talbevik.main.base.BaseActivity
import com.talbevik.solar.SolarFragment
import com.umeng.analytics.MobclickAgent
import com.zs.camera.women.R

import ub2e4ub2e4ub2e4ub984.ub2e4ub984ub984uc778uc778ud30c.uc778ub984ub984ub984ub2e4ud30cuc778ub984ub2e4ub984.ub2e4ub2e4ub984ub2e4ub984ub984ud30c
import ub2e4ub2e4ub2e4ub984.ub2e4ub984ub984uc778uc778ud30c.uc778ub984ub984ub984ub2e4ud30cuc778ub984ub2e4ub984.uc778ub984ub984ub984ub2e4ud30cuc778ub984ub2e4ub984

import ud30cuc778ud30cub984ud30cub2e4ud30cud30c.ub2e4ub2e4ud30cub2e4uc778ub2e4ub984uc778.uc778ub984ub984ub984ub2e4ud30cuc778ub984ub2e4ub984.ub984ud30cuc778ub2e4ub984_2

import app.pet.list.ui.PetListFragment
import com.talbevik.main.util.StatusBarUtil

class MainActivity : BaseActivity() {


    /**
     * Set by initV before anything else runs, so the later non-null assertions on it hold.
     */
    var firstTabFragment: HomeFragment? = null

    /**
     * Null until the second tab is first clicked, and hideFragments skips it while null; the third
     * and fourth fields work the same way.
     */
    var secondTabFragment: PetListFragment? = null

    var thirdTabFragment: NotebookFragment? = null

    var fourthTabFragment: SolarFragment? = null


    /**
     * Holds the time in milliseconds of the last back press that showed the toast. Its starting
     * value of 0 means the first press always shows the toast.
     */
    var lastBackPressTime: Long = 0L

    /**
     * The layout must hold fl_content and the ll_, tv_ and iv_ views with suffixes one to four,
     * because every handler looks them up by id.
     */
    override fun setLayoutId(): Int {
        return R.layout.activity_main
    }

    override fun initV(savedInstanceState: Bundle?) {
        StatusBarUtil.initStatusBar(this)

        // Calls the chain with true, 0.2f and bgColor; the later calls in this file leave out the
        // colour step.
        ub984ud30cuc778ub2e4ub984_2.름인인파다파다인다(this).apply {
            다다인다(true, 0.2f)
            다다다름(R.color.bgColor)
            파인파름파다파파()
        }

        if (firstTabFragment == null) {
            firstTabFragment = HomeFragment()
        }


        val fragments: List<Fragment> = supportFragmentManager.파파파다인인름다()

        // Remove fragments left over in the manager before the home tab is added
        for (fragment in fragments) {
            // Each leftover fragment gets its own wrapper, finished with 파다름름 before the next. An
            // empty list leaves the loop with no work.
            val removeTransaction = uc778ub984ub984ub984ub2e4ud30cuc778ub984ub2e4ub984(supportFragmentManager)
            removeTransaction.름파인다름(fragment)
            removeTransaction.파다름름()
        }



        ub984ud30cuc778ub2e4ub984_2.름인인파다파다인다(this).apply {
            다다인다(true, 0.2f)
            파인파름파다파파()
        }

        // Puts the home fragment into fl_content with 파름파인파인다파파인, the same call the tab handlers
        // use the first time they insert a fragment.
        val transaction = uc778ub984ub984ub984ub2e4ud30cuc778ub984ub2e4ub984(supportFragmentManager)
        transaction.파름파인파인다파파인(R.id.fl_content, firstTabFragment!!)
        transaction.파다름름()


        // Highlights tab one by hand. Setting ll_one selected makes a later click on tab one
        // return early.
        findViewById<TextView>(R.id.tv_one).setTextColor(resources.getColor(R.color.black))
        findViewById<ImageView>(R.id.iv_one).setImageResource(R.mipmap.icon_home)

        findViewById<LinearLayout>(R.id.ll_one).setSelected(true)

        // The handlers ignore the view they are passed and look up their own layout by id.
        findViewById<LinearLayout>(R.id.ll_one).setOnClickListener { onFirstTabClick(it) }
        findViewById<LinearLayout>(R.id.ll_two).setOnClickListener { onSecondTabClick(it) }
        findViewById<LinearLayout>(R.id.ll_three).setOnClickListener { onThirdTabClick(it) }
        findViewById<LinearLayout>(R.id.ll_four).setOnClickListener { onFourthTabClick(it) }


    }

    /**
     * Exits on a second press within 2000 ms. For example, with last = 0, a press at t = 10000
     * gives 10000 > 2000, so the toast shows and last becomes 10000. A press at 11500 gives 1500,
     * so finish runs. A press at 12000 gives exactly 2000, which is not greater, so it also
     * finishes.
     */
    override fun onBackPressed() {
        val currentTime = System.currentTimeMillis()
        if (currentTime - lastBackPressTime > 2000) {
            Toast.makeText(this, "请再按一次退出程序", Toast.LENGTH_SHORT).show()
            lastBackPressTime = currentTime
        } else {
            finish()
        }
    }

    private fun onFirstTabClick(view: View) {
        val linearLayout = findViewById<LinearLayout>(R.id.ll_one)
        // Clicking the current tab does nothing, so no transaction is built and no analytics event
        // is logged again.
        if (linearLayout.isSelected) {
            return
        }
        val fragmentTransaction = uc778ub984ub984ub984ub2e4ud30cuc778ub984ub2e4ub984(supportFragmentManager)
        // The target fragment goes through hideFragments too, before 다인인다인파파파파인 is called on it in
        // the same transaction, so this order must stay.
        hideFragments(fragmentTransaction)
        // This must run before the highlight below, or it would undo the highlight.
        resetTabs()

        MobclickAgent.onEvent(this, "home")

        ub984ud30cuc778ub2e4ub984_2.름인인파다파다인다(this).apply {
            다다인다(true, 0.2f)
            파인파름파다파파()
        }

        // On the first click the fragment is created and inserted. Later clicks pass the stored
        // instance to 다인인다인파파파파인.
        if (firstTabFragment == null) {
            firstTabFragment = HomeFragment()
            fragmentTransaction.파름파인파인다파파인(R.id.fl_content, firstTabFragment!!)
        }
        else {
            fragmentTransaction.다인인다인파파파파인(firstTabFragment!!)
        }
        findViewById<TextView>(R.id.tv_one).setTextColor(resources.getColor(R.color.black))
        findViewById<ImageView>(R.id.iv_one).setImageResource(R.mipmap.icon_home)

        linearLayout.setSelected(true)

        // The transaction is finished last, after all steps for this tab have been added to it.
        fragmentTransaction.파다름름()
    }


    /**
     * Same steps as the first tab, using PetListFragment, the event key rj and the icon_rj images.
     */
    private fun onSecondTabClick(view: View) {
        val linearLayout = findViewById<LinearLayout>(R.id.ll_two)
        if (linearLayout.isSelected) {
            return
        }
        val fragmentTransaction = uc778ub984ub984ub984ub2e4ud30cuc778ub984ub2e4ub984(supportFragmentManager)
        hideFragments(fragmentTransaction)
        resetTabs()

        MobclickAgent.onEvent(this, "rj")
        ub984ud30cuc778ub2e4ub984_2.름인인파다파다인다(this).apply {
            다다인다(true, 0.2f)
            파인파름파다파파()
        }


        if (secondTabFragment == null) {
            secondTabFragment = PetListFragment()
            fragmentTransaction.파름파인파인다파파인(R.id.fl_content, secondTabFragment!!)
        }
        else {
            fragmentTransaction.다인인다인파파파파인(secondTabFragment!!)
        }
        findViewById<TextView>(R.id.tv_two).setTextColor(resources.getColor(R.color.black))
        findViewById<ImageView>(R.id.iv_two).setImageResource(R.mipmap.icon_rj)

        linearLayout.setSelected(true)

        fragmentTransaction.파다름름()
    }


    /**
     * Same steps for NotebookFragment, with the icon_thr images.
     */
    private fun onThirdTabClick(view: View) {
        val linearLayout = findViewById<LinearLayout>(R.id.ll_three)
        if (linearLayout.isSelected) {
            return
        }
        val fragmentTransaction = uc778ub984ub984ub984ub2e4ud30cuc778ub984ub2e4ub984(supportFragmentManager)
        hideFragments(fragmentTransaction)
        resetTabs()

        MobclickAgent.onEvent(this, "sjjw")
        ub984ud30cuc778ub2e4ub984_2.름인인파다파다인다(this).apply {
            다다인다(true, 0.2f)
            파인파름파다파파()
        }

        if (thirdTabFragment == null) {
            thirdTabFragment = NotebookFragment()
            fragmentTransaction.파름파인파인다파파인(R.id.fl_content, thirdTabFragment!!)
        }
        else {
            fragmentTransaction.다인인다인파파파파인(thirdTabFragment!!)
        }
        findViewById<TextView>(R.id.tv_three).setTextColor(resources.getColor(R.color.black))
        findViewById<ImageView>(R.id.iv_three).setImageResource(R.mipmap.icon_thr)

        linearLayout.setSelected(true)

        fragmentTransaction.파다름름()
    }



    /**
     * Same steps for SolarFragment, with the icon_four images.
     */
    private fun onFourthTabClick(view: View) {
        val linearLayout = findViewById<LinearLayout>(R.id.ll_four)
        if (linearLayout.isSelected) {
            return
        }
        val fragmentTransaction = uc778ub984ub984ub984ub2e4ud30cuc778ub984ub2e4ub984(supportFragmentManager)
        hideFragments(fragmentTransaction)
        resetTabs()

        MobclickAgent.onEvent(this, "sjjw")
        ub984ud30cuc778ub2e4ub984_2.름인인파다파다인다(this).apply {
            다다인다(true, 0.2f)
            파인파름파다파파()
        }

        if (fourthTabFragment == null) {
            fourthTabFragment = SolarFragment()
            fragmentTransaction.파름파인파인다파파인(R.id.fl_content, fourthTabFragment!!)
        }
        else {
            fragmentTransaction.다인인다인파파파파인(fourthTabFragment!!)
        }
        findViewById<TextView>(R.id.tv_four).setTextColor(resources.getColor(R.color.black))
        findViewById<ImageView>(R.id.iv_four).setImageResource(R.mipmap.icon_four)

        linearLayout.setSelected(true)

        fragmentTransaction.파다름름()
    }


    /**
     * Sets all four tabs to the unselected look: flag off, the tab_text colour and the _off icons.
     * The caller then highlights one tab again.
     */
    fun resetTabs() {
        findViewById<LinearLayout>(R.id.ll_one).setSelected(false)
        findViewById<LinearLayout>(R.id.ll_two).setSelected(false)
        findViewById<LinearLayout>(R.id.ll_three).setSelected(false)
        findViewById<LinearLayout>(R.id.ll_four).setSelected(false)

        findViewById<TextView>(R.id.tv_one).setTextColor(getResources().getColor(R.color.tab_text))
        findViewById<TextView>(R.id.tv_two).setTextColor(getResources().getColor(R.color.tab_text))
        findViewById<TextView>(R.id.tv_three).setTextColor(getResources().getColor(R.color.tab_text))
        findViewById<TextView>(R.id.tv_four).setTextColor(getResources().getColor(R.color.tab_text))


        findViewById<ImageView>(R.id.iv_one).setImageResource(R.mipmap.icon_home_off)
        findViewById<ImageView>(R.id.iv_two).setImageResource(R.mipmap.icon_rj_off)
        findViewById<ImageView>(R.id.iv_three).setImageResource(R.mipmap.icon_thr_off)
        findViewById<ImageView>(R.id.iv_four).setImageResource(R.mipmap.icon_four_off)
    }

    /**
     * Fields that are still null are skipped, so only fragments created so far go into the
     * transaction. This method does not finish the transaction; the caller calls 파다름름.
     */
    fun hideFragments(transaction: ub2e4ub2e4ub984ub2e4ub984ub984ud30c) {
        firstTabFragment?.let {
            transaction.름인다다름파파다(it)
        }
        secondTabFragment?.let {
            transaction.름인다다름파파다(it)
        }

        thirdTabFragment?.let {
            transaction.름인다다름파파다(it)
        }

        fourthTabFragment?.let {
            transaction.름인다다름파파다(it)
        }

    }



    /**
     * Empty, so all setup work happens in initV.
     */
    override fun initD() {
    }

}
