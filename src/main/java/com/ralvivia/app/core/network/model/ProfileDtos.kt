/*
 * Profile and avatar shapes from the profile endpoints. A profile names its avatar by id, with an
 * optional URL and name.
 */
package com.ralvivia.app.core.network.model

data class ProfileDto(
    val id: Int,
    val name: String,
    val avatarId: Int,
    val avatarUrl: String?,
    val avatarName: String?,
    val isKids: Boolean,
    val sortOrder: Int
)

data class AvatarDto(
    val id: Int,
    val name: String?,
    val imageUrl: String?,
    val category: String?
)
