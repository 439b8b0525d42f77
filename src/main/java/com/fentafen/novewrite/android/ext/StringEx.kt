/*
 * Formats colors and durations as display strings.
 */
package com.fentafen.novewrite.android.ext

/**
 * colorを#RRGGBBのハッシュカラー表記に変換します
 */
fun Int.toHexColor(): String {
  // Masking with 0xFFFFFF drops the alpha byte, so the result always has six hex digits.
  return String.format("#%06X", (0xFFFFFF and this))
}

/**
 * ミリ秒のminutesをx日x時間x分表記に変換します
 */
fun formatDuration(minutes: Long): String {
  // Example: 90,000,000 gives day 1 and remainder 3,600,000, so hour 1 and minute 0, giving
  // 1日1時間0分. Hours always appear, and days appear only when nonzero.
  val day = minutes / 1000 / 60 / 60 / 24
  val notMinutesFromDay = minutes - (day * 1000 * 60 * 60 * 24)
  val hour = notMinutesFromDay / 1000 / 60 / 60
  val minute = (notMinutesFromDay - (hour * 1000 * 60 * 60)) / 1000 / 60
  val builder = StringBuilder()
  if (day > 0) {
    builder.append("${day}日") // n日
  }
  builder.append("${hour}時間") // n時間
  builder.append("${minute}分") // n分
  return builder.toString()
}
