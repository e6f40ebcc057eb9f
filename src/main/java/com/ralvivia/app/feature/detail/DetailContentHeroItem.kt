package com.ralvivia.app.feature.detail

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.ralvivia.app.core.domain.model.TitleDetail

// One item = the entire hero section of the title.
internal class DetailContentHeroItem(
    private val detail: TitleDetail,
) {
    /**
     * Only the title detail is passed; the hero needs no other state or callbacks.
     */
    @Composable
    fun LazyItemScope.Content() {
        HeroSection(detail = detail)
    }
}
