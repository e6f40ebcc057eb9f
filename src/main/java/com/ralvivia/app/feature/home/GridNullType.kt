package com.ralvivia.app.feature.home

import kotlin.jvm.internal.Lambda

/**
 * contentType por omissao dos itens da grelha: sem tipo.
 */
object GridNullType : Lambda<Nothing?>(1), (Any?) -> Nothing? {
    /**
     * Null for every cell keeps all cells in one reuse group.
     */
    override fun invoke(item: Any?): Nothing? = null
}
