// Stand-in for Varioqub's AppMetrica adapter (not served here): carries the context only.
package com.yandex.varioqub.appmetricaadapter

import android.content.Context

class AppMetricaAdapter(val context: Context)
