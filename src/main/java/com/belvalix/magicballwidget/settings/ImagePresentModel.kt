/*
 * Wraps one decoded ball drawable that is shown as a pager page.
 */
package com.belvalix.magicballwidget.settings

import android.graphics.drawable.Drawable

data class ImagePresentModel(
    val image: Drawable
)
