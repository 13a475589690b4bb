/*
 * Stores a non-null result string under key_naozi, then notifies the held HomeFragment through
 * HomeFragment.onNaoziSaved.
 */
package app.progress.dialog

import app.config.base.ConfigBase
import com.talbevik.main.ui.HomeFragment
import common.util.AppUtils

class NaoziInfoSaver(val naoziHolder: HomeFragment) : ConfigBase() {

    override fun jishuInfro(result: String?) {
        if (result != null) {
            AppUtils.put("key_naozi", result)
            HomeFragment.onNaoziSaved(naoziHolder)
        }
    }

}
