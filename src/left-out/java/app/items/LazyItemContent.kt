/*
 * Draws one lazy-list item as a box that fills the item and holds PageComponents.LoadingIndicator.
 * The box node is built directly through the Composer. It starts a reusable node, then creates or
 * reuses it, then applies the measure policy, composition locals, key hash and modifier. It then
 * emits the indicator inside and ends the node, and that start/end pair must stay balanced. One
 * shared instance serves every use.
 */
package app.items

import Y.b_2
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.materializeModifier
import androidx.compose.ui.node.ComposeUiNode
import components.PageComponents
import kotlin.jvm.internal.Lambda

class LazyItemContent(arity: Int) : Lambda<Unit>(arity), (LazyItemScope, Composer, Int) -> Unit {
    override fun invoke(
        item: LazyItemScope,
        composer: Composer,
        intValue: Int,
    ) {
        // Skips only when the masked bits equal 0x10 and the composer allows it: 0x10 masks to
        // 0x10 and skips, while 0x11 masks to 0x11 and draws again.
        if ((intValue and 0x51) == 0x10 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Box filling the item, holding the loading indicator
            val modifier = Modifier
            val fillMaxSize = Modifier.fillMaxSize()
            val measurePolicy = maybeCachedBoxMeasurePolicy(b_2.f, false)
            val compositeKeyHash = composer.compoundKeyHash
            val localMap = composer.currentCompositionLocalMap
            val materialized = composer.materializeModifier(fillMaxSize)
            val factory = ComposeUiNode.Constructor
            composer.startReusableNode()
            // A new node is created only while inserting; otherwise the existing node is reused in
            // place.
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            composer.apply(measurePolicy, ComposeUiNode.SetMeasurePolicy)
            composer.apply(localMap, ComposeUiNode.SetResolvedCompositionLocals)
            val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
            // The key hash is remembered, so it is pushed to the node only on insert or when it
            // differs from the stored value.
            if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
                composer.updateRememberedValue(compositeKeyHash)
                composer.apply(compositeKeyHash, setCompositeKeyHash)
            }
            composer.apply(materialized, ComposeUiNode.SetModifier)
            // The fill size sits on the box modifier, so the indicator itself gets a bare
            // Modifier.
            PageComponents.LoadingIndicator(modifier, 0, 0, composer, 6)
            composer.endNode()
        }
    }

    companion object {
        @JvmField
        val instance = LazyItemContent(3)
    }
}
