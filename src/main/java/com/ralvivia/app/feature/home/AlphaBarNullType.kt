package com.ralvivia.app.feature.home

import kotlin.jvm.internal.Lambda

/**
 * contentType por omissao dos itens da barra alfabetica: sem tipo.
 */
object AlphaBarNullType : Lambda<Nothing?>(1), (Any?) -> Nothing? {
    /**
     * Returning null for every letter keeps all letters in one reuse group.
     */
    override fun invoke(item: Any?): Nothing? = null
}
