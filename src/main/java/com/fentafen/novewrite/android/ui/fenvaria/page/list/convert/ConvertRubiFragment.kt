/*
 * Runs a ruby-conversion screen: it binds its layout to a Koin-provided view model and wires three
 * outline buttons and a convert button to click listeners. It collects two view-model flows while
 * the view is alive. A non-null page enables the convert button, and a non-null novel fills the
 * site-type spinner. convertText then passes the chosen site type to the view model.
 */
package com.fentafen.novewrite.android.ui.fenvaria.page.list.convert

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import app.rubi.ui.ConvertRubiClickListener
import com.fentafen.novewrite.android.databinding.FragmentConvertRubiBinding
import com.fentafen.novewrite.android.ext.launchRepeating
import com.fentafen.novewrite.android.ui.ThemeFragment
import com.fentafen.novewrite.android.ui.novels.edit.SiteTypeAdapter
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class ConvertRubiFragment : ThemeFragment() {
    
    override val screenTitle = "ルビ変換"
    
    val viewModel: ConvertRubiViewModel by viewModel()
    
    /**
     * Adds no items to the menu.
     */
    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
    }
    
    lateinit var binding: FragmentConvertRubiBinding
    
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        
        updateActionBar(true)
        
        binding = FragmentConvertRubiBinding.inflate(inflater, container, false)
        binding.also {
            it.viewModel = viewModel
            // Lets binding expressions observe view-model data only for the view's lifetime.
            it.lifecycleOwner = viewLifecycleOwner
            
            // All three outline buttons share one listener class, told apart by the index 0, 1 or
            // 2.
            it.btnOutline1.setOnClickListener(ConvertRubiClickListener(this, 0))
            it.btnOutline2.setOnClickListener(ConvertRubiClickListener(this, 1))
            it.btnOutline3.setOnClickListener(ConvertRubiClickListener(this, 2))
            
            
            viewLifecycleOwner.launchRepeating {
                viewModel.pageState.collect {
                    if (it == null) return@collect
                    // Nothing here disables the button again, so it stays enabled after the first
                    // page.
                    binding.btnConvert.isEnabled = true
                }
            }
            viewLifecycleOwner.launchRepeating {
                viewModel.novelState.collect {
                    if (it == null) return@collect
                    binding.spinnerSiteType.adapter = SiteTypeAdapter(
                        requireContext(), viewModel.siteTypes!!
                    )
                }
            }
            
            
            binding.btnConvert.setOnClickListener(ConvertClickListener(this, 0))
        }
        return binding.root
    }
    
    // Converts the text for the site type selected in the spinner.
    internal fun convertText() {
        viewLifecycleOwner.lifecycleScope.launch {
            val viewModel = viewModel
            // The spinner has no adapter until the novel state arrives, so nothing is selected yet.
            val siteType = viewModel.siteTypes
                ?.getOrNull(binding.spinnerSiteType.selectedItemPosition) ?: return@launch
            // If the view is destroyed first, cancelling the lifecycle scope stops this call.
            viewModel.convert(siteType)
        }
    }

    companion object
}
