/*
 * Sets up the process at start. It starts Koin with the text loader and the feature modules, wraps
 * the default crash handler, and plants a Timber tree that forwards logs and throwables to
 * Crashlytics. It then reports the average daily edit count, read from a preferences file, inside
 * a try block, so a failure there does not stop startup. On termination Koin is stopped and the
 * cache directory is removed.
 */
package com.fentafen.novewrite.android

import android.app.Application
import android.content.Context
import android.util.Log
import app.db.mapping.ModuleLambda
import com.fentafen.novewrite.android.di.cloudViewModelModule
import com.fentafen.novewrite.android.di.diaryViewModelModule
import com.fentafen.novewrite.android.di.editorViewModelModule
import com.fentafen.novewrite.android.di.fenvariaViewModelModule
import com.fentafen.novewrite.android.di.pageViewModelModule
import com.fentafen.novewrite.android.di.settingViewModelModule
import com.fentafen.novewrite.android.di.startViewModelModule
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.logEvent
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.crashlytics.FirebaseCrashlytics
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.logger.Level
import org.koin.dsl.module
import timber.log.Timber
import java.text.SimpleDateFormat
import java.util.Date

class MyApplication : Application() {
  /**
   * Every resolution of ITextLoader gets the same TextLoader instance.
   */
  private val koinModule = module {
    single<ITextLoader> {
      TextLoader()
    }
  }

  override fun onCreate() {
    super.onCreate()

    // Koinを起動する
    startKoin {
      // Only Koin messages at ERROR level reach the Android log.
      androidLogger(level = Level.ERROR)
      androidContext(this@MyApplication)
      modules(
        koinModule,
        // The database, repositories (case 5) and use cases (case 4).
        module { ModuleLambda(5).invoke(this); ModuleLambda(4).invoke(this) },
        startViewModelModule,
        pageViewModelModule,
        editorViewModelModule,
        fenvariaViewModelModule,
        diaryViewModelModule,
        settingViewModelModule,
        cloudViewModelModule,
      )
    }

    // CannotDeliverBroadcastException対策
    val defaultHandler = Thread.getDefaultUncaughtExceptionHandler()
    // The !! requires the platform to have set a default handler already, since the wrapper passes
    // every exception except the broadcast one on to it.
    Thread.setDefaultUncaughtExceptionHandler(CustomUncaughtExceptionHandler(defaultHandler!!))

    // Timber初期化
    Timber.plant(MyDebugTree())

    // 未送信のレポートを確認する
    FirebaseCrashlytics.getInstance().checkForUnsentReports()

    // 編集回数情報をFirebase AnalyticsとCrashlyticsにエクスポートする
    try {
      val editCountPreference = getSharedPreferences("tmp_preference", Context.MODE_PRIVATE)
      val dateString = SimpleDateFormat("yyyy_MM_dd").format(Date())
      val key = "${dateString}_editCount"
      var editCountTotal = 0L
      var days = 0
      // Every key except today's counts as one day, even when its value is not a Long, and only
      // Long values add to the total. Example: earlier days with 10 and 5 plus today's key give
      // days 2 and total 15, so the reported average is 7 by integer division.
      editCountPreference.all.forEach { (keyInner, value) ->
        if (keyInner != key) {
          days++
          if (value is Long) {
            editCountTotal += value
          }
        }
      }
      // Nothing is sent unless some other day exists and the counts sum to nonzero, which also
      // keeps the division off zero.
      if (days != 0 && editCountTotal != 0L) {
        FirebaseAnalytics.getInstance(this).setUserProperty("date_edit_count", (editCountTotal / days).toString())
        FirebaseAnalytics.getInstance(this).logEvent("date_edit_count") {
          param("date_edit_count", editCountTotal / days)
        }
        // The template prints account=null when no user is signed in.
        FirebaseCrashlytics.getInstance().log("account=${FirebaseAuth.getInstance().currentUser?.uid}")
        Timber.d("editCount=${editCountTotal / days}")
      }
    } catch (e: Throwable) {
      // no op.
    }
  }

  override fun onTerminate() {
    super.onTerminate()
    // Koin, started in onCreate, ends with the application, so a host that makes a new
    // application (a test runner) can start it again.
    stopKoin()
    try {
      // キャッシュを削除
      cacheDir.deleteRecursively()
    } catch (e: Throwable) {
      // no op.
    }
  }

  /**
   * カスタムDebugTree
   */
  inner class MyDebugTree : Timber.DebugTree() {
    /**
     * Throwables go to Crashlytics as recorded exceptions. Messages at DEBUG through ASSERT become
     * Crashlytics log lines, and VERBOSE messages are dropped.
     */
    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
      // Timberで渡されたThrowableをFirebaseCrashlyticsに渡す
      if (t != null) {
        FirebaseCrashlytics.getInstance().recordException(t)
      }

      // 条件に従って、ログを渡す
      when (priority) {
        Log.DEBUG,
        Log.INFO,
        Log.WARN,
        Log.ERROR,
        Log.ASSERT
        -> {
          FirebaseCrashlytics.getInstance().log(message)
        }
      }
    }
  }
}
