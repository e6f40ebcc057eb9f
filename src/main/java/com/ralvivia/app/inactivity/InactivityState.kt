/*
 * Lists the three phases InactivityTracker moves through.
 */
package com.ralvivia.app.inactivity

enum class InactivityState { Active, ShowingDialog, Expired }
