/*
 * Robolectric tests that start MainActivity, take the WebView from the content frame and read its
 * chrome client, then call the JavaScript alert, confirm and prompt callbacks directly. Each test
 * settles the dialog that appears by clicking a button or pressing back, runs the main looper, and
 * checks whether the result object was confirmed or cancelled. The helpers share the activity,
 * WebView, client and the confirmed list set up before each test.
 */
package online.garvoza.chat;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.EditText;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
  /**
   * Gets every result that result() built and whose receiver was called, so contains(x) shows that
   * x completed through its receiver.
   */
  private final List<JsResult> confirmed = new ArrayList<>();
  private MainActivity activity;
  private WebView webView;
  private WebChromeClient client;

  @Before
  public void start() {
    activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    // Relies on the WebView being the first child of android.R.id.content.
    webView = (WebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    client = shadowOf(webView).getWebChromeClient();
  }

  private JsPromptResult result() {
    return new JsPromptResult(confirmed::add);
  }

  private AlertDialog shown() {
    return (AlertDialog) ShadowDialog.getLatestDialog();
  }

  private static boolean secure(Window w) {
    // Tests one bit of the layout flags, so other flags set alongside FLAG_SECURE do not change
    // the answer.
    return (w.getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0;
  }

  private static void idle() {
    // Clicks and back presses queue work on the main looper, so the queue must be run before a
    // result's state is read.
    shadowOf(Looper.getMainLooper()).idle();
  }

  private void click(int button) {
    shown().getButton(button).performClick();
    idle();
  }

  @Test
  public void startSecuresWindowAndWebView() {
    assertTrue(secure(activity.getWindow()));
    assertTrue(client instanceof SecureWebChromeClient);
    assertEquals(34, activity.getApplicationInfo().targetSdkVersion);
  }

  @Test
  public void alertIsSecureAndSettledByOkOrBack() {
    JsPromptResult ok = result();
    assertTrue(client.onJsAlert(webView, "", "Hello", ok));
    assertEquals("Hello", shadowOf(shown()).getMessage());
    assertTrue(secure(shown().getWindow()));
    click(BUTTON_POSITIVE);
    assertTrue(confirmed.contains(ok));

    JsPromptResult back = result();
    client.onJsAlert(webView, "", "Again", back);
    // With no button clicked, back is the only way this alert is dismissed, and it must cancel the
    // result.
    shown().onBackPressed();
    idle();
    assertTrue(shadowOf(back).wasCancelled());
  }

  @Test
  public void confirmOkConfirmsAndCancelCancels() {
    JsPromptResult ok = result();
    client.onJsConfirm(webView, "", "Sure?", ok);
    click(BUTTON_POSITIVE);
    assertTrue(confirmed.contains(ok));

    JsPromptResult cancel = result();
    client.onJsConfirm(webView, "", "Sure?", cancel);
    click(BUTTON_NEGATIVE);
    assertTrue(shadowOf(cancel).wasCancelled());
  }

  @Test
  public void promptReturnsTrimmedTextOrCancels() {
    JsPromptResult ok = result();
    client.onJsPrompt(webView, "", "Name?", "  Ana  ", ok);
    // The field shows the page's default value untrimmed; trimming happens only on OK, so "  Ana
    // " becomes "Ana".
    assertEquals("  Ana  ", ((EditText) shadowOf(shown()).getView()).getText().toString());
    click(BUTTON_POSITIVE);
    assertEquals("Ana", ok.getStringResult());

    JsPromptResult cancel = result();
    // A null default value must still open the dialog and allow a cancel.
    client.onJsPrompt(webView, "", "Name?", null, cancel);
    click(BUTTON_NEGATIVE);
    assertTrue(shadowOf(cancel).wasCancelled());
  }

  @Test
  public void finishingActivityShowsNoDialogAndCancels() {
    // After finish() the callbacks still return true but show no dialog, and each result is
    // cancelled so the page is not left waiting.
    activity.finish();
    JsPromptResult alert = result(), confirm = result(), prompt = result();
    assertTrue(client.onJsAlert(webView, "", "a", alert));
    assertTrue(client.onJsConfirm(webView, "", "c", confirm));
    assertTrue(client.onJsPrompt(webView, "", "p", "", prompt));
    assertNull(ShadowDialog.getLatestDialog());
    assertTrue(shadowOf(alert).wasCancelled());
    assertTrue(shadowOf(confirm).wasCancelled());
    assertTrue(shadowOf(prompt).wasCancelled());
  }
}
