package app.player

import android.content.Context
import com.google.android.exoplayer2.SeekParameters
import java.io.File

class PlayerConfig {

    /**
     * PlayerFactory is the creator. All fields here are global and mutable. cacheDir stays null
     * until PlayerFactory runs.
     */
    companion object : SingletonHolder<MediaPlayer, Context>(PlayerFactory) {

        var useCache = true

        /**
         * 缓冲时间
         */
        var bufferWindow = 2

        /**
         * 并行请求数量
         */
        var maxParallelRequests = 2

        /**
         * 缓存文件夹
         */
        var cacheDir: File? = null

        /**
         * 线程数量
         */
        var threadCount = 1

        /**
         * 指定seek模式, 精度vs性能
         */
        var seekParameters = SeekParameters.CLOSEST_SYNC

        /**
         * Audio attributes of the local player: content type music (2), usage media (1).
         */
        var audioContentType = 2

        var audioUsage = 1

        var handleAudioFocus = true

        /**
         * Unit that CastPlayer rescales the buffer bounds to; 0 or below keeps the defaults.
         */
        var bufferUnit = 0

        var minBufferMs = 1000

        var maxBufferMs = 5000
    }
}
