/*
 * Serializable result of the EPG step, holding either a URL or a file path. Its private
 * constructor lets only the two nested classes extend it, so callers can branch on exactly these
 * types.
 */
package io.galdavan.presentation.ui.screens.setup.epgurl;

import java.io.Serializable;

public class EpgUrlResult implements Serializable {

    private EpgUrlResult() {
    }

    public static class UrlSubmit extends EpgUrlResult {
        public final String url;

        public UrlSubmit(final String url) {
            this.url = url;
        }
    }

    public static class FileSelected extends EpgUrlResult {
        public final String path;

        public FileSelected(final String path) {
            this.path = path;
        }
    }
}
