package com.ralvivia.app.core.common

/**
 * Whether the app runs on a TV. Set once at start from DeviceUtils.isTv().
 */
object DeviceConfig {
    var isTv: Boolean = false
}
