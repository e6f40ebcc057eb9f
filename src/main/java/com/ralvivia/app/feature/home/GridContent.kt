package com.ralvivia.app.feature.home

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.ralvivia.app.core.domain.model.FeaturedItem

/**
 * Conteudo de cada celula da grelha: o poster do item, que abre o item ao ser clicado.
 */
fun gridContent(
    items: List<FeaturedItem>,
    onItemClick: (FeaturedItem) -> Unit,
): @Composable LazyGridItemScope.(Int) -> Unit = { index ->
    val item = items.get(index)
    val onClick = remember(onItemClick, item) {
        { onItemClick.invoke(item) }
    }
    PosterCard(item, onClick)
}
