package com.ralvivia.app.feature.playerui

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ralvivia.app.core.domain.model.ContentType
import com.ralvivia.app.core.domain.model.Episode
import com.ralvivia.app.core.domain.model.NextEpisode
import com.ralvivia.app.core.domain.model.Result
import com.ralvivia.app.core.domain.model.Season
import com.ralvivia.app.core.domain.model.StreamSource
import com.ralvivia.app.core.domain.repository.ContentRepository
import com.ralvivia.app.core.domain.repository.LibraryRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * Resolves what the player plays from the navigation keys (contentId, contentType "movie" or
 * "episode", seriesId, streamUrl, resumeMs) and reports the watched position to the server.
 */
@HiltViewModel
class PlayerViewModel @Inject constructor(
    private val savedStateHandle: SavedStateHandle,
    private val contentRepository: ContentRepository,
    private val libraryRepository: LibraryRepository,
) : ViewModel() {

    private val _uiState = MutableStateFlow<PlayerUiState>(PlayerUiState.Loading)
    val uiState: StateFlow<PlayerUiState> = _uiState.asStateFlow()

    // Read from the saved state on each use, since playNextEpisode moves them on.
    private val contentId: String get() = savedStateHandle.get<String>("contentId") ?: ""
    private val contentType: String get() = savedStateHandle.get<String>("contentType") ?: "movie"

    init {
        load()
    }

    fun load() {
        viewModelScope.launch {
            _uiState.value = PlayerUiState.Loading
            _uiState.value = if (contentType == "episode") loadEpisode() else loadMovie()
        }
    }

    private suspend fun loadMovie(): PlayerUiState {
        val id = contentId
        return when (val stream = contentRepository.getStreamSource(id)) {
            is Result.Success -> PlayerUiState.Ready(
                streamSource = stream.data,
                titleDetail = (contentRepository.getTitleDetail(id) as? Result.Success)?.data,
                resumeMs = resumePosition(),
            )
            is Result.Error -> PlayerUiState.Error(stream.message)
        }
    }

    /**
     * The series detail gives the synopsis, the current episode and the one after it (the next
     * episode with a stream, crossing into the following season when needed).
     */
    private suspend fun loadEpisode(): PlayerUiState {
        val id = contentId
        val seriesDetail = savedStateHandle.get<String>("seriesId")?.let { seriesId ->
            (contentRepository.getTitleDetail(seriesId, ContentType.SERIES) as? Result.Success)?.data
        }
        val playlist = seriesDetail?.seasons.orEmpty().flatMap { season ->
            seasonEpisodes(season).map { episode -> season to episode }
        }
        val index = playlist.indexOfFirst { (_, episode) -> episode.id.toString() == id }
        val currentEpisode = playlist.getOrNull(index)?.second
        val nextEpisode = if (index < 0) null else playlist.drop(index + 1).firstNotNullOfOrNull { (season, episode) ->
            episode.streamUrl?.let { url ->
                NextEpisode(
                    id = episode.id,
                    title = episode.name,
                    seasonNumber = season.number,
                    episodeNumber = episode.number,
                    streamUrl = url,
                    resumeSeconds = 0.0,
                    progress = 0f,
                )
            }
        }
        val streamUrl = savedStateHandle.get<String>("streamUrl")?.takeIf { it.isNotBlank() }
            ?: currentEpisode?.streamUrl
            ?: return PlayerUiState.Error("Stream indisponível")
        return PlayerUiState.Ready(
            streamSource = StreamSource(streamUrl, null),
            titleDetail = seriesDetail,
            currentEpisode = currentEpisode,
            resumeMs = resumePosition(),
            nextEpisode = nextEpisode,
        )
    }

    private suspend fun seasonEpisodes(season: Season): List<Episode> =
        season.episodes.ifEmpty {
            (contentRepository.getSeasonEpisodes(season.id) as? Result.Success)?.data.orEmpty()
        }

    /**
     * The resumeMs key wins; when it is 0 the position saved in the library's continue-watching
     * entry for this movie or episode is used.
     */
    private suspend fun resumePosition(): Long {
        val resumeMs = savedStateHandle.get<Long>("resumeMs") ?: 0L
        if (resumeMs > 0L) return resumeMs
        val library = (libraryRepository.getMyLibrary() as? Result.Success)?.data ?: return 0L
        val id = contentId
        val seconds = if (contentType == "episode") {
            library.continueSeries.mapNotNull { it.nextEpisode }.firstOrNull { it.id.toString() == id }?.resumeSeconds
        } else {
            library.continueMovies.firstOrNull { it.id.toString() == id }?.positionSeconds
        }
        return ((seconds ?: 0.0) * 1000).toLong()
    }

    /**
     * Runs outside the view model's cancellation, so the report made while leaving the screen still
     * reaches the server after the view model is cleared.
     */
    fun reportProgress(positionMs: Long, durationMs: Long) {
        val id = contentId.toIntOrNull() ?: return
        if (durationMs <= 0L) return
        val type = contentType
        viewModelScope.launch(NonCancellable) {
            contentRepository.reportProgress(type, id, positionMs, durationMs)
        }
    }

    /** Moves the player on to [next] from its start. */
    fun playNextEpisode(next: NextEpisode) {
        savedStateHandle["contentId"] = next.id.toString()
        savedStateHandle["contentType"] = "episode"
        savedStateHandle["streamUrl"] = next.streamUrl
        savedStateHandle["resumeMs"] = (next.resumeSeconds * 1000).toLong()
        load()
    }
}
