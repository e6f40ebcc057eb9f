/*
 * Groups a named, typed list of titles as one immutable value.
 */
package com.ralvivia.app.core.domain.model

data class Widget(
    val id: Int,
    val name: String,
    val type: WidgetType,
    val items: List<Title>
)
