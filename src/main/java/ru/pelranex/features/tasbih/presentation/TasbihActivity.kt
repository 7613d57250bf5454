/*
 * Hosts the tasbih counter screen: it configures the counter view from intent extras and routes
 * the hardware volume keys into that view, so they step the count instead of changing the volume.
 */
package ru.pelranex.features.tasbih.presentation

import listener.TasbihActivityListener

import android.os.Bundle
import android.view.KeyEvent
import android.view.MenuItem

import androidx.appcompat.app.AppCompatActivity

import activitybinding.ActivityTasbihBinding

class TasbihActivity : AppCompatActivity() {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    private lateinit var binding: ActivityTasbihBinding

    /**
     * Both volume keys are consumed for every action, so the system volume never changes here. The
     * count moves only on ACTION_UP, once per press, while key-down and repeat events are
     * swallowed.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        return when (event.keyCode) {
            KeyEvent.KEYCODE_VOLUME_UP, KeyEvent.KEYCODE_VOLUME_DOWN -> {
                if (event.action == KeyEvent.ACTION_UP) {
                    binding.tasbihView.setupVolumeButton(event.keyCode)
                }
                true
            }

            else -> {
                super.dispatchKeyEvent(event)
            }
        }
    }



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTasbihBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        // Extras missing from the intent fall back to no up arrow, an empty title and a total of
        // 9999. A total above 9999 or below zero makes setTotalCount throw.
        supportActionBar?.setDisplayHomeAsUpEnabled(intent.getBooleanExtra("tasbih_back_button", false))
        val tasbihTitle = intent.getStringExtra("tasbih_title") ?: ""
        binding.tasbihView.setTasbihTitle(tasbihTitle)
        val totalCount = intent.getIntExtra("tasbih_total_count", 9999)
        binding.tasbihView.setTotalCount(totalCount)
        binding.tasbihView.setTasbihViewListener(TasbihActivityListener(this))
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when(item.itemId) {
            android.R.id.home -> onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }
}
