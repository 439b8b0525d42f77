package com.fentafen.novewrite.data

/** Hands the one database connection to the repositories. */
interface DatabaseService
