package com.ralvivia.app.feature.detail

import com.ralvivia.app.core.domain.model.Title

// Default content type of a related title item: none.
internal object RelatedTitlesDefaultContentType : (Title) -> Any? {
    /**
     * Returning null puts every related title under one shared content type.
     */
    override fun invoke(item: Title): Any? = null
}
