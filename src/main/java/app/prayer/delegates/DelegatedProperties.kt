/*
 * Exposes, as a static Java field, a one-element array whose only property reference points back
 * at this same array.
 */
package app.prayer.delegates

import kotlin.jvm.internal.PropertyReference2Impl
import kotlin.reflect.KProperty2

object DelegatedProperties {
    @JvmField
    val delegatedProperties = arrayOf<KProperty2<*, *, *>>(
        PropertyReference2Impl(
            DelegatedProperties::class.java,
            "delegatedProperties", "getDelegatedProperties()[Lkotlin/reflect/KProperty2;", 0,
        ),
    )
}
