/*
 * Wraps the tasbih activity's layout: inflate builds it without a parent and hands the root to
 * bind, which looks up the tasbih view and toolbar by id and keeps them with the root.
 */
package activitybinding

import android.view.LayoutInflater
import android.view.View

import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout

import ru.pelranex.features.tasbih.R
import ru.pelranex.features.tasbih.presentation.TasbihView
import viewbinding.requiredView

class ActivityTasbihBinding(
    val root: ConstraintLayout,
    val tasbihView: TasbihView,
    val toolbar: Toolbar
) {

    companion object {
        fun inflate(inflater: LayoutInflater): ActivityTasbihBinding {
            return bind(inflater.inflate(R.layout.activity_tasbih, null, false))
        }

        /**
         * Both views are required; the first one missing is named in the exception.
         */
        fun bind(root: View): ActivityTasbihBinding {
            val tasbihView = root.requiredView<TasbihView>(R.id.tasbih_view)
            val toolbar = root.requiredView<Toolbar>(R.id.toolbar)
            // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
            return ActivityTasbihBinding(root as ConstraintLayout, tasbihView, toolbar)
        }
    }
}
