package com.ralvivia.app.feature.home

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

/**
 * Conteudo de cada letra da barra alfabetica. "Tudo" fica selecionado quando nao ha
 * filtro e, ao ser clicado, limpa o filtro (envia null).
 */
fun alphaBarContent(
    items: List<String>,
    selected: String?,
    onSelect: (String?) -> Unit,
): @Composable LazyItemScope.(Int) -> Unit = { index ->
    val item = items.get(index)
    val isAll = item == "Tudo"
    val isSelected = if (isAll) selected == null else selected == item
    val onClick = remember(onSelect, isAll, item) {
        { onSelect.invoke(if (isAll) null else item) }
    }
    AlphaItem(item, isSelected, onClick)
}
