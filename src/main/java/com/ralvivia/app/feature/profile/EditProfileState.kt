/*
 * Tracks one profile create, update or delete: idle, saving, then success or error.
 */
package com.ralvivia.app.feature.profile

sealed class EditProfileState {
    object Idle : EditProfileState()
    object Saving : EditProfileState()
    object Success : EditProfileState()
    data class Error(val message: String) : EditProfileState()
}
