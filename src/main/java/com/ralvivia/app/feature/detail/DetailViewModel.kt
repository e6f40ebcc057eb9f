package com.ralvivia.app.feature.detail

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ralvivia.app.core.domain.model.ContentType
import com.ralvivia.app.core.domain.model.Episode
import com.ralvivia.app.core.domain.model.Result
import com.ralvivia.app.core.domain.model.Title
import com.ralvivia.app.core.domain.model.TitleDetail
import com.ralvivia.app.core.domain.repository.ContentRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * Drives the detail screen of the title named by the "id" and "type" navigation keys: its detail,
 * the related titles and, for a series, the episodes of the selected season.
 */
@HiltViewModel
class DetailViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val contentRepository: ContentRepository,
) : ViewModel() {

    private val titleId: String = savedStateHandle.get<String>("id") ?: ""

    // Only a series is requested with an explicit type; a missing type means a movie.
    private val requestedType: ContentType? =
        if (savedStateHandle.get<String>("type") == "series") ContentType.SERIES else null

    private val _uiState = MutableStateFlow<DetailUiState>(DetailUiState.Loading)
    val uiState: StateFlow<DetailUiState> = _uiState.asStateFlow()

    private val _relatedTitles = MutableStateFlow<List<Title>>(emptyList())
    val relatedTitles: StateFlow<List<Title>> = _relatedTitles.asStateFlow()

    private val _selectedSeasonIndex = MutableStateFlow(0)
    val selectedSeasonIndex: StateFlow<Int> = _selectedSeasonIndex.asStateFlow()

    private val _seasonEpisodes = MutableStateFlow<List<Episode>>(emptyList())
    val seasonEpisodes: StateFlow<List<Episode>> = _seasonEpisodes.asStateFlow()

    private var episodesJob: Job? = null

    init {
        load()
    }

    fun load() {
        viewModelScope.launch {
            _uiState.value = DetailUiState.Loading
            when (val result = contentRepository.getTitleDetail(titleId, requestedType)) {
                is Result.Success -> {
                    val detail = result.data
                    if (detail.type == ContentType.SERIES) {
                        _uiState.value = DetailUiState.SeriesDetail(detail, detail.seasons.orEmpty())
                        selectSeason(_selectedSeasonIndex.value)
                    } else {
                        _uiState.value = DetailUiState.MovieDetail(detail)
                    }
                    loadRelated(detail.id)
                }
                is Result.Error -> _uiState.value = DetailUiState.Error(result.message)
            }
        }
    }

    private suspend fun loadRelated(id: String) {
        val result = contentRepository.getRelatedTitles(id)
        if (result is Result.Success) {
            _relatedTitles.value = result.data
        }
    }

    /**
     * Shows the episodes the season already carries at once, then replaces them with the season's
     * episode list from the server. A later pick cancels the fetch of an earlier one.
     */
    fun selectSeason(index: Int) {
        val seasons = (_uiState.value as? DetailUiState.SeriesDetail)?.seasons ?: return
        val season = seasons.getOrNull(index) ?: return
        _selectedSeasonIndex.value = index
        _seasonEpisodes.value = season.episodes
        episodesJob?.cancel()
        episodesJob = viewModelScope.launch {
            val result = contentRepository.getSeasonEpisodes(season.id)
            if (result is Result.Success) {
                _seasonEpisodes.value = result.data
            }
        }
    }

    /**
     * Asks the server for the opposite of the current favourite state and shows the new state once
     * the server accepts it.
     */
    fun toggleFavorite() {
        val detail = currentDetail() ?: return
        val newIsFavorite = !detail.isFavorite
        viewModelScope.launch {
            val result = contentRepository.toggleFavorite(detail.id, newIsFavorite, detail.type)
            if (result is Result.Success) {
                _uiState.value = when (val state = _uiState.value) {
                    is DetailUiState.MovieDetail -> state.copy(detail = state.detail.copy(isFavorite = newIsFavorite))
                    is DetailUiState.SeriesDetail -> state.copy(detail = state.detail.copy(isFavorite = newIsFavorite))
                    else -> state
                }
            }
        }
    }

    private fun currentDetail(): TitleDetail? = when (val state = _uiState.value) {
        is DetailUiState.MovieDetail -> state.detail
        is DetailUiState.SeriesDetail -> state.detail
        else -> null
    }
}
