/*
 * Starts the bridge activity with its window secured, web debugging off, and page dialogs sent to
 * a secured chrome client.
 */
package online.garvoza.chat;

import android.os.Bundle;
import android.webkit.WebView;

import com.getcapacitor.BridgeActivity;

public class MainActivity extends BridgeActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    SecureWindows.secure(getWindow());
    super.onCreate(savedInstanceState);
    SecureWindows.secure(this);
    WebView.setWebContentsDebuggingEnabled(false);

    // Skipped if the bridge or its WebView is missing.
    if (this.bridge != null && this.bridge.getWebView() != null) {
      this.bridge.getWebView().setWebChromeClient(
        new SecureWebChromeClient(this.bridge)
      );
    }
  }
}
