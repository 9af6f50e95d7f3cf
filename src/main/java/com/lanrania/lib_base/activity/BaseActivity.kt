/*
 * Base activity that creates its ViewBinding lazily, then in onCreate runs initView and sets the
 * binding's root as content. Because lazy loading is always enabled, initData is deferred to the
 * first onResume and runs once per instance. onDestroy resets firstLoad.
 */
package com.lanrania.lib_base.activity

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding

abstract class BaseActivity<B : ViewBinding> : AppCompatActivity() {

    /** 是否第一次加载 */
    private var firstLoad: Boolean = true

    val binding: B by lazy { createViewBinding() }

    //创建 viewBinding
    protected abstract fun createViewBinding(): B;

    //初始化View
    protected abstract fun initView()

    //初始化数据
    protected abstract fun initData()

    private fun getLazyLoadEnabled(): Boolean {
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        //activity destroy 重置为true
        firstLoad = true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 检查 viewBinding 是否为空
        require(binding != null) { "${this.javaClass.simpleName}.createViewBinding() 不能返回 null" }
        //初始化View
        initView()
        if (!getLazyLoadEnabled()) {
            //初始化数据
            initData()
        }
        // Content is set after initView, so initView works on views not yet attached to the
        // window.
        setContentView(binding.root)
    }

    override fun onResume() {
        super.onResume()
        if (firstLoad && getLazyLoadEnabled()) {
            // 初始化数据
            initData()
            // Set only after initData returns, so if initData throws, it runs again on the next
            // resume.
            firstLoad = false
        }
    }

}
