/*
 * Base activity for launcher shortcuts that clean in the background. onCreate schedules a timeout
 * message and places a small loading frame over the tapped icon. showLoading reveals a spinning
 * progress image, and startClean runs a CleanTask whose results go to CleanResultCallback. The
 * time of the last showLoading call is kept in a static field so that subclasses can turn away
 * launches that come too soon. Any running CleanTask is cancelled when the activity is destroyed.
 */
package net.ixtano.himanager.ui.task;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.ArrayList;

import net.ixtano.himanager.R;
import net.ixtano.himanager.autoclean.CleanTask;

public class TaskCleanerShortcutBase extends Activity {

    private CleanTask cleanTask;

    Handler timeoutHandler = new ShortcutFinishHandler(this);
    private FrameLayout backgroundLayout;
    /**
     * Static, so every shortcut instance in the process shares it. It stays 0 until showLoading
     * first runs.
     */
    protected static long startTime;

    /**
     * Static helper that takes the activity as a parameter. It must run after onCreate has bound
     * backgroundLayout.
     */
    public static void showLoading(TaskCleanerShortcutBase shortcutBase) {
        startTime = System.currentTimeMillis();
        shortcutBase.backgroundLayout.setVisibility(View.VISIBLE);
        ImageView progressView = (ImageView) shortcutBase
                .findViewById(android.R.id.progress);
        progressView.setVisibility(View.VISIBLE);
        progressView.startAnimation(AnimationUtils.loadAnimation(shortcutBase,
                R.anim.rotate));
    }

    public void startClean(ArrayList aryList, Activity activity) {
        cleanTask = new CleanTask(getApplicationContext(), aryList,
                new CleanResultCallback(this, activity));
        cleanTask.execute();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Message 1 is queued before the layout is set, so the 6000 ms countdown starts at
        // creation whatever happens next.
        timeoutHandler.sendEmptyMessageDelayed(1, 6000L);
        setContentView(R.layout.fm_task_cleaner_background);
        backgroundLayout = (FrameLayout) findViewById(android.R.id.background);
        Rect rect = getIntent().getSourceBounds();
        if (rect != null) {
            // Centres the frame horizontally on the icon and vertically on a point one twelfth of
            // the way down it. Bounds at left 100 and top 400, 120 by 120, with an 80 by 80 frame,
            // give margins 120 and 370.
            int x = rect.left + rect.width() / 2;
            int y = rect.top + rect.height() / 12;
            // Assumes the frame's parent is a RelativeLayout and that its width and height are
            // pixel sizes. Without source bounds the layout position is left as it is.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) backgroundLayout
                    .getLayoutParams();
            layoutParams.leftMargin = x - layoutParams.width / 2;
            layoutParams.topMargin = y - layoutParams.height / 2;
            backgroundLayout.setLayoutParams(layoutParams);
        }
    }

    @Override
    protected void onDestroy() {
        if (cleanTask != null) {
            cleanTask.cancel(true);
        }
        super.onDestroy();
    }

}
