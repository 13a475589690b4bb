/*
 * Shows a paged, pull-to-refresh list of pets filtered by one of two types, fetched from a remote
 * API with an appkey kept in app storage. First data, the type radio group, pull to refresh, load
 * more and the companion refresh all call loadPets, which launches a main-thread coroutine and
 * keeps it in loadJob. The shared page, petType and pets fields decide what is requested and how
 * each answer merges into the adapter. A load flagged as refresh chains one follow-up load of the
 * next page, and load more is switched on only while the reported total says pages remain.
 */
package app.pet.list.ui

import android.content.Intent
import android.graphics.Typeface
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.recyclerview.widget.RecyclerView
import com.talbevik.vnnnc.imageview.PetDetailActivity
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.sndnn.vmmvnv.PetData
import com.zs.camera.women.R
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.api.service.ApiClient
import com.talbevik.main.util.StatusBarUtil
import app.sdk.core.TouristSdk
import common.util.AppUtils
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.talbevik.main.vvfgn.BaseFragment

/**
 * Implements both refresh-layout listener interfaces, so the fragment itself is passed to the
 * layout as the listener for both gestures.
 */
class PetListFragment : BaseFragment(), OnRefreshListener, OnLoadMoreListener {

    private lateinit var petAdapter: PetCardAdapter
    /**
     * Reassigned to a new list on every successful answer, not only edited in place.
     */
    private var pets = mutableListOf<PetData>()
    private var pageSize = 10
    /**
     * One-based page; the request, the load-more check and the failure rollback all read it.
     */
    private var page = 1
    /**
     * Either 0 or 1, set by the radio group and sent with every request.
     */
    private var petType = 0
    /**
     * A chained follow-up load replaces this, so a cancel reaches only the most recently launched
     * load.
     */
    private var loadJob: Job? = null

    override fun setLayoutResId(): Int = R.layout.fragment_pet_list

    override fun initFView() {
        // 设置标题栏
        StatusBarUtil.setTopPadding(requireActivity(), requireView().findViewById<LinearLayout>(R.id.ly_top_title))

        // 宠物列表
        petAdapter = PetCardAdapter()
        requireView().findViewById<RecyclerView?>(R.id.rv_pet_list)?.adapter = petAdapter

        // 刷新
        val refreshLayout = requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)
        refreshLayout.setEnableRefresh(true)
        // Stays off until a successful answer shows that more items remain.
        refreshLayout.setEnableLoadMore(false)
        refreshLayout.setOnRefreshListener(this)
        refreshLayout.setOnLoadMoreListener(this)

        // 类型
        val rgCategory = requireView().findViewById<RadioGroup>(R.id.rg_pet_type)
        rgCategory.setOnCheckedChangeListener { radioButton, id ->
            run {
                // A load of the other type still on its way is dropped, so its answer stays out.
                loadJob?.cancel()
                // Either choice restarts from page 1 and bolds the checked button while the other
                // returns to normal.
                when (id) {
                    R.id.rb_gg -> {
                        page = 1
                        petType = 0
                        val rb = requireView().findViewById<RadioButton>(R.id.rb_mm)
                        rb.setTypeface(null, Typeface.NORMAL)
                        val rb2 = requireView().findViewById<RadioButton>(R.id.rb_gg)
                        rb2.setTypeface(null, Typeface.BOLD)
                        loadPets(true)
                    }
                    R.id.rb_mm -> {
                        page = 1
                        petType = 1
                        val rb = requireView().findViewById<RadioButton>(R.id.rb_mm)
                        rb.setTypeface(null, Typeface.BOLD)
                        val rb2 = requireView().findViewById<RadioButton>(R.id.rb_gg)
                        rb2.setTypeface(null, Typeface.NORMAL)
                        loadPets(true)
                    }
                }
            }
        }

        petAdapter.setOnItemClickListener { adapter, view, position ->
            if (position < petAdapter.data.size) {
                startActivity(
                    Intent(
                        requireActivity(),
                        PetDetailActivity::class.java
                    ).putExtra(
                        "petName",
                        petAdapter.data[position].name
                    )
                )
            }
        }
    }

    override fun initFData() {
        loadPets(true)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The coroutine scope is not tied to the view, so a load still running would otherwise
        // call requireView after the view is gone, which throws.
        loadJob?.cancel()
    }

    fun loadPets(isRefresh: Boolean) {
        // Only shows a toast; the request still goes ahead.
        if (!AppUtils.isNetworkAvailable()) {
            AppUtils.showToast("当前网络错误，请检查网络")
        }
        // A missing or empty appkey starts SDK initialisation instead of a request, and this load
        // does nothing more.
        if ((AppUtils.getString("appkey") ?: "").isEmpty()) {
            TouristSdk.init("fdxj", false, "ntyy888", PetInfoSaver(this@PetListFragment));
            return
        }
        // The Main dispatcher lets the answer be applied to the adapter and the views directly.
        loadJob = CoroutineScope(Dispatchers.Main).launch {
            try {
                val api = ApiClient(4).createService()
                val response = api.getPetsByClass(
                    AppUtils.getString("appkey"),
                    petType, page, pageSize
                )
                val petData = response.result
                if (response.status == 0 && petData != null) {
                    // Only a first-page answer to a refresh replaces the list; any other answer is
                    // appended and de-duplicated by name, keeping the first entry for each name.
                    if (petData.page == 1 && isRefresh) {
                        pets.clear()
                        pets = petData.list.toMutableList()
                        petAdapter.setNewInstance(pets)
                    } else {
                        pets.addAll(petData.list.toMutableList())
                        pets = pets.distinctBy { it.name }.toMutableList()
                        petAdapter.setNewInstance(pets)
                    }

                    // Counts 10 per page: with a total of 25, page 2 gives 20 > 25, which is
                    // false, so load more stays on; page 3 gives 30 > 25 and turns it off.
                    if (page * 10 > petData.total) {
                        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)
                            .setEnableLoadMore(false)
                    } else {
                        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)
                            .setEnableLoadMore(true)
                    }

                    // Each successful refresh-flagged load also fetches the next page: a refresh
                    // requests pages 1 and 2, and load more from page 2 requests pages 3 and 4.
                    // The follow-up passes false, so it appends and chains no further.
                    if (isRefresh) {
                        page++
                        loadPets(false)
                    }
                }

            } catch (e: Exception) {
                // A failed load (not a cancelled one) is told; a failed later page is asked for
                // again by the next load more.
                if (e !is CancellationException) {
                    // For example, if page 3 fails, page goes back to 2, so the next load more
                    // asks for page 3 again.
                    if (page > 1) page--
                    AppUtils.showToast("当前网络错误，请检查网络")
                }
            }

        }
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        page += 1;
        loadPets(true)
        // Stops the indicator at once, without waiting for the launched load to finish.
        refreshLayout.finishLoadMore()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        page = 1
        loadPets(true)
        refreshLayout.finishRefresh()
    }

    companion object {
        // PetInfoSaver calls this once the key SDK has stored the appkey.
        fun refresh(fragment: PetListFragment, isRefresh: Boolean) {
            fragment.loadPets(isRefresh)
        }
    }

}
