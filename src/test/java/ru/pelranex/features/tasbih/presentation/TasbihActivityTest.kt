/*
 * Exercises the tasbih counter screen under Robolectric. Each test starts TasbihActivity with a
 * title, a target count and a back-button flag in its intent. It then taps views or dispatches
 * volume keys and reads back the count text, the latest toast and the shadow vibrator. The second
 * test starts two activities in a row to check that the vibration switch and the chosen style
 * outlive the first one. The third draws a fixed-size window with native graphics and saves it as
 * a picture.
 */
package ru.pelranex.features.tasbih.presentation

import android.app.Application
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.os.Vibrator
import android.view.KeyEvent
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AlertDialog


import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

import ru.pelranex.features.tasbih.R
import testsupport.screenshot

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TasbihActivityTest {

    private fun start(total: Int): ActivityController<TasbihActivity> {
        val intent = Intent(RuntimeEnvironment.getApplication(), TasbihActivity::class.java)
            .putExtra("tasbih_title", "Subhan Allah")
            .putExtra("tasbih_total_count", total)
            .putExtra("tasbih_back_button", true)
        // setup() takes the activity through create, start and resume, so its views exist before
        // the test reads them.
        return Robolectric.buildActivity(TasbihActivity::class.java, intent).setup()
    }

    /**
     * The !! fails the test at once if the layout has no count_text view.
     */
    private fun TasbihActivity.count() = findViewById<TextView>(R.id.count_text)!!.text.toString()

    /**
     * Sends one key press as a down event and an up event, then runs the queued main-looper work
     * so the effects can be seen. It is true only if the activity handled both events.
     */
    private fun TasbihActivity.volume(keyCode: Int): Boolean {
        val down = dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, keyCode))
        val up = dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, keyCode))
        shadowOf(Looper.getMainLooper()).idle()
        return down && up
    }

    @Test
    fun countsByTapsAndVolumeKeysUpToTheTotal() {
        val activity = start(40).get()
        assertEquals("Subhan Allah", activity.findViewById<TextView>(R.id.title_text)!!.text.toString())
        val counter = activity.findViewById<View>(R.id.counter_button_0)!!
        val vibrator = shadowOf(activity.getSystemService(Vibrator::class.java))

        // Thirty-two taps and then one volume-up press reach 33. At that point a toast showing 33
        // and a 250 ms vibration are expected.
        repeat(32) { counter.performClick() }
        assertEquals("32", activity.count())
        assertTrue(activity.volume(KeyEvent.KEYCODE_VOLUME_UP))
        assertEquals("33", activity.count())
        assertEquals(activity.getString(R.string.tasbih_iterated, 33), ShadowToast.getTextOfLatestToast())
        // The shadow's milliseconds holds only the latest vibration's duration, so each later
        // vibration overwrites it.
        assertEquals(250L, vibrator.milliseconds)

        assertTrue(activity.volume(KeyEvent.KEYCODE_VOLUME_DOWN))
        // A volume-down step away from the milestone vibrates for 30 ms.
        assertEquals(30L, vibrator.milliseconds)
        activity.findViewById<View>(R.id.counter_button_2)!!.performClick()
        // After volume-down and counter_button_2 the count must read 31, so nine more taps reach
        // the total of 40.
        assertEquals("31", activity.count())
        repeat(9) { counter.performClick() }
        assertEquals("40", activity.count())
        assertEquals(activity.getString(R.string.tasbih_finished), ShadowToast.getTextOfLatestToast())

        // Past the total the count stays put.
        assertTrue(activity.volume(KeyEvent.KEYCODE_VOLUME_UP))
        assertEquals("40", activity.count())
        // Reaching the total vibrates in a pattern of three 200 ms pulses with 50 ms pauses
        // between them. The press made past the total must leave this pattern as the latest one.
        assertArrayEquals(longArrayOf(0, 200, 50, 200, 50, 200), vibrator.pattern)
        activity.findViewById<View>(R.id.counter_button_3)!!.performClick()
        // counter_button_3 brings the count back to 0.
        assertEquals("0", activity.count())
    }

    @Test
    fun newActivityRestoresStyleAndVibration() {
        val activity = start(100).get()
        val view = activity.findViewById<TasbihView>(R.id.tasbih_view)!!
        // Vibration starts out on. The toggle below switches it off, and the settings dialog then
        // opens.
        assertTrue(view.getVibrationEnable())
        activity.findViewById<View>(R.id.vibration_button)!!.performClick()
        activity.findViewById<View>(R.id.settings_button)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val list = (ShadowDialog.getLatestDialog() as AlertDialog).listView
        // Clicks the row at position 8 of the dialog's list. The adapter builds that row's view,
        // which performItemClick needs.
        list.performItemClick(list.adapter.getView(8, null, list), 8, 8)
        shadowOf(Looper.getMainLooper()).idle()

        // A second, fresh activity must read both choices back, so they were stored outside the
        // first instance.
        val restored = start(100).get().findViewById<TasbihView>(R.id.tasbih_view)!!
        assertFalse(restored.getVibrationEnable())
        val root = (restored.getChildAt(0).background as ColorDrawable).color
        assertEquals(Color.parseColor("#00579C"), root)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun screenshot() {
        // Seven taps against a total of 99 give a fixed state for the picture.
        val activity = start(99).get()
        repeat(7) { activity.findViewById<View>(R.id.counter_button_0)!!.performClick() }
        shadowOf(Looper.getMainLooper()).idle()
        screenshot(activity, "tasbih")
    }
}
