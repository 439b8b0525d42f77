/*
 * Persists a batch of page folders or pages through the repository, one save call per item in list
 * order, inside the enclosing transaction.
 */
package app.storage.transactions

import app.cash.sqldelight.TransactionWithoutReturn
import com.fentafen.novewrite.model.Page
import com.fentafen.novewrite.model.PageFolder
import com.fentafen.novewrite.repository.PageRepositoryImpl

class PageRemovalTransaction(
    val items: ArrayList<*>,
    val repository: PageRepositoryImpl,
    val kind: Int // 0 = treat as folders, other = treat as pages
) : (TransactionWithoutReturn) -> Unit {

    override fun invoke(transaction: TransactionWithoutReturn) {
        // kind decides the cast for every item: 0 expects PageFolder, anything else Page; a
        // mismatched element throws ClassCastException and stops the loop.
        when (kind) {
            0 -> {
                // iterate folders and persist each
                for (folder in items) {
                    repository.saveFolder(folder as PageFolder)
                }
            }
            else -> {
                // iterate pages and persist each
                for (page in items) {
                    repository.savePage(page as Page)
                }
            }
        }
    }
}
