/*
 * Adapts a Play services task success listener to a Kotlin callback and passes the result through
 * unchanged, since every mode branch does the same thing.
 */
package taskcallbacks

import com.google.android.gms.tasks.OnSuccessListener

class SuccessDispatcher(
    val mode: Int,
    val callback: (Any?) -> Unit
) : OnSuccessListener<Any> {
    override fun onSuccess(result: Any?) {
        when (mode) {
            0 -> {
                callback(result)
            }
            1 -> {
                callback(result)
            }
            2 -> {
                callback(result)
            }
            else -> {
                callback(result)
            }
        }
    }
}
