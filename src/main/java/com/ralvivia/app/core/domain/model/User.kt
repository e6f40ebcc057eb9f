/*
 * An immutable user record carrying a session ID; providerId defaults to 0.
 */
package com.ralvivia.app.core.domain.model

data class User(
    val id: Int,
    val name: String,
    val sessionId: String,
    val providerId: Int = 0
)
