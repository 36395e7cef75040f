/*
 * Shows the page named by the intent's "url" extra in a WebView with JavaScript enabled and long
 * presses consumed. It forwards the activity's pause, resume and destroy to the WebView.
 */
package com.zenveza.jia.login.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zenveza.jia.R;

public class LoginAuthActivity extends Activity  implements View.OnClickListener{

	private WebView webView;
	private String url="http://app.example:8091/agreement/user";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_auth);
		// The extra replaces the field's initial value before anything is loaded.
		url = getIntent().getStringExtra("url");
		webView = (WebView) findViewById(R.id.regist_protocol_webview);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.loadUrl(url);
		// Returning true consumes the long press, so the WebView's default long-press handling,
		// such as text selection, does not run.
		webView.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				return true;
			}
		});
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
			}
		});
	}
	@Override
	public void onClick(View v) {

	}

	@Override
	protected void onPause() {
		super.onPause();
		webView.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		webView.onResume();
	}

	@Override
	protected void onDestroy() {
		// Tears the WebView down before the activity's own destroy runs.
		webView.destroy();
		super.onDestroy();
	}
	
}
