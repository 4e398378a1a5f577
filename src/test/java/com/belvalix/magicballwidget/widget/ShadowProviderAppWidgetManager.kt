// Stands in for Android's own behaviour where Robolectric has none: on Android,
// updateAppWidget(ComponentName, RemoteViews) updates every placed widget of that provider.
package com.belvalix.magicballwidget.widget

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.widget.RemoteViews
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowAppWidgetManager

@Implements(AppWidgetManager::class)
class ShadowProviderAppWidgetManager : ShadowAppWidgetManager() {
    @Implementation
    protected fun updateAppWidget(provider: ComponentName, views: RemoteViews) {
        updateAppWidget(getAppWidgetIds(provider), views)
    }
}
