/*
 * Shows the cloud withdrawal screen. It inflates the layout, wires the confirm checkbox and the
 * leave button to shared listener classes, and exposes syncUseCase for the leave action to call.
 */
package com.fentafen.novewrite.android.ui.setting.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.fentafen.novewrite.android.databinding.FragmentLeaveCloudBinding
import com.fentafen.novewrite.android.ui.ThemeFragment
import com.fentafen.novewrite.usecase.SyncUseCase
import listeners.CheckedChangeDispatcher
import org.koin.android.ext.android.inject

class LeaveCloudFragment : ThemeFragment() {
	internal lateinit var binding: FragmentLeaveCloudBinding
	/**
	 * Injected lazily by Koin; ClickActionListener reads it when the leave button is pressed.
	 */
	val syncUseCase by inject<SyncUseCase>()
	
	override fun onCreateView(
			inflater: LayoutInflater, container: ViewGroup?,
			savedInstanceState: Bundle?
	): View? {
		binding = FragmentLeaveCloudBinding.inflate(
				inflater, container, false
		)
		updateActionBar(true)
		binding.confirmCheckBox.setOnCheckedChangeListener(CheckedChangeDispatcher(this, 1))
		// Kind 2 is neither 0 nor 1, so a click runs the withdrawal branch of ClickActionListener.
		binding.leaveButton.setOnClickListener(ClickActionListener(this, 2))
		return binding.root
	}
}
