/*
 * Decodes an image stored under the app's balls asset folder, named by the receiver string, into a
 * Bitmap.
 */
package com.belvalix.magicballwidget.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory

fun String.toBitmap(context: Context): Bitmap =
    context.resources.assets.open("balls/$this").use { BitmapFactory.decodeStream(it) }
