/*
 * Drives a home-screen widget that shows a random answer text and a ball image, and reacts to
 * broadcasts it sends to itself. onUpdate binds taps on the widget body and on the settings icon
 * to broadcasts aimed back at this provider. onReceive then dispatches by action to a text
 * refresh, a ball image swap, a settings launch or a reset to the bare layout. Text and ball
 * changes each build a fresh RemoteViews holding only that one change and apply it as a partial
 * update to every instance of this provider. No state is kept between calls, and each handler
 * fetches the manager anew.
 */
package com.belvalix.magicballwidget.widget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.util.Log
import android.widget.RemoteViews
import com.belvalix.magicballwidget.AppConstants
import com.belvalix.magicballwidget.R
import com.belvalix.magicballwidget.settings.SettingsActivity
import com.belvalix.magicballwidget.utils.toBitmap
import java.util.Random

/**
 * Implementation of App Widget functionality.
 */
class MagicBallWidget : AppWidgetProvider() {

    companion object {
        const val LOG_TAG = "MagicBallWidget"

        /**
         * Serves as both the PendingIntent request code and its flags; the two click intents still
         * stay distinct because their actions differ.
         */
        private const val DEFAULT_VALUE = 0
        /**
         * Used when a ball update broadcast carries no file name, so the image resolves to
         * balls/ball_0.png in the assets.
         */
        private const val DEFAULT_FILE_NAME = "ball_0.png"
    }

    override fun onEnabled(context: Context) {
        super.onEnabled(context)
        Log.d(LOG_TAG, "onEnabled")
    }

    override fun onUpdate(
        context: Context,
        widgetManager: AppWidgetManager,
        appWidgetIds: IntArray,
    ) {
        super.onUpdate(context, widgetManager, appWidgetIds)
        Log.d(LOG_TAG, "onUpdate")

        // Updates through the ComponentName rather than appWidgetIds, so every placed instance of
        // this widget gets the same views.
        val views = RemoteViews(context.packageName, R.layout.widget_magic_ball)
        val thisWidget = ComponentName(context, MagicBallWidget::class.java)

        // Register onClickListener
        views.setOnClickPendingIntent(R.id.vgWidget,
            getPendingSelfIntent(context, AppConstants.COMMAND_TEXT_UPDATE))
        views.setOnClickPendingIntent(R.id.ivSettings,
            getPendingSelfIntent(context, AppConstants.COMMAND_OPEN_CONFIG))

        // Update widget
        widgetManager.updateAppWidget(thisWidget, views)
    }

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        Log.d(LOG_TAG, "onReceive ${intent.action}")

        when (intent.action) {
            // Replaces the whole widget view with the unmodified layout.
            AppConstants.COMMAND_APPWIDGET_UPDATE -> {
                val widgetManager: AppWidgetManager = AppWidgetManager.getInstance(context)
                val remoteViews = RemoteViews(context.packageName, R.layout.widget_magic_ball)
                val widgetComponent = ComponentName(context, MagicBallWidget::class.java)
                widgetManager.updateAppWidget(widgetComponent, remoteViews)
            }
            AppConstants.COMMAND_TEXT_UPDATE -> {
                updateText(context)
            }
            AppConstants.COMMAND_OPEN_CONFIG -> {
                openConfig(context)
            }
            AppConstants.COMMAND_BALL_UPDATE -> {
                // A missing extra gives null here, which the elvis operator swaps for the default
                // file.
                val fileName = intent.getStringExtra(AppConstants.PARAM_FILE_NAME)
                updateBall(context, fileName ?: DEFAULT_FILE_NAME)
            }
        }
    }

    /**
     * Picks an index uniformly from 0 to size minus 1; with 20 answers it is 0 to 19. An empty
     * answers array makes nextInt throw.
     */
    private fun updateText(context: Context) {
        Log.d(LOG_TAG, "Text update clicked")
        val appWidgetManager: AppWidgetManager = AppWidgetManager.getInstance(context)
        val views: RemoteViews = RemoteViews(context.packageName, R.layout.widget_magic_ball)
        val thisWidget = ComponentName(context, MagicBallWidget::class.java)

        // Get data
        val answers = context.resources.getStringArray(R.array.answers)

        // Update text
        views.setTextViewText(R.id.tvText, answers[Random().nextInt(answers.size)])

        // Instruct the widget manager to update this view alone; click intents and the rest stay
        appWidgetManager.partiallyUpdateAppWidget(appWidgetManager.getAppWidgetIds(thisWidget), views)
    }

    /**
     * AssetManager.open throws if the named file is absent from the balls folder.
     */
    private fun updateBall(context: Context, fileName: String) {
        Log.d(LOG_TAG, "Ball update clicked")
        val appWidgetManager: AppWidgetManager = AppWidgetManager.getInstance(context)
        val views: RemoteViews = RemoteViews(context.packageName, R.layout.widget_magic_ball)
        val thisWidget = ComponentName(context, MagicBallWidget::class.java)

        // Update ball
        views.setImageViewBitmap(R.id.ivBall, fileName.toBitmap(context))

        // Instruct the widget manager to update this view alone; click intents and the rest stay
        appWidgetManager.partiallyUpdateAppWidget(appWidgetManager.getAppWidgetIds(thisWidget), views)
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is required because the context here is not an Activity.
     */
    private fun openConfig(context: Context) {
        Log.d(LOG_TAG, "Config clicked")

        context.startActivity(
            Intent(context, SettingsActivity::class.java)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }

    /**
     * Targets this same provider class, so a tap comes back into onReceive carrying the given
     * action.
     */
    private fun getPendingSelfIntent(context: Context, action: String): PendingIntent {
        val intent = Intent(context, javaClass)
        intent.action = action
        return PendingIntent.getBroadcast(context, DEFAULT_VALUE, intent, DEFAULT_VALUE)
    }
}
