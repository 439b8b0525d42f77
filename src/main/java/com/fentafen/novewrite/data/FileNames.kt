package com.fentafen.novewrite.data

/**
 * The text made safe as one file or folder name: path separators, the characters file systems
 * refuse (: * ? " < > |) and control characters become "_".
 */
fun String.sanitize(): String = replace(Regex("""[\\/:*?"<>|\p{Cntrl}]"""), "_")
