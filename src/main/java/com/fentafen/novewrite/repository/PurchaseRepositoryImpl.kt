/*
 * Derives the user's premium plan status from a purchase history kept in the preference settings,
 * and refreshes that history from a backend. getPremiumPlanAsFlow maps the stored history to
 * LOADING, PURCHASED or NOTHING by comparing its latest expiry with the current time.
 * fetchPurchaseHistory either returns the cached history or obtains a receipt string through
 * loadServerReceipt, merges it with the stored items and saves the result into preferences, which
 * also feeds the status flow. lastFetchTime is shared state that throttles repeated fetches.
 */
package com.fentafen.novewrite.repository

import com.fentafen.novewrite.model.PremiumPlanStatus
import com.fentafen.novewrite.model.PurchaseHistory
import com.fentafen.novewrite.model.PurchaseHistoryItem
import com.fentafen.novewrite.model.UserApiResponse
import io.ktor.client.HttpClient
import io.ktor.client.request.get
import io.ktor.client.request.headers
import io.ktor.client.request.parameter
import io.ktor.client.request.post
import io.ktor.client.request.url
import io.ktor.client.statement.bodyAsText
import io.ktor.http.isSuccess
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.datetime.Clock
import kotlinx.serialization.json.Json

class PurchaseRepositoryImpl(private val preferences: PreferenceRepository) : PurchaseRepository {

    private val httpClient: HttpClient = HttpClient { }

    /**
     * The cast to PreferenceRepositoryImpl runs at construction and throws ClassCastException for
     * any other PreferenceRepository implementation.
     */
    private val purchaseHistoryFlow: Flow<PurchaseHistory?> =
        (preferences as PreferenceRepositoryImpl).settingsFlow.map { it.purchaseHistory }

    override fun getPremiumPlanAsFlow(): Flow<PremiumPlanStatus> =
        purchaseHistoryFlow.map { value ->
            if (value == null) {
                // A null history means nothing has been saved yet; a fetch that reaches the
                // network step always saves a non-null history, which moves the flow out of
                // LOADING.
                PremiumPlanStatus.LOADING
            } else {
                // The comparison is strict, so an expiry exactly equal to now already yields
                // NOTHING.
                if (value.latestExpiry() > Clock.System.now().toEpochMilliseconds()) {
                    PremiumPlanStatus.PURCHASED
                } else {
                    PremiumPlanStatus.NOTHING
                }
            }
        }

    /**
     * Zero means no receipt has been merged since construction; it is set only after a non-empty
     * receipt, so failed fetches never start the one-hour throttle.
     */
    private var lastFetchTime: Long = 0L

