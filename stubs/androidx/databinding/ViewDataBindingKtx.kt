// Stand-in for the data-binding runtime (androidx.databinding:databinding-runtime), which the
// registry does not serve: the members the generated bindings call, doing the work simply.
package androidx.databinding

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

object ViewDataBindingKtx {
    @JvmStatic
    fun updateStateFlowRegistration(viewDataBinding: ViewDataBinding, localFieldId: Int, observable: Flow<*>?): Boolean =
        viewDataBinding.updateRegistration(localFieldId, observable) { owner ->
            val job = owner.lifecycleScope.launch {
                observable!!.collect { viewDataBinding.handleFieldChange(localFieldId, observable, 0) }
            }
            Runnable { job.cancel() }
        }
}
