/*
 * Builds one bottom tab view per TabInfoEntity entry and switches fragments by tag. Each tab's
 * fragment is created when first selected and is afterwards only shown or hidden, so its state
 * survives tab changes. showTab is the single path for clicks, the launch intent's story_tab
 * extra, new intents and topic selection, and it also recolours every tab's icon and name.
 * AdControlManager is told the home activity exists from onCreate until onDestroy.
 */
package com.lanrania.module_host

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import com.lanrania.lib_base.upload.GuiYinUploadUtils
import com.lanrania.module_ad_switch_manager.control.AdControlManager
import com.lanrania.module_custom.story.StoryCategoryFragment
import com.lanrania.module_custom.story.StoryHomeFragment
import com.lanrania.module_custom.story.StoryKind
import com.lanrania.module_custom.story.StoryShelfFragment
import com.lanrania.module_custom.story.StoryTabHost
import com.lanrania.module_host.entity.TabInfoEntity
import com.rz.lib_user.ui.MineFragment

/**
 * 主页：底部四个 tab（首页 / 分类 / 书架 / 我的），fragment 在容器内 show/hide 切换
 */
class MainActivity : AppCompatActivity(), StoryTabHost {
    private val tabs = TabInfoEntity.getData()
    private val tabViews = ArrayList<View>()
    private var currentTab = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        AdControlManager.setHomeActivityExist(true)
        val tabSurface = ActivityCompat.requireViewById<LinearLayout>(this, R.id.tabSurface)
        tabs.forEachIndexed { index, tab ->
            val item = layoutInflater.inflate(R.layout.item_tab_layout, tabSurface, false)
            ViewCompat.requireViewById<TextView>(item, R.id.tvTabName).text = tab.name
            item.setOnClickListener { showTab(index) }
            tabSurface.addView(item)
            tabViews.add(item)
        }
        // With no story_tab extra the first tab opens.
        showTab(intent.getIntExtra(STORY_TAB, 0))
        //激活、次留回传
        GuiYinUploadUtils.openAction(this, application)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        // Here the running activity is reused, so a missing extra keeps the current tab instead of
        // jumping to the first.
        showTab(intent.getIntExtra(STORY_TAB, currentTab))
    }

    override fun selectStoryTopic(id: Int, kind: StoryKind) {
        // Selecting the tab first guarantees the category fragment has been added, so the lookup
        // by tag below finds it.
        showTab(1)
        (supportFragmentManager.findFragmentByTag("${TAB_TAG}1") as? StoryCategoryFragment)?.selectTopic(id, kind)
    }

    private fun showTab(index: Int) {
        val transaction = supportFragmentManager.beginTransaction()
        tabs.indices.forEach { i ->
            val fragment = supportFragmentManager.findFragmentByTag("$TAB_TAG$i")
            when {
                i != index -> fragment?.let { transaction.hide(it) }
                // A fragment is created only for the selected index; tabs never selected have no
                // fragment at all.
                fragment == null -> transaction.add(R.id.viewPager, createFragment(i), "$TAB_TAG$i")
                else -> transaction.show(fragment)
            }
        }
        // commitNow applies the change at once, which selectStoryTopic relies on when it looks the
        // fragment up right after.
        transaction.commitNow()
        currentTab = index
        tabViews.forEachIndexed { i, item ->
            val selected = i == index
            ViewCompat.requireViewById<ImageView>(item, R.id.ivTabIcon)
                .setImageResource(if (selected) tabs[i].selIcon else tabs[i].unSelIcon)
            ViewCompat.requireViewById<TextView>(item, R.id.tvTabName).setTextColor(
                ContextCompat.getColor(
                    this,
                    if (selected) R.color.host_tab_selected_color else R.color.host_tab_un_select_color
                )
            )
        }
    }

    /**
     * Fragments are chosen by tab position; any index from 3 up gives MineFragment, so the order
     * must match the tabs from TabInfoEntity.getData().
     */
    private fun createFragment(index: Int): Fragment = when (index) {
        0 -> StoryHomeFragment()
        1 -> StoryCategoryFragment()
        2 -> StoryShelfFragment()
        else -> MineFragment()
    }

    override fun onDestroy() {
        super.onDestroy()
        AdControlManager.setHomeActivityExist(false)
    }

    companion object {
        private const val STORY_TAB = "story_tab"
        private const val TAB_TAG = "tab"

        fun start(context: Context) {
            context.startActivity(Intent(context, MainActivity::class.java))
        }
    }
}
