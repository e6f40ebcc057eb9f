/*
 * POST body for createProfile; every field is non-null.
 */
package com.ralvivia.app.core.network.model

data class CreateProfileRequest(
    val name: String,
    val avatarId: Int,
    val isKids: Boolean
)
