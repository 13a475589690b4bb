// Stand-in for the RxPermissions library (not served by any registry): RxJava2 over the platform permission request.
package com.tbruyelle.rxpermissions2

import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import io.reactivex.Observable
import io.reactivex.ObservableEmitter

/**
 * Asks for runtime permissions through a headless fragment added to the activity and reports each
 * permission's result.
 */
class RxPermissions(private val activity: FragmentActivity) {

    /** Requests the permissions; emits one Permission per name, then completes. Subscribe on the main thread. */
    fun requestEach(vararg permissions: String): Observable<Permission> =
        Observable.create { emitter -> requestFragment().request(arrayOf(*permissions), emitter) }

    fun isGranted(permission: String): Boolean =
        ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED

    private fun requestFragment(): RequestFragment {
        val manager = activity.supportFragmentManager
        val found = manager.findFragmentByTag(TAG) as RequestFragment?
        if (found != null) {
            return found
        }
        val fragment = RequestFragment()
        manager.beginTransaction().add(fragment, TAG).commitNow()
        return fragment
    }

    /** The fragment whose permission callback delivers the results. */
    class RequestFragment : Fragment() {

        private val pending = HashMap<Int, ObservableEmitter<Permission>>()
        private var nextCode = 1

        @Suppress("DEPRECATION")
        fun request(permissions: Array<String>, emitter: ObservableEmitter<Permission>) {
            val code = nextCode++
            pending[code] = emitter
            requestPermissions(permissions, code)
        }

        @Deprecated("Deprecated in Java")
        @Suppress("DEPRECATION")
        override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
            val emitter = pending.remove(requestCode) ?: return
            for (i in permissions.indices) {
                val granted = i < grantResults.size && grantResults[i] == PackageManager.PERMISSION_GRANTED
                emitter.onNext(
                    Permission(granted, shouldShowRequestPermissionRationale(permissions[i]))
                )
            }
            emitter.onComplete()
        }
    }

    companion object {
        private const val TAG = "RxPermissions"
    }
}
