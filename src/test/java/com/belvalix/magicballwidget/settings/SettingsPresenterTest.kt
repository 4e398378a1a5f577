/*
 * Uses a view that only records positions to check that SettingsPresenter hands its current page
 * to the view on save, and stops once destroyed.
 */
package com.belvalix.magicballwidget.settings

import org.junit.Assert.assertEquals
import org.junit.Test

class SettingsPresenterTest {
    private val saved = mutableListOf<Int>()
    private val view = object : SettingsView {
        override fun showContent() {}

        override fun onSaveClicked(position: Int) {
            saved += position
        }
    }

    @Test
    fun passesThePagePositionToItsViewUntilDestroyed() {
        val presenter = SettingsPresenter(view)
        presenter.position = 3
        presenter.onSaveClicked()
        presenter.onDestroy()
        // This click comes after onDestroy, so it must record nothing and the list stays [3].
        presenter.onSaveClicked()
        assertEquals(listOf(3), saved)
    }
}
