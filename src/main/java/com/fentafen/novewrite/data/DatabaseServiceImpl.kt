/*
 * Creates the SQL driver once at construction and wraps it in the database that repositories reach
 * through database.
 */
package com.fentafen.novewrite.data

import app.cash.sqldelight.db.SqlDriver
import com.fentafen.novewrite.datasource.novewriteImpl
import com.fentafen.novewrite.novewrite

class DatabaseServiceImpl(driverFactory: DatabaseDriverFactory) : DatabaseService {
    val driver: SqlDriver = driverFactory.createDriver()
    val database: novewrite = novewriteImpl(driver)
}
