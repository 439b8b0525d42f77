package com.fentafen.novewrite.data

/** The text with every regex metacharacter escaped, so it matches itself (also inside [...]). */
fun String.escapeRegex(): String = replace(Regex("""[\\^$.|?*+()\[\]{}\-/]"""), """\\$0""")

/** The editor's search word as a pattern: the word matched literally. */
fun String.toSearchRegex(): String = escapeRegex()
