/*
 * Posts an Event of type 3 on EventBus's default instance for its subscribers.
 */
package com.lanrania.lib_base.common.event

import org.greenrobot.eventbus.EventBus

/**
 * 通过 EventBus 分发 Event
 */
object EventDispatcher {

    /**
     * 退出登录
     */
    private const val TYPE_EXIT_LOGIN = 3

    /**
     * 通知已退出登录
     */
    fun notifyExitLogin() {
        EventBus.getDefault().post(Event(TYPE_EXIT_LOGIN))
    }
}
