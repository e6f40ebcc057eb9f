/*
 * Renders one selectable season chip per lazy-list index, and reports clicks with both the index
 * and the season. Each item keeps its own focus in remembered state. Focus drives the background,
 * elevation, border and text emphasis, while selection comes only from the selectedIndex the
 * caller supplies. Nothing here changes the selection, so after onSeasonSelected fires, the caller
 * must recompose with a new selectedIndex.
 */
package com.ralvivia.app.feature.detail

import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ralvivia.app.core.domain.model.Season

@Suppress("FunctionNaming")
internal class SeasonSelectorItem(
    private val seasons: List<Season>,
    private val selectedIndex: Int,
    private val onSeasonSelected: (Int, Season) -> Unit,
) : @Composable LazyItemScope.(
        Int,
    ) -> Unit {
    @Composable
    override fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        val season = seasons[index]
        // At most one index can match. An out-of-range value such as -1 leaves every chip
        // unselected.
        val isSelected = index == selectedIndex
        // Remembered per item, so focus survives recomposition but resets if the item leaves
        // composition.
        val isFocused = remember { mutableStateOf(false) }
        // onFocusChanged comes before focusable so that it observes this chip's own focus target.
        Surface(
            modifier =
                Modifier
                    .onFocusChanged { focusState ->
                        isFocused.value = focusState.isFocused
                    }.focusable()
                    .clickable {
                        onSeasonSelected(index, season)
                    },
            shape = RoundedCornerShape(20.dp),
            color =
                when {
                    // Selection takes priority over focus, so a selected chip keeps its Accent
                    // fill even while focused.
                    isSelected -> Accent
                    isFocused.value -> AccentFocused
                    else -> Color.White.copy(alpha = 0.08f)
                },
            shadowElevation = if (isFocused.value) 8.dp else 0.dp,
            border =
                if (isFocused.value && !isSelected) {
                    // The gradient border marks focus only on unselected chips, since selected
                    // ones already stand out through their fill.
                    ButtonDefaults.outlinedButtonBorder.copy(
                        width = 2.dp,
                        brush = Brush.linearGradient(listOf(Accent, AccentFocused)),
                    )
                } else {
                    null
                },
        ) {
            Text(
                text = season.name,
                modifier = Modifier.padding(horizontal = 18.dp, vertical = 9.dp),
                color = if (isSelected || isFocused.value) Color.White else Color.White.copy(alpha = 0.7f),
                fontSize = if (isSelected || isFocused.value) 14.sp else 13.sp,
                fontWeight = if (isSelected || isFocused.value) FontWeight.Bold else FontWeight.Normal,
            )
        }
    }
}
