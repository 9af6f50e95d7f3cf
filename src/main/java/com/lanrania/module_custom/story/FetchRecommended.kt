package com.lanrania.module_custom.story

/** Fetches the recommended items of a kind. */
internal class FetchRecommended(
    private val fragment: StoryHomeFragment,
    private val kind: StoryKind,
) : suspend () -> List<StoryItem> {

    /**
     * Used as the fetch step given to repo.load in LoadHomeKind.
     */
    override suspend fun invoke(): List<StoryItem> {
        return fragment.repo.recommend(kind)
    }
}
