/*
 * Turns the API's showcase and shortcut responses into ordered domain lists wrapped in Result.
 * Both methods follow the same path: they fetch by section name, accept the body only when its
 * status is "success", map each DTO to a domain item, then sort the items by order. Any other
 * status, or any thrown exception, becomes Result.Error instead of propagating.
 */
package com.ralvivia.app.core.data

import com.ralvivia.app.core.domain.model.FeaturedItem
import com.ralvivia.app.core.domain.model.Result
import com.ralvivia.app.core.domain.model.ShortcutItem
import com.ralvivia.app.core.domain.repository.FeaturedRepository
import com.ralvivia.app.core.network.SattvApi
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class FeaturedRepositoryImpl @Inject constructor(
    private val api: SattvApi
) : FeaturedRepository {

    override suspend fun getSection(section: String): Result<List<FeaturedItem>> = try {
        val response = api.getShowcase(section)
        if (response.status == "success") {
            // Only the exact type "series" yields SERIES, and every other value, including an
            // unknown one, maps to MOVIE. sortedBy is stable, so items that share an order keep
            // the API's sequence.
            val items = response.items.map { dto ->
                FeaturedItem(
                    dto.id,
                    when (dto.type) {
                        "series" -> FeaturedItem.ContentType.SERIES
                        else     -> FeaturedItem.ContentType.MOVIE
                    },
                    dto.title,
                    dto.poster,
                    dto.backdrop,
                    dto.imageOverride,
                    dto.year,
                    dto.overview,
                    dto.order
                )
            }.sortedBy { it.order }
            Result.Success(items)
        } else {
            Result.Error("Erro ao carregar seção '$section'")
        }
    } catch (e: Exception) {
        // An exception without a message falls back to a fixed connection-error text.
        Result.Error(e.message ?: "Erro de conexão")
    }

    override suspend fun getShortcuts(section: String): Result<List<ShortcutItem>> = try {
        val response = api.getShortcuts(section)
        if (response.status == "success") {
            // Each field is copied one to one, and only background is renamed, to backgroundUrl.
            val items = response.items.map { dto ->
                ShortcutItem(
                    order = dto.order,
                    label = dto.label,
                    backgroundUrl = dto.background,
                    colorHex = dto.colorHex,
                    filterType = dto.filterType,
                    filterValue = dto.filterValue
                )
            }.sortedBy { it.order }
            Result.Success(items)
        } else {
            Result.Error("Erro ao carregar atalhos da seção '$section'")
        }
    } catch (e: Exception) {
        Result.Error(e.message ?: "Erro de conexão")
    }
}
