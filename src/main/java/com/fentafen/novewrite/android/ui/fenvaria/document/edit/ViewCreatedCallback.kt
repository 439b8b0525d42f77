/*
 * Lets a string callback start view-created work for the edit fragment. Each call launches
 * onViewCreatedFirst or onViewCreatedSecond as a new coroutine in the fragment's view lifecycle
 * scope. That coroutine starts on the main thread and stops when the view is destroyed.
 */
package com.fentafen.novewrite.android.ui.fenvaria.document.edit

import androidx.lifecycle.lifecycleScope

import kotlinx.coroutines.launch

// Selector 0 starts the first view-created task, any other value the second.
class ViewCreatedCallback(private val fragment: DocumentEditFragment, private val selector:Int): (String) -> Unit {
    override fun invoke(text: String) {
        when(selector) {
            0 -> {
                fragment.viewLifecycleOwner.lifecycleScope.launch {
                    onViewCreatedFirst(fragment)
                }
            }
            else -> {
                fragment.viewLifecycleOwner.lifecycleScope.launch {
                    onViewCreatedSecond(fragment)
                }
            }
        }
    }
}
