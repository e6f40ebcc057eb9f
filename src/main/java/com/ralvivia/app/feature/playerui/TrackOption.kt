package com.ralvivia.app.feature.playerui

/**
 * One selectable audio or subtitle track: its group among the tracks of that type, its index in
 * the group, a display label and whether it is playing now.
 */
data class TrackOption(
    val groupIndex: Int,
    val trackIndex: Int,
    val label: String,
    val language: String?,
    val isSelected: Boolean,
)
