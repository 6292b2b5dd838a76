/*
 * Panel that shows how a clean is going: a title for the current step, a scrolling log of cleaned
 * items, and a result line that replaces both when the run ends. appendLog and setDoingTitle bring
 * the log area back and hide the result. setResultText clears the title and log and fades the
 * result in. Each new log line is followed by a delayed scroll so the latest entry stays in view.
 */
package net.ixtano.himanager.ui.task;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import net.ixtano.himanager.R;

public class WidgetQuickening extends RelativeLayout {
    private TextView doingText;
    private TextView resultText;
    private ScrollView scrollView;
    private TextView logText;

    public WidgetQuickening(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.fm_task_quickening, this, true);
        doingText = (TextView) findViewById(R.id.quickening_do);
        resultText = (TextView) findViewById(R.id.quickening_finish);
        scrollView = (ScrollView) findViewById(R.id.scrollview);
        logText = (TextView) findViewById(R.id.summary);
    }
    
    public void appendLog(String log) {
        // Each entry is put after a newline, so when the log starts empty its first entry lands on
        // the second line.
        logText.setText(logText.getText() + "\n" + log);
        // The scroll is requested before the log area is made visible. scrollToBottom checks
        // visibility only when its posted task runs.
        scrollToBottom(scrollView, logText);
        if (!scrollView.isShown()) {
            scrollView.setVisibility(VISIBLE);
        }
        // Hides the result line, so a new run does not show the last result next to the log.
        if (resultText.isShown()) {
            resultText.setVisibility(GONE);
        }
    }
    
    public void setDoingTitle(String title) {
        doingText.setText(title);
        if (!scrollView.isShown()) {
            scrollView.setVisibility(VISIBLE);
        }
        if (resultText.isShown()) {
            resultText.setVisibility(GONE);
        }
    }
    
    public void setResultText(String result) {
        Animation fadeIn = AnimationUtils.loadAnimation(getContext(), R.anim.fade_in);
        // Only the fade-in gets a fixed duration, 800 ms. The fade-out keeps the duration from its
        // resource.
        fadeIn.setDuration(800);
        Animation fadeOut = AnimationUtils.loadAnimation(getContext(), R.anim.fade_out);
        resultText.setText(result);
        doingText.setText("");
        logText.setText("");
        // Animations start only when visibility really changes, so repeated calls do not replay
        // them.
        if (!resultText.isShown()) {
            resultText.startAnimation(fadeIn);
            resultText.setVisibility(VISIBLE);
        }
        if (scrollView.isShown()) {
            scrollView.startAnimation(fadeOut);
            scrollView.setVisibility(GONE);
        }
    }

    /**
     * Scrolls the ScrollView to the bottom of its child.
     *
     * @param scrollView The ScrollView to scroll.
     * @param child      The child view of the scrollView.
     */
    public static void scrollToBottom(final ScrollView scrollView, final View child) {

        // new Handler() binds to the calling thread's Looper, so this has to be called on a thread
        // that has one. The first post lets pending layout finish first. The second, posted on the
        // ScrollView, scrolls to the bottom. Nothing happens if either view is hidden when the
        // check runs.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                // Only scroll once both views are shown on screen.
                if (scrollView.isShown() && child.isShown()) {
                    scrollView.post(new Runnable() {
                        public void run() {
                            scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                        }
                    });
                }
            }
        });
    }
}
