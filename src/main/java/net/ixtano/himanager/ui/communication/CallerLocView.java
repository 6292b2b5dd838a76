/*
 * Floating overlay that shows where an incoming number is located and, when enabled, a report
 * count for it. One instance is kept per process; showForNumber starts a label lookup whose
 * callback sets the text and adds the window, and a report query whose callback fills or hides the
 * second line. The window can be dragged, closed and locked, and its position is kept in
 * preferences with the status bar height taken off y, the same offset dragging uses. Window
 * parameters live in the static fields of FloatWindowBase, which this constructor adjusts after
 * super.
 */
package net.ixtano.himanager.ui.communication;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import net.ixtano.common.util.PreferenceHelper;
import net.ixtano.himanager.R;
import net.ixtano.himanager.calllog.CarrierServiceNumber;
import net.ixtano.himanager.calllog.ReportQueryTask;
import net.ixtano.himanager.intercepter.CallerLabelLookup;

/**
 * Caller location float window
 *
 */
public class CallerLocView extends FloatWindowBase {

    /**
     * Lazily creates the single instance with the first context passed in; contexts given on later
     * calls are ignored.
     */
    public static CallerLocView getInstance(Context context) {
        if (instance == null) {
            instance = new CallerLocView(context);
        }
        return instance;
    }

    private static CallerLocView instance;
    // Height of status bar
    private static int statusBarHeight = 0;
    private ImageView closeIcon, lockIcon;
    private TextView callerlocText, reportText;
    /**
     * Holds the lock flag and the saved window position, and is also read by the touch and lock
     * listeners.
     */
    PreferenceHelper prefs;
    /**
     * Where the touch went down inside the window
     */
    float downX, downY;
    /**
     * Where the window last touched
     */
    float rawX, rawY;

    /**
     * Where the incoming number located.
     */
    private CallerLabelLookup locationStore = null;

    private CallerLocView(Context context) {
        super(context);

        prefs = new PreferenceHelper(context);
        locationStore = new CallerLabelLookup(context.getApplicationContext());

        contentView = LayoutInflater.from(context).inflate(
                R.layout.caller_loc_view, this);
        callerlocText = (TextView) contentView.findViewById(android.R.id.text1);
        reportText = (TextView) contentView.findViewById(android.R.id.text2);
        // The report line stays hidden until ReportInfoListener supplies non-empty text.
        reportText.setVisibility(View.GONE);
        closeIcon = (ImageView) contentView
                .findViewById(android.R.id.icon1);
        closeIcon.setOnClickListener(new CloseClickListener(this));

        lockIcon = (ImageView) contentView.findViewById(android.R.id.icon2);
        updateLockIcon();
        lockIcon.setOnClickListener(new LockClickListener(this));

        // Without a saved position the window starts at half the screen width and a quarter of its
        // height, e.g. (540, 480) on a 1080x1920 display.
        int[] defaultLocation = getFloatWindowLocation();
        layoutParams.x = defaultLocation[0];
        layoutParams.y = defaultLocation[1];

        // A system window type lets the overlay sit above other apps; being not focusable it takes
        // no key input, while touches outside it are still reported.
        layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
        layoutParams.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        layoutParams.flags |= WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
        setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        setOnTouchListener(new FloatTouchListener(this, context));

    }

    /**
     * The icon follows the "key_callerloc_fwin_locked" preference, false when unset;
     * LockClickListener calls this after flipping it.
     */
    final void updateLockIcon() {
        lockIcon.setBackgroundResource(prefs
                .getBoolean("key_callerloc_fwin_locked", false) ? R.drawable.ic_callerloc_fwin_locked
                : R.drawable.ic_callerloc_fwin_unlocke);
    }

    /**
     * Save the current location of the window to the shared preference
     */
    final void saveLocation() {
        // Saved in the same terms as layoutParams, screen x and screen y less the status bar
        // height: a window whose top is at screen y 300 under a 50 pixel status bar is saved as
        // 250.
        int[] location = new int[2];
        this.getLocationOnScreen(location);
        if (prefs != null) {
            prefs.setInt(CarrierServiceNumber.callerLocationFields[0], location[0]);

            prefs.setInt(CarrierServiceNumber.callerLocationFields[1], location[1] - getStatusBarHeight());

        }
    }


    /**
     * Get the saved location of the floating window
     *
     * @return window's location
     */
    private int[] getFloatWindowLocation() {
        int[] location = new int[2];
        int[] defaultLocation = new int[]{(metrics.widthPixels / 2), metrics.heightPixels / 4};
        location[0] = prefs.getInt(CarrierServiceNumber.callerLocationFields[0], defaultLocation[0]);
        location[1] = prefs.getInt(CarrierServiceNumber.callerLocationFields[1], defaultLocation[1]);
        return location;
    }




    /**
     * Get status bar height
     *
     * @return height of status bar
     */
    final int getStatusBarHeight() {
        // Measured once and cached in a static field for all instances; when the visible frame's
        // top is not positive, 38 is used, and because that value is positive too it is cached and
        // never measured again.
        if (statusBarHeight <= 0) {
            Rect statusBarFrame = new Rect();
            getWindowVisibleDisplayFrame(statusBarFrame);
            statusBarHeight = statusBarFrame.top > 0 ? statusBarFrame.top : 38;
        }
        return statusBarHeight;
    }

    final void setCallerloc(String loc) {
        callerlocText.setText(loc);
    }

    final void setReportInfo(String report) {
        // Null or empty text hides the line; ReportInfoListener passes an empty string when there
        // are no reports.
        reportText.setVisibility(TextUtils.isEmpty(report) ? View.GONE : View.VISIBLE);
        reportText.setText(report);
    }

    public void hide() {
        // Removes the window only if it is shown; the instance stays for reuse with the next
        // number.
        setShowView(false);
    }

    public void showForNumber(String number) {
        // Clears any report line left from an earlier number before the new queries start.
        reportText.setVisibility(View.GONE);

        // The window itself is added by QueryResultListener once the label arrives.
        locationStore.lookupLabel(number, new QueryResultListener(
                this));

        // The report query runs unless this preference is set to false; it defaults to true.
        if (prefs.getBoolean("key_pref_query_report_infos_when_config_stranger", true)) {
            ReportQueryTask loadTask = new ReportQueryTask(
                    getContext().getApplicationContext(), number, new ReportInfoListener(
                    this));
            loadTask.execute(new Void[0]);
        }
    }


}
