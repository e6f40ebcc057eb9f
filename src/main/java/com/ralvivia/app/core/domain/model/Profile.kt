/*
 * One account profile, with avatar, kids flag and display order.
 */
package com.ralvivia.app.core.domain.model

data class Profile(
    val id: Int,
    val name: String,
    val avatarId: Int,
    val avatarUrl: String,
    val avatarName: String,
    val isKids: Boolean,
    val sortOrder: Int
)
