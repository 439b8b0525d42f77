// Stand-in for the Google Mobile Ads SDK, which the registry does not serve: the banner is an empty view and no ad is ever fetched.
package com.google.android.gms.ads

import android.content.Context
import android.widget.FrameLayout

object MobileAds {
    @JvmStatic
    fun initialize(context: Context) {}
}

class AdSize(val width: Int, val height: Int) {
    companion object {
        @JvmField
        val BANNER = AdSize(320, 50)
    }
}

class AdRequest private constructor() {
    class Builder {
        fun build() = AdRequest()
    }
}

class AdView(context: Context) : FrameLayout(context) {
    var adUnitId: String? = null
    var adSize: AdSize? = null

    /** Nothing is fetched: the view stays empty. */
    fun loadAd(request: AdRequest) {}

    /** Nothing was fetched, so nothing is released. */
    fun destroy() {}
}
