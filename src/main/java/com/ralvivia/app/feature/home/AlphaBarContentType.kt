package com.ralvivia.app.feature.home

import kotlin.jvm.internal.Lambda

/**
 * Converte o indice da lista no contentType da letra correspondente.
 */
class AlphaBarContentType(
    private val contentType: (String) -> Any?,
    private val items: List<String>,
) : Lambda<Any?>(1), (Int) -> Any? {
    /**
     * Index must be valid for items, or get throws from the list.
     */
    override fun invoke(index: Int): Any? {
        return contentType.invoke(items.get(index))
    }
}
