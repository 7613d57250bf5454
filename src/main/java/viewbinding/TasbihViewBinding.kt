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
        /**
         * Inflated without attaching, then added explicitly so the root becomes the view's child.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): TasbihViewBinding {
            val root = inflater.inflate(R.layout.tasbih_view, parent, false)
            if (attachToParent) {
                parent?.addView(root)
            }
            return bind(root)
        }

        /**
         * Every view is required, including the three the binding does not keep; the first one
         * missing is named in the exception.
         */
        fun bind(root: View): TasbihViewBinding {
            var missingId = R.id.buttons_layout
            if (root.findViewById<LinearLayout>(R.id.buttons_layout) != null) {
                missingId = R.id.counter_button_0
                val counterButton0 = root.findViewById<AppCompatButton>(R.id.counter_button_0)
                if (counterButton0 != null) {
                    missingId = R.id.counter_button_2
                    val counterButton2 = root.findViewById<AppCompatButton>(R.id.counter_button_2)
                    if (counterButton2 != null) {
                        missingId = R.id.counter_button_3
                        val counterButton3 = root.findViewById<AppCompatButton>(R.id.counter_button_3)
                        if (counterButton3 != null) {
                            missingId = R.id.settings_button
                            val settingsButton = root.findViewById<AppCompatImageButton>(R.id.settings_button)
                            if (settingsButton != null) {
                                missingId = R.id.vibration_button
                                val vibrationButton = root.findViewById<AppCompatImageButton>(R.id.vibration_button)
                                if (vibrationButton != null) {
                                    missingId = R.id.background_view
                                    val backgroundView = root.findViewById<RelativeLayout>(R.id.background_view)
                                    if (backgroundView != null) {
                                        missingId = R.id.counter_layout
                                        if (root.findViewById<RelativeLayout>(R.id.counter_layout) != null) {
                                            missingId = R.id.count_text
                                            val countText = root.findViewById<TextView>(R.id.count_text)
                                            if (countText != null) {
                                                missingId = R.id.label_text
                                                if (root.findViewById<TextView>(R.id.label_text) != null) {
                                                    missingId = R.id.title_text
                                                    val titleText = root.findViewById<TextView>(R.id.title_text)
                                                    if (titleText != null) {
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
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(missingId)))
        }
    }
}
