package app.progress.dialog

import app.base.dialog.InfoSaver
import com.talbevik.main.ui.HomeFragment
import common.prefs.Prefs

class NaoziInfoSaver(val naoziHolder: HomeFragment) : InfoSaver() {

    override fun jishuInfro(result: String?) {
        // A null result leaves the stored value unchanged and skips the callback.
        if (result != null) {
            Prefs.putString("key_naozi", result)
            HomeFragment.onNaoziSaved(naoziHolder)
        }
    }

}
