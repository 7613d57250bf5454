package activitybinding

import android.view.LayoutInflater
import android.view.View

import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout

import ru.pelranex.features.tasbih.R
import ru.pelranex.features.tasbih.presentation.TasbihView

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
            var missingId = R.id.tasbih_view
            val tasbihView = root.findViewById<TasbihView>(R.id.tasbih_view)
            if (tasbihView != null) {
                missingId = R.id.toolbar
                val toolbar = root.findViewById<Toolbar>(R.id.toolbar)
                if (toolbar != null) {
                    return ActivityTasbihBinding(root as ConstraintLayout, tasbihView, toolbar)
                }
            }
            throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(missingId)))
        }
    }
}
