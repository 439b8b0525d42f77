package com.fentafen.novewrite.data

import java.text.Normalizer

/** Folds full-width letters and digits to their plain forms (NFKC), so "第１２話" reads 12. */
fun normalizeName(name: String): String = Normalizer.normalize(name, Normalizer.Form.NFKC)

/** A name usable as a file name: the characters file systems refuse (\ / : * ? " < > |) become _. */
fun sanitizeFileName(name: String): String = name.replace(Regex("[\\\\/:*?\"<>|]"), "_")
