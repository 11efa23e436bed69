package com.zennetro.kay.youchat.ui.main.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zennetro.kay.youchat.R;
import com.zennetro.kay.youchat.ui.BaseFragment;

/**
 * The in-app game tab: the game page (the setting game_url) in a web view, whose links open in
 * place.
 */
public class GameFragment extends BaseFragment {

    private WebView webView;

    public static GameFragment newInstance() {
        Bundle args = new Bundle();
        GameFragment fragment = new GameFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int initContentView() {
        return R.layout.main_game_fragment;
    }

    @Override
    public void initUI(View view) {
        webView = view.findViewById(R.id.game_webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
    }

    /** The page loads the first time the tab shows. */
    @Override
    protected void initLazyView(@Nullable Bundle savedInstanceState) {
        webView.loadUrl(getString(R.string.game_url));
    }

    /**
     * @return true when the page went back a step, false when it has none to go back to
     */
    public boolean onWebViewGoBack() {
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }
}
