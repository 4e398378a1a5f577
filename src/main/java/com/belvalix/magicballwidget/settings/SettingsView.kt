/*
 * Callbacks that the presenter invokes on the settings screen.
 */
package com.belvalix.magicballwidget.settings

interface SettingsView {
    fun showContent()
    fun onSaveClicked(position: Int)
}
