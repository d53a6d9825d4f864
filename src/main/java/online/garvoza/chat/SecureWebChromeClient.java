/*
 * Replaces the web page's alert, confirm and prompt dialogs with native dialogs whose windows get
 * the secure flag through SecureWindows.show. Each handler first checks whether the bridge's
 * activity is gone or finishing, and if so cancels the script's result at once. Otherwise it
 * returns true and leaves the result to the dialog's buttons or back key.
 */
package online.garvoza.chat;

import android.app.AlertDialog;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebView;
import android.widget.EditText;

import com.getcapacitor.Bridge;
import com.getcapacitor.BridgeWebChromeClient;

public class SecureWebChromeClient extends BridgeWebChromeClient {
  private final Bridge bridge;

  public SecureWebChromeClient(Bridge bridge) {
    super(bridge);
    this.bridge = bridge;
  }

  /**
   * True when there is no activity or it is finishing, so no dialog is attached to it.
   */
  private boolean finishing() {
    return this.bridge.getActivity() == null || this.bridge.getActivity().isFinishing();
  }

  @Override
  public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
    if (finishing()) {
      result.cancel();
      return true;
    }

    // Returning true keeps the script waiting for result; OK and back each settle it.
    AlertDialog d = new AlertDialog.Builder(view.getContext())
      .setMessage(message)
      .setPositiveButton("OK", (x, i) -> { x.dismiss(); result.confirm(); })
      .setOnCancelListener(x -> { x.dismiss(); result.cancel(); })
      .create();

    SecureWindows.show(d);
    return true;
  }

  @Override
  public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
    if (finishing()) {
      result.cancel();
      return true;
    }

    // Cancel and back both settle as cancel, so the page's confirm() sees false either way.
    AlertDialog d = new AlertDialog.Builder(view.getContext())
      .setMessage(message)
      .setPositiveButton("OK", (x, i) -> { x.dismiss(); result.confirm(); })
      .setNegativeButton("Cancel", (x, i) -> { x.dismiss(); result.cancel(); })
      .setOnCancelListener(x -> { x.dismiss(); result.cancel(); })
      .create();

    SecureWindows.show(d);
    return true;
  }

  @Override
  public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
    if (finishing()) {
      result.cancel();
      return true;
    }

    EditText in = new EditText(view.getContext());
    if (defaultValue != null) in.setText(defaultValue);

    // OK returns the trimmed text, so a default of " hi " left unchanged comes back as "hi";
    // Cancel or back yields a cancel.
    AlertDialog d = new AlertDialog.Builder(view.getContext())
      .setMessage(message)
      .setView(in)
      .setPositiveButton("OK", (x, i) -> { x.dismiss(); result.confirm(in.getText().toString().trim()); })
      .setNegativeButton("Cancel", (x, i) -> { x.dismiss(); result.cancel(); })
      .setOnCancelListener(x -> { x.dismiss(); result.cancel(); })
      .create();

    SecureWindows.show(d);
    return true;
  }
}
