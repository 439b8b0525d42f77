/*
 * Checks how PurchaseRepositoryImpl turns a purchase history kept in preferences into a premium
 * plan status. Each test first writes a stored history through the shared
 * PreferenceRepositoryImpl, or leaves it empty, then builds a repository. It reads the first value
 * of the plan flow before and after fetchPurchaseHistory(false, null). The three cases are no
 * purchase, an unexpired purchase whose renewal was canceled, and an expired one.
 */
package com.fentafen.novewrite.premium

import com.fentafen.novewrite.model.PremiumPlanStatus
import com.fentafen.novewrite.model.PurchaseHistory
import com.fentafen.novewrite.model.PurchaseHistoryItem
import com.fentafen.novewrite.model.PurchaseSetting
import com.fentafen.novewrite.repository.PreferenceRepositoryImpl
import com.fentafen.novewrite.repository.PurchaseRepositoryImpl
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PurchaseRepositoryTest {
    private val preferences = PreferenceRepositoryImpl(RuntimeEnvironment.getApplication())
    /**
     * One day in milliseconds, 1000 × 60 × 60 × 24 = 86,400,000, used to put the expiry 30 days
     * ahead of the current clock or one day behind it.
     */
    private val day = 1000L * 60 * 60 * 24

    /**
     * Saves a one-item history for the cloud plan product and returns it, so a test can compare
     * what the repository later hands back with exactly what was stored.
     */
    private fun store(expiry: Long, canceled: Boolean) = PurchaseHistory(listOf(PurchaseHistoryItem(1, "token", "com.fentafen.novewrite.cloudplan", expiry, canceled)))
        .also { preferences.save(PurchaseSetting(it)) }

    @Test
    fun unpaidLoadsThenStaysLocked() = runBlocking {
        val repository = PurchaseRepositoryImpl(preferences)
        // With nothing stored, the flow's first value is LOADING until a fetch has run.
        assertEquals(PremiumPlanStatus.LOADING, repository.getPremiumPlanAsFlow().first())

        assertEquals(PurchaseHistory(), repository.fetchPurchaseHistory(false, null))
        // The fetch returns an empty history, and the status then moves from LOADING to NOTHING.
        assertEquals(PremiumPlanStatus.NOTHING, repository.getPremiumPlanAsFlow().first())
    }

    @Test
    fun storedValidPurchaseIsPurchasedEvenIfRenewalCanceled() = runBlocking {
        val history = store(System.currentTimeMillis() + 30 * day, true)
        // A new PreferenceRepositoryImpl is used, which shows the history is read from what was
        // persisted and not from the instance that saved it.
        val repository = PurchaseRepositoryImpl(PreferenceRepositoryImpl(RuntimeEnvironment.getApplication()))

        assertEquals(PremiumPlanStatus.PURCHASED, repository.getPremiumPlanAsFlow().first())
        assertEquals(history, repository.fetchPurchaseHistory(false, null))
    }

    @Test
    fun expiredReceiptIsLockedAndKeptWhenServerUnreachable() = runBlocking {
        // The expiry is one day before now: the fetch still returns the stored history unchanged,
        // but the status reads NOTHING both before and after it.
        val history = store(System.currentTimeMillis() - day, true)
        val repository = PurchaseRepositoryImpl(preferences)

        assertEquals(PremiumPlanStatus.NOTHING, repository.getPremiumPlanAsFlow().first())
        assertEquals(history, repository.fetchPurchaseHistory(false, null))
        assertEquals(PremiumPlanStatus.NOTHING, repository.getPremiumPlanAsFlow().first())
    }
}
