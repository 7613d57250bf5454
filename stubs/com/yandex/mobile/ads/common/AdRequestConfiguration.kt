// Stand-in for the Yandex Mobile Ads SDK's request and result types (not served here), under the
// SDK's public names.
package com.yandex.mobile.ads.common

class AdRequestConfiguration private constructor(val adUnitId: String) {
    class Builder(private val adUnitId: String) {
        fun build() = AdRequestConfiguration(adUnitId)
    }
}

class AdRequestError(val code: Int, val description: String)

class AdError(val description: String)

class AdInfo(val adUnitId: String)

interface ImpressionData {
    val rawData: String
}
