/*
 * Loads SocialLinks.youtubeUrl once in onCreate, when it is set, with JavaScript enabled. Back
 * first walks the WebView's own history and only then leaves the screen.
 */
package com.dorrovik.win2018.activitys;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dorrovik.win2018.R;
import com.dorrovik.win2018.utils.SocialLinks;

/**
 * Shows the YouTube link that menu/ gives (SocialLinks.youtubeUrl) in a WebView.
 */
public class YouTubeVideoActivity extends AppCompatActivity {
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_you_tube_video);

        webView = (WebView) findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        // Links open inside the view rather than in a browser.
        webView.setWebViewClient(new WebViewClient());
        // A static link that may still be null; in that case the view stays blank.
        if (SocialLinks.youtubeUrl != null) {
            webView.loadUrl(SocialLinks.youtubeUrl);
        }
    }

    @Override
    public void onBackPressed() {
        // Back steps through pages opened inside the view before it closes the screen.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
