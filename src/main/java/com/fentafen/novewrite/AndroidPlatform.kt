/*
 * Declares an empty class with no members, state or behaviour.
 */
package com.fentafen.novewrite

class AndroidPlatform {


}
