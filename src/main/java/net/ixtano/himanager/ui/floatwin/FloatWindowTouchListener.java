/*
 * Touch handling for the floating window, which tells a tap, a drag and a long press apart.
 * ACTION_DOWN records positions, highlights the view and schedules the screenshot long press.
 * ACTION_MOVE drags the window unless it is blocked and cancels the long press once the finger
 * leaves the slop. ACTION_UP opens the pop-up on a tap, cancels the long press, saves the position
 * on a background handler and restores the background.
 */
package net.ixtano.himanager.ui.floatwin;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import net.ixtano.himanager.R;

class FloatWindowTouchListener implements View.OnTouchListener {

    final FloatWindow window;
    private final Context context;

    FloatWindowTouchListener(FloatWindow this$0, Context context) {
        window = this$0;
        this.context = context;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {

        // Raw coordinates are stored for every action, before the switch, so MOVE places the
        // window from the latest finger position.
        window.rawX = event.getRawX();
        window.rawY = event.getRawY();

        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN: {

            // View-relative offsets let MOVE keep the touched point under the finger: touching at
            // (10, 20) and moving to raw (300, 500) puts the window at (290, 480).
            window.downX = event.getX();
            window.downY = event.getY();
            window.downRawX = event.getRawX();
            window.downRawY = event.getRawY();

            window.contentView
                    .setBackgroundResource(R.drawable.fltwin_clicked);
            window.screenshotHandler.schedule();

            window.touching = true;
            window.launchedPop = false;

            break;
        }
        case MotionEvent.ACTION_UP: {
            window.touching = false;
            // Distance from the DOWN point. With a slop of 18, a release 10 px right and 5 px down
            // still counts as a tap.
            float raX = Math.abs(window.downRawX - event.getRawX());
            float raY = Math.abs(window.downRawY - event.getRawY());
            if (raX <= window.touchSlop && raY <= window.touchSlop
                    && !window.screenshotHandler.triggered) {
                context.startActivity(FloatWindow
                        .getLaunchIntent(context));
                window.launchedPop = true;

            }

            // Cancel comes after the triggered check because cancel clears triggered whenever a
            // task was scheduled.
            window.screenshotHandler.cancel();

            // The position is saved on the secondary background handler after every release, taps
            // included.
            window.app.getBackgroundHandler().getSecondaryHandler()
                    .post(new UpdatePositionTask(this));
            window.contentView.setBackgroundResource(R.drawable.fltwin_default);
            break;
        }
        case MotionEvent.ACTION_MOVE: {

            boolean screenShotTriggered = (window.screenshotHandler != null && window.screenshotHandler.triggered);

            // Dragging is blocked while the pop-up hides the window, when the position is locked,
            // after a tap opened the pop-up, or once a screenshot has fired.
            if (!window.hiddenByPopWin && !window.settings.isLockFloatWindow()
                    && !window.launchedPop && !screenShotTriggered) {
                FloatWindow.layoutParams.x = (int) (window.rawX - window.downX);
                FloatWindow.layoutParams.y = (int) (window.rawY - window.downY);
                window.windowManager.updateViewLayout(FloatWindow.floatView,
                        FloatWindow.layoutParams);
            }

            // Moving beyond the slop on either axis cancels the pending long press, so a drag
            // never takes a screenshot.
            if (Math.abs(window.downRawX - event.getRawX()) > window.touchSlop
                    || Math.abs(window.downRawY - event.getRawY()) > window.touchSlop) {
                window.screenshotHandler.cancel();
            }

        }
            break;
        }

        // Every event is consumed; returning true on ACTION_DOWN is what makes Android deliver the
        // following MOVE and UP events.
        return true;
    }
}
