/*
 * Routes clicks in the login settings screens by an integer kind. Kinds 0 and 1 launch actions on
 * a LoginFragment, and any other value runs the cloud withdrawal flow on a LeaveCloudFragment. The
 * fragment is cast inside each branch, so pairing a kind with the wrong fragment type throws
 * ClassCastException when the view is clicked.
 */
package com.fentafen.novewrite.android.ui.setting.login

import android.view.View
import android.widget.Toast
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenStateAtLeast
import com.google.firebase.auth.FirebaseAuth
import com.fentafen.novewrite.android.ext.showProgressBlock
import com.fentafen.novewrite.android.ui.ThemeFragment
import com.fentafen.novewrite.android.ui.customview.SimpleDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await
import timber.log.Timber

/**
 * kind is only read in onClick to pick the branch; LeaveCloudFragment passes 2, which falls into
 * the else branch.
 */
class ClickActionListener(
		private val fragment: ThemeFragment,
		private val kind: Int
) : View.OnClickListener {
	override fun onClick(v: View) {
		when(kind) {
			0 -> {
				val loginFragment = fragment as LoginFragment
				// Launched in GlobalScope on the main dispatcher, so this job is not tied to the
				// fragment's lifecycle scope.
				GlobalScope.launch(Dispatchers.Main) {
					loginFragment.loginFragmentAction5()
				}
			}
			1 -> {
				val loginFragment = fragment as LoginFragment
				GlobalScope.launch(Dispatchers.Main) {
					loginFragment.loginFragmentAction6()
				}
			}
			else -> {
				// Withdraws the cloud account, then deletes the signed-in Firebase user on success.
				fun leaveCloudClickAction(fragment: LeaveCloudFragment) {
					// Runs in the view lifecycle scope and suspends until the fragment is at least
					// STARTED, so the dialogs and fragment manager calls below run only while the
					// fragment is visible.
					fragment.viewLifecycleOwner.lifecycleScope.launch {
						fragment.lifecycle.whenStateAtLeast(Lifecycle.State.STARTED) {
							fragment.showProgressBlock("") {
								runCatching {
									// The ID token is read without forcing a refresh; with no
									// signed-in user the chain yields null and deleteUser receives
									// null. Exceptions here, including from await, go to
									// onFailure.
									fragment.syncUseCase.deleteUser(FirebaseAuth.getInstance().currentUser?.getIdToken(false)?.await()?.token)
								}.onFailure {
									Timber.e(it)
									SimpleDialog.Builder()
											.apply {
												bundle.putString("KeyTitle", "エラー")
											}
											.apply { setMessage("退会手続きでエラーが発生しました。\n回線状況をお確かめの上、何度も発生する場合はお手数ですがメールにてお問い合わせください。") }
											.apply {
												bundle.putString("KeyPositiveText", "閉じる")
											}
											.build()
											.show(fragment.childFragmentManager, "")
								}.onSuccess { result ->
									if (result.not()) {
										SimpleDialog.Builder()
												.apply {
													bundle.putString("KeyTitle", "エラー")
												}
												.apply { setMessage("退会手続きでエラーが発生しました。\n回線状況をお確かめの上、何度も発生する場合はお手数ですがメールにてお問い合わせください。") }
												.apply {
													bundle.putString("KeyPositiveText", "閉じる")
												}
												.build()
												.show(fragment.childFragmentManager, "")
									} else {
										// The Firebase user is deleted only after the server call
										// succeeds, because the token sent above comes from this
										// same user.
										FirebaseAuth.getInstance().currentUser?.delete()?.await()
										Toast.makeText(
												fragment.requireContext(), "退会手続きが完了しました。", Toast.LENGTH_LONG
										).show()
										fragment.parentFragmentManager.popBackStack()
									}
								}
							}
						}
					}
				}
				leaveCloudClickAction(
						fragment = fragment as LeaveCloudFragment
				)
			}
		}
	}
}
