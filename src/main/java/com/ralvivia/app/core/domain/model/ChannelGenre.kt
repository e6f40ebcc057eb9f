/*
 * A named genre of live channels, whose channel list defaults to empty.
 */
package com.ralvivia.app.core.domain.model

data class ChannelGenre(
    val id: Int,
    val name: String,
    val channels: List<LiveChannel> = emptyList()
)
