/*
 * Holds its view through a weak reference, so a destroyed view can be collected; getView returns
 * null after detachView or collection.
 */
package com.belvalix.magicballwidget.base

import java.lang.ref.WeakReference

abstract class Presenter<V : Any>(view: V) {
    private var viewRef: WeakReference<V> = WeakReference(view)

    fun getView(): V? = viewRef.get()

    fun attachView(view: V) {
        viewRef = WeakReference(view)
    }

    fun detachView() {
        viewRef = WeakReference(null)
    }

    abstract fun onCreate()

    abstract fun onDestroy()
}
