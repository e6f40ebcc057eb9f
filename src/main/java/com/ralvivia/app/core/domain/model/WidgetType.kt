/*
 * The three layouts a widget can declare: default, top ten, card category.
 */
package com.ralvivia.app.core.domain.model

enum class WidgetType {
    DEFAULT,
    TOP10,
    CARD_CATEGORY
}
