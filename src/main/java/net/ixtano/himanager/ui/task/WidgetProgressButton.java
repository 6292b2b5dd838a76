/*
 * Compound view that switches between an action button and a loading area with a progress bar and
 * a cancel control. The caller drives it. setButtonState chooses the label and records the state
 * that click listeners read back. setMaxProgress and setProgress move the bar, and showLoading or
 * showButton choose which part is visible. Click listeners are not attached directly but wrapped
 * in forwarder objects bound to this view.
 */
package net.ixtano.himanager.ui.task;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import net.ixtano.himanager.R;

public class WidgetProgressButton extends LinearLayout {
    
    /**
     * Null until setButtonState is first called, so getButtonState returns null before then.
     */
    private ButtonState buttonState;
    private View cancelButton;
    private Button actionButton;
    private View loadingView;
    private ProgressBar progressBar;

    public WidgetProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.fm_task_progressbutton, this, true);
        actionButton = (Button) findViewById(android.R.id.button1);
        loadingView = findViewById(android.R.id.content);
        progressBar = (ProgressBar) findViewById(android.R.id.progress);
        cancelButton = findViewById(android.R.id.closeButton);
    }

    public void showLoading() {
        // isShown also checks ancestors, so while this widget is hidden the switch runs again.
        // Setting the same visibility a second time has no further effect.
        if (!loadingView.isShown()) {
            loadingView.setVisibility(VISIBLE);
            actionButton.setVisibility(GONE);
        }
    }

    public void showButton() {
        if (!actionButton.isShown()) {
            actionButton.setVisibility(VISIBLE);
            loadingView.setVisibility(GONE);
        }
    }

    public ButtonState getButtonState() {
        return buttonState;
    }

    public void setButtonOnClickListener(View.OnClickListener listener) {
        actionButton.setOnClickListener(new ProgressButtonTapForwarder(this, listener));
    }

    public void setButtonState(ButtonState state) {
        buttonState = state;
        // Only BACK gets the finished label. NORMAL and any other state show the clean label.
        if (buttonState == ButtonState.BACK) {
            setButtonText(getContext().getString(R.string.app_status_task_clean_finished));
        } else {
            setButtonText(getContext().getString(R.string.app_status_task_clean));
        }
    }

    public void setButtonText(String text) {
        actionButton.setText(text);
    }

    public void setCancleOnClickListener(View.OnClickListener listener) {
        cancelButton.setOnClickListener(new ProgressButtonClickForwarder(this, listener));
    }
    
    public void setMaxProgress(int max) {
        // Set this before setProgress, because ProgressBar keeps progress within 0 to max.
        progressBar.setMax(max);
    }
    
    public void setProgress(int progress) {
        progressBar.setProgress(progress);
    }
}
