// Stand-in for the Fabric crash-reporting SDK, which no registry here serves. It keeps the set-up
// calls that CustomApplication makes and reports nothing anywhere.
package io.fabric.sdk.android

import android.content.Context

open class Kit

class Fabric private constructor() {
    class Builder(context: Context) {
        fun kits(vararg kits: Kit) = this

        fun debuggable(enabled: Boolean) = this

        fun build() = Fabric()
    }

    companion object {
        fun with(fabric: Fabric): Fabric = fabric
    }
}
