package app.ui.screen.player

/**
 * Outcome of the live-photo video request: onSuccess with the returned video content, then
 * onFinished, which always comes last.
 */
interface LiveVideoCallback {
    fun onSuccess(video: String?)

    fun onFinished()
}
