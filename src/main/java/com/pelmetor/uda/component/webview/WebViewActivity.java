/*
 * Screen that hosts a WebViewFragment from its layout, under a header with a back button, a title
 * and a progress bar. It registers as the fragment's listener, so the clients' progress and title
 * callbacks update the header. On a fresh start it passes the url_to_load intent extra to the
 * fragment. The hardware back key steps back through the web history before it leaves the screen.
 */
package com.pelmetor.uda.component.webview;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mf070230.be798.R;
import com.pelmetor.uda.ui.activity.BaseActivity;

public class WebViewActivity extends BaseActivity implements View.OnClickListener,
        WebViewListener {
    private TextView titleView;
    private ProgressBar progressBar;

    protected WebViewFragment getFragment() {
        return (WebViewFragment) getSupportFragmentManager()
                .findFragmentById(R.id.webview_fragment);
    }

    @Override
    public void onProgressChanged(WebView view, final int newProgress) {
        // For example, 0 from onPageStarted shows 5, 60 shows 60, and 100 hides the bar.
        if (newProgress >= 100) {
            progressBar.setVisibility(View.GONE);
        } else {
            // Clamping to 5 keeps a small part of the bar visible at the very start of a load.
            final int progress = newProgress < 5 ? 5 : newProgress;
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setProgress(progress);
        }
    }

    @Override
    public void onTitleChanged(WebView view, String title) {
        // An empty title is ignored, so the header keeps its previous text.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backup:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableRegistration();

        setContentView(R.layout.webview_with_header);
        findViewById(R.id.backup).setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.title);
        progressBar = (ProgressBar) findViewById(R.id.webview_progress);

        WebViewFragment fragment = getFragment();
        fragment.setListener(this);
        // After recreation the fragment restores its own url from saved state, so the extra is
        // used only on a fresh start. It must be set here, before the fragment's onActivityCreated
        // loads it.
        if (savedInstanceState == null) {
            fragment.setUrl(getIntent().getStringExtra("url_to_load"));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        System.exit(0);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN
                && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            WebViewFragment fragment = getFragment();
            // The key is consumed only when the web history has an earlier page; otherwise the
            // default back handling finishes the screen.
            if (fragment != null && fragment.canGoBack()) {
                fragment.goBack();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
