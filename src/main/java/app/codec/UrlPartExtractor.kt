/*
 * Returns one piece of url as a string by slicing e with index searches. part picks the piece, and
 * any value other than 0 to 3, negatives included, gives the fragment branch. Nothing is cached,
 * so each invoke recomputes the result from url.
 */
package app.codec

import io.ktor.http.Url
import kotlin.text.indexOfAny

class UrlPartExtractor(val url: Url, val part: Int) : () -> String? {

    override fun invoke(): String? {
        with(url) {
            when (part) {
                // query
                0 -> {
                    // The slice runs from just after the first '?' to the next '#' or the end, and
                    // is empty when there is no '?'. For example, e = "s?x=1#top" gives "x=1".
                    return when (val index = e.indexOf('?')) {
                        -1 -> ""
                        else -> {
                            e.substring(
                                index + 1,
                                when (val end = e.indexOf('#', index + 1)) {
                                    -1 -> e.length
                                    else -> end
                                }
                            )
                        }
                    }
                }

                // path and query
                1 -> {
                    // The search for '/' starts p.a_3.length + 3 characters in. The slice keeps
                    // that '/' and stops before the first '#' after it. With no such '/' the
                    // result is empty, even when e holds a '?'.
                    return when (val index = e.indexOf('/', p.a_3.length + 3)) {
                        -1 -> ""
                        else -> {
                            e.substring(
                                index,
                                when (val end = e.indexOf('#', index)) {
                                    -1 -> e.length
                                    else -> end
                                }
                            )
                        }
                    }
                }

                // user
                2 -> {
                    // A null c gives null and an empty c is returned as it is. Otherwise the text
                    // is cut from e rather than taken from c.
                    return c?.let {
                        if (it.isEmpty()) {
                            it
                        } else {
                            // The slice ends at the first ':' or '@' after the start offset. If
                            // neither occurs, indexOfAny returns -1 and substring throws
                            // StringIndexOutOfBoundsException.
                            e.substring(
                                p.a_3.length + 3,
                                e.indexOfAny(charArrayOf(':', '@'), p.a_3.length + 3)
                            )
                        }
                    }
                }

                // password
                3 -> {
                    return d?.let {
                        if (it.isEmpty()) {
                            it
                        } else {
                            // The start is just past the first ':' after the offset, and the end
                            // is the first '@' anywhere in e. A missing ':' makes indexOf return
                            // -1, so the start becomes 0.
                            e.substring(
                                e.indexOf(':', p.a_3.length + 3) + 1,
                                e.indexOf('@')
                            )
                        }
                    }
                }

                // fragment
                else -> {
                    // The result is everything after the first '#', or empty when e has none.
                    return when (val index = e.indexOf('#')) {
                        -1 -> ""
                        else -> e.substring(index + 1)
                    }
                }
            }
        }
    }
}
