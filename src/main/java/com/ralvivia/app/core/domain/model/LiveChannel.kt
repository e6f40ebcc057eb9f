/*
 * A channel identified by numeric id, with its display name.
 */
package com.ralvivia.app.core.domain.model

data class LiveChannel(
    val id: Int,
    val name: String
)
