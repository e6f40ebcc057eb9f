/*
 * Keeps directors and cast as two separate lists of CastMember.
 */
package com.ralvivia.app.core.domain.model

data class CastInfo(
    val directors: List<CastMember>,
    val cast: List<CastMember>
)
