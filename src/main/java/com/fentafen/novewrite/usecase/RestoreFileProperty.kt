/*
 * Groups an unpacked backup's files by kind; RestoreUseCaseImpl.collectBackupFiles appends the
 * files it recognises to these lists.
 */
package com.fentafen.novewrite.usecase

import okio.Path

/**
 * The files of an unpacked backup, sorted by what the restore reads from each.
 */
class RestoreFileProperty {
    /**
     * Every lateinit list must be assigned before collectBackupFiles runs, or the first access
     * throws UninitializedPropertyAccessException.
     */
    lateinit var novelListJson: MutableList<Path>
    lateinit var plotListJson: MutableList<Path>
    lateinit var themeListJson: MutableList<Path>
    lateinit var pageListJson: MutableList<Path>
    lateinit var fileListJson: MutableList<Path>
    lateinit var filePhotoListJson: MutableList<Path>
    lateinit var folderListJson: MutableList<Path>
    lateinit var fontFilePath: MutableList<Path>
    /**
     * Stays null when the backup has no pref/preference.json.
     */
    var preferencePath: Path? = null
    lateinit var dbFilePath: MutableList<Path>
    lateinit var pagesFilePath: MutableList<Path>
    lateinit var filesFilePath: MutableList<Path>
    lateinit var plotFilePath: MutableList<Path>
    lateinit var themeFilePath: MutableList<Path>
    lateinit var photoFilePath: MutableList<Path>
}
