/*
 * Declares a class with no members, state or behavior of its own.
 */
package com.fentafen.novewrite

class KotlinExceptionWrapper
