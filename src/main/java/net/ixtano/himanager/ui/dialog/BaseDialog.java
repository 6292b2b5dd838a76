/*
 * Provides a reusable dialog frame. The constructor inflates a shared layout and looks up the
 * title, message, icon, two buttons and a list by platform ids. Both button clicks go through one
 * onClick handler. Subclasses build on the items passed in and on the protected view fields, which
 * are set once initViews has run. Callers fill in text and listeners through the setters after
 * construction. A click on either button dismisses the dialog first and then calls the matching
 * listener, if one is set.
 */
package net.ixtano.himanager.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;
import net.ixtano.himanager.R;

public abstract class BaseDialog extends Dialog implements View.OnClickListener{

	protected View contentView;
	protected TextView titleView;
	protected TextView messageView;
	protected ImageView iconView;
	protected Button positiveButton;
	protected Button negativeButton;
	protected ListView listView;
	protected DialogInterface.OnClickListener positiveListener;
	protected DialogInterface.OnClickListener negativeListener;
	
	protected Context context;
	protected List items;

	/**
	 * The context and items are assigned before initViews runs, so initViews and the subclass code
	 * that follows can read them.
	 */
	public BaseDialog(Context context, List items) {
		super(context, R.style.dialog);
		this.setCanceledOnTouchOutside(false);
		
		this.context = context;
		this.items = items;
		initViews(this.context);
	}


	/**
	 * The listener is called after dismiss, with which set to 0; onNegativeClicked passes 1
	 * instead.
	 */
	protected void onPositiveClicked() {
		this.dismiss();
		if (positiveListener != null) {
			positiveListener.onClick(this, 0);
		}
	}

	protected void initViews(Context context) {

		// This has to come before setContentView, because the platform rejects window features
		// requested after content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_base);
		contentView = findViewById(android.R.id.content);
		titleView = (TextView) findViewById(android.R.id.title);
		messageView = (TextView) findViewById(android.R.id.text1);
		iconView = (ImageView) findViewById(android.R.id.icon);
		positiveButton = (Button) findViewById(android.R.id.button1);
		// The dialog itself listens to both buttons, and onClick tells them apart by view id.
		positiveButton.setOnClickListener(this);

		negativeButton = (Button) findViewById(android.R.id.button2);
		negativeButton.setOnClickListener(this);
		listView = (ListView) findViewById(android.R.id.list);

		Window w = getWindow();
		w.getAttributes();
		
		w.setBackgroundDrawableResource(R.drawable.bg_switcher);

	}


	public void setPositiveListener(DialogInterface.OnClickListener listener) {
		this.positiveListener = listener;
	}


	public void setIconDrawable(Drawable icon) {
		iconView.setImageDrawable(icon);
	}

	public void setTitleText(String title) {
		titleView.setText(title);
	}

	protected void onNegativeClicked() {

		this.dismiss();
		if (negativeListener != null) {
			negativeListener.onClick(this, 1);
		}
	}

	public void setNegativeListener(DialogInterface.OnClickListener listener) {
		this.negativeListener = listener;
	}

	public void setMessageText(String message) {
		messageView.setText(message);
	}


	public void setPositiveText(String text) {
		positiveButton.setText(text);
	}


	public void setNegativeText(String text) {
		negativeButton.setText(text);
	}

	@Override
	public void onClick(View v) {

		// Views with any other id fall through and do nothing.
		switch (v.getId()) {
			case android.R.id.button1:
				onPositiveClicked();
				break;
			case android.R.id.button2:
				onNegativeClicked();
				break;
		}
	}

}
