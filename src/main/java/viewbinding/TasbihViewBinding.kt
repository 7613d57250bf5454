/*
 * Holds the views of the tasbih layout so callers reach them through fields rather than id
 * lookups. inflate builds the layout, optionally adds it to a parent, and hands the root to bind.
 * bind looks up each view by id through requiredView and puts the kept ones into a new binding.
 */
package viewbinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageButton

import ru.pelranex.features.tasbih.R

/**
 * All fields are set once by bind; rootView is the layout's root, cast to RelativeLayout.
 */
class TasbihViewBinding(
    val rootView: RelativeLayout,
    val counterButton0: AppCompatButton,
    val counterButton2: AppCompatButton,
    val counterButton3: AppCompatButton,
    val settingsButton: AppCompatImageButton,
    val vibrationButton: AppCompatImageButton,
    val backgroundView: RelativeLayout,
    val countText: TextView,
    val titleText: TextView
) {

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): TasbihViewBinding {
            // Inflating with attach set to false returns the layout's own root. With true it would
            // return the parent, and bind would then search and cast the wrong view, so the root
            // is added by hand instead.
            val root = inflater.inflate(R.layout.tasbih_view, parent, false)
            if (attachToParent) {
                // With a null parent nothing is attached, and the root is still bound and
                // returned.
                parent?.addView(root)
            }
            return bind(root)
        }

        /**
         * Every view is required, including the three the binding does not keep; the first one
         * missing is named in the exception.
         */
        fun bind(root: View): TasbihViewBinding {
            // Looked up only so that a layout without this view fails here; the result is dropped.
            root.requiredView<LinearLayout>(R.id.buttons_layout)
            val counterButton0 = root.requiredView<AppCompatButton>(R.id.counter_button_0)
            val counterButton2 = root.requiredView<AppCompatButton>(R.id.counter_button_2)
            val counterButton3 = root.requiredView<AppCompatButton>(R.id.counter_button_3)
            val settingsButton = root.requiredView<AppCompatImageButton>(R.id.settings_button)
            val vibrationButton = root.requiredView<AppCompatImageButton>(R.id.vibration_button)
            val backgroundView = root.requiredView<RelativeLayout>(R.id.background_view)
            root.requiredView<RelativeLayout>(R.id.counter_layout)
            val countText = root.requiredView<TextView>(R.id.count_text)
            root.requiredView<TextView>(R.id.label_text)
            val titleText = root.requiredView<TextView>(R.id.title_text)
            // The cast throws ClassCastException if the layout's root is not a RelativeLayout.
            return TasbihViewBinding(
                root as RelativeLayout,
                counterButton0,
                counterButton2,
                counterButton3,
                settingsButton,
                vibrationButton,
                backgroundView,
                countText,
                titleText
            )
        }
    }
}

/** The view with [id] under this one; a missing one throws, named, as generated bindings do. */
fun <T : View> View.requiredView(id: Int): T = findViewById<T>(id)
    ?: throw NullPointerException("Missing required view with ID: ".plus(resources.getResourceName(id)))
