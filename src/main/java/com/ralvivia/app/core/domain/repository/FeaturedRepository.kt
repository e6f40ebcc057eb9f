/*
 * Domain contract for one section's featured items and shortcut tiles; each suspending call wraps
 * its outcome in a Result.
 */
package com.ralvivia.app.core.domain.repository

import com.ralvivia.app.core.domain.model.FeaturedItem
import com.ralvivia.app.core.domain.model.Result
import com.ralvivia.app.core.domain.model.ShortcutItem

interface FeaturedRepository {
    suspend fun getSection(section: String): Result<List<FeaturedItem>>
    suspend fun getShortcuts(section: String): Result<List<ShortcutItem>>
}
