package com.ralvivia.app.feature.detail

import com.ralvivia.app.core.domain.model.Episode

// Default content type of an episode item: none.
internal object EpisodesRowDefaultContentType : (Episode) -> Any? {
    /**
     * Returning null puts every episode item under one shared content type.
     */
    override fun invoke(item: Episode): Any? = null
}
