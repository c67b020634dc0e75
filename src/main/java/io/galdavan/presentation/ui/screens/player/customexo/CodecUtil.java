/*
 * Chooses the platform decoder for a MIME type and returns it wrapped as ExoPlayer's
 * MediaCodecInfo. Encoders and, for secure requests, codecs without secure playback are skipped.
 * Among the remaining matches, the first one listed is used. When the "softwareRender" int
 * preference is above zero, a decoder whose name starts with OMX.google. or c2.android. wins
 * instead. Results are memoised in a static map keyed by type, secure flag and preference state.
 * The method is static synchronized, so lookups and cache writes never run concurrently.
 */
package io.galdavan.presentation.ui.screens.player.customexo;

import android.content.Context;
import android.media.MediaCodecList;
import android.preference.PreferenceManager;

import com.google.android.exoplayer2.mediacodec.MediaCodecInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * Finds the decoder the player uses for a MIME type. With the "softwareRender" preference set, a
 * software decoder is preferred. Results are cached; the cache is cleared when that preference
 * changes.
 */
public final class CodecUtil {

    public static class DecoderException extends Exception {
        public DecoderException(Throwable cause) {
            super(cause);
        }
    }

    /**
     * Keys look like "video/avc/false/true". A null value records that no decoder matched.
     */
    public static final Map<String, MediaCodecInfo> cache = new HashMap<>();

    private CodecUtil() {
    }

    /**
     * Returns the decoder for the MIME type, or null when there is none.
     */
    public static synchronized MediaCodecInfo getDecoderInfo(Context context, String mimeType, boolean secure)
            throws DecoderException {
        // Read on every call and made part of the key, so flipping the preference selects a
        // different entry rather than a stale one.
        boolean preferSoftware = PreferenceManager.getDefaultSharedPreferences(context).getInt("softwareRender", 0) > 0;
        String key = mimeType + "/" + secure + "/" + preferSoftware;
        // containsKey is used instead of a null check, so a cached "no decoder" answer is returned
        // without another scan.
        if (cache.containsKey(key)) {
            return cache.get(key);
        }
        MediaCodecInfo decoder = null;
        try {
            // Any RuntimeException thrown while listing or querying codecs is wrapped below.
            for (android.media.MediaCodecInfo info : new MediaCodecList(MediaCodecList.ALL_CODECS).getCodecInfos()) {
                if (info.isEncoder()) {
                    continue;
                }
                for (String type : info.getSupportedTypes()) {
                    // The MIME comparison ignores case.
                    if (!type.equalsIgnoreCase(mimeType)) {
                        continue;
                    }
                    android.media.MediaCodecInfo.CodecCapabilities capabilities = info.getCapabilitiesForType(type);
                    if (secure && !capabilities.isFeatureSupported(android.media.MediaCodecInfo.CodecCapabilities.FEATURE_SecurePlayback)) {
                        continue;
                    }
                    // Replacement happens only to upgrade to a software decoder. For example, with
                    // names X and then OMX.google.Y and the preference on, Y replaces X. With the
                    // preference off, X is kept.
                    if (decoder == null || (preferSoftware && isSoftware(info.getName()) && !isSoftware(decoder.name))) {
                        decoder = MediaCodecInfo.newInstance(info.getName(), type, capabilities);
                    }
                }
            }
        } catch (RuntimeException e) {
            // Nothing is cached on failure, so the next call scans again.
            throw new DecoderException(e);
        }
        // A null result is stored too, so the device is not rescanned for an unsupported type.
        cache.put(key, decoder);
        return decoder;
    }

    /**
     * Classifies a decoder as software purely by these two name prefixes.
     */
    private static boolean isSoftware(String decoderName) {
        return decoderName.startsWith("OMX.google.") || decoderName.startsWith("c2.android.");
    }
}
