/*
 * A counting widget that holds the current count, its upper limit and the vibration and style
 * preferences, and saves the last two in a private SharedPreferences file. Changes of count from
 * setCount, from volume keys forwarded by the activity or from the click listeners built in init
 * all go through updateCount. That method checks the range and reports finishing or multiples of
 * longVibrateCount to the optional listener. It plays feedback only for volume-key input, then
 * stores and shows the value. The layout is inflated lazily, first inside init.
 */
package ru.pelranex.features.tasbih.presentation

import vibration.VibrationEffects

import tasbihview.CounterClickListener
import tasbihview.SettingsClickListener
import tasbihview.TasbihViewListener

import viewbinding.TasbihViewBinding

import android.content.Context
import android.graphics.Color
import android.os.Build
import android.os.Vibrator
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.widget.LinearLayout

import ru.pelranex.features.tasbih.R

class TasbihView(
        context: Context,
        attrs: AttributeSet?
) : LinearLayout(context, attrs, 0) {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * Each style pairs a solid colour for the root view with a background drawable. The constant's
     * name is what gets saved, so renaming a constant makes an already stored preference fail
     * valueOf on load.
     */
    enum class TasbihStyle(val backgroundColor: Int, val tasbihBackground: Int) {
        STYLE_1(Color.parseColor("#2E7E31"), R.drawable.tasbih_background_mecca),
        STYLE_2(Color.parseColor("#7B0503"), R.drawable.tasbih_background_medina),
        STYLE_3(Color.parseColor("#212121"), R.drawable.tasbih_background_aqsa),
        STYLE_4(Color.parseColor("#3E2723"), R.drawable.tasbih_background_dreams),
        STYLE_5(Color.parseColor("#757575"), R.drawable.tasbih_background_reflection),
        STYLE_6(Color.parseColor("#2E7E31"), R.drawable.tasbih_background_grow),
        STYLE_7(Color.parseColor("#212121"), R.drawable.tasbih_background_work),
        STYLE_8(Color.parseColor("#BF370D"), R.drawable.tasbih_background_center),
        STYLE_9(Color.parseColor("#00579C"), R.drawable.tasbih_background_calm),
        STYLE_10(Color.parseColor("#7B0503"), R.drawable.tasbih_background_nature)
    }



    private var listener: TasbihViewListener? = null
    /**
     * Inflating with attachToRoot true adds the layout's views as children of this LinearLayout,
     * and the first read through bindingTasbihView performs it.
     */
    private val binding: Lazy<TasbihViewBinding> = lazy {
        TasbihViewBinding.inflate(LayoutInflater.from(context), this, true)
    }

    private val bindingTasbihView: TasbihViewBinding
        get() {
            return binding.value
        }

    private var count: Int = 0

    /**
     * The initial STYLE_1 is written to the field without running this setter. Colours and
     * background are applied only once setTasbihStyle is called, as init does with the saved
     * value.
     */
    private var style = TasbihStyle.STYLE_1
        set(value) {
            field = value
            bindingTasbihView.rootView.setBackgroundColor(value.backgroundColor)
            bindingTasbihView.backgroundView.background = context.getDrawable(value.tasbihBackground)
            context.getSharedPreferences("tasbih_data_store_name", Context.MODE_PRIVATE)
                .edit()
                .putString("tasbih_key_style", value.toString())
                .apply()
        }

    private var totalCount = 9999

    private var vibrationEnable = true

    private var longVibrateCount: Int = 33

    /**
     * When nothing has been saved, the vibration flag defaults to true and the style defaults to
     * STYLE_1.
     */
    init {
        setVibrationEnable(context.getSharedPreferences("tasbih_data_store_name", Context.MODE_PRIVATE).getBoolean("tasbih_key_vibration", true))
        val savedStyle = context.getSharedPreferences("tasbih_data_store_name", Context.MODE_PRIVATE)
            .getString("tasbih_key_style", TasbihStyle.STYLE_1.toString()) ?: TasbihStyle.STYLE_1.toString()
        setTasbihStyle(TasbihStyle.valueOf(savedStyle))
        bindingTasbihView.settingsButton.setOnClickListener(SettingsClickListener(this@TasbihView,context))
        bindingTasbihView.counterButton0.setOnClickListener(CounterClickListener(this@TasbihView,DEFAULT_INDEX))
        bindingTasbihView.vibrationButton.setOnClickListener(CounterClickListener(this@TasbihView,1))
        bindingTasbihView.counterButton2.setOnClickListener(CounterClickListener(this@TasbihView,2))
        bindingTasbihView.counterButton3.setOnClickListener(CounterClickListener(this@TasbihView,3))
    }

    fun getCount(): Int {
        return count
    }

    fun getLongVibrateCount() = longVibrateCount

    fun getTotalCount() = totalCount

    fun getVibrationEnable() = vibrationEnable

    fun setCount(count: Int) {
        updateCount(count, false)
    }

    fun setLongVibratePeriod(count: Int) {
        if (count < 0)
            throw IllegalArgumentException("Count must be positive number")
        longVibrateCount = count
    }

    /**
     * Other key codes are ignored. Out-of-range steps, such as down at zero, are rejected by
     * updateCount with the pattern vibration.
     */
    fun setupVolumeButton(keyCode: Int) {
        when (keyCode) {
            KeyEvent.KEYCODE_VOLUME_DOWN -> updateCount(count - 1, true)
            KeyEvent.KEYCODE_VOLUME_UP -> updateCount(count + 1, true)
        }
    }

    fun setTasbihViewListener(listener: TasbihViewListener?) {
        this.listener = listener
    }

    /**
     * A new limit at or below the current count clears the count first, so the count never sits
     * above totalCount.
     */
    fun setTotalCount(count: Int) {
        if (count <= this.count) reset()
        if (count < 0) throw IllegalArgumentException("Total count must be positive number")
        if (count > 9999) throw IllegalArgumentException("Total count must be less than: 9999")
        totalCount = count
    }


    fun setTasbihTitle(title: String) {
        bindingTasbihView.titleText.text = title
    }

    /**
     * The icon, the field and the saved flag change together. The flag only gates the tick
     * vibration in updateCount.
     */
    fun setVibrationEnable(enable: Boolean) {
        bindingTasbihView.vibrationButton.setImageResource(if (enable) R.drawable.ic_baseline_vibration else R.drawable.ic_baseline_vibration_no)
        vibrationEnable = enable
        context.getSharedPreferences("tasbih_data_store_name", Context.MODE_PRIVATE).edit().putBoolean("tasbih_key_vibration",enable).apply()
    }

    fun setTasbihStyle(style: TasbihStyle) {
        this.style = style
    }

    /**
     * Sets the count and its text directly, bypassing updateCount, so no listener callback or
     * vibration occurs.
     */
    fun reset() {
        count = 0
        bindingTasbihView.countText.text = "0"
    }

    /**
     * fromVolumeKey is true for volume-key input and decides whether any vibration plays; listener
     * callbacks fire either way.
     */
    fun updateCount(newCount: Int, fromVolumeKey: Boolean) {
        // Out-of-range values are rejected with the pattern vibration
        if (newCount > 9999 || newCount < 0 || newCount > getTotalCount()) {
            if (fromVolumeKey) vibratePattern()
            return
        }


        // Reaching the limit finishes only when a limit below 9999 was set. With the default 9999
        // the count can reach 9999 but falls through to the multiple check instead; for example,
        // 9999 % 33 == 0 reports an iteration.
        if (newCount == getTotalCount() && getTotalCount() != 9999) {
            if (fromVolumeKey)  vibratePattern()
            listener?.onTasbihFinished()
        } else {

            // A period of 0 or 1 turns off iteration reports. With a limit of 100 and a period of
            // 33, steps to 33 and 66 report and vibrate short, and stepping down to 0 also
            // qualifies since 0 % 33 == 0.
            if (getLongVibrateCount() > 1 && newCount % getLongVibrateCount() == 0) {
                listener?.onTasbihIterated(count, getLongVibrateCount())
                if (fromVolumeKey) vibrateShort()
            }
            else {
                if (getVibrationEnable() && fromVolumeKey) vibrateTick()
            }
        }
        // The count is stored only after feedback, so listener callbacks run while count still
        // holds the previous value.
        count = newCount
        bindingTasbihView.countText.text = count.toString()

    }

    /**
     * On API 26 and later it uses an effect from VibrationEffects, and on older versions a fixed
     * duration in milliseconds. The other two vibrate methods follow the same split.
     */
    fun vibrateTick() {
        val v = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            v.vibrate(VibrationEffects.tickEffect())
        } else {
            v.vibrate(30);
        }
    }

    fun vibrateShort() {
        val v = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            v.vibrate(VibrationEffects.shortEffect())
        } else {
            v.vibrate(250);
        }

    }

    fun vibratePattern() {
        val v = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            v.vibrate(VibrationEffects.patternEffect(longArrayOf(0,200,50,200,50,200)))
        } else {
            v.vibrate(1000);
        }
    }


}
