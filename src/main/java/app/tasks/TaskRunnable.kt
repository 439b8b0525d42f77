/*
 * Runs one of ten deferred actions, chosen by kind, on two untyped objects that each branch casts
 * to the types it needs. A value of the wrong type for the chosen kind fails with
 * ClassCastException only when run() executes, not when the object is built. Kinds 0 to 8 each
 * have their own branch, and every other value, negative ones included, falls to the last branch.
 * Kinds 2 and 3 both end in CancelWorkRunnable.a with a work id string: kind 2 for one given UUID,
 * kind 3 for every id a tag query returns.
 */
package app.tasks

import android.app.job.JobParameters
import android.graphics.Typeface

import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.DispatchQueue
import androidx.room.RoomSQLiteQuery
import androidx.room.TransactionExecutor
import androidx.work.impl.ExecutionListener
import androidx.work.impl.Processor
import androidx.work.impl.StartStopToken
import androidx.work.impl.WorkDatabase
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.background.greedy.TimeLimiter
import androidx.work.impl.constraints.ConstraintListener
import androidx.work.impl.constraints.trackers.ConstraintTracker
import androidx.work.impl.model.WorkGenerationalId
import androidx.work.impl.model.WorkSpecDao_Impl
import androidx.work.impl.utils.CancelWorkRunnable

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService

import java.util.UUID

import kotlinx.coroutines.CancellableContinuationImpl
import kotlinx.coroutines.android.HandlerContext

/**
 * Runs one of several deferred tasks, chosen by [kind], on the objects [first] and [second].
 */
class TaskRunnable(val kind: Int, val first: Any, val second: Any) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                // Only the List part of this cast is checked at run time; the element type is
                // erased, so a wrong element type surfaces later, inside the loop.
                val list = first as List<ConstraintListener<Any?>>
                val tracker = second as ConstraintTracker<*>

                for (element in list) {
                    // Every listener in the list is called with the same tracker field e, in list
                    // order.
                    element.a(tracker.e)
                }
            }

            1 -> {
                val dispatchQueue = first as DispatchQueue
                val runnable = second as Runnable
                // The runnable is offered to the queue d before a() is called; if offer returns
                // false, nothing is enqueued, the exception is thrown and a() is not reached.
                if (!dispatchQueue.d.offer(runnable)) {
                    throw IllegalStateException("cannot enqueue any more runnables")
                }

                dispatchQueue.a()
            }

            2 -> {
                val manager = first as WorkManagerImpl
                // The UUID is passed as its standard string form, the same string type that kind 3
                // passes for each id it finds.
                CancelWorkRunnable.a(manager, (second as UUID).toString())
            }

            3 -> {
                val workDatabase = first as WorkDatabase
                val manager = second as WorkManagerImpl
                val workSpecDao = workDatabase.u() as WorkSpecDao_Impl
                // The tag is bound into the query below, so only work specs carrying exactly this
                // tag are matched.
                val tag = "offline_ping_sender_work"

                // The state numbers are kept as written; the subquery limits ids to those with a
                // worktag row for the bound tag.
                val roomSql = "SELECT id FROM workspec WHERE state NOT IN (2, 3, 5) AND id IN " +
                        "(SELECT work_spec_id FROM worktag WHERE tag=?)"
                val statement = RoomSQLiteQuery.u(1, roomSql)

                // This supplies the tag for the query's single ? placeholder.
                statement.b(1, tag)

                val database = workSpecDao.a
                database.b()

                // database.b() is called before the query runs; k executes the statement and
                // returns the cursor read below.
                val cursor = database.k(statement)
                val result = try {
                    // The list is sized from the cursor's row count, and column 0 is the only
                    // column selected, id.
                    val ids = ArrayList<String>(cursor.count)
                    while (cursor.moveToNext()) {
                        ids.add(cursor.getString(0))
                    }
                    ids
                } finally {
                    // Closing the cursor and releasing the statement in finally happens even if
                    // reading a row throws.
                    cursor.close()
                    statement.release()
                }
                // All ids are collected and the cursor is closed before any cancellation starts,
                // so no cancel call runs while the cursor is open; an empty result cancels
                // nothing.
                for (id in result) {
                    CancelWorkRunnable.a(manager, id)
                }
            }

            4 -> {
                val runnable = first as Runnable
                val transactionExecutor = second as TransactionExecutor
                try {
                    runnable.run()
                } finally {
                    // Because this call is in finally, transactionExecutor.a() runs even when the
                    // runnable throws, and the exception still propagates after it.
                    transactionExecutor.a()
                }
            }

            5 -> {
                val service = first as JobInfoSchedulerService
                val parameters = second as JobParameters

                // Passing false to jobFinished tells the platform job scheduler not to reschedule
                // this job.
                service.jobFinished(parameters, false)

            }

            6 -> {
                val continuation = first as CancellableContinuationImpl<*>
                val handler = second as HandlerContext
                continuation.C(handler)
            }

            7 -> {
                val callback = first as ResourcesCompat.FontCallback
                val typeface = second as Typeface
                callback.c(typeface)
            }

            8 -> {
                val processor = first as Processor
                val id = second as WorkGenerationalId
                // The listeners are called while the lock on processor.k is held, so each b(id,
                // false) runs inside that lock.
                synchronized(processor.k) {
                    for (listener in processor.j as ArrayList<ExecutionListener>) {
                        listener.b(id, false)
                    }
                }
            }

            else -> {
                val limiter = first as TimeLimiter
                val stopToken = second as StartStopToken
                // Any kind outside 0 to 8 reaches this branch, which hands the stop token and the
                // constant 3 to limiter.b.a.
                limiter.b.a(stopToken, 3)
            }
        }
    }
}
