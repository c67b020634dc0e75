/*
 * Shows the privacy policy page in a WebView, with a progress bar until the page loads. Once the
 * view exists, the web view and progress bar are looked up and the URL from resources is loaded.
 * When the page finishes, the bar is hidden and the web view is shown and focused.
 */
package io.galdavan.presentation.ui.screens.privacypolicy;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import io.galdavan.presentation.ui.screens.BaseScreenFragment;

public class PrivacyPolicyBaseFragment extends BaseScreenFragment {
    protected WebView webView;
    private ProgressBar progressBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (getView() != null) {
            webView = getView().findViewById(io.galdavan.app.R.id.webView);
            progressBar = getView().findViewById(io.galdavan.app.R.id.progressBar);
            loadPrivacyPolicy();
        }
    }

    private void loadPrivacyPolicy() {
        // Loading is skipped if the layout lacks either view.
        if (webView != null && progressBar != null) {
            webView.loadUrl(getString(io.galdavan.app.R.string.privacy_policy_url));
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    // Checked again because the callback can arrive after the subclass has cleared
                    // webView in onDestroyView; the page then finishes without any view change.
                    if (webView != null && progressBar != null) {
                        progressBar.setVisibility(View.GONE);
                        webView.setVisibility(View.VISIBLE);
                        webView.requestFocus();
                    }
                }
            });
        }
    }
}
