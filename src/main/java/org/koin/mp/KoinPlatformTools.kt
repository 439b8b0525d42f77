/*
 * Builds a default KClass name from "KClass@" plus the class's hash code.
 */
package org.koin.mp

import kotlin.reflect.KClass

internal actual fun KoinPlatformTools.getKClassDefaultName(kClass: KClass<*>): String =
    "KClass@${kClass.hashCode()}"
