// Stand-in for the Crashlytics kit of the Fabric crash-reporting SDK (see stubs/io/fabric): it
// reports nothing anywhere.
package com.crashlytics.android

import io.fabric.sdk.android.Kit

class Crashlytics : Kit()
