/*
 * Same lifecycle as the plain base activity, plus a lazily created view model. onCreate forces
 * both binding and view model to be built through the require checks, runs initView, then sets the
 * content view. Because lazy loading is always on, initData runs on the first onResume.
 */
package com.lanrania.lib_base.activity

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding

import com.lanrania.lib_base.viewmodel.BaseViewModel

abstract class MVVMBaseActivity<VM : BaseViewModel, B : ViewBinding> : AppCompatActivity() {

    /** 是否第一次加载 */
    private var firstLoad: Boolean = true

    /** mViewModel */
    val viewModel: VM by lazy { createViewModel() }

    val binding: B by lazy { createViewBinding() }

    //创建 viewBinding
    protected abstract fun createViewBinding(): B;

    //创建 viewModel
    protected abstract fun createViewModel(): VM;

    /**
     * Alias returning the same lazily created viewModel instance.
     */
    val model: VM get() = viewModel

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
        // 检查 viewModel 是否为空
        require(viewModel != null) { "${this.javaClass.simpleName}.createViewModel() 不能返回 null" }
        //初始化View
        initView()
        if (!getLazyLoadEnabled()) {
            //初始化数据
            initData()
        }
        setContentView(binding.root)
    }

    override fun onResume() {
        super.onResume()
        if (firstLoad && getLazyLoadEnabled()) {
            // 初始化数据
            initData()
            // Cleared only after initData returns, so an exception in initData leaves it true and
            // initData is retried on the next resume.
            firstLoad = false
        }
    }

}
