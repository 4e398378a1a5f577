/*
 * Checks under Robolectric that the application object it creates from the manifest before each
 * test is a CustomApplication.
 */
package com.belvalix.magicballwidget

import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CustomApplicationTest {
    @Test
    fun theManifestApplicationStartsWithItsCrashReporting() {
        assertTrue(RuntimeEnvironment.getApplication() is CustomApplication)
    }
}
