package com.fentafen.novewrite.data

/** Where the app keeps its files (photos, fonts, restore work space). */
interface FileSystemProvider
