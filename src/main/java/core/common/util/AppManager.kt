/*
 * One shared instance is registered on the Application and records each activity from
 * onActivityCreated until onActivityDestroyed; register must run before the first activity is
 * created, or activities created before it are never tracked and logout cannot finish them.
 */
package core.common.util

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Keeps the open activities (filled through ActivityLifecycleCallbacks) so logout() can finish
 * them all.
 */
class AppManager private constructor() : Application.ActivityLifecycleCallbacks {

    /**
     * Registering twice would add each activity twice, since the callbacks would run twice.
     */
    private val activities = mutableListOf<Activity>()

    fun register(application: Application) {
        application.registerActivityLifecycleCallbacks(this)
    }

    fun logout() {
        // Loops over a copy so that removals by onActivityDestroyed cannot change the list being
        // walked.
        for (activity in activities.toList()) {
            if (!activity.isFinishing) {
                activity.finish()
            }
        }
        // Emptied at once; the later onActivityDestroyed calls for these activities then find
        // nothing to remove.
        activities.clear()
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        activities.add(activity)
    }

    override fun onActivityDestroyed(activity: Activity) {
        activities.remove(activity)
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityResumed(activity: Activity) {
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    companion object {
        private val INSTANCE = AppManager()

        @JvmStatic
        fun instance(): AppManager = INSTANCE
    }
}
