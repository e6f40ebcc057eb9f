/*
 * The four states that an activation status can carry.
 */
package com.ralvivia.app.core.domain.model

enum class ActivationState {
    PENDING,
    APPROVED,
    REJECTED,
    EXPIRED
}
