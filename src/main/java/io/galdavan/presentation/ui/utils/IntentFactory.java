/*
 * Static helpers that build implicit intents: a plain-text ACTION_SEND share, the same share
 * wrapped in a titled chooser, and an ACTION_VIEW for a video stream URL.
 */
package io.galdavan.presentation.ui.utils;

import android.content.Intent;
import android.net.Uri;

public class IntentFactory {

    private static Intent createSendIntent()
    {
        return new Intent(Intent.ACTION_SEND);
    }

    private static Intent createViewIntent(String streamUrl)
    {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(streamUrl));
    }

    public static Intent createShareTextIntent(String text)
    {
        Intent intent = createSendIntent();
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        return intent;
    }

    public static Intent createVideoIntent(String streamUrl)
    {
        Intent intent = createViewIntent(streamUrl);

        intent.putExtra("position", 0);
        intent.setDataAndType(Uri.parse(streamUrl), "video/*");
        return intent;
    }

    public static Intent createShareChooser(String chooserTitle, String text)
    {
        return Intent.createChooser(createShareTextIntent(text), chooserTitle);
    }

}
