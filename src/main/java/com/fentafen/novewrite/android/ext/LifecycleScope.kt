/*
 * Starts a coroutine in the owner's lifecycle scope that runs block each time the lifecycle
 * reaches CREATED and cancels it when the lifecycle drops below that state.
 */
package com.fentafen.novewrite.android.ext

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

fun LifecycleOwner.launchRepeating(block: suspend CoroutineScope.() -> Unit): Job {
  return lifecycleScope.launch {
    repeatOnLifecycle(Lifecycle.State.CREATED, block)
  }
}
