/*
 * Requests Android runtime permissions from an Activity or Fragment and reports the outcome
 * through one callback of (grant, granted, denied). The requestPermission overloads for one to
 * four permissions only pack their strings into an array and call requestPermissions. That
 * function resolves the host FragmentActivity, gets a PermissionProxyFragment for it together with
 * the callback, and calls launch with the array.
 */
package com.lanrania.lib_base.ext

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner

fun LifecycleOwner.requestPermission(
  permission: String,
  onResult: (grant: Boolean, granted: Array<String>, denied: Array<String>) -> Unit
) {
  this.requestPermissions(onResult, arrayOf(permission))
}

fun LifecycleOwner.requestPermission(
  permission1: String,
  permission2: String,
  onResult: (grant: Boolean, granted: Array<String>, denied: Array<String>) -> Unit
) {
  this.requestPermissions(onResult, arrayOf(permission1, permission2))
}

fun LifecycleOwner.requestPermission(
  permission1: String,
  permission2: String,
  permission3: String,
  onResult: (grant: Boolean, granted: Array<String>, denied: Array<String>) -> Unit
) {
  this.requestPermissions(onResult, arrayOf(permission1, permission2, permission3))
}

fun LifecycleOwner.requestPermission(
  permission1: String,
  permission2: String,
  permission3: String,
  permission4: String,
  onResult: (grant: Boolean, granted: Array<String>, denied: Array<String>) -> Unit
) {
  this.requestPermissions(onResult, arrayOf(permission1, permission2, permission3, permission4))
}

/**
 * 业务层扩展函数
 */
fun LifecycleOwner.requestPermissions(
  onResult: (grant: Boolean, granted: Array<String>, denied: Array<String>) -> Unit,
  permissions: Array<String>
) = try {
  val activity = if (this is FragmentActivity) {
    this
  } else if (this is Fragment) {
    // requireActivity throws when the Fragment is not attached; that throw, like the one below for
    // any other LifecycleOwner, ends up in the catch.
    this.requireActivity()
  } else {
    throw RuntimeException("requestPermissions 的调用方必须是 Activity 或 Fragment")
  }

  val fragment = PermissionProxyFragment.get(activity, onResult)
  fragment.launch(permissions)
} catch (e: Throwable) {
  // Any failure, whether resolving the host or in the proxy fragment, is turned into a callback
  // with grant = false instead of propagating to the caller.
  onResult.invoke(false, permissions, emptyArray())
}
