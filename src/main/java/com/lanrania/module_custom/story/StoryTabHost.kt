package com.lanrania.module_custom.story

/** The activity holding the story tabs: shows the 分类 tab on the topic (category) [id] of [kind] (0: its first). */
interface StoryTabHost {
    fun selectStoryTopic(id: Int, kind: StoryKind = StoryKind.BOOK)
}
