/*
 * Tests the widget by placing one instance through Robolectric's app widget manager shadow, then
 * reading back the views it shows after clicks and broadcasts. PlacedWidget holds the shared
 * set-up and view lookups, and SettingsActivityTest reuses it. The test class adds tap and send
 * helpers. Each helper idles the main looper, so queued work finishes before any assertion runs.
 */
package com.belvalix.magicballwidget.widget

import android.app.Application
import android.appwidget.AppWidgetManager
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.belvalix.magicballwidget.AppConstants
import com.belvalix.magicballwidget.R
import com.belvalix.magicballwidget.settings.SettingsActivity
import com.belvalix.magicballwidget.utils.toBitmap
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Places the widget as a launcher would, so each test reads what it shows. */
open class PlacedWidget {
    protected val context: Application = RuntimeEnvironment.getApplication()
    protected val widgets = shadowOf(AppWidgetManager.getInstance(context))
    /**
     * createWidget places a widget for the provider with the given layout. The id it returns is
     * the one every lookup below reads.
     */
    private val widgetId = widgets.createWidget(MagicBallWidget::class.java, R.layout.widget_magic_ball)

    protected fun <T : View> shown(id: Int): T = widgets.getViewFor(widgetId).findViewById(id)

    /**
     * The cast throws if the ball view holds any other kind of drawable. Tests compare the result
     * with sameAs against the asset's bitmap from toBitmap.
     */
    protected fun ballShown(): Bitmap = (shown<ImageView>(R.id.ivBall).drawable as BitmapDrawable).bitmap

    protected fun idle() = shadowOf(Looper.getMainLooper()).idle()
}

@RunWith(RobolectricTestRunner::class)
class MagicBallWidgetTest : PlacedWidget() {
    private fun tap(id: Int) {
        shown<View>(id).performClick()
        idle()
    }

    private fun send(action: String, fileName: String? = null) {
        // Targets the provider class directly. When fileName is null the extra is still put,
        // holding null, which the test expects to fall back to ball_0.png.
        context.sendBroadcast(Intent(context, MagicBallWidget::class.java).setAction(action)
            .putExtra(AppConstants.PARAM_FILE_NAME, fileName))
        idle()
    }

    private fun answerShown() = shown<TextView>(R.id.tvText).text.toString()

    @Test
    fun tappingTheBallShowsAnAnswer() {
        tap(R.id.vgWidget)
        assertTrue(answerShown() in context.resources.getStringArray(R.array.answers))
    }

    @Test
    fun theSettingsButtonOpensSettingsInANewTask() {
        tap(R.id.ivSettings)
        val started = shadowOf(context).nextStartedActivity
        assertEquals(SettingsActivity::class.java.name, started.component?.className)
        // Masking keeps only the FLAG_ACTIVITY_NEW_TASK bit, so other flags on the intent do not
        // affect the comparison.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, started.flags and Intent.FLAG_ACTIVITY_NEW_TASK)
    }

    @Test
    fun aBallUpdateShowsTheNamedBallOrElseTheFirst() {
        send(AppConstants.COMMAND_BALL_UPDATE, "ball_2.png")
        assertTrue(ballShown().sameAs("ball_2.png".toBitmap(context)))
        send(AppConstants.COMMAND_BALL_UPDATE)
        assertTrue(ballShown().sameAs("ball_0.png".toBitmap(context)))
    }

    @Test
    fun answersAndBallUpdatesKeepTheBallAndTheButtons() {
        // With views rebuilt on every update, the ball and click handlers survive only if each
        // update sends them again, and that is what the steps below check.
        widgets.setAlwaysRecreateViewsDuringUpdate(true)
        send(AppConstants.COMMAND_BALL_UPDATE, "ball_2.png")
        tap(R.id.vgWidget)
        assertTrue(answerShown() in context.resources.getStringArray(R.array.answers))
        assertTrue(ballShown().sameAs("ball_2.png".toBitmap(context)))
        tap(R.id.ivSettings)
        val started = shadowOf(context).nextStartedActivity
        // started is null when nothing was launched. The ?. calls turn that into a failed
        // equality, not an exception.
        assertEquals(SettingsActivity::class.java.name, started?.component?.className)
    }

    @Test
    fun aPlainUpdateResetsTheWidget() {
        // As a host does when it rebuilds the widget from the last views it was sent.
        widgets.setAlwaysRecreateViewsDuringUpdate(true)
        tap(R.id.vgWidget)
        // This confirms the tap showed an answer, so the empty text after the update comes from
        // the reset.
        assertNotEquals("", answerShown())
        send(AppConstants.COMMAND_APPWIDGET_UPDATE)
        assertEquals("", answerShown())
    }
}
