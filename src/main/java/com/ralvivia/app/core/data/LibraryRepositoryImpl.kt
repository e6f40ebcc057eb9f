/*
 * Turns the library response into `MyLibrary`. On a successful response with data, each of the
 * four lists is mapped on its own, so one missing list does not affect the others. A failed
 * response gives the server message or a fixed text, and an exception gives its message.
 */
package com.ralvivia.app.core.data

import com.ralvivia.app.core.domain.model.ContinueMovie
import com.ralvivia.app.core.domain.model.ContinueSeries
import com.ralvivia.app.core.domain.model.LibraryItem
import com.ralvivia.app.core.domain.model.MyLibrary
import com.ralvivia.app.core.domain.model.NextEpisode
import com.ralvivia.app.core.domain.model.Result
import com.ralvivia.app.core.domain.repository.LibraryRepository
import com.ralvivia.app.core.network.SattvApi
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Same envelope mapping as ContentRepositoryImpl. Missing lists become empty and missing texts
 * become "".
 */
@Singleton
class LibraryRepositoryImpl @Inject constructor(
    private val api: SattvApi
) : LibraryRepository {

    override suspend fun getMyLibrary(): Result<MyLibrary> = try {
        val res = api.getMyLibrary()
        if (res.isSuccess && res.data != null) {
            val lib = res.data
            Result.Success(MyLibrary(
                continueMovies = lib.continueMovies?.map {
                    // Position, duration and progress are copied unchanged; only poster, backdrop,
                    // year and overview get "" defaults.
                    ContinueMovie(it.id, it.title, it.posterUrl ?: "", it.backdropUrl ?: "", it.year ?: "",
                        it.overview ?: "", it.positionSeconds, it.durationSeconds, it.progressPct)
                } ?: emptyList(),
                continueSeries = lib.continueSeries?.map {
                    // Series rows are keyed by `seriesId`. A missing next episode stays null
                    // rather than being defaulted.
                    ContinueSeries(it.seriesId, it.title, it.posterUrl ?: "", it.backdropUrl ?: "", it.year ?: "",
                        it.overview ?: "", it.positionSeconds, it.durationSeconds, it.progressPct,
                        it.nextEpisode?.let { e ->
                            NextEpisode(e.id, e.title, e.seasonNumber, e.episodeNumber, e.streamUrl,
                                e.resumeSeconds, e.progress)
                        })
                } ?: emptyList(),
                favoriteMovies = lib.favoriteMovies?.map {
                    // Favorite movies and series share `LibraryItem`; the item's type text comes
                    // from the server, not from which list it was in.
                    LibraryItem(it.id, it.type, it.title, it.posterUrl ?: "", it.backdropUrl ?: "")
                } ?: emptyList(),
                favoriteSeries = lib.favoriteSeries?.map {
                    // Same mapping as the movie favorites, so the two lists differ only by source.
                    LibraryItem(it.id, it.type, it.title, it.posterUrl ?: "", it.backdropUrl ?: "")
                } ?: emptyList()
            ))
        } else Result.Error(res.message ?: "Erro ao carregar sua lista")
    } catch (e: Exception) { Result.Error(e.message ?: "Erro de conexao") }
}
