/*
 * Binds one related title to a nullable click callback; invoking it passes the title's id, or does
 * nothing when no callback is set.
 */
package com.ralvivia.app.feature.detail

import com.ralvivia.app.core.domain.model.Title

internal class RelatedTitleClickAction(
    private val onTitleClick: ((String) -> Unit)?,
    private val title: Title,
) : () -> Unit {
    override fun invoke() {
        onTitleClick?.invoke(title.id)
    }
}
