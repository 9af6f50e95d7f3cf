/*
 * Receives one of three outcomes of a pay event: close the dialog, run normally, or go buy VIP.
 */
package com.lanrania.module_ad_switch_manager.listener

interface IPayEventCallback {
    fun onCloseDialog()
    fun onNormalExecute()
    fun onGotoBuyVip()
}
