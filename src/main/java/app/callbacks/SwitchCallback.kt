/*
 * Dispatches a one-argument callback on the integer kind, casting the captured target and the
 * argument p1 to the types each branch expects. A mismatched kind, target and argument fails with
 * a ClassCastException at the cast, not when the callback is built. The branches close or cancel
 * jobs and resources, build SQLDelight query results from a cursor, percent-encode and render
 * strings, show confirmation dialogs from list fragments, and shut down a Recomposer. Any kind
 * above 28 takes the final branch, which maps a ten-column cursor row.
 */
package app.callbacks

import android.content.Context
import android.os.Bundle
import androidx.compose.runtime.CompositionImpl
import androidx.compose.runtime.ControlledComposition
import androidx.compose.runtime.Recomposer
import androidx.compose.ui.unit.Density
import androidx.core.os.bundleOf
import androidx.navigation.NavBackStackEntry
import androidx.navigation.fragment.FragmentNavigator
import app.cash.sqldelight.ExecutableQuery
import app.cash.sqldelight.Query
import app.cash.sqldelight.Transacter
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.db.cursor.CursorChecks
import app.db.mapping.EntityFactory
import app.db.mapping.RecordFactory10
import app.lambdas.CompletionCallback
import com.fentafen.novewrite.android.ui.customview.SimpleDialog
import com.fentafen.novewrite.android.ui.fenvaria.plotlist.PlotListFragment
import com.fentafen.novewrite.android.ui.fenvaria.themelist.ThemeListFragment
import com.fentafen.novewrite.android.ui.setting.backup.BackupRestoreFragment
import com.fentafen.novewrite.android.uimodel.UiPlot
import com.fentafen.novewrite.android.uimodel.UiTheme
import io.ktor.client.plugins.HttpRequestLifecycleKt
import io.ktor.http.CodecsKt
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.Job
import kotlinx.coroutines.JobImpl
import kotlinx.coroutines.JobSupport
import okhttp3.ResponseBody
import org.jetbrains.compose.resources.ImageCache
import org.jetbrains.compose.resources.vector.XmlVectorParserKt
import org.jetbrains.compose.resources.vector.xmldom.ElementImpl
import org.koin.android.ext.koin.KoinExtKt
import org.koin.core.module.Module
import org.xml.sax.InputSource
import java.io.File
import javax.xml.parsers.DocumentBuilderFactory
import kotlin.jvm.internal.TypeReference
import kotlin.reflect.KTypeProjection
import kotlin.reflect.KVariance
import kotlin.text.`MatcherMatchResult$groups$1`

