/*
 * Delegate whose map target starts empty and receives a copy of another delegate's map entries.
 */
package app.player

import java.util.LinkedHashMap

/**
 * 复制初始附加项的可变映射
 */
class ExtrasMapDelegate : DelegateBase {

    /**
     * The int is ignored, and entries are copied from EmptyExtras.INSTANCE.
     */
    constructor(i: Int) : this(EmptyExtras.INSTANCE)

    constructor(initialExtras: DelegateBase) : super(0) {
        (target as LinkedHashMap<Any?, Any?>).putAll(initialExtras.target as LinkedHashMap<Any?, Any?>)
    }

}
