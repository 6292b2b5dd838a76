/*
 * Lets the caller location window be dragged unless it is locked, and saves its last position when
 * the finger lifts. Every event refreshes the view's raw coordinates; down records where inside
 * the window the finger landed, move places the window so that point stays under the finger, and
 * up posts MoveRunnable to the application's secondary background handler, which calls
 * saveLocation.
 */
package net.ixtano.himanager.ui.communication;

import android.content.Context;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import net.ixtano.himanager.common.HiManagerApplication;

/**
 * Touch listener for the float window
 *
 */
class FloatTouchListener implements View.OnTouchListener {
    private final Context context;
    final CallerLocView view;
    FloatTouchListener(CallerLocView paramCallerLocView, Context ctx) {
        view = paramCallerLocView;
        context = ctx;

    }

    @Override
    public boolean onTouch(View paramView, MotionEvent paramMotionEvent) {

        view.rawX = paramMotionEvent.getRawX();
        // y drops the status bar so it is in the same terms as layoutParams.y and the saved
        // location.
        view.rawY = paramMotionEvent.getRawY() - view.getStatusBarHeight();

        switch (paramMotionEvent.getAction()) {
            // Save coordinate of contact point during touch down
            case MotionEvent.ACTION_DOWN:
                // getX and getY are relative to the window, so they hold the grab offset inside
                // it.
                view.downX = paramMotionEvent.getX();
                view.downY = paramMotionEvent.getY();
                break;
            // Update window's location while dragging
            case MotionEvent.ACTION_MOVE:
                // While locked, moves leave the window in place; down and up still run, so a
                // release still saves the position.
                if (view.prefs.getBoolean(
                        "key_callerloc_fwin_locked", false)) {
                    break;
                }
                // Grabbing 30 pixels in from the left edge and moving to raw x 500 puts the
                // window's x at 470.
                CallerLocView.layoutParams.x = (int) (view.rawX - view.downX);
                CallerLocView.layoutParams.y = (int) (view.rawY - view.downY);
                // The layout update is tried only on a shown window; a failure is printed and the
                // drag carries on.
                if (view.isShown() && (CallerLocView.windowManager != null)
                        && (view.contentView != null)
                        && (CallerLocView.layoutParams != null)) {
                    try {
                        CallerLocView.windowManager.updateViewLayout(view.contentView, CallerLocView.layoutParams);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                // Save the window's location once the touch is released
                Handler handler = ((HiManagerApplication) context
                        .getApplicationContext()).getBackgroundHandler()
                        .getSecondaryHandler();
                handler.post(new MoveRunnable(this));
                break;
            default:
                break;
        }
        // Returning true consumes the down event, which is what lets this listener receive the
        // move and up events that follow.
        return true;
    }
}
