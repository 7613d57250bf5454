/*
 * Delegate holding one value; its setter lets beforeChange veto a change and then reports the old
 * and new values to afterChange.
 */
package property

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * Property delegate that holds a value and calls [afterChange] whenever [beforeChange] lets a new value in.
 */
abstract class ObservableProperty<T>(private var value: T): ReadOnlyProperty<Any?, T> {
    abstract fun afterChange(property: KProperty<*>, oldValue: T, newValue: T)
    open fun beforeChange(property: KProperty<*>, oldValue: T, newValue: T): Boolean {
        return true
    }
    override fun getValue(thisRef: Any?, property: KProperty<*>): T = value
    fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        val oldValue = this.value
        // A false from beforeChange leaves the stored value untouched and skips afterChange; the
        // default always allows the change.
        if (!beforeChange(property, oldValue, value)) {
            return
        }

        this.value = value
        // Runs after the new value is stored, so a read inside afterChange already sees it.
        afterChange(property, oldValue, value)
    }


    override fun toString(): String {
        return "ObservableProperty(value=$value)"
    }
}
