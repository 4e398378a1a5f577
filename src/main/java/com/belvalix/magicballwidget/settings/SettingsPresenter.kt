/*
 * Stores the selected page and passes create and save events to the view while it is still
 * attached.
 */
package com.belvalix.magicballwidget.settings

import com.belvalix.magicballwidget.base.Presenter

class SettingsPresenter(view: SettingsView) : Presenter<SettingsView>(view) {
    override fun onCreate() {
        getView()?.showContent()
    }

    fun onSaveClicked() {
        getView()?.onSaveClicked(position)
    }

    var position: Int = 0

    override fun onDestroy() {
        detachView()
    }
}
