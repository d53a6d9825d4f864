/*
 * Static helpers that put the screenshot-blocking secure flag on windows, activities and dialogs,
 * ignoring null windows and activities.
 */
package online.garvoza.chat;

import android.app.Activity;
import android.app.Dialog;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

public final class SecureWindows {
  private SecureWindows() {}

  public static void secure(Window w) {
    if (w == null) return;
    w.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
  }

  public static void secure(Activity a) {
    if (a == null) return;

    secure(a.getWindow());

    // Hiding the recent-apps screenshot needs API 33 or later.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
      a.setRecentsScreenshotEnabled(false);
    }
  }

  public static void show(Dialog d) {
    // The flag is set before show, so the dialog never appears unprotected.
    d.create();
    secure(d.getWindow());
    d.show();
  }
}
