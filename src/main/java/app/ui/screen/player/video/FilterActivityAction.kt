package app.ui.screen.player.video

import com.talbevik.main.feature.display.FilterActivity

/**
 * Zero-argument callback; the branch is chosen when invoked, reading requestCode at that time.
 */
class FilterActivityAction(private val filterActivity: FilterActivity) : Function0<Unit> {
    // Request code 25 closes the screen; any other code shows the dialog for the pending path.
    public override fun invoke() {
        if (filterActivity.requestCode == 25) {
            filterActivity.finish()
        } else {
            FilterActivity.showDialog(filterActivity, filterActivity.pendingPath)
        }
    }
}
