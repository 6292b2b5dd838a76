package net.ixtano.himanager.intercepter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Finds each child view by its framework id the first time it is asked for, then caches it. A
 * getter returns null if the layout has no view with that id.
 */
public class ViewHolder {
	private View rootView;
	
	private View contentView;
	private ImageView iconView;
	private ImageView icon2View;
	private ImageView closeButtonView;
	private CheckBox checkBox;
	private TextView titleView;
	private TextView messageView;
	private TextView text1View;
	private TextView text2View;
	private TextView summaryView;
	private TextView primaryView;
	
	public ViewHolder(View rootView){
		this.rootView = rootView;
	}

	public View getContentView() {
		if(contentView == null){
			this.contentView = rootView.findViewById(android.R.id.content);
		}
		return contentView;
	}

	public ImageView getIconView() {
		if(iconView == null){
			this.iconView = (ImageView) rootView.findViewById(android.R.id.icon);
		}
		return iconView;
	}
	
	public ImageView getIcon2View() {
		if(icon2View == null){
			this.icon2View = (ImageView) rootView.findViewById(android.R.id.icon2);
		}
		return icon2View;
	}

	public ImageView getCloseButtonView() {
		if(closeButtonView == null){
			this.closeButtonView = (ImageView) rootView.findViewById(android.R.id.closeButton);
		}
		return closeButtonView;
	}

	public CheckBox getCheckBox() {
		if(checkBox == null){
			this.checkBox = (CheckBox) rootView.findViewById(android.R.id.checkbox);
		}
		return checkBox;
	}

	public TextView getTitleView() {
		if(titleView == null){
			this.titleView = (TextView) rootView.findViewById(android.R.id.title);
		}
		return titleView;
	}
	
	public TextView getMessageView() {
		if(messageView == null){
			this.messageView = (TextView) rootView.findViewById(android.R.id.message);
		}
		return messageView;
	}

	public TextView getText1View() {
		if(text1View == null){
			this.text1View = (TextView) rootView.findViewById(android.R.id.text1);
		}
		return text1View;
	}

	public TextView getText2View() {
		if(text2View == null){
			this.text2View = (TextView) rootView.findViewById(android.R.id.text2);
		}
		return text2View;
	}

	public TextView getSummaryView() {
		if(summaryView == null){
			this.summaryView = (TextView) rootView.findViewById(android.R.id.summary);
		}
		return summaryView;
	}

	public TextView getPrimaryView() {
		if(primaryView == null){
			this.primaryView = (TextView) rootView.findViewById(android.R.id.primary);
		}
		return primaryView;
	}
}
