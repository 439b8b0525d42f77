/*
 * Reads and writes SharedPreferences-backed settings whose stored type may not be the expected
 * one. Readers catch the wrong-type exception and retry with another type, and some of them store
 * the key again in the expected type. The Int, Long and String writers first read the current
 * value and return early when it already matches. Otherwise they store the value and record the
 * current epoch milliseconds under the key plus "_timestamp".
 */
package com.fentafen.novewrite.model

import com.russhwolf.settings.Settings
import com.russhwolf.settings.SharedPreferencesSettings
import com.russhwolf.settings.contains
import com.russhwolf.settings.set
import kotlinx.datetime.Clock

// Boolean 以外の型（Int / String の 1 or 0）で保存されている場合は読み直して Boolean で保存し直す
fun getBooleanValue(settings: Settings, tag: String, default: Boolean): Boolean = try { (settings as SharedPreferencesSettings).getBoolean(tag, default) } catch (e: Exception) { try { val temp = (settings as SharedPreferencesSettings).getInt(tag, if (default) 1 else 0) == 1; settings.remove(tag); settings.putBoolean(tag, temp); temp } catch (e2: Exception) { val temp = (settings as SharedPreferencesSettings).getString(tag, (if (default) 1 else 0).toString()).toInt() == 1;settings.remove(tag); settings.putBoolean(tag, temp); temp } }
// 型が違う場合は String（"true" or "1"）、Int（1）の順で読み直し、どれも読めない場合は null
fun SharedPreferencesSettings.getBooleanValueOrNull(tag: String): Boolean? = try { if (this.contains(tag)) this.getBoolean(tag, false) else null } catch (e: Throwable) { try { this.getStringOrNull(tag)?.let { it == "true" || it == "1" } } catch (e: Throwable) { try { this.getIntOrNull(tag)?.toInt()?.let { it == 1 } } catch (e: Throwable) { null } } }
// 値と一緒に「キー + _timestamp」へ保存日時（エポックミリ秒）を記録する
fun Settings.setBooleanWithTimestamp(tag: String, boolean: Boolean?) { if (tag == "flutter.local_novel_filter_site" && (this as SharedPreferencesSettings).contains(tag) && getBooleanValue(this, tag, false) == boolean) return; this[tag] = boolean; this["${tag}_timestamp"] = Clock.System.now().toEpochMilliseconds() }

// Long で保存されている場合は Int に変換して保存し直す
fun getIntValue(settings: Settings, tag: String, default: Int): Int = try { (settings as SharedPreferencesSettings).getInt(tag, default) } catch (e: Exception) { val temp = (settings as SharedPreferencesSettings).getLong(tag, default.toLong()).toInt(); settings.remove(tag); settings.putInt(tag, temp); temp }
/**
 * Unlike getIntValue this never stores the key again: it tries Int, then Long narrowed by toInt,
 * then a String parsed by toInt, so a stored "42" gives 42 and a missing key gives null.
 */
fun getIntOrNull(settings: Settings, tag: String): Int? = try { (settings as SharedPreferencesSettings).getIntOrNull(tag) } catch (e: Exception) { try { (settings as SharedPreferencesSettings).getLongOrNull(tag)?.toInt() } catch (e: Exception) { (settings as SharedPreferencesSettings).getStringOrNull(tag)?.toInt() } }
/**
 * Writing 3 over a stored 3 returns before anything is written, so the timestamp keeps the time of
 * the last real change.
 */
fun Settings.setIntWithTimestamp(tag: String, int: Int?) { if ((this as SharedPreferencesSettings).contains(tag) && getIntOrNull(this, tag) == int) return; this[tag] = int; this["${tag}_timestamp"] = Clock.System.now().toEpochMilliseconds() }

// Int で保存されている場合は Long に変換して保存し直す
fun getLongValue(settings: SharedPreferencesSettings, tag: String, default: Long): Long { return try { settings.getLong(tag, default) } catch (e: Exception) { val temp = settings.getInt(tag, default.toInt()).toLong(); settings.remove(tag); settings.putLong(tag, temp); temp } }
/**
 * Null removes the key but still updates the timestamp. The comparison reads through getLongValue,
 * so a value stored as Int is first stored again as Long. The -1 default never applies, because
 * contains has already confirmed the key.
 */
fun SharedPreferencesSettings.setLongWithTimestamp(tag: String, long: Long?) { if (this.contains(tag) && getLongValue(this, tag, -1) == long) return; if (long == null) this.remove(tag) else this[tag] = long; this["${tag}_timestamp"] = Clock.System.now().toEpochMilliseconds() }

/**
 * Falls back to an Int turned into text, so a stored 7 gives "7"; any other stored type gives
 * null.
 */
fun SharedPreferencesSettings.getStringValueOrNull(tag: String): String? = try { this.getStringOrNull(tag) } catch (e: Throwable) { try { this.getIntOrNull(tag)?.toString() } catch (e: Throwable) { null } }
// 保存に失敗した場合は一度削除してから保存し直す
fun SharedPreferencesSettings.setStringWithTimestamp(tag: String, string: String?) { val settings = this; if (settings.contains(tag) && settings.getStringValueOrNull(tag) == string) return; try { if (string == null) settings.remove(tag) else settings[tag] = string } catch (e: Exception) { settings.remove(tag); if (string == null) settings.remove(tag) else settings[tag] = string }; settings["${tag}_timestamp"] = Clock.System.now().toEpochMilliseconds() }
