/*
 * Drives the settings screen under Robolectric on top of a widget placed by PlacedWidget, so one
 * save can be checked both by the broadcast it sends and by the ball the widget then shows. Each
 * test gets a freshly set-up activity. The save helper clicks the save view, drains the main
 * looper and returns the newest broadcast.
 */
package com.belvalix.magicballwidget.settings

import android.content.Intent
import android.support.v4.view.ViewPager
import android.support.v7.widget.AppCompatTextView
import com.belvalix.magicballwidget.AppConstants
import com.belvalix.magicballwidget.R
import com.belvalix.magicballwidget.utils.toBitmap
import com.belvalix.magicballwidget.widget.MagicBallWidget
import com.belvalix.magicballwidget.widget.PlacedWidget
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SettingsActivityTest : PlacedWidget() {
    /**
     * setup() takes the activity through create, start and resume, so its views and pager adapter
     * exist before any test reads them.
     */
    private val activity = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
    private val pager = activity.findViewById<ViewPager>(R.id.vpImages)

    private fun save(): Intent {
        activity.findViewById<AppCompatTextView>(R.id.tvSave).performClick()
        idle()
        // last() throws if nothing was broadcast, so a save that sends nothing fails here.
        return shadowOf(context).broadcastIntents.last()
    }

    @Test
    fun showsAPageForEachBall() {
        assertEquals(context.assets.list("balls")!!.size, pager.adapter!!.count)
    }

    @Test
    fun savingSendsTheSwipedBallToTheWidgetAndCloses() {
        // Page 2 is expected to send ball_2.png, so pager positions and asset file numbers must
        // stay in the same order.
        pager.currentItem = 2
        val sent = save()
        assertEquals(MagicBallWidget::class.java.name, sent.component?.className)
        assertEquals(AppConstants.COMMAND_BALL_UPDATE, sent.action)
        assertEquals("ball_2.png", sent.getStringExtra(AppConstants.PARAM_FILE_NAME))
        assertTrue(ballShown().sameAs("ball_2.png".toBitmap(context)))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun savingWithoutASwipeSendsTheFirstBall() {
        assertEquals("ball_0.png", save().getStringExtra(AppConstants.PARAM_FILE_NAME))
    }
}
