/*
 * Base view for windows added straight to the WindowManager rather than placed in an activity
 * layout. Each constructor call fetches the WindowManager, fills metrics from the default display
 * and replaces the static layoutParams with wrap-content, top-left, RGBA parameters. All instances
 * therefore share whichever parameters were created last, and a subclass customises them after
 * calling super. setShowView adds or removes this view with those shared parameters.
 */
package net.ixtano.himanager.ui.communication;

import android.content.Context;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import net.ixtano.himanager.R;

class FloatWindowBase extends RelativeLayout {
    /**
     * Static layout params for all float windows.
     */
    protected static WindowManager.LayoutParams layoutParams;
    /**
     * Window manager of the float windows.
     */
    protected static WindowManager windowManager;

    /**
     * The window's content view.
     */
    protected View contentView;
    /**
     * Display metrics of the device
     */
    protected DisplayMetrics metrics = new DisplayMetrics();

    FloatWindowBase(Context context) {
        // FloatWindowTheme2 is passed as the default style.
        this(context, null, R.style.FloatWindowTheme2);
    }

    FloatWindowBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(metrics);

        layoutParams = new WindowManager.LayoutParams();
        layoutParams.format = PixelFormat.RGBA_8888;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        
        setFocusableInTouchMode(true);
    }

    void setShowView(boolean show) {
        if ((windowManager == null) || (this == null)) {
            return;
        }
        // isShown keeps the view from being added again while shown or removed while not shown.
        if (show) {
            if (!isShown()) {
                windowManager.addView(this, layoutParams);
            }

        } else {
            if (isShown()) {
                windowManager.removeView(this);
            }
        }
    }
}
