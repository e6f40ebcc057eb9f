/*
 * Loads the browse screen's categories at construction, selects the first one and pages its titles
 * from the repository 20 at a time into one growing list. Everything is exposed as read-only
 * StateFlows. The paging state (currentPage, hasMorePages, titlesJob) is shared by selectCategory,
 * loadMore and retry, and each of them resets or advances it before calling loadTitles.
 * Subcategories load on their own job and do not touch the titles state.
 */
package com.ralvivia.app.feature.browse

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.ralvivia.app.core.domain.model.Result
import com.ralvivia.app.core.domain.model.Title
import com.ralvivia.app.core.domain.repository.Category
import com.ralvivia.app.core.domain.repository.ContentRepository
import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class BrowseViewModel @Inject constructor(
    private val contentRepository: ContentRepository
) : ViewModel() {

    private val _uiState = MutableStateFlow<BrowseUiState>(BrowseUiState.Loading)
    val uiState: StateFlow<BrowseUiState> = _uiState.asStateFlow()

    private val _categories = MutableStateFlow<List<Category>>(emptyList())
    val categories: StateFlow<List<Category>> = _categories.asStateFlow()

    private val _selectedCategory = MutableStateFlow<Category?>(null)
    val selectedCategory: StateFlow<Category?> = _selectedCategory.asStateFlow()

    private val _titles = MutableStateFlow<List<Title>>(emptyList())
    val titles: StateFlow<List<Title>> = _titles.asStateFlow()

    private val _isLoadingMore = MutableStateFlow(false)
    val isLoadingMore: StateFlow<Boolean> = _isLoadingMore.asStateFlow()

    /**
     * The 1-based page most recently requested; it is put back by one when a later page fails.
     */
    private var currentPage = 1
    private var titlesJob: Job? = null
    private var subcategoriesJob: Job? = null
    private var hasMorePages = true
    private val perPage = 20

    private val _subcategoriesState =
        MutableStateFlow<SubcategoriesUiState>(SubcategoriesUiState.Idle)
    val subcategoriesState: StateFlow<SubcategoriesUiState> = _subcategoriesState.asStateFlow()

    init {
        loadCategories()
    }

    private fun loadCategories() {
        viewModelScope.launch {
            _uiState.value = BrowseUiState.Loading
            when (val result = contentRepository.getCategories()) {
                is Result.Success -> {
                    _categories.value = result.data
                    if (result.data.isNotEmpty()) {
                        selectCategory(result.data.first())
                    } else {
                        _uiState.value = BrowseUiState.Empty
                    }
                }

                is Result.Error -> {
                    _uiState.value = BrowseUiState.Error(result.message)
                }
            }
        }
    }

    fun selectCategory(category: Category) {
        // Selecting the current category again does nothing unless its list is empty, so an empty
        // result or a failed first page can still be reloaded this way.
        if (_selectedCategory.value?.id == category.id && _titles.value.isNotEmpty()) return

        _selectedCategory.value = category
        // A page still on its way belongs to the previous list.
        titlesJob?.cancel()
        _isLoadingMore.value = false
        currentPage = 1
        hasMorePages = true
        _titles.value = emptyList()
        loadTitles(category.id)
    }

    private fun loadTitles(categoryId: Int) {
        // The job is kept so that selectCategory and retry can cancel an in-flight page before
        // starting over.
        titlesJob = viewModelScope.launch {
            if (currentPage == 1) {
                _uiState.value = BrowseUiState.LoadingTitles
            } else {
                _isLoadingMore.value = true
            }

            // ensureActive throws if the job was cancelled while waiting, so a stale page is never
            // appended to the list of a newly selected category.
            when (val result = contentRepository.getTitles(
                categoryId,
                currentPage,
                perPage
            ).also { ensureActive() }) {
                is Result.Success -> {
                    val newTitles = result.data
                    // A short page marks the end; for example, 13 results stop paging, while a
                    // final page of exactly 20 costs one more request that returns none.
                    if (newTitles.size < perPage) {
                        hasMorePages = false
                    }
                    // The titles are appended rather than replaced; page 1 lands on the list that
                    // selectCategory or retry just emptied.
                    _titles.value = _titles.value + newTitles
                    _uiState.value = BrowseUiState.Loaded
                }

                is Result.Error -> {
                    // Only a first-page failure replaces the screen with an error; a later-page
                    // failure keeps the titles already shown, and the next load asks for that page again.
                    if (currentPage == 1) {
                        _uiState.value = BrowseUiState.Error(result.message)
                    } else {
                        // For example, if page 3 fails, this sets currentPage back to 2, and the
                        // next loadMore increments it to 3 again.
                        currentPage--
                    }
                }
            }
            // Reached after both outcomes, but not when ensureActive threw, which is why the
            // callers that cancel clear the flag themselves.
            _isLoadingMore.value = false
        }
    }

    fun loadMore() {
        val category = _selectedCategory.value ?: return
        // This blocks a second page request while one is loading, and any request after the last
        // page.
        if (_isLoadingMore.value || !hasMorePages) return
        currentPage++
        loadTitles(category.id)
    }

    fun loadSubcategories(categoryId: Int) {
        // Only the newest request may publish, so a slow answer for an earlier categoryId cannot
        // overwrite a later one.
        subcategoriesJob?.cancel()
        subcategoriesJob = viewModelScope.launch {
            _subcategoriesState.value = SubcategoriesUiState.Loading
            when (val result = contentRepository.getSubcategories(categoryId).also { ensureActive() }) {
                is Result.Success -> {
                    _subcategoriesState.value = SubcategoriesUiState.Loaded(result.data)
                }

                is Result.Error -> {
                    _subcategoriesState.value = SubcategoriesUiState.Error(result.message)
                }
            }
        }
    }

    /**
     * With a category selected, its titles restart from page 1; if categories never loaded, the
     * categories are fetched again.
     */
    fun retry() {
        val category = _selectedCategory.value
        if (category != null) {
            titlesJob?.cancel()
            _isLoadingMore.value = false
            currentPage = 1
            hasMorePages = true
            _titles.value = emptyList()
            loadTitles(category.id)
        } else {
            loadCategories()
        }
    }
}
