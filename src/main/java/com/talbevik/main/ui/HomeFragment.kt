/*
 * BaseFragment runs initFView, which wires the profile entry, the feature grid and the answer
 * list, then initFData, which calls loadBrains. loadBrains needs the key under "key_naozi".
 * Without it, loadBrains starts TouristSdk with a NaoziInfoSaver holding this fragment and
 * returns, leaving the retry to onNaoziSaved. With it, a coroutine fetches a page of items into
 * answerAdapter.
 */
package com.talbevik.main.ui

import android.annotation.SuppressLint
import android.content.Intent
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.api.service.ApiClient
import app.progress.dialog.NaoziInfoSaver
import app.sdk.core.TouristSdk
import app.ui.adapter.AnswerAdapter
import com.app.ui.profile.ProfileActivity
import com.talbevik.main.feature.display.FunctionalDisplayActivity
import com.talbevik.main.util.ClickUtils
import com.talbevik.main.util.StatusBarUtil
import com.talbevik.main.vvfgn.BaseFragment
import com.zs.camera.women.R
import common.util.AppUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Home tab: the feature entries (each opens FunctionalDisplayActivity with its type), the profile
 * entry, and the brain-teaser list read with the key stored under "key_naozi".
 */
class HomeFragment : BaseFragment() {

    /**
     * Set in initFView, which runs before initFData, so the load path finds it already set.
     */
    private lateinit var answerAdapter: AnswerAdapter
    private var loadJob: Job? = null

    override fun setLayoutResId(): Int = R.layout.fragment_home

    @SuppressLint("NotifyDataSetChanged")
    override fun initFView() {
        StatusBarUtil.setTopPadding(requireActivity(), requireView().findViewById<RelativeLayout>(R.id.rl_home_top))

        ClickUtils.setOnEventClick(requireView().findViewById<TextView>(R.id.tv_home_profile)) {
            startActivity(Intent(requireActivity(), ProfileActivity::class.java))
        }

        val functionAdapter = HomeFunctionAdapter()
        requireView().findViewById<RecyclerView>(R.id.rv_home_function).adapter = functionAdapter
        functionAdapter.setNewInstance(HomeFunctionAdapter.functions.toMutableList())
        // position indexes functionAdapter.data, and the pair's first value becomes the "type"
        // extra.
        functionAdapter.setOnItemClickListener { adapter, view, position ->
            startActivity(
                Intent(requireActivity(), FunctionalDisplayActivity::class.java)
                    .putExtra("type", functionAdapter.data[position].first)
            )
        }

        answerAdapter = AnswerAdapter()
        requireView().findViewById<RecyclerView>(R.id.rv_home_quiz).adapter = answerAdapter
        // "查看答案" shows the answer of that item only.
        answerAdapter.setOnItemChildClickListener { adapter, view, position ->
            if (view.id == R.id.tv_answer) {
                // Only one answer shows at a time; tapping another item moves it there.
                answerAdapter.selectedPosition = position
                answerAdapter.notifyDataSetChanged()
            }
        }
    }

    override fun initFData() {
        loadBrains()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops a pending load so it cannot fill the adapter after the view is gone; the scope is
        // not otherwise tied to the lifecycle.
        loadJob?.cancel()
    }

    private fun loadBrains() {
        val key = AppUtils.getString("key_naozi")
        // Without a key the key SDK is asked; NaoziInfoSaver stores it and calls onNaoziSaved.
        if (key.isEmpty()) {
            TouristSdk.init("fdxj", false, "ntyy888", NaoziInfoSaver(this))
            return
        }
        // Runs on the main dispatcher, so the adapter is updated on the UI thread.
        loadJob = CoroutineScope(Dispatchers.Main).launch {
            try {
                // Asks for the first page, with up to 20 items.
                val response = ApiClient(4).createService()
                    .searchJzw(mapOf("appkey" to key, "pagenum" to 1, "pagesize" to 20))
                val brains = response.result
                if (response.status == 0 && brains != null) {
                    // Resets to -1 so no answer shows in the new list. A non-zero status, a null
                    // result or any exception leaves the old list as it was.
                    answerAdapter.selectedPosition = -1
                    answerAdapter.setNewInstance(brains.list.toMutableList())
                }
            } catch (_: Exception) {
            }
        }
    }

    companion object {
        fun onNaoziSaved(fragment: HomeFragment) {
            fragment.loadBrains()
        }
    }
}
