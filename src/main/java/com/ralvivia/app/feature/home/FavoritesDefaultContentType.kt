package com.ralvivia.app.feature.home

// Default contentType for items that don't expose one.
object FavoritesDefaultContentType : Function1<Any?, Any?> {
    /**
     * Returning null puts every item under one shared content type.
     */
    override fun invoke(it: Any?): Any? = null
}
