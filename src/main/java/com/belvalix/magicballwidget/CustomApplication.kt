/*
 * Starts Fabric with the Crashlytics kit when the process starts, so crash reporting runs before
 * any activity or receiver.
 */
package com.belvalix.magicballwidget

import android.app.Application

import com.crashlytics.android.Crashlytics

import io.fabric.sdk.android.Fabric

class CustomApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        initFabric()
    }

    private fun initFabric() {
        Fabric.with(
            Fabric.Builder(this)
                .kits(Crashlytics())
                .debuggable(true)
                .build()
        )
    }
}
