package app.image.transform

import android.app.Application
import app.di.assets.ArtworkThemer
import com.bumptech.glide.load.Key
import com.code.domain.app.model.AudioEmbeddedCover
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.security.MessageDigest

/**
 * The skins' artwork is cached by Glide under its transformations and its cover model: different
 * settings must not share a cached image, equal ones must.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TransformationKeysTest {
    private val context: Application = RuntimeEnvironment.getApplication()

    private fun diskKey(key: Key) = MessageDigest.getInstance("SHA-256").also { key.updateDiskCacheKey(it) }.digest().toList()

    private fun assertSameKeys(one: Key, two: Key) {
        assertEquals(one, two)
        assertEquals(one.hashCode(), two.hashCode())
        assertEquals(diskKey(one), diskKey(two))
    }

    private fun assertOtherKeys(one: Key, two: Key) {
        assertNotEquals(one, two)
        assertNotEquals(diskKey(one), diskKey(two))
    }

    @Test
    fun cacheKeysTellEverySettingApart() {
        // radius + color + sampling is 26 for both blurs
        assertOtherKeys(BlurTransformation(context, 25, 0, 1), BlurTransformation(context, 24, 0, 2))
        assertSameKeys(BlurTransformation(context, 25, 0, 1), BlurTransformation(context, 25, 0, 1))

        // the skins' mask with and without the artwork gradient
        val overlay = ArtworkThemer.instance.getOverlayDrawable(context)
        assertOtherKeys(MaskTransformation(context, 9, overlay, 0, 4), MaskTransformation(context, 9, null, 0, 4))
        assertOtherKeys(MaskTransformation(context, 9, null, 1, 4), MaskTransformation(context, 10, null, 0, 4))
        assertSameKeys(MaskTransformation(context, 9, overlay, 0, 4),
            MaskTransformation(context, 9, ArtworkThemer.instance.getOverlayDrawable(context), 0, 4))

        // covers are equal by their url, so a set keeps one of them
        assertEquals(1, hashSetOf(AudioEmbeddedCover("/music/a.mp3", true, 1L), AudioEmbeddedCover("/music/a.mp3", true, 2L)).size)
    }
}
