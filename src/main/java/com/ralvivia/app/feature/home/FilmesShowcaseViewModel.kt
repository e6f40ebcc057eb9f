package com.ralvivia.app.feature.home

import com.ralvivia.app.core.domain.repository.FeaturedRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/**
 * Passes the three movie showcase keys to the shared showcase base class.
 */
@HiltViewModel
class FilmesShowcaseViewModel @Inject constructor(
    repository: FeaturedRepository,
) : HeroVerticalShowcaseViewModel(
    repository,
    "filmes_hero",
    "filmes_verticais",
    "filmes_shortcuts",
)
