/*
 * The four library lists; the repository fills each, empty when missing.
 */
package com.ralvivia.app.core.domain.model

data class MyLibrary(
    val continueMovies: List<ContinueMovie>,
    val continueSeries: List<ContinueSeries>,
    val favoriteMovies: List<LibraryItem>,
    val favoriteSeries: List<LibraryItem>
)
