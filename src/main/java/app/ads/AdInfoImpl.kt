/*
 * Builds an AdInfo by looking up ids in a string map keyed by source name and placement, and
 * computes a device id by MD5-hashing the Android ID. Equality and hashing use only source name,
 * placement, app id and ad id, so two slots with the same keys compare equal whatever their
 * maxCache or deviceId.
 */
package app.ads

import android.content.Context
import android.provider.Settings
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Locale

class AdInfoImpl(
    context: Context,
    adAssets: HashMap<String, String>,
    adSourceName: String,
    placementType: AdPlacementType
) : AdInfo {
    override var adId: String? = null
    override var appId: String? = null
    override var adSourceName: String
    override var adPlacementType: AdPlacementType
    override var maxCache: Int = 3
    override val deviceId: String

    init {
        this.adSourceName = adSourceName
        this.adPlacementType = placementType
        // The lowercased placement forms the key prefix, e.g. source "x" with Fullscreen gives
        // "x_fullscreen", so the ad id is read from "x_fullscreen_id".
        val key = adSourceName + "_" + placementType.name.lowercase(Locale.US)
        this.appId = adAssets.get(adSourceName + "_app_id")
        this.adId = adAssets.get(key + "_id")
        // A missing or non-numeric max-cache entry keeps the default of 3.
        adAssets.get(key + "_max_cache")?.toIntOrNull()?.let {
            maxCache = it

        }
        var did = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        try {
            did = try {
                val md5: MessageDigest? = MessageDigest.getInstance("MD5")
                md5!!.update(did.toByteArray())
                val messageDigest: ByteArray = md5.digest()
                val hexString = StringBuilder()
                for (aMessageDigest in messageDigest) {
                    // Masking with 0xFF maps negative bytes into 0..255, and the padding keeps two
                    // digits, e.g. byte 10 gives "a" and then "0a".
                    var hex = Integer.toHexString(0xFF and aMessageDigest.toInt()
                    )
                    while (hex.length < 2) hex = "0$hex"
                    hexString.append(hex)
                }
                hexString.toString()
            } catch (e: NoSuchAlgorithmException) {
                timber.log.Timber.e(e)
                ""
            }
            // The result is uppercase hex; if MD5 is unavailable the inner catch yields an empty
            // string, which is then stored.
            did = did.uppercase()
        } catch (e: Exception) {
            timber.log.Timber.e(e)
        }
        this.deviceId = did
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is AdInfo) return false
        return appId == other.appId && adId == other.adId &&
            adSourceName == other.adSourceName && adPlacementType == other.adPlacementType
    }

    override fun hashCode(): Int {
        var result = adSourceName.hashCode()
        result = 31 * result + adPlacementType.hashCode()
        result = 31 * result + (appId?.hashCode() ?: 0)
        result = 31 * result + (adId?.hashCode() ?: 0)
        return result
    }
}
