// Stand-in for Google Mobile Ads, written for this app because a version with this API isn't served:
// no ads can be had, so AdView stays empty and every load fails with a LoadAdError.
package com.google.android.gms.ads

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class AdRequest private constructor() {
    class Builder {
        fun build() = AdRequest()
    }
}

open class AdError(val code: Int, val message: String, val domain: String)

class LoadAdError(code: Int, message: String, domain: String) : AdError(code, message, domain)

abstract class FullScreenContentCallback {
    open fun onAdFailedToShowFullScreenContent(adError: AdError) {}
    open fun onAdDismissedFullScreenContent() {}
}

fun interface OnUserEarnedRewardListener {
    fun onUserEarnedReward(reward: com.google.android.gms.ads.rewarded.RewardItem)
}

class AdView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    /**
     * Empty: no request and no callback; the real AdView loads and shows a banner.
     */
    fun loadAd(request: AdRequest) {}
}