/** One-argument callback whose behaviour is selected by [kind]; [target] is the captured value. */
class SwitchCallback(val target: Any?, val kind: Int) :
	(Any?) -> Any?{

	/**
	 * Branches that only act return Unit, while lookup, mapping and rendering branches return a
	 * value; kinds 13 and 15 can return early from invoke itself.
	 */
	override operator fun invoke(p1: Any?) : Any? {
		return when (kind) {

			// Closing the body releases the response's resources; nothing is read from it.
			0 -> {
				(target as ResponseBody).close()
				Unit
			}

			1 -> {
				target as Transacter.Transaction
				val id = p1 as String

				// Adds the id to the transaction's e collection; p1 must be a non-null String.
				target.e.add(id)
				Unit
			}
			
			2 -> {
				target as LinkedHashSet<String>
				val identifier = p1 as String
				// A LinkedHashSet ignores a duplicate identifier and keeps first-insertion order.
				target.add(identifier)
				Unit
			}
			
			3 -> {
				target as Query<*>
				val cursor = p1 as SqlCursor
				val list = ArrayList<Any>()
				// Advances until next() reports false and maps each row in turn, so an empty
				// cursor yields an empty list.
				while (cursor.next().value) {
					list += (target.mapper)(cursor)
				}
				QueryResult.Value(list)
			}
			
			4 -> {
				target as ExecutableQuery<*>
				val cursor = p1 as SqlCursor
				// Allows at most one row: zero rows give Value(null), one row gives the mapped
				// value, and a second row throws IllegalStateException. For example, two matching
				// rows map the first and then fail on the second next().
				if (!cursor.next().value) {
					QueryResult.Value(null)
				} else {
					val result = target.mapper(cursor)
					if (!cursor.next().value) QueryResult.Value(result)
					else {
						error("ResultSet returned more than 1 row for $target")
					}
				}
			}
			
			5 -> {
				(target as JobImpl).c0()
				Unit
			}

			6 -> {
				val cause = p1 as Throwable?
				val job = target as CompletableJob
				val log = HttpRequestLifecycleKt.a
				// A non-null cause means the engine job failed, so the request job is cancelled
				// with that cause attached; a null cause means it completed, and the job goes to
				// JobImpl.c0 instead.
				cause?.let { ex ->
					log.i("Cancelling request because engine Job failed with error: $cause")
					(job as JobSupport).cancel(CancellationException("Engine failed", ex))
				}?:run{
					log.i("Cancelling request because engine Job completed")
					(job as JobImpl).c0()
				}
				Unit
			}
			
			7 -> {
				(target as DisposableHandle).dispose()
				Unit
			}
			
			8 -> {
				(target as Job as JobSupport).cancel(null)
				Unit
			}

			9 -> {
				val backStackEntry = p1 as NavBackStackEntry
				val navigator = target as FragmentNavigator

				androidx.lifecycle.a_2(1, navigator, backStackEntry)
			}
			
			10 -> {
				// Returns a Boolean by equality; two nulls compare equal and give true.
				val entry = p1 as String?
				entry == target as String?
			}

			// Percent-encodes a single byte, keeping the allowed characters as they are
			11 -> {
				target as StringBuilder
				val byte = p1 as Byte
				// A space always becomes "%20", never '+'. Bytes in CodecsKt.a or CodecsKt.c are
				// appended as characters, and any other byte goes through CodecsKt.g.
				if (byte == ' '.code.toByte()) target.append("%20")
				else {
					if(byte in CodecsKt.a || byte in CodecsKt.c)
						target.append(byte.toInt().toChar())
					else target.append(CodecsKt.g(byte))
				}
				Unit
			}
			
			// Parses vector XML bytes into an image vector
			12 -> {
				val toByteArray =p1 as ByteArray
				val density = target as Density
				val vector = XmlVectorParserKt.f(
					ElementImpl(
						DocumentBuilderFactory.newInstance().apply {
							// Namespace awareness keeps prefixed attributes tied to their
							// namespace URI in the DOM handed to the parser.
							setNamespaceAware(true)
						}.newDocumentBuilder().parse(
							toByteArray.inputStream().let(::InputSource)).documentElement),
					density)
					
				// Wraps the parsed vector for the image cache; malformed XML throws from parse
				// before this point.
				ImageCache.Vector(vector)
			}
			
			13 -> {
				val plot = p1 as UiPlot
				val fragment = target as PlotListFragment

				// Only Plot and Section items get a dialog; any other UiPlot returns Unit from
				// invoke before anything is shown.
				val id = when(plot) {
					is UiPlot.Plot -> plot.id
					is UiPlot.Section -> plot.id
					else -> return Unit
				}

				val subject = when(plot) {
					is UiPlot.Section -> plot.run {
						// A null or empty section title falls back to the fixed label.
						title?.takeIf(String::isNotEmpty) ?: "セクション"
					}
					else -> "プロット"
				}

				SimpleDialog.Builder().apply {

					showTitle()
					setMessage("この" + subject + "を削除しますか？")
					showPositiveButton()
					showNegativeButton()

					val bundle = Bundle()
					// The item id is merged into the builder's arguments under key "id", and the
					// dialog is shown on the fragment's child manager with tag "deleteDialog".
					bundle.putLong("id", id)
					arguments.putAll(bundle)

				}.build().show(fragment.childFragmentManager,
					"deleteDialog")
				Unit
			}
			
			14 -> {
				val theme = p1 as UiTheme
				val fragment = target as ThemeListFragment

				SimpleDialog.Builder().apply {

					showTitle()
					// A null theme name falls back to the fixed label; unlike section titles, an
					// empty name is used as it is.
					setMessage("この" + (theme.name ?: "テーマ") +"を削除しますか？")
					showPositiveButton()
					showNegativeButton()

					val bundle = Bundle()
					bundle.putLong("id", theme.id)
					arguments.putAll(bundle)

				}.build().show(fragment.childFragmentManager,
					"deleteDialog")
				Unit
			}
			
			// Renders a type projection, e.g. "*", "in T" or "out T"
			15 -> {
				val projection = p1 as KTypeProjection
				// A null variance marks a star projection, so "*" is returned straight from
				// invoke. For example, OUT on a type rendered as T gives "out T", and INVARIANT
				// adds no prefix.
				val variance = projection.variance
					?: return "*"

				val type = projection.type
				var string = (type as? TypeReference)?.a(true) ?: type.toString()
				when (variance) {
					KVariance.INVARIANT -> {
						/* no prefix */
					}

					KVariance.IN -> string = "in $string"
					KVariance.OUT -> string = "out $string"
				}
				string
			}
			
			// Printing the collection itself as "(this Collection)" keeps toString from recursing
			// into the same collection.
			16 -> if(p1 === target) "(this Collection)"
			else p1.toString()
			
			17 -> {
				target as AbstractMap<*, *>
				buildString {
					val key = (p1 as Map.Entry<*,*>).key
					// A key or value that is the map itself prints as "(this Map)", so a map that
					// contains itself still renders.
					append(if (key === target) "(this Map)" else key.toString())
					append('=')
					val value = (p1 as Map.Entry<*,*>).value
					append(if (value === target) "(this Map)" else value.toString())
				}
			}
			
			18 -> KoinExtKt.c(target as Context, p1 as Module)
			
			19 -> {
				(target as ControlledComposition as CompositionImpl).d(p1)
				Unit
			}
			
			20 -> {
				target as Recomposer
				// The failure is null when the effect job finished normally; in both cases it
				// becomes the cause of the CancellationException.
				val failure = p1 as Throwable?
				val cause: CancellationException =
					CancellationException("Recomposer effect job completed", failure)

				// All steps run under the lock on target.b, so the state, the job and the fields
				// change together for any other code holding that lock.
				synchronized(target.b) {
					val job = target.c
					// With a job in c, the state moves to ShuttingDown, the job is cancelled with
					// the wrapped failure, q is cleared, and CompletionCallback(3, target,
					// failure) runs once the job completes. With no job, the cause is kept in d
					// and the state goes straight to ShutDown.
					if (job != null) {
						target.t.setValue(
							Recomposer.State.ShuttingDown
						)
						job.cancel(cause)
						target.q = null
						job.invokeOnCompletion(CompletionCallback(3, target, failure))
					} else {
						target.d = cause
						target.t.setValue(Recomposer.State.ShutDown)
					}
				}
				Unit
			}
			
			21 -> {
				val backupFile = p1 as File

				SimpleDialog.Builder().apply {

					showTitle()
					setMessage("この" + "バックアップファイルを" + "リストアしますか？")
					showPositiveButton()
					showNegativeButton()

					// The backup file's path, not the File, is stored under "file" in the dialog
					// arguments.
					val bundle = bundleOf(
						"file" to backupFile.path
					)

					arguments.putAll(bundle)

				}.build().show((target as BackupRestoreFragment).childFragmentManager, "restoreDialog")
				Unit
			}
			
			// Ignores p1 and returns whatever the captured lambda returns.
			22 -> (target as () -> Any?)()
			
			23 -> {
				// Returns the match group at that index from the captured groups collection.
				val index = p1 as Int
				(target as `MatcherMatchResult$groups$1`).get(index)
			}
			
			24 -> {
				val cursor = p1 as SqlCursor
				// Columns 0 to 7 are read by position, in the order EntityFactory takes its
				// arguments, so the query's column order must match; only column 0 goes through
				// CursorChecks.getLong.
				val id = CursorChecks.getLong(cursor, "cursor", 0)
				val novelId = cursor.getLong(1)
				val sectionId = cursor.getLong(2)
				val brief = cursor.getString(3)
				val themes = cursor.getString(4)
				val state = cursor.getLong(5)
				val priority = cursor.getLong(6)
				val serialNum = cursor.getLong(7)
				(target as EntityFactory).invoke(id, novelId, sectionId, brief, themes, state, priority, serialNum, )
			}
			
			25 -> {
				val cursor = p1 as SqlCursor
				// Same eight-column mapping as kind 24; a change to one query's column order has
				// to be made in its own branch.
				val id = CursorChecks.getLong(cursor, "cursor", 0)
				val novelId = cursor.getLong(1)
				val sectionId = cursor.getLong(2)
				val brief = cursor.getString(3)
				val themes = cursor.getString(4)
				val state = cursor.getLong(5)
				val priority = cursor.getLong(6)
				val serialNum = cursor.getLong(7)
				(target as EntityFactory).invoke(id, novelId, sectionId, brief, themes, state, priority, serialNum, )
			}
			
			26 -> {
				val cursor = p1 as SqlCursor
				val id = CursorChecks.getLong(cursor, "cursor", 0)
				val novelId = cursor.getLong(1)
				val sectionId = cursor.getLong(2)
				val brief = cursor.getString(3)
				val themes = cursor.getString(4)
				val state = cursor.getLong(5)
				val priority = cursor.getLong(6)
				val serialNum = cursor.getLong(7)
				(target as EntityFactory).invoke(id, novelId, sectionId, brief, themes, state, priority, serialNum, )
			}
			
			27 -> {
				val cursor = p1 as SqlCursor
				val id = CursorChecks.getLong(cursor, "cursor", 0)
				val novelId = cursor.getLong(1)
				val sectionId = cursor.getLong(2)
				val brief = cursor.getString(3)
				val themes = cursor.getString(4)
				val state = cursor.getLong(5)
				val priority = cursor.getLong(6)
				val serialNum = cursor.getLong(7)
				(target as EntityFactory).invoke(id, novelId, sectionId, brief, themes, state, priority, serialNum, )
			}
			
			28 -> {
				val cursor = p1 as SqlCursor
				val id = CursorChecks.getLong(cursor, "cursor", 0)
				val novelId = cursor.getLong(1)
				val sectionId = cursor.getLong(2)
				val brief = cursor.getString(3)
				val themes = cursor.getString(4)
				val state = cursor.getLong(5)
				val priority = cursor.getLong(6)
				val serialNum = cursor.getLong(7)
				(target as EntityFactory).invoke(id, novelId, sectionId, brief, themes, state, priority, serialNum, )
			}
			
			else -> {
				val cursor = p1 as SqlCursor
				// Ten columns, 0 to 9, are passed by position to RecordFactory10, with columns 7
				// to 9 feeding the section-named parameters, so the query must select them in this
				// order.
				val plotId = CursorChecks.getLong(cursor, "cursor", 0)
				val plotTargetSectionId = cursor.getLong(1)
				val plotNovelId = cursor.getLong(2)
				val plotBrief = cursor.getString(3)
				val plotThemes = cursor.getString(4)
				val plotState = cursor.getLong(5)
				val plotPriority = cursor.getLong(6)
				val sectionSerialNum = cursor.getLong(7)
				val sectionNovelId = cursor.getLong(8)
				val sectionTitle = cursor.getLong(9)
				(target as RecordFactory10).invoke(plotId, plotTargetSectionId, plotNovelId, plotBrief, plotThemes, plotState, plotPriority, sectionSerialNum, sectionNovelId, sectionTitle, )
			}
		}
	}
}
