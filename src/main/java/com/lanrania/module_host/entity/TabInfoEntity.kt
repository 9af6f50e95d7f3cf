/*
 * Describes tabs as a label plus selected and unselected icon resource ids, and supplies their
 * fixed list.
 */
package com.lanrania.module_host.entity

import com.lanrania.module_custom.R

data class TabInfoEntity(val name: String,val selIcon:Int,val unSelIcon:Int) {
    companion object {
        /**
         * Builds a new list on each call in insertion order; every entry passes the same icon for
         * both states.
         */
        fun getData():List<TabInfoEntity>{
            val list=ArrayList<TabInfoEntity>()
            list.add(TabInfoEntity("首页",R.mipmap.story_home,R.mipmap.story_home))
            list.add(TabInfoEntity("分类",R.mipmap.story_grid,R.mipmap.story_grid))
            list.add(TabInfoEntity("书架",R.mipmap.story_heart,R.mipmap.story_heart))
            list.add(TabInfoEntity("我的",R.mipmap.story_settings,R.mipmap.story_settings))
            return list
        }
    }

}
