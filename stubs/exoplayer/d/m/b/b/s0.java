// Stand-in for ExoPlayer 2.12 MediaItem (shrunk d.m.b.b.s0) with its ClippingProperties (c) and
// PlaybackProperties (e); the constructors take the library's trailing synthetic argument.
package d.m.b.b;

import android.net.Uri;
import com.google.android.exoplayer2.offline.StreamKey;
import java.util.List;

public final class s0 {
    public final String a;
    public final e b;
    public final t0 c;
    public final c d;

    public s0(String mediaId, c clippingProperties, e playbackProperties, t0 mediaMetadata, Object unused) {
        this.a = mediaId;
        this.b = playbackProperties;
        this.c = mediaMetadata;
        this.d = clippingProperties;
    }

    public static final class c {
        public final long a;
        public final long b;

        public c(long startPositionMs, long endPositionMs, boolean relativeToLiveWindow,
                 boolean relativeToDefaultPosition, boolean startsAtKeyFrame, Object unused) {
            this.a = startPositionMs;
            this.b = endPositionMs;
        }
    }

    public static final class e {
        public final Uri a;
        public final String b;
        public final List<StreamKey> d_5;

        public e(Uri uri, String mimeType, Object drmConfiguration, List<StreamKey> streamKeys, String customCacheKey,
                 List<Object> subtitles, Uri adTagUri, Object tag, Object unused) {
            this.a = uri;
            this.b = mimeType;
            this.d_5 = streamKeys;
        }
    }
}
