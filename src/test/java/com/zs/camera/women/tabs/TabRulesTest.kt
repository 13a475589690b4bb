package com.zs.camera.women.tabs

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.pet.list.ui.PetCardAdapter
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.sndnn.vmmvnv.PetData
import com.talbevik.main.MainActivity
import com.zs.camera.women.R
import common.util.AppUtils
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.shadows.ShadowToast
import stubserver.StubServer
import stubserver.TabRoutes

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

        // a row the server no longer serves: refresh replaces the list with its pages
        (main.findViewById<RecyclerView>(R.id.rv_pet_list).adapter as PetCardAdapter).addData(0, PetData("gone", null))
        main.secondTabFragment!!.onRefresh(refresh)
        waitFor("refreshed pages") { main.pets() == dogs }

        // a later page that fails is told, and the next load more asks for it again
        try {
            TabRoutes.droppedPetPage = 0 to 2
            main.secondTabFragment!!.onRefresh(refresh)
            waitFor("failure told") { ShadowToast.getTextOfLatestToast() == "当前网络错误，请检查网络" }
            TabRoutes.droppedPetPage = null
            main.secondTabFragment!!.onLoadMore(refresh)
            waitFor("failed page again") { main.pets() == dogs }
        } finally {
            TabRoutes.droppedPetPage = null
        }
    }

    /** Opens the home, pets and solar tabs with [keys] stored and lets their answers arrive: a crash fails (see ScreenCase). */
    private fun openTabsWith(keys: String) {
        AppUtils.put("appkey", keys)
        AppUtils.put("key_naozi", keys)
        val main = launch()
        main.tab(R.id.ll_two)
        main.tab(R.id.ll_four)
        waitFor("solar answer") { main.fourthTabFragment?.loadJob?.isCompleted == true }
        settle()
    }

    @Test
    fun aWrongStoredAppkeyCrashesNoTab() = openTabsWith("stale-key")

    @Test
    fun tabsSurviveTheServerBeingDown() {
        StubServer.stop()
        openTabsWith(key)
    }
}
