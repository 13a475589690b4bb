/*
 * Shows a list of solar terms in a RecyclerView and opens a detail screen for the tapped entry.
 * Loading starts from a cached app key; without one, TouristSdk supplies the key, which is cached
 * before the same query runs. The query runs in a main-dispatcher coroutine whose Job is cancelled
 * in onDestroy. A response replaces the adapter's contents only when its message is "ok", so the
 * adapter created in initFView must exist by the time a result arrives.
 */
package com.talbevik.solar

import android.annotation.SuppressLint
import android.content.Intent
import com.zs.camera.women.R
import com.talbevik.main.vvfgn.BaseFragment
import app.sdk.core.TouristSdk
import app.config.base.ConfigBase
import app.api.service.ApiClient
import app.define.lambda.requestPermission
import com.talbevik.main.util.StatusBarUtil
import kotlinx.android.synthetic.main.fragment_solar.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import me.jessyan.autosize.utils.LogUtils
import common.util.AppUtils

class SolarFragment : BaseFragment() {
    var solarAdapter: SolarAdapter? = null
    var loadJob: Job? = null
    var appkey: String? = ""
    override fun setLayoutResId(): Int {
        return R.layout.fragment_solar
    }

    override fun initFData() {
        getSolarList()
    }

    private fun getAccountInfro() {
        TouristSdk.getJiShuInfo("fdxj", false, "lxzswl", object : ConfigBase() {
            override fun jishuInfro(s: String?) {
                // On null, the field gets an empty string, while the cache receives s as given.
                appkey = s ?: ""
                AppUtils.put("appkey", s)
                querySolarTerms()
            }

        })
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun initFView() {
        StatusBarUtil.setTopPadding(requireActivity(), rl_cloud_top)
        solarAdapter = SolarAdapter()

        recycler_cloud.adapter = solarAdapter
        solarAdapter!!.setOnItemClickListener { adapter, view, position ->
                requestPermission(requireActivity()){
                    if (solarAdapter!!.data != null && solarAdapter!!.data.size > 0) {
                        // 全部设置为未选中
                        for (i in 0 until solarAdapter!!.data.size) {
                            solarAdapter!!.data[i].isSelector = false
                        }
                        solarAdapter!!.data[position].isSelector = true
                        // A full refresh rebinds every row, so the row that was selected before is
                        // redrawn with its cleared flag.
                        solarAdapter!!.notifyDataSetChanged()
                    }

                    startActivity(Intent(requireActivity(), SolarTermDetailActivity::class.java).putExtra("jieqiid",solarAdapter!!.data[position].jieqiid))

                }


        }
        AppUtils.put("is_solat", true)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The coroutine scope is not bound to the fragment, so cancelling here stops a query still
        // pending at destruction.
        loadJob?.cancel()
    }

    private fun querySolarTerms() {
        // Each call replaces loadJob, so only the most recent query is cancelled in onDestroy.
        loadJob = CoroutineScope(Dispatchers.Main).launch {
            val response = try {
                ApiClient(4).createService().queryJieqi(appkey ?: "")
            } catch (ex: Exception) {
                return@launch
            }
            try {
                // Any message other than "ok" is logged and the list stays as it was.
                if (response.msg != "ok") {
                    LogUtils.e(response.msg)
                    return@launch
                }
                // The adapter gets a new mutable copy of the result list.
                solarAdapter!!.setNewInstance(response.result.list.toMutableList())
            } catch (ex: Exception) {

            }
        }
    }

    private fun getSolarList() {
        appkey = AppUtils.getString("appkey")
        // An empty cached appkey means the account lookup runs first; it stores the key and then
        // calls querySolarTerms, so both paths end in the same query.
        if (AppUtils.isEmpty(appkey)) {
            getAccountInfro()
        } else {
            querySolarTerms()
        }

    }

    override fun onResume() {
        super.onResume()
        // This clears the flag set in initFView, so it stays true only between view creation and
        // the next resume.
        if (AppUtils.getBoolean("is_solat")) {
            AppUtils.put("is_solat", false)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
