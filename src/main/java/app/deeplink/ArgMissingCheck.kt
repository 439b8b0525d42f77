/*
 * Reports true when the bundle holds no entry for the given key, whatever the kind.
 */
package app.deeplink

import android.os.Bundle

class ArgMissingCheck(val kind: Int, val bundle: Bundle):(String)->Boolean{
    override fun invoke(it: String) = when(kind){
        0->!bundle.containsKey(it)
        else->!bundle.containsKey(it)
    }
}
