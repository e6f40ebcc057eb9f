/*
 * Defines three library view modes, from showing all items to continue-only or favorites-only.
 */
package com.ralvivia.app.feature.home

enum class LibraryViewMode { ALL, CONTINUE_ONLY, FAVORITES_ONLY }
