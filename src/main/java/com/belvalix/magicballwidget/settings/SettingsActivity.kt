/*
 * Settings screen where the user pages through ball images and saves one for the widget. The
 * presenter's onCreate calls back showContent, which fills the adapter from assets. Page changes
 * store the index in the presenter. Save goes through the presenter back to onSaveClicked, which
 * broadcasts the choice to the widget and closes the task.
 */
package com.belvalix.magicballwidget.settings

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.support.v4.view.ViewPager
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.AppCompatTextView
import android.util.TypedValue

import com.belvalix.magicballwidget.AppConstants
import com.belvalix.magicballwidget.R
import com.belvalix.magicballwidget.widget.MagicBallWidget

class SettingsActivity : AppCompatActivity(), SettingsView {
    /**
     * Lazy, so the presenter is built once the activity exists; it keeps the activity only weakly.
     */
    private val presenter by lazy { SettingsPresenter(this) }
    private val imagesAdapter by lazy { ViewPagerAdapter(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settings)
        findViewById<AppCompatTextView>(R.id.tvSave).setOnClickListener { presenter.onSaveClicked() }
        findViewById<ViewPager>(R.id.vpImages).apply {
            adapter = imagesAdapter
            addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
                override fun onPageSelected(position: Int) {
                    // The presenter keeps its default 0 until the first page change, which matches
                    // the pager's first page.
                    presenter.position = position
                }
            })
        }
        // Runs last so the pager already has its adapter when showContent supplies the data.
        presenter.onCreate()
    }

    override fun onDestroy() {
        presenter.onDestroy()
        super.onDestroy()
    }

    // Loads every ball image from the "balls" assets folder into the pager.
    override fun showContent() {
        // A null listing leaves the pager empty, and use closes each asset stream after its
        // drawable is decoded.
        resources.assets.list("balls")?.map {
            ImagePresentModel(
                resources.assets.open("balls/$it").use { stream ->
                    Drawable.createFromResourceStream(resources, TypedValue(), stream, null)
                }
            )
        }?.let {
            imagesAdapter.setData(it)
        }
    }

    override fun onSaveClicked(position: Int) {
        sendBroadcast(updateWidgets(this, position))
        finishAndRemoveTask()
    }

    private fun updateWidgets(context: Context, position: Int): Intent =
        Intent(context.applicationContext, MagicBallWidget::class.java).apply {
            action = AppConstants.COMMAND_BALL_UPDATE
            AppWidgetManager.getInstance(context).apply {
                notifyAppWidgetViewDataChanged(
                    getAppWidgetIds(ComponentName(context, MagicBallWidget::class.java)),
                    android.R.id.list
                )
            }
            // The page index becomes the file name, e.g. position 2 gives ball_2.png, which the
            // widget reads under FILE_NAME.
            putExtra(AppConstants.PARAM_FILE_NAME, "ball_$position.png")
        }
}
