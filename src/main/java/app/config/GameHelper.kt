package app.config

import app.viewmodel.MainViewModel

/**
 * Helper attached to the main view model (MainViewModel keeps three of them).
 */
class GameHelper(private val mainVModel: MainViewModel)