    override suspend fun fetchPurchaseHistory(forceFetch: Boolean, userToken: String?): PurchaseHistory? {
        val oldPurchaseHistory = (preferences as PreferenceRepositoryImpl).settingsFlow.value.purchaseHistory
        // With expiry at now+25h the cache is returned; at now+23h the code falls through to the
        // throttle check.
        if (!forceFetch) {
            // 有効期限まで1日以上残っていればキャッシュを返す。
            if (oldPurchaseHistory != null &&
                oldPurchaseHistory.latestExpiry() - (1000L * 60 * 60 * 24) >= Clock.System.now().toEpochMilliseconds()) {
                return oldPurchaseHistory
            } else {
                // 前回のフェッチから1時間以内はDBへアクセスしない。
                if (lastFetchTime != 0L) {
                    val elapsedTime = Clock.System.now().toEpochMilliseconds() - lastFetchTime
                    if (elapsedTime < 1000L * 60 * 60) {
                        // Within 3,600,000 ms of the last merge the stored history is returned as
                        // is, even when it is null or near expiry.
                        return oldPurchaseHistory
                    }
                }
            }
        }
        // Any Throwable from the request or from parsing the response gives null, and the stored
        // history is then saved back unchanged.
        val purchaseReceipt = try {
            loadServerReceipt(userToken)
        } catch (e: Throwable) {
            // 鯖の不具合でネットワークができなくても通常どおり使えるようにしたい
            e.printStackTrace()
            null
        }

        if (purchaseReceipt != null && purchaseReceipt.isNotEmpty()) {
            val serverPurchaseHistory = try {
                // Malformed JSON becomes an empty history, so the merge below keeps only the old
                // items.
                Json.decodeFromString(PurchaseHistory.serializer(), purchaseReceipt)
            } catch (e: Exception) {
                PurchaseHistory()
            }
            // 有効期限内またはキャンセルではない物だけに制限
            val newPurchaseHistoryItems = mutableListOf<PurchaseHistoryItem>()
            newPurchaseHistoryItems.addAll(
                serverPurchaseHistory.items.filter {
                    // An item is dropped only when it is both expired and canceled; an expired but
                    // uncanceled item is kept.
                    !(it.expiryTimeMillis < Clock.System.now().toEpochMilliseconds() && it.canceled)
                }
            )
            if (oldPurchaseHistory != null) {
                // oldとnewで内容が違うものだけ取り出して結合
                oldPurchaseHistory.items.forEach { oldPurchaseHistoryItem ->
                    val newPurchaseHistoryItem = newPurchaseHistoryItems.firstOrNull {
                        // Items match by receipt string, and old items that the server omitted are
                        // appended, so local purchases persist.
                        it.receipt == oldPurchaseHistoryItem.receipt
                    }
                    if (newPurchaseHistoryItem == null) {
                        // 新規
                        newPurchaseHistoryItems.add(oldPurchaseHistoryItem)
                    } else {
                        // 両方にある場合には有効期限が新しいものを優先
                        if (newPurchaseHistoryItem.expiryTimeMillis < oldPurchaseHistoryItem.expiryTimeMillis) {
                            // When both sides hold a receipt, the later expiry wins; equal
                            // expiries keep the server's copy.
                            newPurchaseHistoryItems.remove(newPurchaseHistoryItem)
                            newPurchaseHistoryItems.add(oldPurchaseHistoryItem)
                        }
                    }
                }
            }
            lastFetchTime = Clock.System.now().toEpochMilliseconds()
            println("newPurchaseHistoryItems=$newPurchaseHistoryItems")
            (preferences as PreferenceRepositoryImpl).save(preferences.settingsFlow.value.copy(purchaseHistory = PurchaseHistory(newPurchaseHistoryItems)))
        } else {
            (preferences as PreferenceRepositoryImpl).save(
                preferences.settingsFlow.value.copy(purchaseHistory = preferences.settingsFlow.value.purchaseHistory ?: PurchaseHistory()))
        }

        // A null stored history is replaced by an empty PurchaseHistory, so callers get null only
        // from the early cache returns.
        return (preferences as PreferenceRepositoryImpl).settingsFlow.value.purchaseHistory ?: PurchaseHistory()
    }

    private suspend fun loadServerReceipt(userToken: String?): String? {
        return if (userToken == null) {
            // Without a token, each stored item is re-verified; a null expiry keeps the item
            // unchanged, and the list is encoded as JSON so both branches return the same format.
            val localReceipt = (preferences as PreferenceRepositoryImpl).settingsFlow.value.purchaseHistory ?: PurchaseHistory()
            val purchaseReceipts = mutableListOf<PurchaseHistoryItem>()
            for (item in localReceipt.items) {
                val expireTimeMillis = verifyPurchaseAndroid(item.receipt, item.productId)
                if (expireTimeMillis != null) {
                    purchaseReceipts.add(PurchaseHistoryItem(item.osType, item.receipt, item.productId, expireTimeMillis, item.canceled))
                } else {
                    purchaseReceipts.add(item)
                }
            }

            val serverPurchaseHistory = PurchaseHistory(purchaseReceipts)
            Json.encodeToString(PurchaseHistory.serializer(), serverPurchaseHistory)
        } else {
            // A null or empty purchaseReceipt in the response makes fetchPurchaseHistory skip the
            // merge.
            val response = httpClient.get {
                url("https://backend.example:8443/auth/user")
                headers {
                    append("X-Firebase-Auth", userToken)
                    append("autoCreate", "false")
                }
                parameter("apiversion", "2")
            }
            val jsonStr = response.bodyAsText()
            val userApi = Json.decodeFromString(UserApiResponse.serializer(), jsonStr)
            userApi.purchaseReceipt
        }
    }

    private suspend fun verifyPurchaseAndroid(token: String, productId: String): Long? {
        val url = "https://backend.example:8443/verifytokenAndroid"
        val response = httpClient.post {
            url(url)
            headers {
                append("token", token)
                append("productId", productId)
            }
        }
        // A non-success status keeps the stored item's existing expiry.
        if (!response.status.isSuccess()) {
            // なんか失敗していたらそもそも無いと考える
            return null
        }
        val json = response.bodyAsText()
        // A body that is not plain integer text throws NumberFormatException, which ends the whole
        // verification pass at the catch in fetchPurchaseHistory.
        return json.toLong()
    }
}
