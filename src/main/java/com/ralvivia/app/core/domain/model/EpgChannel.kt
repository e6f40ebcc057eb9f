/*
 * Immutable channel entry pairing display details with its ordered program slots.
 */
package com.ralvivia.app.core.domain.model

data class EpgChannel(val id: Int, val name: String, val logoUrl: String?, val channelNumber: Int, val programs: List<EpgProgramSlot>)
