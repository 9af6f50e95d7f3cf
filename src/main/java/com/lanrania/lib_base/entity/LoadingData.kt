/*
 * Mutable loading state carrying a status code and tip text.
 */
package com.lanrania.lib_base.entity

class LoadingData {
    companion object {
        const val LOADING_START = 1001;
        const val LOADING_STOP = 1002;
    }

    /**
     * Keeps the default tip text, and isShowTips stays true.
     */
    constructor(status: Int) {
        this.status = status
    }

    /**
     * The empty default here replaces the property's default tip, so omitting loadingTips clears
     * it.
     */
    constructor(status: Int, loadingTips: String = "", isShowTips: Boolean) {
        this.status = status
        this.loadingTips = loadingTips
        this.isShowTips = isShowTips
    }

    var status: Int
    var loadingTips: String = "请等待..."
    private var isShowTips = true

}
