package com.fentafen.novewrite.android.ext

import androidx.fragment.app.Fragment
import com.google.android.play.core.review.ReviewManagerFactory
import com.fentafen.novewrite.android.ui.customview.ProgressDialog
import kotlin.coroutines.cancellation.CancellationException

/**
 * レビューリクエストを行う
 */
fun Fragment.requestReview() {
  val context = requireContext()
  val reviewManager = ReviewManagerFactory.create(context)
  val request = reviewManager.requestReviewFlow()
  // The review flow is launched only when the request succeeds; failures are ignored.
  request.addOnSuccessListener {
    reviewManager.launchReviewFlow(activity ?: return@addOnSuccessListener, it)
  }
}

/**
 * The dialog is dismissed whether block succeeds or throws; its exception, other than cancellation,
 * comes back as a failed Result.
 */
suspend fun <T> Fragment.showProgressBlock(title: String, block: suspend () -> T): Result<T> {
  val pd = ProgressDialog.getInstance(title)
  pd.show(childFragmentManager, "progress")
  val result = runCatching { block() }
  pd.dismissAllowingStateLoss()
  result.exceptionOrNull()?.let { if (it is CancellationException) throw it }
  return result
}
