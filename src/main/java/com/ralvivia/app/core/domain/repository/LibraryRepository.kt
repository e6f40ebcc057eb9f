/*
 * Suspending domain contract that loads the user's library as one Result.
 */
package com.ralvivia.app.core.domain.repository

import com.ralvivia.app.core.domain.model.MyLibrary
import com.ralvivia.app.core.domain.model.Result

interface LibraryRepository {
    suspend fun getMyLibrary(): Result<MyLibrary>
}
