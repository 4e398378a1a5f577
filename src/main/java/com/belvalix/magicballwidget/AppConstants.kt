/*
 * Intent action strings and an extra key; the settings screen sends BALL_UPDATE with FILE_NAME.
 */
package com.belvalix.magicballwidget

object AppConstants {
    const val COMMAND_APPWIDGET_UPDATE = "APPWIDGET_UPDATE"
    const val COMMAND_OPEN_CONFIG = "OPEN_CONFIG"
    const val COMMAND_BALL_UPDATE = "BALL_UPDATE"
    const val COMMAND_TEXT_UPDATE = "TEXT_UPDATE"

    const val PARAM_FILE_NAME = "FILE_NAME"
}
