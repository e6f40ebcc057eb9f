package com.ralvivia.app.feature.home

import kotlin.jvm.internal.Lambda

/**
 * Converte o indice da lista na chave da letra correspondente.
 */
class AlphaBarKey(
    private val key: (String) -> Any,
    private val items: List<String>,
) : Lambda<Any>(1), (Int) -> Any {
    /**
     * Index must lie within items, or get throws IndexOutOfBoundsException.
     */
    override fun invoke(index: Int): Any {
        return key.invoke(items.get(index))
    }
}
