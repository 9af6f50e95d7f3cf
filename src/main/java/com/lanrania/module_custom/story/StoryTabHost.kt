package com.lanrania.module_custom.story

/** The activity holding the story tabs: shows the 分类 tab on the topic (category) [id]. */
interface StoryTabHost {
    fun selectStoryTopic(id: Int)
}
