/*
 * Loads the series widget rows and tracks a featured title, with its detail and cast, each in its
 * own state flow. When rows load and nothing is featured yet, the first item of the first row
 * becomes featured. Each change of featured title clears the cast, then fetches the detail and,
 * once the detail resolves, the cast. Both results are cached in memory, and results that arrive
 * after the featured title has changed are not published.
 */
package com.ralvivia.app.feature.home

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ralvivia.app.core.domain.model.CastInfo
import com.ralvivia.app.core.domain.model.ContentType
import com.ralvivia.app.core.domain.model.Result
import com.ralvivia.app.core.domain.model.Title
import com.ralvivia.app.core.domain.model.TitleDetail
import com.ralvivia.app.core.domain.repository.ContentRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class SeriesViewModel @Inject constructor(
    private val contentRepository: ContentRepository
) : ViewModel() {
    private val _uiState = MutableStateFlow<HomeUiState>(HomeUiState.Loading)
    val uiState: StateFlow<HomeUiState> = _uiState.asStateFlow()

    private val _featuredTitle = MutableStateFlow<Title?>(null)
    val featuredTitle: StateFlow<Title?> = _featuredTitle.asStateFlow()

    private val _titleDetail = MutableStateFlow<TitleDetail?>(null)
    val titleDetail: StateFlow<TitleDetail?> = _titleDetail.asStateFlow()

    private val _castInfo = MutableStateFlow<CastInfo?>(null)
    val castInfo: StateFlow<CastInfo?> = _castInfo.asStateFlow()

    /**
     * Detail entries are keyed by title id, and cast entries by the tmdb id as text, or by the
     * title name when there is no tmdb id.
     */
    private val detailCache = mutableMapOf<String, TitleDetail>()
    private val castCache = mutableMapOf<String, CastInfo>()

    init {
        loadSeries()
    }

    fun loadSeries() {
        viewModelScope.launch {
            // On a refresh, rows that are already loaded stay visible instead of going back to
            // Loading, but an error still replaces them.
            if (_uiState.value !is HomeUiState.Loaded) {
                _uiState.value = HomeUiState.Loading
            }
            when (val result = contentRepository.getSeriesWidgets()) {
                is Result.Success -> {
                    _uiState.value = HomeUiState.Loaded(result.data)
                    // Keeps the current featured choice across refreshes, and an empty widget list
                    // or an empty first row leaves nothing featured.
                    if (_featuredTitle.value == null) {
                        val firstTitle = result.data.firstOrNull()?.items?.firstOrNull()
                        if (firstTitle != null) {
                            setFeaturedTitle(firstTitle)
                        }
                    }
                }
                is Result.Error -> _uiState.value = HomeUiState.Error(result.message)
            }
        }
    }

    fun setFeaturedTitle(title: Title) {
        // Selecting the id that is already featured returns early and starts no fetch.
        if (_featuredTitle.value?.id == title.id) return
        _featuredTitle.value = title
        // Clearing the cast first stops the previous title's cast from showing while the new title
        // loads.
        _castInfo.value = null
        loadTitleDetail(title)
    }

    private fun loadTitleDetail(title: Title) {
        detailCache[title.id]?.let {
            _titleDetail.value = it
            loadCast(title.id, it.tmdbId, title.name)
            return
        }
        // On a cache miss the detail is blanked, so the old title's detail does not show during
        // the fetch.
        _titleDetail.value = null
        viewModelScope.launch {
            when (val result = contentRepository.getTitleDetail(title.id, ContentType.SERIES)) {
                is Result.Success -> {
                    detailCache[title.id] = result.data
                    // The result is always cached, but it is only published if this title is still
                    // the featured one.
                    if (_featuredTitle.value?.id == title.id) {
                        _titleDetail.value = result.data
                        loadCast(title.id, result.data.tmdbId, title.name)
                    }
                }
                is Result.Error -> {
                    // If the detail fetch fails, the cast is still requested using the title name
                    // alone.
                    if (_featuredTitle.value?.id == title.id) {
                        loadCast(title.id, null, title.name)
                    }
                }
            }
        }
    }

    private fun loadCast(titleId: String, tmdbId: Int?, titleName: String) {
        val cacheKey = tmdbId?.toString() ?: titleName
        castCache[cacheKey]?.let {
            _castInfo.value = it
            return
        }
        viewModelScope.launch {
            // Failures are neither published nor cached, so selecting the same title again retries
            // the cast fetch.
            when (val result = if (tmdbId != null) contentRepository.getCast(titleName, tmdbId) else contentRepository.getCast(titleName)) {
                is Result.Success -> {
                    castCache[cacheKey] = result.data
                    if (_featuredTitle.value?.id == titleId) {
                        _castInfo.value = result.data
                    }
                }
                is Result.Error -> Unit
            }
        }
    }
}
