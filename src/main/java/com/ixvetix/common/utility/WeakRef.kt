/*
 * Property delegate that holds its value only through a weak reference, so reads return null once
 * the object has been garbage collected.
 */
package com.ixvetix.common.utility

import java.lang.ref.WeakReference
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class WeakRef<T>(obj: T? = null) : ReadWriteProperty<Any?, T?> {
    private var weakObj = WeakReference(obj)

    override fun getValue(thisRef: Any?, property: KProperty<*>): T? = weakObj.get()

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T?) {
        // A null owner clears the current reference instead of storing the new value.
        if (thisRef == null) {
            weakObj.clear()
        } else {
            weakObj = WeakReference(value)
        }
    }
}
