package com.fentafen.novewrite.data

import app.cash.sqldelight.db.SqlDriver

class DatabaseServiceImpl(driverFactory: DatabaseDriverFactory) : DatabaseService {
    val driver: SqlDriver = driverFactory.createDriver()
}
