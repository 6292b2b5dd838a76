/*
 * Builds and shows toasts whose view is a custom TextView in place of the platform default. Every
 * variant goes through createToast and differs only in duration and placement. The show methods
 * return the Toast so callers can cancel it early.
 */
package net.ixtano.himanager.common;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import net.ixtano.himanager.R;

public class ToastUtils {

    /**
     * Uses Toast.LENGTH_LONG, while the showShortToast variants below use LENGTH_SHORT.
     */
    public static Toast showToast(Context ctx, int resId) {
        Toast toast = createToast(ctx, ctx.getString(resId), Toast.LENGTH_LONG);
        toast.show();
        return toast;
    }
	
	public static Toast showToast(Context ctx, String str) {
        Toast toast = createToast(ctx, str, Toast.LENGTH_LONG);
        toast.show();
        return toast;
	}
	
	 /**
	  * Styling is black, bold, 14 (sp, the TextView default unit) on the taost_bg background. The
	  * caller must call show().
	  */
	 static Toast createToast(Context ctx, String str, int duration) {
	        TextView txtView = new TextView(ctx);

	        txtView.setTextColor(ctx.getResources().getColor(android.R.color.black));
	        txtView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
	        txtView.setBackgroundResource(R.drawable.taost_bg);
	        txtView.setText(str);
	        txtView.setTextSize(14);

	        // Because setView installs the TextView, setText on this Toast is not used for the
	        // message. The text is set on the view above.
	        Toast ret = new Toast(ctx);
	        ret.setDuration(duration);
	        ret.setView(txtView);
	        return ret;
	    }
	 
	 /**
	  * Short toast anchored to the top centre, with xOffset and yOffset in pixels from that
	  * anchor. No Toast is returned.
	  */
	 public static void showToastAt(Context ctx, String str, int xOffset, int yOffset) {
	        Toast toast = createToast(ctx, str, Toast.LENGTH_SHORT);
	        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, xOffset, yOffset);
	        toast.show();
	    }

	    /**
	     * Shown with Toast.LENGTH_SHORT.
	     */
	    public static Toast showShortToast(Context ctx, int resId) {
	        Toast toast = createToast(ctx, ctx.getString(resId), Toast.LENGTH_SHORT);
	        toast.show();
	        return toast;
	    }

	    public static Toast showShortToast(Context ctx, String str) {
	        Toast toast = createToast(ctx, str, Toast.LENGTH_SHORT);
	        toast.show();
	        return toast;
	    }
}
