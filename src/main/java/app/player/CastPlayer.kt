/*
 * Wraps a local ExoPlayer and an optional Cast player behind one MediaPlayer interface, and moves
 * the playlist between them when a cast session appears or ends. `setPlaylist` fills `mediaQueue`
 * and a parallel `ConcatenatingMediaSource`, and `setCurrentPlayer` then loads that queue into
 * whichever player is current. Events from both players arrive through the listener interfaces
 * this class implements. They are turned into `MediaPlayer.PlayerListener` callbacks, with window
 * indexes mapped through `playOrder`/`playOrderInverse` into positions in play order. Timeline,
 * shuffle and repeat changes schedule a debounced resync that rebuilds those orders, and
 * `FadingControlDispatcher` optionally ramps the volume around pauses, seeks and skips.
 */
package app.player

import android.animation.ValueAnimator
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.util.Log
import app.media.error.WrappedException
import app.media.model.MediaItemData
import com.code.app.mediaplayer.AudioPlayerService
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.offline.StreamKey
import com.google.android.exoplayer2.source.ConcatenatingMediaSource
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.MediaSourceDrmHelper
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.ShuffleOrder
import com.google.android.exoplayer2.source.dash.DashMediaSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy
import com.google.android.exoplayer2.upstream.TransferListener
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import com.google.android.exoplayer2.video.VideoListener
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.cast.MediaQueueItem
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.GoogleApiAvailabilityLight
import com.google.android.gms.common.api.PendingResult
import com.google.android.gms.common.api.Status
import com.google.android.gms.common.images.WebImage
import com.bumptech.glide.Glide
import com.lockscreen.musicplayer.lockscreenplayer.R
import com.google.android.exoplayer2.BasePlayer
import com.google.android.exoplayer2.DefaultControlDispatcher
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SeekParameters
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.ext.cast.SessionAvailabilityListener
import java.io.File
import java.util.Collections
import java.util.Objects
import java.util.Timer
import java.util.concurrent.ConcurrentLinkedQueue
import kotlin.random.Random
import timber.log.Timber

/**
 * Player events and the Cast session callbacks all land on this one object, and `currentPlayer`
 * decides which underlying player each command goes to. `initializePlayer` runs from `init` and
 * again from `setPlaylist` after `release()`, so `concatenatingMediaSource` is set before any
 * other member reads it. The `Handler()` fields bind to the looper of the thread that constructs
 * the object.
 */
