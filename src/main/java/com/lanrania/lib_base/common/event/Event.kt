package com.lanrania.lib_base.common.event

/**
 * EventBus 事件
 * @param type 事件类型
 * @param obj 事件携带的数据
 */
class Event(val type: Int, val obj: Any? = null)
