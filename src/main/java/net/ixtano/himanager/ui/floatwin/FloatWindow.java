/*
 * Singleton floating overlay that shows either memory usage as a percentage or network speed with
 * a Wi-Fi or mobile icon. The constructor inflates the layout, restores the saved position from
 * AppPrefs, sets the window parameters, and registers SpeedInfoHandler with IndicatorManager and
 * FloatWindowTouchListener on the view. show, updateVisibility and hideByPopWin control
 * visibility. The hiddenByPopWin, touching and launchedPop fields are shared with the touch
 * listener and the speed handler, which read and write them directly.
 */
package net.ixtano.himanager.ui.floatwin;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.NumberFormat;

import net.ixtano.himanager.R;
import net.ixtano.himanager.common.HiManagerApplication;
import net.ixtano.himanager.taskclean.AppPrefs;
import net.ixtano.himanager.taskclean.FloatWindowManager;
import net.ixtano.himanager.taskclean.IndicatorManager;
import net.ixtano.himanager.taskclean.IndicatorType;
import net.ixtano.himanager.taskclean.StatType;

public class FloatWindow extends FloatWindowBase {

    /**
     * Created lazily by getInstance; the handler, touch listener and tasks also reach the window
     * through this field.
     */
    static FloatWindow instance;
    private IndicatorManager speedMonitor;
    /**
     * Cached after the first call, so the context passed first is the one used to build the
     * Intent.
     */
    private static Intent launchIntent = null;
    float textSize;
    float rawX;
    float rawY;
    /**
     * Finger offset inside the view at ACTION_DOWN, used to keep the same point of the window
     * under the finger while dragging.
     */
    float downX;
    float downY;
    float downRawX;
    float downRawY;
    /**
     * True from ACTION_DOWN to ACTION_UP; SpeedInfoHandler skips all updates while it is set.
     */
    boolean touching;
    HiManagerApplication app;
    AppPrefs settings;
    StatType displayType;
    TextView valueText;
    ImageView iconView;
    /**
     * Set when the display type switches, so the icon drawable is replaced only on a switch.
     */
    boolean iconChanged;
    long totalSpeed;
    float touchSlop;
    View contentView;
    /**
     * Set when a tap opens the pop-up, so later MOVE events of that gesture do not drag the
     * window.
     */
    boolean launchedPop;
    /**
     * Set while the pop-up activity hides the window; it blocks dragging and the delayed show
     * requests.
     */
    boolean hiddenByPopWin;
    ScreenshotLongPressHandler screenshotHandler;

    /**
     * The context of the first call decides which application the singleton binds to.
     */
    public static FloatWindow getInstance(Context context) {
        if (instance == null) {
            instance = new FloatWindow(context);
        }
        return instance;
    }

    static Intent getLaunchIntent(Context context) {
        if (launchIntent == null) {
            launchIntent = new Intent(context, ActFloatWindowPop.class);
            // FLAG_ACTIVITY_NEW_TASK is needed to start an activity from a context that is not an
            // activity, such as the overlay.
            launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return launchIntent;
    }

    private FloatWindow(Context context) {
        super(context);

        displayType = StatType.MEM;

        // 获取HiManagerApplication对象
        this.app = (HiManagerApplication) context.getApplicationContext();

        // The dimension is in pixels, which is why setTextSize is later called with unit 0,
        // COMPLEX_UNIT_PX.
        this.textSize = getResources().getDimension(R.dimen.fltwin_text_size);

        this.settings = AppPrefs.getInstance(this.app);

        this.speedMonitor = IndicatorManager.getInstance(this.app);
        this.speedMonitor.setSpeedHandler(new SpeedInfoHandler(this));

        this.screenshotHandler = new ScreenshotLongPressHandler(this);

        LayoutInflater inflater = LayoutInflater.from(context);
        // 获取浮动窗口视图所在布局
        floatView = inflater.inflate(
                R.layout.layout_fltwin_traffic_bar, this);

        this.contentView = floatView.findViewById(android.R.id.content);
        this.valueText = (TextView) floatView.findViewById(android.R.id.text1);
        this.iconView = (ImageView) floatView.findViewById(android.R.id.icon);

        // calculate window size, portrait mode
        int width = 70;
        int height = 100;
        int centerX = (metrics.widthPixels - width) / 2;
        int centerY = (metrics.heightPixels - height) / 2;

        int[] rawXY = { centerX, centerY };
        rawXY = settings.getRawPosition(rawXY);

        // 设置好悬浮窗的参数
        layoutParams.x = rawXY[0];
        layoutParams.y = rawXY[1];
        // TYPE_SYSTEM_ERROR draws above other apps. FLAG_NOT_FOCUSABLE leaves key input with the
        // window underneath.
        layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
        layoutParams.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

        // Six density-independent pixels, for example 18 px at density 3.0; a move within this
        // distance still counts as a tap.
        this.touchSlop = (metrics.density * 6.0f);

        // Child views never take focus, so touches are handled by the listener set on this view.
        int i = ViewGroup.FOCUS_BLOCK_DESCENDANTS;
        setDescendantFocusability(i);

        setOnTouchListener(new FloatWindowTouchListener(this, context));

    }

    /**
     * Saves where the view actually sits on screen, which may differ from layoutParams after a
     * drag.
     */
    final void savePosition() {
        int[] loc = new int[2];
        getLocationOnScreen(loc);

        settings.setRawPosition(loc[0], loc[1]);
    }

    public void show() {
        // Shows nothing unless the user setting allows the window. It refreshes the memory
        // percentage first, then clears hiddenByPopWin so speed updates may show the window again.
        if (instance != null && settings.isShowWindow()) {
            showPercent(FloatWindowManager.getInstance(getContext())
                    .getMemUsedRatio());
            instance.setShowView(true);
            hiddenByPopWin = false;
        }
    }

    void showPercent(float percent) {
        this.valueText.setText(NumberFormat.getPercentInstance().format(percent));
        this.valueText.setTextSize(0, this.textSize);

        // Switching back to memory after a speed display sets iconChanged, so SpeedInfoHandler
        // swaps in the memory icon.
        iconChanged = (this.displayType.ordinal() != StatType.MEM.ordinal());
        this.displayType = StatType.MEM;
    }

    /**
     * Speed monitoring follows visibility. A hide always applies. A show under the home-only
     * setting applies only when the home screen is in front; otherwise the window stays as it is.
     */
    public void updateVisibility(boolean visible) {
        if (instance != null) {
            speedMonitor.setTaskEnabled(IndicatorType.SPEED_INFO, visible,
                    false);

            if (visible && settings.isShowHomeOnly()) {
                if (FloatWindowManager.getInstance(getContext())
                        .isHomeForeground())
                    instance.setShowView(visible);
            } else {
                instance.setShowView(visible);
            }
        }
    }

    public void hideByPopWin() {
        // The flag is set before the instance check, so speed updates stop re-showing the window
        // even if the instance check fails.
        hiddenByPopWin = true;
        if (instance != null) {
            instance.setShowView(false);
        }
    }

}
