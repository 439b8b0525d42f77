/*
 * Wraps a zip output stream so the export code can receive it.
 */
package com.fentafen.novewrite.android.ui.fenvaria.page.list

import java.util.zip.ZipOutputStream

class ZipStreamHolder(val zipStream:ZipOutputStream)
