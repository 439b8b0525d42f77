/*
 * Receives the FirebaseUI sign-in result and the completion of a task with no result value, and
 * forwards each one to LoginFragment.
 */
package com.fentafen.novewrite.android.ui.setting.login

import android.app.Activity.RESULT_OK
import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.lifecycleScope
import com.firebase.ui.auth.data.model.FirebaseAuthUIAuthenticationResult
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class SignInResultHandler(
		private val fragment: LoginFragment
) : ActivityResultCallback<FirebaseAuthUIAuthenticationResult>,
		OnCompleteListener<Void?> {
	override fun onActivityResult(result: FirebaseAuthUIAuthenticationResult) {
		val fragment = fragment
		// Results other than RESULT_OK, such as a cancelled sign-in, are ignored. updateLoginInfo
		// runs synchronously before signInResultAction is launched.
		if (result.resultCode == RESULT_OK) {
			fragment.updateLoginInfo()
			GlobalScope.launch(Dispatchers.Main) {
				fragment.signInResultAction()
			}
		}
	}
	
	override fun onComplete(task: Task<Void?>) {
		val fragment = fragment
		// The task's outcome is never inspected, so loginCompleteAction runs on success and on
		// failure. It uses the view lifecycle scope, so the fragment's view must exist when the
		// task completes.
		fragment.viewLifecycleOwner.lifecycleScope.launch {
			fragment.loginCompleteAction()
		}
	}
}
