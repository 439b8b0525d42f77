/*
 * Wraps two functions as one Unit-returning callback: both receive the same argument in order and
 * their results are dropped.
 */
package app.compose.util

// Passes the argument to the first function (when present) and then to the second
class ChainedFunction(val first: ((Any) -> (Any?))?, val second: (Any) -> (Any?), val kind: Int) : (Any) -> (Unit) {
    override fun invoke(p1: Any) {
        when (kind) {
            0 -> {
                val firstFunction = first
                val secondFunction = second
                // For kinds 0 and 1 a null first throws NullPointerException here, so second never
                // runs.
                firstFunction!!.invoke(p1)
                secondFunction.invoke(p1)
            }
            1 -> {
                val firstFunction = first
                val secondFunction = second
                firstFunction!!.invoke(p1)
                secondFunction.invoke(p1)
            }
            else -> {
                first?.invoke(p1)
                second.invoke(p1)
            }
        }
    }
}
