package com.zs.camera.women.tabs

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.pet.list.ui.PetCardAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.talbevik.main.MainActivity
import com.zs.camera.women.R
import common.util.AppUtils
import org.junit.Assert.*
import org.junit.Test
import stubserver.StubServer

/** Paging of the pet list, and the tabs when the data API refuses the key or cannot be reached. */
class TabRulesTest : TabsCase() {

    private fun MainActivity.pets() = (findViewById<RecyclerView>(R.id.rv_pet_list).adapter as PetCardAdapter).data.map { it.name }

    @Test
    fun petPagesAppendUntilTotalAndRefreshStartsOver() {
        val main = launch()
        main.tab(R.id.ll_two)
        val dogs = records("pets.json").filter { it["type"] == 0.0 }.map { it["name"] }
        // page 1 (10) and then page 2 (the rest) of the 12 dogs
        waitFor("both pages") { main.pets() == dogs }
        val refresh = main.findViewById<SmartRefreshLayout>(R.id.refreshLayout)
        assertFalse("load more stays on past the total", refresh.autoLoadMore())

        val fragment = main.secondTabFragment!!
        fragment.onLoadMore(refresh)
        settle()
        assertEquals(dogs, main.pets())
        fragment.onRefresh(refresh)
        settle()
        assertEquals(dogs, main.pets())
    }

    /** Home, pets and solar tabs with [keys] stored list nothing (and crash not: see TabsCase). */
    private fun tabsListNothing(keys: String) {
        AppUtils.put("appkey", keys)
        AppUtils.put("key_naozi", keys)
        val main = launch()
        main.tab(R.id.ll_two)
        main.tab(R.id.ll_four)
        waitFor("solar answer") { main.fourthTabFragment?.launch?.isCompleted == true }
        settle()
        fun count(list: Int) = (main.findViewById<RecyclerView>(list).adapter as BaseQuickAdapter<*, *>).data.size
        assertEquals(listOf(0, 0, 0), listOf(R.id.rv_home_quiz, R.id.rv_pet_list, R.id.recycler_cloud).map { count(it) })
    }

    @Test
    fun aWrongStoredAppkeyListsNothing() = tabsListNothing("stale-key")

    @Test
    fun tabsSurviveTheServerBeingDown() {
        StubServer.stop()
        tabsListNothing(key)
    }
}
