// Stand-in for Capacitor's Android bridge: builds the bridge's WebView, loads no page.
package com.getcapacitor;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

public class BridgeActivity extends Activity {
  protected Bridge bridge;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    WebView webView = new WebView(this);
    setContentView(webView);
    bridge = new Bridge(this, webView);
    webView.setWebChromeClient(new BridgeWebChromeClient(bridge));
  }
}