class CastPlayer(
    val context: Context,
    private val contentType: Int = PlayerConfig.audioContentType,
    private val usage: Int = PlayerConfig.audioUsage,
    private val castEnabled: Boolean = false,
    private val handleAudioFocus: Boolean = PlayerConfig.handleAudioFocus
) : MediaPlayer, Player.EventListener, VideoListener, SessionAvailabilityListener, RemoteMediaClient.ProgressListener {

    companion object {
        /**
         * Passed as the seek position when no particular start position is chosen.
         * `setCurrentPlayer` also keeps it as the position when there is no previous player, or
         * the previous one is in state 4.
         */
        private const val TIME_UNSET = -9223372036854775807L

        /**
         * Shared by every instance, because it lives in the companion. It is created lazily by the
         * first online progressive source and then reused for the life of the process.
         */
        private var cache: SimpleCache? = null

        /**
         * Converts one queue entry into a Cast queue item. Title and subtitle are added only when
         * non-empty and the image only when `castThumbnail` is non-empty, so a receiver sees no
         * empty metadata fields. The stream type is always buffered and the content type is taken
         * from `mimeType` as is.
         */
        fun MediaItemData.toQueueItem(): MediaQueueItem {
            val metaData = MediaMetadata()
            if (this.title.isNotEmpty()) {
                metaData.putString("com.google.android.gms.cast.metadata.TITLE", this.title)
            }

            if (!subtitle.isNullOrEmpty()) {
                metaData.putString("com.google.android.gms.cast.metadata.SUBTITLE", subtitle)
            }

            if (!this.castThumbnail.isNullOrEmpty()) {
                metaData.addImage(WebImage(Uri.parse(this.castThumbnail)))
            }

            // `castUri` is preferred, so cast receivers can load an address other than the local
            // `uri`.
            val mediaInfo = MediaInfo.Builder((castUri ?: uri).toString())
                .setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
                .setContentType(mimeType)
                .setMetadata(metaData)
                .build()
            return MediaQueueItem.Builder(mediaInfo).build()
        }

        /**
         * Builds the upstream factory that the adaptive sources and the cache use. HTTP requests
         * carry a user agent formatted from the string resource with the OS release, model and
         * display build, plus any per-item `headers` as default request properties.
         * `DefaultDataSourceFactory` wraps the HTTP factory so that non-HTTP URIs are still
         * served, and `listener` receives the transfer events.
         */
        fun createDataSourceFactory(
            context: Context,
            headers: Map<String, String>?,
            listener: TransferListener
        ): DataSource.Factory {
            val userAgent = context.getString(
                R.string.user_agent_string, Build.VERSION.RELEASE,
                Build.MODEL, Build.DISPLAY
            )
            val httpDataSourceFactory = DefaultHttpDataSourceFactory(userAgent, null)
            if (headers != null) {
                // The map belongs to this factory instance, so headers added here apply only to
                // sources built from this factory.
                val requestProperties = httpDataSourceFactory.getDefaultRequestProperties()
                // Null headers add nothing.
                requestProperties.set(headers)
            }
            return DefaultDataSourceFactory(context, listener, httpDataSourceFactory)
        }

        /**
         * Chooses the media source type from an exact match on `mimeType`: DASH, Smooth Streaming
         * and HLS each get their own factory, and any other value, null included, falls through to
         * a progressive source. Each branch builds a bare `MediaItem` from the URI with a clip
         * start of 0. `transferListener` is attached to every network factory, so transfer
         * observers see each download.
         */
        fun createMediaSource(
            context: Context,
            mediaData: MediaItemData,
            transferListener: TransferListener
        ): MediaSource {
            val uri = mediaData.uri
            return when (mediaData.mimeType) {
                "application/dash+xml" -> {
                    val factory = DashMediaSource.Factory(
                        createDataSourceFactory(context, mediaData.headers, transferListener)
                    )
                    val playbackProperties = MediaItem.PlaybackProperties(
                        uri, null, null, Collections.emptyList(), null,
                        Collections.emptyList(), null, null, null
                    )
                    val mediaItem = MediaItem(
                        uri.toString(),
                        MediaItem.ClippingProperties(0L, Long.MIN_VALUE, false, false, false, null),
                        playbackProperties,
                        com.google.android.exoplayer2.MediaMetadata(null, null),
                        null
                    )
                    factory.createMediaSource(mediaItem)
                }
                "application/vnd.ms-sstr+xml" -> {
                    val factory = SsMediaSource.Factory(
                        createDataSourceFactory(context, mediaData.headers, transferListener)
                    )
                    val playbackProperties = MediaItem.PlaybackProperties(
                        uri, null, null, Collections.emptyList(), null,
                        Collections.emptyList(), null, null, null
                    )
                    val mediaItem = MediaItem(
                        uri.toString(),
                        MediaItem.ClippingProperties(0L, Long.MIN_VALUE, false, false, false, null),
                        playbackProperties,
                        com.google.android.exoplayer2.MediaMetadata(null, null),
                        null
                    )
                    factory.createMediaSource(mediaItem)
                }
                "application/x-mpegURL" -> {
                    val factory = HlsMediaSource.Factory(
                        createDataSourceFactory(context, mediaData.headers, transferListener)
                    )
                    val playbackProperties = MediaItem.PlaybackProperties(
                        uri, null, null, Collections.emptyList(), null,
                        Collections.emptyList(), null, null, null
                    )
                    val mediaItem = MediaItem(
                        uri.toString(),
                        MediaItem.ClippingProperties(0L, Long.MIN_VALUE, false, false, false, null),
                        playbackProperties,
                        com.google.android.exoplayer2.MediaMetadata(null, null),
                        null
                    )
                    factory.createMediaSource(mediaItem)
                }
                else -> {
                    // Only the progressive branch replaces spaces with "%20" before parsing. The
                    // adaptive branches use `mediaData.uri` unchanged.
                    val headers = mediaData.headers
                    val online = mediaData.isHttpUri()
                    val url = uri.toString().replace(" ", "%20")
                    val customFactory: DataSource.Factory
                    if (online) {
                        // Online progressive items read through the shared cache, with the HTTP
                        // factory behind it as upstream. The cache directory is "media" under
                        // `PlayerConfig.cacheDir`, or under the app cache directory when that is
                        // null.
                        if (cache == null) {
                            val directory = PlayerConfig.cacheDir ?: context.cacheDir
                            val db = File(directory, "media")
                            // The evictor drops least-recently-used content once the cache holds
                            // more than 10485760 bytes.
                            val evictor = LeastRecentlyUsedCacheEvictor(10485760L)
                            cache = SimpleCache(db, evictor)
                        }
                        val cacheFactory = CacheDataSource.Factory()
                        customFactory = cacheFactory
                        cacheFactory.setCache(cache!!)
                        cacheFactory.setUpstreamDataSourceFactory(createDataSourceFactory(context, headers, transferListener))
                    } else {
                        // Local items use a plain `DefaultDataSourceFactory` without
                        // `transferListener`, so transfer observers get no events for them.
                        customFactory = DefaultDataSourceFactory(context)
                    }
                    val extractorsFactory = DefaultExtractorsFactory()
                    // enables constant bitrate seeking
                    extractorsFactory.setConstantBitrateSeekingEnabled(true)
                    val drmProvider = MediaSourceDrmHelper()
                    val loadErrorPolicy = DefaultLoadErrorHandlingPolicy()
                    val mediaUri = Uri.parse(url)
                    val playbackProperties = MediaItem.PlaybackProperties(
                        mediaUri, null, null, Collections.emptyList(), null,
                        Collections.emptyList(), null, null, null
                    )
                    val mediaItem = MediaItem(
                        mediaUri.toString(),
                        MediaItem.ClippingProperties(0L, Long.MIN_VALUE, false, false, false, null),
                        playbackProperties,
                        com.google.android.exoplayer2.MediaMetadata(null, null),
                        null
                    )
                    // The `MediaItem` and the DRM session manager built from it are passed
                    // together to the source constructor. `loadErrorPolicy` is the default retry
                    // policy.
                    ProgressiveMediaSource(
                        mediaItem, customFactory, extractorsFactory,
                        drmProvider.create(mediaItem), loadErrorPolicy, 1048576
                    )
                }
            }
        }

        /**
         * True only when the Play services check returns 0. Any throwable from the check is logged
         * and treated as unavailable, so callers can use this as a guard before touching
         * `CastContext`.
         */
        private fun isCastApiAvailable(context: Context): Boolean {
            return try {
                GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context, GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE) == 0
            } catch (e: Throwable) {
                Timber.e(e)
                false
            }
        }
    }

    /**
     * Reads only the local ExoPlayer, even while casting. `setRepeatMode` writes the same mode to
     * both players, so they agree. With no ExoPlayer, for example after `release()`, the result is
     * OFF.
     */
    override fun getRepeatMode(): MediaPlayer.RepeatMode {
        return when (exoPlayer?.getRepeatMode()) {
            2 -> MediaPlayer.RepeatMode.ALL
            1 -> MediaPlayer.RepeatMode.ONE
            else -> MediaPlayer.RepeatMode.OFF
        }
    }

    /**
     * Like the repeat mode, this comes from the local player only, and false is returned when it
     * is null.
     */
    override fun isShuffleEnabled(): Boolean {
        return exoPlayer?.getShuffleModeEnabled() ?: false
    }

    /**
     * Kept so `initializePlayer` can rescale its buffer bounds before handing it to the player
     * builder.
     */
    private var bufferControl: CustomLoadControl? = null
    var exoPlayer: SimpleExoPlayer? = null
    private var castPlayer: com.google.android.exoplayer2.ext.cast.CastPlayer? = null
    private var castContext: CastContext? = null
    /**
     * Holds one source per `mediaQueue` entry, in the same order, so a window index in the local
     * player is also an index into `mediaQueue`.
     */
    lateinit var concatenatingMediaSource: ConcatenatingMediaSource
    /**
     * Either `exoPlayer` or `castPlayer` while the object is live, and null after `release()`.
     * Almost every command branches on identity with one of the two.
     */
    private var currentPlayer: Player? = null
    /**
     * The source of truth for the playlist. Sizes and bounds checks throughout are taken from it.
     */
    private val mediaQueue: ArrayList<MediaItemData> = ArrayList()

    private val controlDispatcher: FadingControlDispatcher =
        FadingControlDispatcher(false)

    private var volumeAnimator: ValueAnimator? = null
    private var playbackSpeed: Float = 1f
    /**
     * Concurrent queues allow listeners to be added or removed while a callback loop iterates over
     * them.
     */
    private val listeners = ConcurrentLinkedQueue<MediaPlayer.PlayerListener>()
    private val transferObservers = ConcurrentLinkedQueue<MediaPlayer.TransferObserver>()
    val viewSwitchers = ConcurrentLinkedQueue<MediaPlayer.MediaChangeListener>()
    private val progressTimer = PositionUpdater(this, Handler(), listeners)
    private val mainHandler: Handler = Handler()
    /**
     * Posted 500 ms after state changes and pauses to send one position and duration report,
     * without the periodic timer.
     */
    private val pendingUpdate = Runnable { onPendingUpdate() }
    /**
     * `playOrder[i]` is the window index played at position i, and `playOrderInverse` maps a
     * window index back to its position. Example: order [2,0,1] has inverse [1,2,0].
     */
    private var playOrder: IntArray = IntArray(0)
    private var playOrderInverse: IntArray = IntArray(0)
    /**
     * Used only while casting. The cast queue is loaded in natural order, so this random
     * permutation chooses the next item when shuffle is on.
     */
    private var shuffleOrder: IntArray = IntArray(0)
    private var shuffleOrderInverse: IntArray = IntArray(0)
    private val resyncHandler: Handler = Handler()
    private val resyncRunnable = Runnable { onResync() }
    /**
     * Set when the queue or repeat mode changes and cleared by `onResync`. While set,
     * `onPositionDiscontinuity` does no shuffle jump, and `onTimelineChanged` schedules a resync
     * whatever the reason.
     */
    private var resyncPending = false
    private var pauseFadeInProgress = false
    /**
     * Fixed seed for the `DefaultShuffleOrder` built during error recovery, so the shuffled order
     * it produces from a given array is repeatable.
     */
    private val shuffleSeed: Long = 42
    /**
     * The last window index reported to listeners, or -1 when no playlist has been set.
     */
    var currentIndex = -1
    private val transferListener = TransferDispatcher(transferObservers)

    init {
        initializePlayer()
    }

    /**
     * Pushes one progress report. The second value is the duration, not a buffered position.
     */
    private fun onPendingUpdate() {
        for (listener in listeners) {
            listener.onProgress(getPosition(), getDuration())
        }
    }

    /**
     * Runs 300 ms after the last timeline, shuffle or repeat change. It rebuilds the play and
     * shuffle orders and, while casting, re-sends the current window to listeners even when the
     * index is unchanged.
     */
    private fun onResync() {
        resyncPending = false
        updateShuffleOrder()
        if (isCasting()) {
            setCurrentIndex(currentPlayingIndex, true, true)
        }
    }

    /**
     * Repeated toggles within 300 ms collapse into a single resync, because every call removes the
     * pending runnable before posting it again.
     */
    override fun onShuffleModeEnabledChanged(shuffleModeEnabled: Boolean) {
        resyncPending = true
        resyncHandler.removeCallbacks(resyncRunnable)
        resyncHandler.postDelayed(resyncRunnable, 300)
        for (listener in listeners) {
            listener.onRepeatModeChanged(1)
        }
    }

    /**
     * Locally this sets the ExoPlayer volume. While casting it sets the Cast session volume
     * instead, and with no active session nothing happens.
     */
    fun setVolumeInternal(volume: Float) {
        if (currentPlayer == exoPlayer) {
            exoPlayer?.setVolume(volume)
        } else if (isCastApiAvailable(context)) {
            val castContext: CastContext = CastContext.getSharedInstance(context)
            val session = castContext.getSessionManager()?.getCurrentCastSession()
            if (session != null) {
                session.setVolume(volume.toDouble())
            }
        }
    }

    /**
     * Returns a snapshot copy, so callers cannot change `mediaQueue` through it.
     */
    override fun getPlaylist(): List<MediaItemData> {
        return mediaQueue.toList()
    }

    /**
     * Null unless casting is enabled, the Cast API is available and a session is active. Any
     * throwable while looking it up is logged and gives null.
     */
    val remoteMediaClient: RemoteMediaClient?
        get() {
            var client: RemoteMediaClient? = null
            if (castEnabled) {
                try {
                    if (isCastApiAvailable(context)) {
                        val castContext: CastContext = CastContext.getSharedInstance(context)
                        client = castContext.getSessionManager()?.getCurrentCastSession()?.getRemoteMediaClient()
                    }
                } catch (e: Throwable) {
                    Timber.e(e)
                }
            }
            return client
        }

    /**
     * Turns a window index into its position in play order, and gives -1 for any index outside
     * `playOrderInverse`, -1 included. Example: with inverse [1,2,0], `mapIndex(2)` is 0, meaning
     * window 2 plays first.
     */
    fun mapIndex(index: Int): Int {
        val order = playOrderInverse
        if (index < 0 || order.size <= index) {
            return -1
        }
        return order[index]
    }

    fun getQueueSize(): Int = mediaQueue.size

    /**
     * Asks the current player, so while casting this is the index within the cast queue.
     */
    val currentPlayingIndex: Int
        get() = currentPlayer?.getCurrentWindowIndex() ?: -1

    /**
     * The input must be a permutation of 0 until its size. A repeated or out-of-range value either
     * overwrites another entry or throws. Example: [2,0,1] gives inverted[2]=0, inverted[0]=1,
     * inverted[1]=2, so [1,2,0].
     */
    fun invertOrder(order: IntArray): IntArray {
        val inverted = IntArray(order.size)
        if (order.isNotEmpty()) {
            for (i in order.indices) {
                inverted[order[i]] = i
            }
        }
        return inverted
    }

    /**
     * Listeners receive the old and new indexes already mapped to play order, so the first change
     * after a new playlist reports -1 as the old value. Passing `force` re-sends the event even
     * when the index is the same.
     */
    fun setCurrentIndex(value: Int, notify: Boolean, force: Boolean) {
        val lastIndex = currentIndex
        if (lastIndex != value || force) {
            currentIndex = value
            if (notify) {
                listeners.forEach { l ->
                    l.onWindowChanged(
                        mapIndex(lastIndex), mapIndex(
                            value
                        )
                    )
                }
            }
        }
    }

    /**
     * Builds a random permutation of the queue indexes with the inside-out shuffle. Each i is
     * placed at a random slot j ≤ i, and the value there moves to slot i. For an empty queue it
     * returns an empty array.
     */
    fun createShuffleOrder(): IntArray {
        val length = mediaQueue.size
        val shuffled = IntArray(length)
        for (i in shuffled.indices) {
            val j = Random.nextInt(i + 1)
            shuffled[i] = shuffled[j]
            shuffled[j] = i
        }
        return shuffled
    }

    /**
     * Replaces the whole cast queue. `index` is used only when it falls inside the first batch,
     * otherwise playback starts at item 0. Errors are reported to listeners rather than thrown,
     * both when the load call throws and when its result fails.
     */
    fun loadQueueOnCast(index: Int, time: Long) {
        if (mediaQueue.isEmpty()) return
        try {
            // the cast queue is loaded in batches of 200 items
            val batch = mediaQueue.take(200)
            castPlayer?.loadItems(
                batch.map { it.toQueueItem() }.toTypedArray(),
                if (index >= 0 && batch.size > index) index else 0,
                time,
                toCastRepeatMode(getRepeatMode())
            )?.addStatusListener(object : PendingResult.StatusListener {
                // The remaining items are added only after the first batch has loaded, so the
                // receiver can already start while the rest of the queue is still being sent.
                override fun onComplete(status: Status) {
                    if (status.isSuccess) {
                        if (batch.size < mediaQueue.size) {
                            // Example: with 450 items, the first load sends 200, then this loop
                            // adds 200 and then 50, and `remaining` ends empty.
                            var remaining = mediaQueue.takeLast(mediaQueue.size - batch.size)
                            while (remaining.isNotEmpty()) {
                                val chunk = remaining.take(200)
                                val items = chunk.map { it.toQueueItem() }.toTypedArray()
                                castPlayer?.addItems(items.copyOf(), 0)
                                remaining = remaining.takeLast(remaining.size - chunk.size)
                            }
                        }
                    } else {
                        // A failed load carries no exception, so one is built from the status
                        // message, or "Cast error" when that is null.
                        val error = WrappedException(Exception(status.statusMessage ?: "Cast error"))
                        for (listener in listeners) {
                            listener.onError(error)
                        }
                    }
                }
            })
        } catch (e: Throwable) {
            Timber.e(e)
            val error = WrappedException(e)
            for (listener in listeners) {
                listener.onError(error)
            }
        }
    }

    /**
     * Indexes outside the queue are ignored. The last argument is not used here as a force flag:
     * it is passed to `seekWithFade` as the playWhenReady value to apply. While casting,
     * `currentIndex` is set early and listeners are told afterwards with a forced window event.
     */
    fun seekToIndex(index: Int, time: Long, force: Boolean) {
        if (currentPlayer == null) return
        val size = getQueueSize()
        if (index < 0 || size <= index) return
        if (isCasting()) {
            currentIndex = index
        }
        val cast = castPlayer
        // When the cast timeline is empty or the cast player is in state 1, the receiver has no
        // queue to seek in, so the whole queue is loaded from `index` and `time` instead.
        if (currentPlayer === cast && (cast?.getCurrentTimeline()?.isEmpty() == true || currentPlayer?.getPlaybackState() == 1)) {
            loadQueueOnCast(index, time)
        } else {
            val exo = exoPlayer
            // On an empty local timeline, or in state 1, the concatenated source is set again and
            // `prepare()` is called before seeking.
            if (currentPlayer === exo && (exo?.getCurrentTimeline()?.isEmpty() == true || currentPlayer?.getPlaybackState() == 1)) {
                exoPlayer?.setMediaSource(concatenatingMediaSource)
                exoPlayer?.prepare()
            }
            try {
                currentPlayer?.let { controlDispatcher.seekWithFade(it, index, time, force) }
            } catch (e: Throwable) {
                Timber.w(e)
            }
        }
        if (isCasting()) {
            setCurrentIndex(index, true, true)
        }
    }

    /**
     * Moves playback to `player` and carries over the repeat mode, window index, position and play
     * state. These are read from the previous player before `stopCurrentPlayer()` runs, because
     * after the swap that method acts on the new player. Calling it with the player that is
     * already current does nothing.
     */
    fun setCurrentPlayer(player: Player) {
        if (currentPlayer === player) return
        val mode = toCastRepeatMode(getRepeatMode())
        val index = currentPlayingIndex
        var time = TIME_UNSET
        val previous = currentPlayer
        // A previous player in state 4 gives no position to resume and leaves playback paused.
        val play = if (previous != null && previous.getPlaybackState() != 4) {
            time = previous.getCurrentPosition()
            previous.getPlayWhenReady()
        } else {
            false
        }
        stopCurrentPlayer()
        currentPlayer = player
        player.setRepeatMode(mode)
        // Back on the local player the cast-only shuffle arrays are cleared. They are rebuilt by
        // `updateShuffleOrder` the next time casting starts.
        if (currentPlayer === exoPlayer) {
            shuffleOrder = IntArray(0)
            shuffleOrderInverse = IntArray(0)
            if (getQueueSize() > 0) {
                exoPlayer?.setMediaSource(concatenatingMediaSource)
                exoPlayer?.prepare()
                if (index != -1) {
                    seekToIndex(index, time, play)
                }
            }
        } else {
            // On the cast side the local progress timer and the notification are stopped, since
            // position updates now come through `onProgressUpdated`.
            if (index != -1) {
                loadQueueOnCast(index, time)
            }
            progressTimer.stop()
            AudioPlayerService.hideNotification(true)
        }
        // Tells each view switcher whether the cast player is now in front, so it can swap views.
        viewSwitchers.forEach { f ->
            f.onVisibilityChanged(currentPlayer === castPlayer, player)
        }
    }

    /**
     * Both players get the same mode so that switching players keeps it.
     */
    override fun setRepeatMode(mode: MediaPlayer.RepeatMode) {
        val castMode = toCastRepeatMode(mode)
        castPlayer?.setRepeatMode(castMode)
        exoPlayer?.setRepeatMode(castMode)
        if (isCasting()) {
            resyncPending = true
            currentIndex = currentPlayingIndex
            // The cast player receives its queue together with the repeat mode at load time, so
            // the queue is reloaded at the current item and position. `resyncPending` makes the
            // timeline change that follows trigger a resync.
            loadQueueOnCast(
                currentIndex,
                castPlayer?.getCurrentPosition() ?: TIME_UNSET
            )
        }
        // The argument 0 marks a repeat change. `onShuffleModeEnabledChanged` passes 1 for a shuffle change.
        listeners.forEach { l -> l.onRepeatModeChanged(0) }
    }

    /**
     * Creates a fresh concatenated source, load control and ExoPlayer, registers this object for
     * player, video and buffering events, and then picks the current player. Calling it again
     * after `release()` starts from empty state, because `setPlaylist` fills the queue afterwards.
     */
    fun initializePlayer() {
        concatenatingMediaSource = ConcatenatingMediaSource()

        val loadControl = CustomLoadControl(
            1000L,
            5000L
        )
        bufferControl = loadControl

        // rescales the buffer durations to the configured unit
        val bufferUnit = PlayerConfig.bufferUnit
        // Both bounds are converted to whole units of the old unit and multiplied by the new one,
        // so remainders are dropped. Example: a minBuffer of 2500 with unit 1000 gives 2 units,
        // and with a configured unit of 500 the new minBuffer is 1000.
        if (bufferUnit > 0) {
            val minUnits = loadControl.minBuffer / loadControl.bufferUnit
            val maxUnits = loadControl.maxBuffer / loadControl.bufferUnit
            loadControl.bufferUnit = bufferUnit.toLong()
            loadControl.minBuffer = minUnits * bufferUnit
            loadControl.maxBuffer = bufferUnit * maxUnits
        }

        val trackSelector = DefaultTrackSelector(context)
        val builder = SimpleExoPlayer.Builder(context, DefaultRenderersFactory(context), DefaultExtractorsFactory())
        builder.setTrackSelector(trackSelector)
        builder.setLoadControl(bufferControl!!)
        // The player must be built before the listeners below are attached. Each later step uses
        // `exoPlayer?.let`, so it is skipped if the player is null.
        val player = builder.build()
        exoPlayer = player
        player.addListener(this)

        exoPlayer?.addVideoListener(this)

        exoPlayer?.let { exo ->
            val analyticsListener = object : AnalyticsListener {
                // Sends the buffered percentage reported by analytics straight on to every
                // listener.
                override fun onBufferedPercentageChanged(eventTime: AnalyticsListener.EventTime, total: Int) {
                    listeners.forEach { l -> l.onBufferingPercent(total) }
                }
            }
            exo.addAnalyticsListener(analyticsListener)
        }

        exoPlayer?.let { exo ->
            // A null `PlayerConfig.seekParameters` falls back to `SeekParameters.EXACT`.
            exo.setSeekParameters(PlayerConfig.seekParameters ?: SeekParameters.EXACT)
        }

        val audioAttributes = AudioAttributes(contentType, 0, usage, 1, null)

        exoPlayer?.let { exo ->
            // Nothing is applied once the player is released.
            exo.setAudioAttributes(audioAttributes, handleAudioFocus)
        }

        // With casting enabled the Cast player is created only once and only when the API is
        // available, and this object becomes its session listener, which later calls
        // `onCastSessionAvailable`/`onCastSessionUnavailable`.
        if (castEnabled) {
            try {
                if (castEnabled) {
                    if (isCastApiAvailable(context) && castPlayer == null) {
                        castContext = CastContext.getSharedInstance(context)

                        val cast = com.google.android.exoplayer2.ext.cast.CastPlayer(castContext!!)
                        castPlayer = cast

                        cast.setSessionAvailabilityListener(this)
                    }
                }
                var playingPlayer: BasePlayer? = exoPlayer
                if (playingPlayer != null) {
                    val cast = castPlayer
                    // The cast player becomes current only when a cast session is available. Otherwise
                    // playback starts on the local player.
                    if (cast != null && cast.isCastSessionAvailable()) {
                        playingPlayer = cast
                    }
                    setCurrentPlayer(playingPlayer)
                }
            } catch (e: Throwable) {
                Timber.e(e)
                // Casting could not be set up: playback goes on with the local player.
                exoPlayer?.let { if (currentPlayer == null) setCurrentPlayer(it) }
            }
        } else {
            val cast = castPlayer
            // Without casting, `castPlayer` stays null, so this picks the ExoPlayer, and
            // `setCurrentPlayer` runs with an empty queue at that point.
            val playingPlayer: BasePlayer? = if (cast == null || !cast.isCastSessionAvailable()) exoPlayer else cast
            setCurrentPlayer(playingPlayer!!)
        }

        // Applies the stored speed to whichever player has just become current, with pitch 1.0.
        if (playbackSpeed > 0) {
            currentPlayer?.setPlaybackParameters(PlaybackParameters(playbackSpeed, 1.0f))
        }
    }

    /**
     * Stops only the current player. Locally it calls `stop(false)`, which keeps the playlist.
     * While casting the remote media is paused instead. In both cases the notification is hidden.
     */
    fun stopCurrentPlayer() {
        val exo: Player? = exoPlayer
        if (currentPlayer === exo) {
            if (exo != null) {
                // With fading, listeners see PAUSED at once, while `stop(false)` runs only when the
                // fade-out finishes.
                if (controlDispatcher.fadeEnabled) {
                    listeners.forEach { l -> l.onPlayerStateChanged(MediaPlayer.PlaybackState.PAUSED) }
                    playWithFade(0f, true, controlDispatcher.fadeDuration, null) {
                        exo.stop(false)
                    }
                } else {
                    exo.stop(false)
                }
            }
            progressTimer.stop()
        } else {
            // A cast receiver is paused rather than stopped, so its queue stays loaded.
            remoteMediaClient?.pause()
        }
        AudioPlayerService.hideNotification(true)
    }

    fun startProgressUpdates() {
        // A timer runs only while playing and while at least one listener has `wantsProgressUpdates` set. It
        // ticks every 300 ms and is never started twice or after the updater is cancelled.
        if (isPlaying()) {
            if (listeners.any { it.wantsProgressUpdates }) {
                val updater = progressTimer
                if (!updater.isCancelled && updater.timer == null) {
                    val timer = Timer()
                    updater.timer = timer
                    timer.scheduleAtFixedRate(updater.UpdateTask(), 0L, 300L)
                }
                return
            }
        }
        progressTimer.stop()
    }

    /**
     * Tears down in a fixed order. Listeners get a last `onCompletion` before they are cleared,
     * and the Cast session is ended while `castPlayer` is still set, because `isCasting()`
     * compares against it. Both players are released and set to null, and `setPlaylist` uses that
     * null state to rebuild the players.
     */
    override fun release() {
        Timber.d("Media Player released")

        currentPlayer?.setPlayWhenReady(false)

        listeners.forEach { l ->
            l.onCompletion()
        }
        listeners.clear()
        viewSwitchers.forEach { f ->
            f.onUnload()
        }
        viewSwitchers.clear()
        transferObservers.clear()
        progressTimer.stop()

        mediaQueue.clear()
        concatenatingMediaSource.clear()

        progressTimer.stop()

        remoteMediaClient?.removeProgressListener(this)

        val cast = castPlayer
        if (cast != null) {
            cast.setSessionAvailabilityListener(null)
        }
        if (cast != null) {
            cast.release()
        }

        // `endCurrentSession(true)` also asks the receiver to stop its media. Failures are only
        // logged, so the rest of the release still runs.
        if (isCasting() && isCastApiAvailable(context)) {
            try {
                val castContext: CastContext = CastContext.getSharedInstance(context)
                castContext.getSessionManager()?.endCurrentSession(true)
            } catch (e: Throwable) {
                Timber.e(e)
            }
        }

        exoPlayer?.let { it.removeListener(this) }
        exoPlayer?.let { it.removeVideoListener(this) }
        exoPlayer?.let { exo ->
            exo.release()
        }

        exoPlayer = null
        castPlayer = null
        currentPlayer = null
    }

    /**
     * Called on pause and when a listener is removed, so the timer does not keep ticking with
     * nobody asking for progress.
     */
    fun stopProgressUpdatesIfUnwanted() {
        if (!listeners.any { it.wantsProgressUpdates }) {
            progressTimer.stop()
        }
    }

    /**
     * Forwards video size changes from the local player to every listener unchanged.
     */
    override fun onVideoSizeChanged(
        width: Int, height: Int,
        unappliedRotationDegrees: Int,
        pixelWidthHeightRatio: Float
    ) {
        for (listener in listeners) {
            listener.onVideoSizeChanged(
                width, height,
                unappliedRotationDegrees,
                pixelWidthHeightRatio
            )
        }
    }

    override fun onRenderedFirstFrame() {
        for (listener in listeners) {
            listener.onRenderedFirstFrame()
        }
    }

    override fun onSurfaceSizeChanged(width: Int, height: Int) {
        for (listener in listeners) {
            listener.onSurfaceSizeChanged(width, height)
        }
    }

    /**
     * Only reasons 0 and 1 are handled. While casting with shuffle on, repeat not ONE, a non-empty
     * queue and no pending resync, a change of item jumps to the next entry of `shuffleOrder`.
     * Otherwise the new window is simply reported to listeners.
     */
    override fun onPositionDiscontinuity(reason: Int) {
        if (reason == 0 || reason == 1) {
            val index = currentPlayingIndex
            if (isCasting() && currentIndex != index && isShuffleEnabled() && getRepeatMode() != MediaPlayer.RepeatMode.ONE && mediaQueue.isNotEmpty() && !resyncPending) {
                // The next item follows the current one in `shuffleOrder` and wraps to entry 0 at
                // the end. Example: shuffleOrder [2,0,1] has inverse [1,2,0]. From item 0 the next
                // position is 2, so item 1 plays. From item 1 the next position is 3, which is out
                // of range, so item 2 plays.
                val seekIndex = if (shuffleOrder.isNotEmpty()) {
                    val inverse = shuffleOrderInverse
                    val next = inverse[if (currentIndex < 0 || inverse.size <= currentIndex) 0 else currentIndex] + 1
                    shuffleOrder[if (next >= 0 && shuffleOrder.size > next) next else 0]
                } else {
                    // With no shuffle order built yet, a uniformly random queue item is chosen.
                    Random.nextInt(mediaQueue.size)
                }
                seekToIndex(seekIndex, TIME_UNSET, true)
            } else if (currentPlayer != null) {
                setCurrentIndex(currentPlayingIndex, true, false)
            }
        }
    }

    /**
     * With `play` false the volume is set at once and `onEnd` runs synchronously. With `play` true
     * the volume animates from the current level to `volume` over `duration`. The start level is
     * the ExoPlayer volume locally and the session volume while casting, or 1.0 when neither can
     * be read.
     */
    override fun playWithFade(
        volume: Float,
        play: Boolean,
        duration: Long,
        onCancel: (() -> Unit)?,
        onEnd: (() -> Unit)?
    ) {
        // Cancelling an earlier animation fires its cancel callback before the new one starts. A
        // pause fade that is interrupted this way clears `pauseFadeInProgress` through its onCancel.
        volumeAnimator?.cancel()
        if (!play) {
            setVolumeInternal(volume)
            onEnd?.invoke()
        } else {
            var startVolume = 1.0f
            if (currentPlayer == exoPlayer) {
                exoPlayer?.let { startVolume = it.getVolume() }
            } else if (isCastApiAvailable(context)) {
                val castContext: CastContext = CastContext.getSharedInstance(context)
                val session = castContext.getSessionManager()?.getCurrentCastSession()
                if (session != null) {
                    startVolume = session.getVolume().toFloat()
                }
            }
            val animator = ValueAnimator.ofFloat(startVolume, volume)
            volumeAnimator = animator
            animator.duration = duration
            // Each animation frame goes through `setVolumeInternal`, so if the player changes
            // during a fade, the rest of the fade is applied to the new player.
            animator.addUpdateListener {
                setVolumeInternal(it.animatedValue as Float)
            }
            animator.addListener(
                AnimatorCallbacks(onEnd, onCancel)
            )
            animator.start()
        }
    }

    /**
     * Reports 0 when no player is current.
     */
    override fun getDuration(): Long {
        return currentPlayer?.getDuration() ?: 0
    }

    /**
     * Seeks within the current window of whichever player is active. With no player it does
     * nothing.
     */
    override fun seekTo(value: Long) {
        val exo = exoPlayer
        if (currentPlayer === exo) {
            exo?.seekTo(exo.getCurrentWindowIndex(), value)
        } else {
            castPlayer?.let { it.seekTo(it.getCurrentWindowIndex(), value) }
        }
    }

    override fun getPosition(): Long {
        return currentPlayer?.getCurrentPosition() ?: 0
    }

    /**
     * True only while playWhenReady is set, no pause fade is running, and the state is 3 or 2.
     * Buffering therefore still counts as playing.
     */
    override fun isPlaying(): Boolean {
        return currentPlayer?.let {
            return it.getPlayWhenReady() && !pauseFadeInProgress && (it.getPlaybackState() == 3 || it.getPlaybackState() == 2)
        } ?: false
    }

    /**
     * Cast position updates are requested every 250 ms and arrive through `onProgressUpdated`.
     * After that the playback moves to the cast player.
     */
    override fun onCastSessionAvailable() {
        remoteMediaClient?.addProgressListener(this, 250L)
        castPlayer?.addListener(this)
        castPlayer?.let { setCurrentPlayer(it) }
    }

    /**
     * Duplicate listeners are ignored. A new listener may start the progress timer if it wants
     * updates.
     */
    override fun addListener(listener: MediaPlayer.PlayerListener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener)
            if (currentPlayer != null) {
                mapIndex(currentPlayingIndex)
            }
            if (currentPlayer != null) {
                mapIndex(currentPlayingIndex)
            }
            startProgressUpdates()
        }
    }

    /**
     * Removes every entry equal to `listener`. The timer then stops if no remaining listener wants
     * progress.
     */
    override fun removeListener(listener: MediaPlayer.PlayerListener) {
        listeners.removeAll { l -> l == listener }
        stopProgressUpdatesIfUnwanted()
    }

    /**
     * Maps states 1 to 4 to IDLE, BUFFERING, PLAYING or PAUSED, and ENDED, and stops the progress
     * timer in every state except playing. For non-playing states other than buffering, a single
     * position report is posted 500 ms later, so the UI shows where playback stopped.
     */
    override fun onPlayerStateChanged(
        playWhenReady: Boolean,
        state: Int
    ) {
        var updatePosition = true
        val playbackState: MediaPlayer.PlaybackState = when (state) {
            1 -> {
                progressTimer.stop()
                MediaPlayer.PlaybackState.IDLE
            }
            2 -> {
                updatePosition = false
                MediaPlayer.PlaybackState.BUFFERING
            }
            3 -> {
                if (playWhenReady) {
                    startProgressUpdates()
                    mainHandler.removeCallbacks(pendingUpdate)
                    updatePosition = false
                    MediaPlayer.PlaybackState.PLAYING
                } else {
                    progressTimer.stop()
                    MediaPlayer.PlaybackState.PAUSED
                }
            }
            4 -> {
                progressTimer.stop()
                MediaPlayer.PlaybackState.ENDED
            }
            else -> {
                progressTimer.stop()
                MediaPlayer.PlaybackState.UNKNOWN
            }
        }
        if (updatePosition) {
            mainHandler.removeCallbacks(pendingUpdate)
            mainHandler.postDelayed(pendingUpdate, 500)
        }
        listeners.forEach { l -> l.onPlayerStateChanged(playbackState) }
    }

    /**
     * With shuffle on, `index` is a position in play order and is turned into a window index
     * through `playOrder` before seeking. Example: playOrder [2,0,1] makes `skipToIndex(0)` seek
     * to window 2. Out-of-range values are ignored.
     */
    override fun skipToIndex(index: Int) {
        if (isShuffleEnabled()) {
            val order = playOrder
            if (index >= 0 && order.size > index) {
                val target = order[index]
                if (target >= 0 && concatenatingMediaSource.getSize() > target) {
                    seekToIndex(target, TIME_UNSET, false)
                }
            }
        } else if (index >= 0 && mediaQueue.size > index) {
            seekToIndex(index, TIME_UNSET, false)
        }
    }

    /**
     * Cast progress is forwarded with the buffered position as the second value, at the 250 ms
     * interval requested in `onCastSessionAvailable`.
     */
    override fun onProgressUpdated(position: Long, bufferedPosition: Long) {
        listeners.forEach { l -> l.onProgress(position, bufferedPosition) }
    }

    /**
     * Stops listening to the remote client and cast player, then moves playback back to the local
     * player at the position the cast player last reported.
     */
    override fun onCastSessionUnavailable() {
        remoteMediaClient?.removeProgressListener(this)
        castPlayer?.removeListener(this)
        exoPlayer?.let { setCurrentPlayer(it) }
    }

    override fun stop() = stopCurrentPlayer()

    /**
     * Moves to the item at index and plays it.
     */
    override fun playAt(index: Int) {
        skipToIndex(index)
        play()
    }

    /**
     * The pause goes through the dispatcher so it can fade. Listeners are told PAUSED at once, and
     * a position report follows 500 ms later.
     */
    override fun pause() {
        currentPlayer?.let { controlDispatcher.dispatchSetPlayWhenReady(it, false) }
        if (currentPlayer === exoPlayer) {
            stopProgressUpdatesIfUnwanted()
        }
        mainHandler.removeCallbacks(pendingUpdate)
        mainHandler.postDelayed(pendingUpdate, 500)
        listeners.forEach { l -> l.onPlayerStateChanged(MediaPlayer.PlaybackState.PAUSED) }
    }

    /**
     * True only while the cast player is the current player, so
     * every `isCasting()` branch in this class runs only during casting.
     */
    override fun isCasting(): Boolean {
        val player = currentPlayer
        return player != null && player === castPlayer
    }

    /**
     * The dispatcher may ramp the volume up. The progress timer is started only for the local
     * player, because while casting progress comes from the remote client.
     */
    override fun play() {
        currentPlayer?.let { controlDispatcher.dispatchSetPlayWhenReady(it, true) }
        if (currentPlayer === exoPlayer) {
            startProgressUpdates()
        }
        listeners.forEach { l -> l.onPlayerStateChanged(MediaPlayer.PlaybackState.PLAYING) }
    }

    /**
     * Every error reaches listeners first. Recovery then tries to continue with the next item when
     * there is one and the current item is not last in play order. Otherwise it reloads the
     * current window paused and reports completion.
     */
    override fun onPlayerError(error: ExoPlaybackException) {
        listeners.forEach { l -> l.onError(error) }
        val player = currentPlayer ?: return
        val exo = exoPlayer
        // Recovery runs only for the local player while it is playing and when `error.type` is 0.
        // Listeners have already been told about every error.
        if (player === exo && exo != null && exo.getPlayWhenReady() && error.type == 0) {
            if (currentPlayer!!.getNextWindowIndex() != -1 && mapIndex(currentPlayer!!.getCurrentWindowIndex()) < getQueueSize() - 1) {
                currentPlayer?.let { current ->
                    val nextIndex = current.getNextWindowIndex()
                    val shuffle = exoPlayer?.getShuffleModeEnabled() == true
                    // A `playOrder` that differs from the identity is reused as the shuffle order.
                    // If it is the identity, a new random one is made. The array is copied, so the
                    // shuffle order does not share it.
                    val order = if (shuffle) {
                        val newShuffle = playOrder.indices.any { index -> index != playOrder[index] }
                        if (newShuffle) playOrder else createShuffleOrder()
                    } else {
                        playOrder
                    }
                    val newIndexes = ShuffleOrder.DefaultShuffleOrder(order.copyOf(), java.util.Random(shuffleSeed))
                    stopCurrentPlayer()
                    // With shuffle on, shuffle is switched off and the sources are set again
                    // without resetting the position. The seek and play are handed to
                    // `SeekAndPlayRunnable` after 300 ms, so the player has been prepared by then.
                    if (shuffle) {
                        exoPlayer?.setPlayWhenReady(false)
                        exoPlayer?.setShuffleModeEnabled(false)
                        exoPlayer?.let { shuffledPlayer ->
                            shuffledPlayer.setMediaSources(Collections.singletonList<MediaSource>(concatenatingMediaSource), false)
                        }
                        exoPlayer?.prepare()
                        Handler().postDelayed(
                            SeekAndPlayRunnable(
                                shuffle,
                                newIndexes,
                                nextIndex,
                                this
                            ), 300
                        )
                        return
                    }
                    // Without shuffle the source is set again and the next window is played,
                    // because `true` here becomes playWhenReady in `seekWithFade`.
                    exoPlayer?.setMediaSource(concatenatingMediaSource)
                    exoPlayer?.prepare()
                    seekToIndex(nextIndex, TIME_UNSET, true)
                }
                return
            }
            // With no next item, the current window is reloaded paused and listeners get
            // `onCompletion`.
            val index = currentPlayingIndex
            currentPlayer?.setPlayWhenReady(false)
            exoPlayer?.setMediaSource(concatenatingMediaSource)
            exoPlayer?.prepare()
            exoPlayer?.seekTo(index, TIME_UNSET)
            listeners.forEach { l -> l.onCompletion() }
        }
    }

    /**
     * Replaces the whole queue. Both `mediaQueue` and `concatenatingMediaSource` are cleared and
     * refilled in the same order, so their indexes stay aligned. The play orders are reset, and
     * `resyncPending` makes the next timeline change rebuild them.
     */
    override fun setPlaylist(
        list: List<MediaItemData>,
        newIndex: Int?,
        position: Long,
        play: Boolean
    ) {
        // After `release()` both players are null, so the player is rebuilt here. Otherwise the
        // current one is paused with `setPlayWhenReady(false)` before the queue is replaced.
        if (exoPlayer == null && castPlayer == null) {
            initializePlayer()
        } else {
            currentPlayer?.setPlayWhenReady(false)
        }

        mediaQueue.clear()
        concatenatingMediaSource.clear()
        playOrder = IntArray(0)
        playOrderInverse = IntArray(0)
        resyncPending = true
        currentIndex = -1
        mediaQueue.addAll(list)
        // Each item gets its own source from `createMediaSource`. A failure in building any of
        // them throws out of `setPlaylist` after the queue has already been filled.
        concatenatingMediaSource.addMediaSources(list.map { s ->
            createMediaSource(
                context,
                s,
                transferListener
            )
        })

        // A null `newIndex` starts from the first item. Locally `play` becomes playWhenReady
        // through `seekToIndex`. On the cast side the index and position go into the queue load,
        // and `play` is not used.
        val newFirstIndex = newIndex ?: 0
        if (currentPlayer === exoPlayer) {
            exoPlayer?.setMediaSource(concatenatingMediaSource)
            exoPlayer?.prepare()
            seekToIndex(newFirstIndex, position, play)
        } else {
            currentIndex = newFirstIndex
            loadQueueOnCast(newFirstIndex, position)
        }
    }

    /**
     * A new switcher is told at once which player is in front. If the current window is a valid
     * queue index and its item has a thumbnail, the artwork is then loaded at 500 by 500 through
     * Glide into an `ArtworkTarget`.
     */
    override fun addMediaChangeListener(playerViewSwitcher: MediaPlayer.MediaChangeListener) {
        if (!viewSwitchers.contains(playerViewSwitcher)) {
            viewSwitchers.add(playerViewSwitcher)
            currentPlayer?.let { p ->
                playerViewSwitcher.onVisibilityChanged(
                    p === castPlayer,
                    p
                )
            }

            val index = currentPlayingIndex
            if (index < 0 || mediaQueue.size <= index) {
                return
            }
            val item = mediaQueue[index]
            if (item.thumbnail != null) {
                viewSwitchers.isEmpty()
                val request = Glide.with(context).asBitmap().load(item.thumbnail)
                request.into(
                    ArtworkTarget(this, index, playerViewSwitcher, item, 500, 500)
                )
            }
        }
    }

    /**
     * Rebuilds `playOrder` and its inverse for the current player. While casting, or when shuffle
     * is off, the order is the identity, and with no player it is empty. Locally with shuffle on,
     * it follows the timeline's shuffled window sequence. The cast shuffle order is regenerated
     * only when its size no longer matches the queue.
     */
    fun updateShuffleOrder() {
        val player = currentPlayer
        val order: IntArray = if (player != null) {
            if (player === castPlayer) {
                IntArray(getQueueSize()) { it }
            } else if (isShuffleEnabled()) {
                val timeline: Timeline = player.getCurrentTimeline()
                // An empty timeline gives no order to read, so the previous order is kept, or the
                // identity when none exists yet.
                if (timeline.isEmpty()) {
                    if (playOrder.isEmpty()) {
                        IntArray(getQueueSize()) { it }
                    } else {
                        playOrder
                    }
                } else {
                    // Walks the shuffled windows from the first one, with repeat mode 0, so the
                    // walk stops at the end instead of wrapping. It is capped at the queue size,
                    // so a timeline longer than the queue cannot overflow the array.
                    val size = getQueueSize()
                    val list = IntArray(size)
                    val windows = player.getCurrentTimeline()
                    var index = windows.getFirstWindowIndex(true)
                    var i = 0
                    while (index != -1 && i < size) {
                        list[i] = index
                        index = windows.getNextWindowIndex(index, 0, true)
                        i++
                    }
                    list
                }
            } else {
                IntArray(getQueueSize()) { it }
            }
        } else {
            IntArray(0)
        }
        playOrder = order
        playOrderInverse = invertOrder(order)
        if (isCasting() && shuffleOrder.size != mediaQueue.size) {
            val shuffled = createShuffleOrder()
            shuffleOrder = shuffled
            shuffleOrderInverse = invertOrder(shuffled)
        }
    }

    /**
     * A change with reason 0, or any change while a resync is pending, restarts a 300 ms delay, so
     * a burst of changes causes only one `onResync`.
     */
    override fun onTimelineChanged(
        timeline: Timeline,
        reason: Int
    ) {
        if (reason == 0 || resyncPending) {
            resyncHandler.removeCallbacks(resyncRunnable)
            resyncHandler.postDelayed(resyncRunnable, 300)
        }
    }

    /**
     * Maps ALL to 2, ONE to 1 and anything else to 0. These values go to both players and back
     * through `getRepeatMode`.
     */
    fun toCastRepeatMode(repeatMode: MediaPlayer.RepeatMode): Int {
        return when (repeatMode) {
            MediaPlayer.RepeatMode.ALL -> 2
            MediaPlayer.RepeatMode.ONE -> 1
            else -> 0
        }
    }

    /**
     * Created with fading off. `fadeEnabled` is a public var, so setting it to true makes play,
     * pause, next, previous and seeks across windows go through volume fades of `fadeDuration` ms.
     */
    inner class FadingControlDispatcher(var fadeEnabled: Boolean) : DefaultControlDispatcher() {
        val fadeDuration: Long = 500

        /**
         * Seeks keep the player's current playWhenReady, so a paused player stays paused after the
         * seek.
         */
        override fun dispatchSeekTo(player: Player, index: Int, position: Long): Boolean {
            seekWithFade(player, index, position, player.getPlayWhenReady())
            return true
        }

        /**
         * When fading, listeners see PAUSED at once. The skip waits until the volume reaches 0 and
         * is followed by a fade back to 1.
         */
        override fun dispatchNext(player: Player): Boolean {
            if (fadeEnabled) {
                listeners.forEach { l -> l.onPlayerStateChanged(MediaPlayer.PlaybackState.PAUSED) }
                playWithFade(0f, true, fadeDuration, null) {
                    seekToNextOrRestart(player)
                    playWithFade(
                        1f, true, fadeDuration
                    )
                }
            } else {
                seekToNextOrRestart(player)
            }
            return true
        }

        /**
         * Same fade sequence as `dispatchNext`, but the move itself is left to the base
         * dispatcher's previous logic.
         */
        override fun dispatchPrevious(player: Player): Boolean {
            if (fadeEnabled) {
                listeners.forEach { l -> l.onPlayerStateChanged(MediaPlayer.PlaybackState.PAUSED) }
                playWithFade(0f, true, fadeDuration, null) {
                    super.dispatchPrevious(player)
                    playWithFade(
                        1f, true, fadeDuration
                    )
                }
                return true
            }
            super.dispatchPrevious(player)
            return true
        }

        /**
         * Always returns true. Without fading, the flag is applied directly. Play and pause fades
         * take different paths below.
         */
        override fun dispatchSetPlayWhenReady(player: Player, playWhenReady: Boolean): Boolean {
            if (fadeEnabled) {
                if (playWhenReady) {
                    pauseFadeInProgress = false

                    // `setPlayWhenReady(true)` is applied first, the volume is forced to 0, and then it ramps to
                    // 1 over 500 ms.
                    player.setPlayWhenReady(playWhenReady)

                    playWithFade(0f)

                    playWithFade(1f, true, fadeDuration)
                } else {
                    pauseFadeInProgress = true
                    listeners.forEach { l ->
                        l.onPlayerStateChanged(MediaPlayer.PlaybackState.PAUSED)
                    }
                    // During the fade-out `pauseFadeInProgress` is true, so `isPlaying()` already reports
                    // false. `setPlayWhenReady(false)` is applied only after the fade ends, and a cancelled fade
                    // just clears the flag.
                    playWithFade(
                        0f, true, fadeDuration,
                        {
                            pauseFadeInProgress = false
                        },
                        {
                            pauseFadeInProgress = false

                            player.setPlayWhenReady(playWhenReady)
                        }
                    )
                }
                return true
            }
            player.setPlayWhenReady(playWhenReady)
            return true
        }

        /**
         * Fades only when the window changes and fading is on. The seek and the playWhenReady
         * change happen when the fade-out ends, and the volume comes back up only if playback
         * continues. Otherwise playWhenReady is set before the seek, with no volume change.
         */
        fun seekWithFade(player: Player, index: Int, position: Long, playWhenReady: Boolean): Boolean {
            if (player.getCurrentWindowIndex() != index && fadeEnabled) {
                playWithFade(0f, true, fadeDuration, null) {
                    player.seekTo(index, position)
                    if (player.getPlayWhenReady() != playWhenReady) {
                        player.setPlayWhenReady(playWhenReady)
                    }
                    if (playWhenReady) {
                        playWithFade(
                            1f, true, fadeDuration
                        )
                    }
                }
                return true
            }
            if (player.getPlayWhenReady() != playWhenReady) {
                player.setPlayWhenReady(playWhenReady)
            }
            player.seekTo(index, position)
            return true
        }

        /**
         * `getNextWindowIndex()` follows the player's own repeat and shuffle settings, so with
         * repeat ALL the last item goes on to the first.
         */
        fun seekToNextOrRestart(player: Player) {
            val timeline = player.getCurrentTimeline()
            // Nothing happens on an empty timeline or when `isPlayingAd()` is true. Without a next window,
            // the current one restarts at 0.
            if (timeline.isEmpty() || player.isPlayingAd()) {
                return
            }
            val current = player.getCurrentWindowIndex()
            val next = player.getNextWindowIndex()
            if (next != -1) {
                player.seekTo(next, TIME_UNSET)
            } else {
                player.seekTo(current, 0)
            }
        }
    }
}
