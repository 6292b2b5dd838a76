/*
 * A fixed-size dialog for status text. Its show, message and dismiss requests are posted as
 * messages to a DialogHandler, which calls back into show, displayMessage and dismiss. The handler
 * is bound to the thread that constructs the dialog. So requestShow, showMessage and
 * requestDismiss can be called from other threads, while the work runs on that one. displayMessage
 * can drop updates that arrive too soon after the last shown one, and the text itself is set by a
 * runnable posted to the message view.
 */
package net.ixtano.himanager.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import java.io.Serializable;
import net.ixtano.himanager.R;

public class MessageDialog extends Dialog implements DialogInterface, Serializable
{
  /**
   * These sizes are in density-independent units and get scaled in the constructor.
   */
  private static int defaultWidth = 200;
  private static int defaultHeight = 150;

  private final int whatShow = 1;
  private final int whatShowMessage = 2;
  private final int whatDismiss = 3;

  private final String keyMessage = "msg_string";
  private final String keyInterval = "msg_interval";
  private Handler handler = new DialogHandler(this);
  private long lastShownTime;

  public MessageDialog(Context context)
  {
    this(context, defaultWidth, defaultHeight, R.style.MessageDialogTheme);
    setCanceledOnTouchOutside(false);
  }

  public MessageDialog(Context context, int width, int height, int style) {
    super(context, style);
    setContentView(R.layout.dialog_message);
    Window window = getWindow();
    WindowManager.LayoutParams params = window.getAttributes();

    float density = getDensity(context);
    // For example, width 200 at density 1.5 gives 300 pixels, and the cast drops any fraction.
    params.width = (int)(width * density);
    params.height = (int)(height * density);
    params.gravity = 17;
    window.setAttributes(params);
  }

  private float getDensity(Context context) {
    DisplayMetrics dm = context.getResources().getDisplayMetrics();
    return dm.density;
  }

  /**
   * With an empty message no bundle is attached, which DialogHandler treats as a request for the
   * default loading text.
   */
  private void sendMessageWithInterval(String message, long interval) {
    Message msg = new Message();
    msg.what = 2;
    if (!TextUtils.isEmpty(message)) {
      Bundle bundle = new Bundle();
      bundle.putString("msg_string", message);
      bundle.putLong("msg_interval", interval);
      msg.setData(bundle);
    }
    this.handler.sendMessage(msg);
  }

  final void displayMessage(String message, long interval)
  {
    long time = System.currentTimeMillis();
    // Skip updates that arrive sooner than the interval after the last shown one
    if ((interval > 0L) && (time - this.lastShownTime < interval)) {
      return;
    }
    // Only shown updates reset the clock. With interval 800, a call 500 ms after the last shown
    // one is dropped, and one at 900 ms is shown.
    this.lastShownTime = time;
    TextView messageView = (TextView)findViewById(16908299);
    // Posting to the view defers the text change to that view's thread.
    messageView.post(new MessageTextRunnable(this, messageView, message));
  }

  public void requestShow()
  {
    this.handler.sendEmptyMessage(1);
  }

  public void showMessage(String message)
  {
    sendMessageWithInterval(message, 0L);
  }

  public void requestDismiss() {
    this.handler.sendEmptyMessage(3);
  }

  /**
   * This passes an 800 ms throttle, while showMessage passes 0, so its updates are never dropped.
   */
  public void showMessageDelayed(String message)
  {
    sendMessageWithInterval(message, 800L);
  }

  public void setMessageText(String text)
  {
    TextView t = (TextView)findViewById(16908299);
    t.setText(text);
  }
}
