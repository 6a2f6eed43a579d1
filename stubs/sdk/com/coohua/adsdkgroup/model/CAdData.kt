// Stand-in for the ad SDK's ad data: a loaded ad and the view that shows it.
package com.coohua.adsdkgroup.model

class CAdData<T>(val adView: T)
