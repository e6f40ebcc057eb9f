/*
 * A Hilt view model that only holds a FeaturedRepository; it exposes no state and starts no
 * loading.
 */
package com.ralvivia.app.feature.home

import androidx.lifecycle.ViewModel
import com.ralvivia.app.core.domain.repository.FeaturedRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class FeaturedViewModel @Inject constructor(
    private val repository: FeaturedRepository,
) : ViewModel()
