/*
 * Shows the tutorial screen. It inflates the layout, gives the UDMinchoDB font to every text view
 * and to any other view with a setTypeface method, hides the support action bar and wires four
 * buttons. Two buttons open external pages through ACTION_VIEW, one starts PremiumActivity, and
 * the start button clears the SHOW_TUTORIAL flag through the shared view model before asking
 * MainActivity to initialise a project.
 */
package com.fentafen.novewrite.android.ui

import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.net.toUri
import androidx.fragment.app.Fragment
import com.fentafen.novewrite.android.FileUtil
import com.fentafen.novewrite.android.databinding.FragmentTutorialBinding
import org.koin.androidx.viewmodel.ext.android.viewModel

class TutorialFragment: Fragment() {

    lateinit var binding: FragmentTutorialBinding

    val viewModel: MainAppViewModel by viewModel()

    /**
     * Walks the view tree depth first, restyling each child before descending into it when that
     * child is a ViewGroup.
     */
    fun applyTypefaceRecursively(viewGroup: ViewGroup) {
        // The font is loaded again on every recursive call, so once for each view group visited.
        val typeface = FileUtil.loadTypeface(requireContext(), "UDMinchoDB")
        for (i in 0 until viewGroup.childCount) {
            val child = viewGroup.getChildAt(i)
            when (child) {
                is TextView -> {
                    // Bold text stays bold, and every other style, italic included, becomes
                    // NORMAL.
                    val isBold = child.typeface.isBold
                    val style = if (isBold) Typeface.BOLD else Typeface.NORMAL
                    child.setTypeface(typeface, style)
                }
                else -> {
                    // Other views get the font through their own setTypeface method, if they have one
                    try {
                        // Takes the first public method named setTypeface, whatever its
                        // parameters, and calls it with the font as its one argument; any
                        // exception from the lookup or the call is caught and ignored, and the
                        // view keeps its current font.
                        val method = child.javaClass.methods.firstOrNull {
                            it.name == "setTypeface"
                        }
                        method?.invoke(child, typeface)
                    } catch (e: Throwable) { }
                }
            }

            if (child is ViewGroup) {
                applyTypefaceRecursively(child)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentTutorialBinding.inflate(inflater, container, false)
        val root = binding.root as ViewGroup
        applyTypefaceRecursively(root)
        (requireActivity() as AppCompatActivity).supportActionBar?.hide()
        with(binding) {
            btnTerms.setOnClickListener {
                val url = "https://app-site.example/terms"
                val intent = Intent(Intent.ACTION_VIEW, url.toUri())
                startActivity(intent)
            }
            btnPolicy.setOnClickListener {
                val url = "https://app-site.example/policy"
                val intent = Intent(Intent.ACTION_VIEW, url.toUri())
                startActivity(intent)
            }
            btnPremium.setOnClickListener {
                val intent = Intent(requireActivity(), PremiumActivity::class.java)
                startActivity(intent)
            }
            btnStart.setOnClickListener {
                // The host must be MainActivity for the cast below to work, and the flag is
                // already cleared when requestInitProject is called.
                viewModel.updateKVFlag(SHOW_TUTORIAL, false)
                (requireActivity() as MainActivity).requestInitProject()
            }
        }
        return binding.root
    }
}
