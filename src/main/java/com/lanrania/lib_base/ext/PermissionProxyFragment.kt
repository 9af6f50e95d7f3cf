/*
 * Requests permissions through a headless fragment that uses the Activity Result API, and reports
 * which denials can still show a rationale and which cannot. get reuses the fragment tagged in the
 * activity or adds a new one, and installs the callback. launch waits until the fragment is
 * resumed and then starts the request. The result handler sorts the denials off the main thread,
 * calls back on Main, and removes the fragment.
 */
package com.lanrania.lib_base.ext

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PermissionProxyFragment : Fragment() {

    companion object {
        private const val TAG = "PermissionProxyFragment"

        fun get(
            activity: FragmentActivity,
            onResult: (Boolean, Array<String>, Array<String>) -> Unit
        ): PermissionProxyFragment {
            var fragment = activity.supportFragmentManager
                .findFragmentByTag(TAG) as? PermissionProxyFragment

            if (fragment == null) {
                fragment = PermissionProxyFragment()
                activity.supportFragmentManager
                    .beginTransaction()
                    .add(fragment, TAG)
                    .commitAllowingStateLoss()
            }

            // Every get replaces the callback, so the most recent caller receives the result.
            fragment.onResult = onResult
            return fragment
        }
    }

    /**
     * The default does nothing, so a result arriving before get sets a callback is dropped.
     */
    internal var onResult: (Boolean, Array<String>, Array<String>) -> Unit = { _, _, _ -> }

    /**
     * Registered as a field initializer, so it runs at construction, before the fragment is
     * created, as registerForActivityResult requires.
     */
    private val launcher: ActivityResultLauncher<Array<String>> = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { result ->

        lifecycleScope.launchWhenResumed {

            val activity = requireActivity()

            // 🔥 主线程回调
            handleResult(activity, result, onResult)

            // 🔥 安全移除
            requireActivity()
                .supportFragmentManager
                .beginTransaction()
                .remove(this@PermissionProxyFragment)
                .commitAllowingStateLoss()
        }
    }

    fun launch(permissions: Array<String>) {
        // Waits for the resumed state because the fragment was added with an asynchronous commit.
        lifecycleScope.launchWhenResumed {
            launcher.launch(permissions)
        }
    }

    internal suspend fun handleResult(
        activity: FragmentActivity,
        result: Map<String, Boolean>,
        onResult: (Boolean, Array<String>, Array<String>) -> Unit
    ) {
        withContext(Dispatchers.IO) {

            val deniedMap = result.filterValues { !it }

            val denied = deniedMap.keys.toList()

            // 🔥 被拒绝但仍可再次说明的权限，其余视为永久拒绝
            val shouldShow = denied.filter {
                ActivityCompat.shouldShowRequestPermissionRationale(activity, it)
            }

            // Denials without a rationale; for example, {CAMERA=false, RECORD_AUDIO=true} with a
            // rationale for CAMERA gives (false, [CAMERA], []).
            val never = denied - shouldShow.toSet()

            // Switches back to Main so the callback can touch UI; the first argument is true only
            // when nothing was denied.
            withContext(Dispatchers.Main) {
                onResult(
                    denied.isEmpty(),
                    shouldShow.toTypedArray(),
                    never.toTypedArray()
                )
            }
        }
    }
}
