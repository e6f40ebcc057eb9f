/*
 * Pairs an activation state with an optional session id and message, both null by default.
 */
package com.ralvivia.app.core.domain.model

data class ActivationStatus(
    val status: ActivationState,
    val sessionId: String? = null,
    val message: String? = null
)
