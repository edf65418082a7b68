package ads.mopub

import android.content.Context
import app.ads.AdInfo
import app.ads.BaseAdInstance
import app.ads.EventListener
import com.mopub.common.MoPub
import com.mopub.mobileads.MoPubErrorCode
import com.mopub.mobileads.MoPubRewardedVideoListener
import com.mopub.mobileads.MoPubRewardedVideos

/**
 * Rewarded video through MoPub, like the other networks' rewarded ads: load() requests a video
 * (deferred until onClose while the SDK is not initialized), destroy() releases the listener, and
 * attach shows a ready video or else requests one. Events: 1 when closed, -1 with MoPub's error
 * code on a failed load.
 */
internal class MoPubRewardAd constructor(
    context: Context,
    private val adInfo: AdInfo,
    private val useTest: Boolean
) : BaseAdInstance() {
    private var context: Context? = context.applicationContext
    private var adListener: EventListener? = null
    private var loadPending = false
    private val id = adInfo.adId ?: ""

    override fun getInfo() = adInfo

    override fun isReady() = MoPubRewardedVideos.hasRewardedVideo(id)

    override fun destroy() {
        loadPending = false
        adListener = null
        context = null
    }

    override fun load() {
        context ?: return
        if (!MoPub.isSdkInitialized()) {
            loadPending = true
            return
        }
        MoPubRewardedVideos.setRewardedVideoListener(RewardedListener())
        MoPubRewardedVideos.loadRewardedVideo(id)
    }

    override fun onClose() {
        if (loadPending) {
            loadPending = false
            load()
        }
    }

    override fun attach(container: Any, listener: EventListener?, params: Map<String, Any>?) {
        context ?: return
        adListener = listener
        if (isReady()) {
            MoPubRewardedVideos.setRewardedVideoListener(RewardedListener())
            MoPubRewardedVideos.showRewardedVideo(id)
        } else {
            load()
        }
    }

    internal inner class RewardedListener : MoPubRewardedVideoListener {
        override fun onRewardedVideoLoadSuccess(adUnitId: String) {
            timber.log.Timber.d("MoPub Rewarded loaded")
        }

        override fun onRewardedVideoLoadFailure(adUnitId: String, errorCode: MoPubErrorCode) {
            timber.log.Timber.w("MoPub Rewarded fail %s", errorCode)
            adListener?.onEvent(-1, errorCode.intCode)
        }

        override fun onRewardedVideoStarted(adUnitId: String) {}

        override fun onRewardedVideoClosed(adUnitId: String) {
            adListener?.onEvent(1, null)
            adListener = null
        }
    }
}
