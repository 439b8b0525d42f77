// Stand-in for the vadiole colorpicker view (the library is not on the registry): a colour preview over red, green and blue sliders.
package vadiole.colorpicker

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.LinearLayout
import android.widget.SeekBar

class ColorPickerView(context: Context, initialColor: Int) : LinearLayout(context) {
    private val preview = View(context)
    /**
     * Only red, green and blue sliders exist, so the chosen colour is always opaque, unlike the
     * library's ARGB model, which adds an alpha slider.
     */
    private val sliders: List<SeekBar> = listOf(Color.red(initialColor), Color.green(initialColor), Color.blue(initialColor)).map { value ->
        SeekBar(context).apply {
            max = 255
            progress = value
            setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(bar: SeekBar, progress: Int, fromUser: Boolean) = showColor()
                override fun onStartTrackingTouch(bar: SeekBar) {}
                override fun onStopTrackingTouch(bar: SeekBar) {}
            })
        }
    }

    /** The opaque colour the sliders give. */
    val currentColor: Int get() = Color.rgb(sliders[0].progress, sliders[1].progress, sliders[2].progress)

    init {
        orientation = VERTICAL
        val pad = (16 * resources.displayMetrics.density).toInt()
        setPadding(pad, pad, pad, 0)
        addView(preview, LayoutParams(LayoutParams.MATCH_PARENT, 3 * pad))
        sliders.forEach { addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)) }
        showColor()
    }

    private fun showColor(): Unit = preview.setBackgroundColor(currentColor)
}
