/*
 * Hosts a WebView that loads one page given through intent extras, which the companion's start
 * fills with fallbacks when the caller passes null. onCreate inflates the layout, sets the title,
 * configures the WebView and only then loads the URL, so the client and settings are in place for
 * the first load. Back presses are consumed by the WebView while it has history.
 */
package com.ellelio.forever.ui.activities

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import com.ellelio.forever.databinding.ActivityBrowserBinding

/**
 * Simple in-app browser that shows the URL and title passed in its intent.
 * The back key first walks back through the webview history before leaving the activity.
 * Start it with [start].
 */
class BrowserActivity : Activity() {

    private lateinit var binding: ActivityBrowserBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBrowserBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val url = intent.getStringExtra(EXTRA_URL_KEY)
        val title = intent.getStringExtra(EXTRA_TITLE_KEY)
        setTitle(title)
        initialize()
        load(url)
    }

    private fun load(url: String?) {
        // A null URL can only come from an intent not built by start; in that case nothing is
        // loaded and the WebView stays blank.
        url?.let {
            binding.webview.loadUrl(url)
        }
    }

    private fun initialize() {
        binding.webview.webViewClient = ForeverWebViewClient()
        // JavaScript runs, but pages cannot use the web database or DOM storage, and each load
        // bypasses the HTTP cache.
        binding.webview.settings.javaScriptEnabled = true
        binding.webview.settings.databaseEnabled = false
        binding.webview.settings.domStorageEnabled = false
        binding.webview.settings.cacheMode = WebSettings.LOAD_NO_CACHE
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        when (keyCode) {
            KeyEvent.KEYCODE_BACK -> {
                // The key is consumed only when the WebView has an earlier page; otherwise the
                // default handling runs and leaves the activity.
                if (binding.webview.canGoBack()) {
                    binding.webview.goBack()
                    return true
                }
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    private inner class ForeverWebViewClient : WebViewClient() {
        /**
         * Returning false lets the WebView load every link itself, so navigation stays inside this
         * activity instead of being handed to another app.
         */
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            return false
        }
    }

    companion object {
        private const val DEFAULT_TITLE = "ACME"
        private const val DEFAULT_URL = "http://www.acme.example"
        private const val EXTRA_TITLE_KEY = "EXTRA_TITLE_KEY"
        private const val EXTRA_URL_KEY = "EXTRA_URL_KEY"

        fun start(context: Context, url: String?, title: String?) {
            val intent = Intent(context, BrowserActivity::class.java)
            // Null arguments fall back to the defaults, so both extras are always set when
            // launched through here.
            intent.putExtra(EXTRA_URL_KEY, url ?: DEFAULT_URL)
            intent.putExtra(EXTRA_TITLE_KEY, title ?: DEFAULT_TITLE)
            context.startActivity(intent)
        }
    }
}
