/*
 * Draws a season's name as chip content, and emphasizes it when the season is selected or the chip
 * holds focus.
 */
package com.ralvivia.app.feature.detail

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ralvivia.app.core.domain.model.Season

/**
 * Focus arrives as shared MutableState. Reading isFocused.value inside invoke recomposes the text
 * whenever the owner updates focus.
 */
@Suppress("FunctionNaming")
private class SeasonChipContent(
    private val season: Season,
    private val isSelected: Boolean,
    private val isFocused: MutableState<Boolean>,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Selected or focused text is white, 14sp and bold; otherwise it is 70% white, 13sp and
        // normal weight.
        Text(
            text = season.name,
            modifier = Modifier.padding(horizontal = 18.dp, vertical = 9.dp),
            color = if (isSelected || isFocused.value) Color.White else Color.White.copy(alpha = 0.7f),
            fontSize = if (isSelected || isFocused.value) 14.sp else 13.sp,
            fontWeight = if (isSelected || isFocused.value) FontWeight.Bold else FontWeight.Normal,
        )
    }
}
