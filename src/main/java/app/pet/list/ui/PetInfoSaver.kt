/*
 * Receives key callbacks from ConfigBase and stores each key or secret in AppUtils under fixed
 * names; only jishuInfro also refreshes the owning PetListFragment, passing true, after storing.
 */
package app.pet.list.ui

import app.config.base.ConfigBase
import common.util.AppUtils

class PetInfoSaver(val fragment: PetListFragment) : ConfigBase() {
    override fun baiduInfro(key: String?, sec: String?) {
        AppUtils.put("baidu_ak",key)
        AppUtils.put("baidu_sk",sec)
    }

    override fun callshowInfro(key: String?) {
        AppUtils.put("callshow_ak",key)
    }

    override fun jishuInfro(key: String?) {
        AppUtils.put("appkey",key)
        PetListFragment.refresh(fragment,true)
    }

    override fun zijieInfro(key: String?, sec: String?) {
        AppUtils.put("ak", key)
        AppUtils.put("sk", sec)
    }
}
