/*
 * Supplies the featured-content repository and three fixed string keys to the shared hero showcase
 * base view model.
 */
package com.ralvivia.app.feature.home

import com.ralvivia.app.core.domain.repository.FeaturedRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class SeriesShowcaseViewModel @Inject constructor(
    repository: FeaturedRepository
) : HeroVerticalShowcaseViewModel(
    repository,
    "series_hero",
    "series_verticais",
    "series_shortcuts"
)
