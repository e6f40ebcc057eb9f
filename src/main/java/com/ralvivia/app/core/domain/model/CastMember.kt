/*
 * One credited person, whose character and photo URL may each be null.
 */
package com.ralvivia.app.core.domain.model

data class CastMember(
    val name: String,
    val character: String?,
    val photoUrl: String?
)
