/*
 * Works like BaseFragment, plus a ViewModel from createViewModel. onCreateView forces both lazy
 * properties before calling initView. initData runs on the first onResume after each view
 * creation, and onDestroyView resets firstLoad.
 */
package com.lanrania.lib_base.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.lanrania.lib_base.viewmodel.BaseViewModel

abstract class MVVMBaseFragment<VM : BaseViewModel, B : ViewBinding> : Fragment() {

    /**
     * Created once per fragment instance on first access; model returns this same instance.
     */
    val viewModel: VM by lazy { createViewModel() }
    val binding: B by lazy { createViewBinding() }

    val model: VM get() = viewModel

    private var firstLoad = true
    private val lazyLoadEnabled: Boolean
        get() = true

    protected abstract fun createViewModel(): VM
    protected abstract fun createViewBinding(): B
    protected abstract fun initView(rootView: View) // 初始化控件和组件
    protected abstract fun initData() // 初始化fragment的数据

    override fun onDestroyView() {
        super.onDestroyView()
        firstLoad = true
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        requireNotNull(binding) { "${javaClass.simpleName}.createViewBinding() 不能返回 null" }
        // Reading viewModel here builds it before initView, so initView can already use it.
        require(viewModel != null) { "${javaClass.simpleName}.createViewModel() 不能返回 null" }

        initView(binding.root)
        if (lazyLoadEnabled.not()) {
            initData()
        }
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // 懒加载：首次可见时才初始化数据
        if (firstLoad && lazyLoadEnabled) {
            initData()
            // Cleared after initData so later resumes do not reload until onDestroyView sets it
            // back.
            firstLoad = false
        }
    }
}
