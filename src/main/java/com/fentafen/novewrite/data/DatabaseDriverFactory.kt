package com.fentafen.novewrite.data

import android.content.Context
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.driver.android.AndroidSqliteDriver
import com.fentafen.novewrite.datasource.NovewriteSchema

/** Opens the app's database file, creating its tables the first time. */
class DatabaseDriverFactory(private val context: Context) {
    fun createDriver(): SqlDriver = AndroidSqliteDriver(NovewriteSchema, context, "novewrite.db")
}
