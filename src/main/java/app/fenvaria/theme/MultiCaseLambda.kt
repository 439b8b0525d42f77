/*
 * One function object whose behavior is fixed by caseIndex at construction; each call casts its
 * argument to the type that case expects, so a wrong type throws ClassCastException, and returns a
 * test result, a converted value or Unit after a side effect.
 */
package app.fenvaria.theme

import app.cash.sqldelight.db.SqlCursor
import dbcursor.CursorMappers
import kotlin.coroutines.CoroutineContext
import kotlin.reflect.KClass
import kotlin.sequences.Sequence
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import org.koin.androidx.fragment.koin.a
import org.koin.core.definition.BeanDefinition
import org.koin.core.module.Module

class MultiCaseLambda(
    val caseIndex: Int,
) : (Any?) -> Any? {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        return when(caseIndex) {
            0, 1 -> {
                p1 as String
                Unit
            }
            2 -> a(p1 as Module)
            3 -> (p1 as Sequence<*>).iterator()
            4 -> p1 == null
            5 -> BeanDefinition.a(p1 as KClass<*>)
            6, 7 -> (p1 as Char) == '-'
            8 -> {
                val c = p1 as Char
                c == 'T' || c == 't'
            }
            9, 10 -> (p1 as Char) == ':'
            // ASCII digit check
            11 -> (p1 as Char) in '0'..'9'
            // The safe cast yields null when the element is not a dispatcher of this type.
            12 -> (p1 as CoroutineContext.Element) as? CoroutineDispatcher
            13 -> (p1 as CoroutineContext.Element) as? ExecutorCoroutineDispatcher
            in 14..21 -> {
                (p1 as (String) -> Any?).invoke("FilePhotoDbEntity")
                Unit
            }
            // Cases 22 to 27, indexes above 28 and negative indexes fall to the else branch, which
            // calls the function with "File".
            28 -> CursorMappers.map(p1 as SqlCursor, "cursor", 0)
            else -> {
                (p1 as (String) -> Any?).invoke("File")
                Unit
            }
        }
    }
}
