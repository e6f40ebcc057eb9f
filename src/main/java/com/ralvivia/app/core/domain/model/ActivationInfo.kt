/*
 * Holds an activation code, its expiry as text and a poll interval that defaults to 5.
 */
package com.ralvivia.app.core.domain.model

data class ActivationInfo(
    val activationCode: String,
    val expiresAt: String,
    val pollInterval: Int = 5
)
