/*
 * Specializes HeroVerticalShowcaseViewModel for infantil content by passing the Hilt-injected
 * repository and three fixed string keys to its constructor.
 */
package com.ralvivia.app.feature.home

import com.ralvivia.app.core.domain.repository.FeaturedRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class InfantilShowcaseViewModel @Inject constructor(
    repository: FeaturedRepository,
) : HeroVerticalShowcaseViewModel(
    repository,
    "infantil_hero",
    "infantil_verticais",
    "infantil_shortcuts",
)
