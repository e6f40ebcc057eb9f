/*
 * Exposes the profile list, the avatar list and edit progress as three StateFlows that only this
 * view model writes and that are read-only outside it. Each load or edit call launches a coroutine
 * in viewModelScope, calls ProfileRepository and maps its Result into a state, while other Result
 * variants leave that state unchanged. A successful create, update or delete sets editState to
 * Success and then reloads the list, and editState stays there until resetEditState returns it to
 * Idle.
 */
package com.ralvivia.app.feature.profile

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ralvivia.app.core.domain.model.Avatar
import com.ralvivia.app.core.domain.model.Profile
import com.ralvivia.app.core.domain.model.Result
import com.ralvivia.app.core.domain.repository.ProfileRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class ProfileViewModel @Inject constructor(
    private val profileRepository: ProfileRepository,
) : ViewModel() {

    private val _uiState = MutableStateFlow<ProfileUiState>(ProfileUiState.Loading)
    val uiState: StateFlow<ProfileUiState> = _uiState.asStateFlow()

    private val _avatars = MutableStateFlow<List<Avatar>>(emptyList())
    val avatars: StateFlow<List<Avatar>> = _avatars.asStateFlow()

    private val _editState = MutableStateFlow<EditProfileState>(EditProfileState.Idle)
    val editState: StateFlow<EditProfileState> = _editState.asStateFlow()

    fun loadProfiles() {
        viewModelScope.launch {
            // Set on every reload, so a list already shown switches back to Loading until the
            // repository answers.
            _uiState.value = ProfileUiState.Loading
            when (val result = profileRepository.getProfiles()) {
                is Result.Success -> _uiState.value = ProfileUiState.Loaded(result.data)
                is Result.Error -> _uiState.value = ProfileUiState.Error(result.message)
                else -> {}
            }
        }
    }

    fun loadAvatars() {
        viewModelScope.launch {
            val result = profileRepository.getAvatars()
            // Failures are ignored, so the previous avatar list, empty at first, stays in place.
            if (result is Result.Success) {
                _avatars.value = result.data
            }
        }
    }

    fun selectProfile(profile: Profile) {
        // Runs directly rather than in a coroutine; the choice is only recorded in the repository
        // and uiState does not change.
        profileRepository.setActiveProfileId(profile.id)
    }

    fun createProfile(name: String, avatarId: Int, isKids: Boolean) {
        viewModelScope.launch {
            _editState.value = EditProfileState.Saving
            when (val result = profileRepository.createProfile(name, avatarId, isKids)) {
                is Result.Success -> {
                    _editState.value = EditProfileState.Success
                    // loadProfiles launches its own coroutine, so Success is emitted before the
                    // refreshed list arrives.
                    loadProfiles()
                }
                is Result.Error -> _editState.value = EditProfileState.Error(result.message)
                else -> {}
            }
        }
    }

    /**
     * A null name, avatarId or isKids is forwarded to the repository unchanged.
     */
    fun updateProfile(id: Int, name: String?, avatarId: Int?, isKids: Boolean?) {
        viewModelScope.launch {
            _editState.value = EditProfileState.Saving
            when (val result = profileRepository.updateProfile(id, name, avatarId, isKids)) {
                is Result.Success -> {
                    _editState.value = EditProfileState.Success
                    loadProfiles()
                }
                is Result.Error -> _editState.value = EditProfileState.Error(result.message)
                else -> {}
            }
        }
    }

    fun deleteProfile(id: Int) {
        viewModelScope.launch {
            _editState.value = EditProfileState.Saving
            // Follows the same Saving, then Success with reload, or Error flow as createProfile.
            when (val result = profileRepository.deleteProfile(id)) {
                is Result.Success -> {
                    _editState.value = EditProfileState.Success
                    loadProfiles()
                }
                is Result.Error -> _editState.value = EditProfileState.Error(result.message)
                else -> {}
            }
        }
    }

    /**
     * Success and Error stay set until this is called, since no edit method clears them.
     */
    fun resetEditState() {
        _editState.value = EditProfileState.Idle
    }
}
