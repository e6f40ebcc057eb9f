package com.ralvivia.app.core.network.model

/**
 * A null field is left out of the JSON, so the server keeps its current value.
 */
data class UpdateProfileRequest(
    val name: String?,
    val avatarId: Int?,
    val isKids: Boolean?
)
