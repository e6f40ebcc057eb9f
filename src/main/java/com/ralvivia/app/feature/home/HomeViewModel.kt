package com.ralvivia.app.feature.home

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ralvivia.app.core.domain.model.CastInfo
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

/**
 * Drives the home screen. Loads homepage widgets and
 * manages a featured (hero) title for the billboard top section.
 *
 * The featured title is seeded from the first item of the first row
 * and can be changed through [setFeaturedTitle].
 */
@HiltViewModel
class HomeViewModel @Inject constructor(
    private val contentRepository: ContentRepository,
) : ViewModel() {

    private val _uiState = MutableStateFlow<HomeUiState>(HomeUiState.Loading)
    val uiState: StateFlow<HomeUiState> = _uiState.asStateFlow()

    private val _isRefreshing = MutableStateFlow(false)
    val isRefreshing: StateFlow<Boolean> = _isRefreshing.asStateFlow()

    /** Currently featured title for the hero billboard (top area). */
    private val _featuredTitle = MutableStateFlow<Title?>(null)
    val featuredTitle: StateFlow<Title?> = _featuredTitle.asStateFlow()

    /** Full detail for the featured title. Null while loading or not applicable. */
    private val _titleDetail = MutableStateFlow<TitleDetail?>(null)
    val titleDetail: StateFlow<TitleDetail?> = _titleDetail.asStateFlow()

    /** Cast info for the featured title, loaded together with title detail. */
    private val _castInfo = MutableStateFlow<CastInfo?>(null)
    val castInfo: StateFlow<CastInfo?> = _castInfo.asStateFlow()

    // In-memory cache so returning to a previous title doesn't re-fetch.
    private val detailCache = mutableMapOf<String, TitleDetail>()
    private val castCache = mutableMapOf<String, CastInfo>()

    init {
        loadHomepage()
    }

    fun loadHomepage() {
        viewModelScope.launch {
            // On a reload, keep already-loaded rows visible and only show Loading when nothing has
            // loaded yet.
            if (_uiState.value !is HomeUiState.Loaded) {
                _uiState.value = HomeUiState.Loading
            }
            when (val result = contentRepository.getHomepageWidgets()) {
                is Result.Success -> {
                    _uiState.value = HomeUiState.Loaded(result.data)
                    // Seed featured title from first item of first row if not already set
                    if (_featuredTitle.value == null) {
                        result.data.firstOrNull()?.items?.firstOrNull()?.let { title ->
                            setFeaturedTitle(title)
                        }
                    }
                }
                is Result.Error -> {
                    _uiState.value = HomeUiState.Error(result.message)
                }
            }
        }
    }

    // --- Featured title ---

    /** Sets the featured title and loads its detail and cast. */
    fun setFeaturedTitle(title: Title) {
        // Selecting the current title again does nothing, so its detail and cast are not cleared
        // and fetched again.
        if (_featuredTitle.value?.id == title.id) return
        _featuredTitle.value = title
        // Clear prior cast so the billboard doesn't show stale actors during load.
        _castInfo.value = null
        loadTitleDetail(title)
    }

    /** Loads full title detail for the featured title, cached by title ID. */
    private fun loadTitleDetail(title: Title) {
        val cached = detailCache[title.id]
        if (cached != null) {
            _titleDetail.value = cached
            // On a detail cache hit the detail fetch is skipped, and the cast is loaded (or read
            // from its cache) with the cached tmdbId.
            loadCast(title.id, cached.tmdbId, title.name)
            return
        }
        // Clear stale detail immediately so the badge/year doesn't flash wrong data
        _titleDetail.value = null
        viewModelScope.launch {
            when (val result = contentRepository.getTitleDetail(title.id)) {
                is Result.Success -> {
                    // Cache the detail even if the user has already moved on, so returning to this
                    // title skips the fetch.
                    detailCache[title.id] = result.data
                    // Only apply if still the featured title
                    if (_featuredTitle.value?.id == title.id) {
                        _titleDetail.value = result.data
                        loadCast(title.id, result.data.tmdbId, title.name)
                    }
                }
                is Result.Error -> {
                    // Detail is optional for the billboard — cast can still try by name.
                    if (_featuredTitle.value?.id == title.id) {
                        loadCast(title.id, null, title.name)
                    }
                }
            }
        }
    }

    private fun loadCast(titleId: String, tmdbId: Int?, titleName: String) {
        // When tmdbId is known (e.g. 550), the key is "550". Otherwise the title name is the key,
        // so one title can be cached under both.
        val cacheKey = tmdbId?.toString() ?: titleName
        castCache[cacheKey]?.let {
            _castInfo.value = it
            return
        }
        viewModelScope.launch {
            val result = if (tmdbId != null) {
                contentRepository.getCast(titleName, tmdbId)
            } else {
                contentRepository.getCast(titleName)
            }
            // Failed cast loads are not cached, so the next selection retries. Meanwhile castInfo
            // stays null.
            if (result is Result.Success) {
                castCache[cacheKey] = result.data
                // A late response for a title that is no longer featured still fills the cache but
                // must not replace the current billboard's cast.
                if (_featuredTitle.value?.id == titleId) {
                    _castInfo.value = result.data
                }
            }
        }
    }

    /** Re-fetches homepage without clearing existing data. */
    fun refresh() {
        viewModelScope.launch {
            _isRefreshing.value = true
            when (val result = contentRepository.getHomepageWidgets()) {
                is Result.Success -> _uiState.value = HomeUiState.Loaded(result.data)
                is Result.Error -> {
                    // Only replace with error if we had no previous data
                    if (_uiState.value !is HomeUiState.Loaded) {
                        _uiState.value = HomeUiState.Error(result.message)
                    }
                }
            }
            // Reached after both success and error results, so the indicator stops either way.
            _isRefreshing.value = false
        }
    }

}
