// Stands in for Android's own behaviour where Robolectric has none: on Android,
// updateAppWidget(ComponentName, RemoteViews) updates every placed widget of that provider, and
// partiallyUpdateAppWidget applies its views onto what each widget already shows.
package com.belvalix.magicballwidget.widget

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.widget.RemoteViews
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowAppWidgetManager

@Implements(AppWidgetManager::class)
class ShadowProviderAppWidgetManager : ShadowAppWidgetManager() {
    @Implementation
    protected fun updateAppWidget(provider: ComponentName, views: RemoteViews) {
        updateAppWidget(getAppWidgetIds(provider), views)
    }

    @Implementation
    protected fun partiallyUpdateAppWidget(appWidgetIds: IntArray, views: RemoteViews) {
        appWidgetIds.forEach { views.reapply(RuntimeEnvironment.getApplication(), getViewFor(it)) }
    }
}
