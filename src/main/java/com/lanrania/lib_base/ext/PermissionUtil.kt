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
  p1: String,
  p2: String,
  onResult: (grant: Boolean, granted: Array<String>, denied: Array<String>) -> Unit
) {
  this.requestPermissions(onResult, arrayOf(p1, p2))
}

fun LifecycleOwner.requestPermission(
  p1: String,
  p2: String,
  p3: String,
  onResult: (grant: Boolean, granted: Array<String>, denied: Array<String>) -> Unit
) {
  this.requestPermissions(onResult, arrayOf(p1, p2, p3))
}

fun LifecycleOwner.requestPermission(
  p1: String,
  p2: String,
  p3: String,
  p4: String,
  onResult: (grant: Boolean, granted: Array<String>, denied: Array<String>) -> Unit
) {
  this.requestPermissions(onResult, arrayOf(p1, p2, p3, p4))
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
    this.requireActivity()
  } else {
    throw RuntimeException("requestPermissions 的调用方必须是 Activity 或 Fragment")
  }

  val fragment = PermissionProxyFragment.get(activity, onResult)
  fragment.launch(permissions)
} catch (e: Throwable) {
  onResult.invoke(false, permissions, emptyArray())
}
