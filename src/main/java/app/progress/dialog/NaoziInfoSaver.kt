package app.progress.dialog

import app.config.base.ConfigBase as InfoSaver
import com.talbevik.main.ui.HomeFragment
import common.util.AppUtils as Prefs

class NaoziInfoSaver(val naoziHolder: HomeFragment) : InfoSaver() {

    override fun jishuInfro(result: String?) {
        // A null result leaves the stored value unchanged and skips the callback.
        if (result != null) {
            Prefs.put("key_naozi", result)
            HomeFragment.onNaoziSaved(naoziHolder)
        }
    }

}
