// Stand-in for Capacitor's Android bridge: the bridge's chrome client, with no behaviour of its own.
package com.getcapacitor;

import android.webkit.WebChromeClient;

public class BridgeWebChromeClient extends WebChromeClient {
  public BridgeWebChromeClient(Bridge bridge) {}
}
