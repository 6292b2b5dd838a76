/*
 * A dialog whose layout is built only when it is shown. Setters just record the title, message,
 * custom view, checkbox and up to three buttons with their listeners; show() inflates
 * dialog_message2, fills it from those fields and then displays it. Each listener is wrapped in a
 * Message aimed at a DialogHandler2. ButtonClickListener sends a copy of that Message on click,
 * followed by a dismiss message, and the handler calls the listener and saves the checkbox state.
 * Setters must be called before show(); only setTitle also updates a title view that is already
 * built.
 */
package net.ixtano.himanager.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.Serializable;

import net.ixtano.common.util.PreferenceHelper;
import net.ixtano.himanager.R;
import net.ixtano.himanager.common.AppUtils;

public class MessageDialog2 extends Dialog implements DialogInterface, Serializable {
   /**
    * These package-visible views are compared by ButtonClickListener against the clicked view to
    * find its message.
    */
   TextView titleView;
   ImageView iconView;
   private Context context;
   private LinearLayout rootLayout;
   private String title;
   private Drawable titleDrawable;
   private String message;
   private View customView;
   private String positiveText;
   private String negativeText;
   private DialogInterface.OnClickListener positiveListener;
   private DialogInterface.OnClickListener negativeListener;
   private View.OnClickListener iconClickListener;
   private String neutralText;
   private DialogInterface.OnClickListener neutralListener;
   /**
    * Holds this instance so the dismiss message can carry it as obj.
    */
   DialogInterface dialog;
   Button positiveButton;
   Button negativeButton;
   Button neutralButton;
   /**
    * Null when the matching button has no text or no listener; clicking it then only dismisses the
    * dialog.
    */
   Message positiveMessage;
   Message negativeMessage;
   Message neutralMessage;
   Message iconMessage;
   Handler handler;
   /**
    * Used by DialogHandler2 to store the checkbox state under the checkbox's tag key.
    */
   PreferenceHelper settings;
   /**
    * One shared listener serves all three buttons and the icon, and it tells them apart by view
    * identity.
    */
   View.OnClickListener buttonClickListener = new ButtonClickListener(this);
   CheckBox checkBox;

   public MessageDialog2(Context context) {
      super(context, R.style.dialog);
      this.context = context;
      initHelpers();
      // Touching outside the window does not close the dialog.
      setCanceledOnTouchOutside(false);
   }

   private void initHelpers() {
      // The handler is created here, so the dialog must be constructed on a thread that has a
      // Looper.
      handler = new DialogHandler2(this,this);
      settings = new PreferenceHelper(context);
      dialog = this;
   }

   private void showButtonDivider(Button v) {
      // Makes the button row and the separator visible, skipping either one the layout lacks.
      View row = rootLayout.findViewById(R.id.button_row);
      if (row != null) row.setVisibility(View.VISIBLE);
      View line = rootLayout.findViewById(R.id.seperator);
      if (line != null)
         line.setVisibility(View.VISIBLE);
   }

   private void setupTitle() {
      titleView = (TextView) rootLayout.findViewById(android.R.id.title);
      View title = rootLayout.findViewById(R.id.title_row);
      iconView = (ImageView) rootLayout.findViewById(android.R.id.icon);
      // The title row is shown only for a non-empty title, with the title drawable placed to the
      // left of the text.
      if (!TextUtils.isEmpty(this.title)) {
         title.setVisibility(View.VISIBLE);
         titleView.setText(this.title);
         titleView
               .setCompoundDrawablesWithIntrinsicBounds(titleDrawable, null, null, null);
      }
      else {
         title.setVisibility(View.GONE);
      }

      // The icon is shown and clickable only when a listener was set; its message uses what 99,
      // which DialogHandler2 sends to that listener.
      if(iconClickListener != null) {
         iconView.setOnClickListener(buttonClickListener);
         iconView.setVisibility(View.VISIBLE);
         iconMessage = handler.obtainMessage(99, iconClickListener);
      }
   }

   private void setupMessage() {

      if (customView != null) {
         FrameLayout content = (FrameLayout) rootLayout.findViewById(android.R.id.content);
         content.removeAllViews();
         // A view cannot be added while it still has a parent, so the custom view is detached
         // first; this lets show() run again with the same view.
         if (customView.getParent() instanceof ViewGroup) {
            ((ViewGroup) customView.getParent()).removeView(customView);
         }
         content.addView(customView,
               new ViewGroup.LayoutParams(
                     ViewGroup.LayoutParams.MATCH_PARENT,
                     ViewGroup.LayoutParams.WRAP_CONTENT));

      }

      ScrollView scroll = (ScrollView) rootLayout.findViewById(R.id.scrollView);
      scroll.setFocusable(false);

      TextView messageView = (TextView) rootLayout.findViewById(android.R.id.message);
      // With no message text, the message view and its scroll container are removed so they take
      // no space.
      if (!TextUtils.isEmpty(message)) {
         messageView.setText(message);
      }
      else {
         messageView.setVisibility(View.GONE);
         scroll.removeView(messageView);
         scroll.setVisibility(View.GONE);
      }
   }

   private void setupButtons() {
      // Each button that has text sets one bit; the switch below matches only values with a single
      // bit set.
      final int BIT_BUTTON_POSITIVE = 1;
      final int BIT_BUTTON_NEGATIVE = 2;
      final int BIT_BUTTON_NEUTRAL = 4;
      int whichButtons = 0;
      positiveButton = (Button) rootLayout.findViewById(android.R.id.button1);
      negativeButton = (Button) rootLayout.findViewById(android.R.id.button2);
      neutralButton = (Button) rootLayout.findViewById(android.R.id.button3);

      if (positiveText != null) {
         positiveButton.setText(positiveText);
         if(positiveListener != null) {
            positiveMessage = handler.obtainMessage(DialogInterface.BUTTON1, positiveListener);
         }

         whichButtons = whichButtons | BIT_BUTTON_POSITIVE;
      }
      else {
         // Buttons without text are hidden but still get the shared listener attached.
         positiveButton.setVisibility(View.GONE);
      }

      positiveButton.setOnClickListener(buttonClickListener);

      if (negativeText != null) {
         negativeButton.setText(negativeText);
         whichButtons = whichButtons | BIT_BUTTON_NEGATIVE;

         if(negativeListener != null) {
            negativeMessage = handler.obtainMessage(DialogInterface.BUTTON2, negativeListener);
         }
      }
      else {
         negativeButton.setVisibility(View.GONE);
      }

      negativeButton.setOnClickListener(buttonClickListener);

      if (neutralText != null) {
         neutralButton.setText(neutralText);
         whichButtons = whichButtons | BIT_BUTTON_NEUTRAL;

         if(neutralListener != null) {
            neutralMessage = handler.obtainMessage(DialogInterface.BUTTON3, neutralListener);
         }
      }
      else {
         neutralButton.setVisibility(View.GONE);
      }

      neutralButton.setOnClickListener(buttonClickListener);

      // only a single visible button shows the divider
      int selectedButton = 0;
      // With only positive text, whichButtons is 1, so selectedButton becomes 1 and the divider
      // row appears. With positive and negative text it is 3, no case matches, and the row keeps
      // the visibility the layout gives it.
      switch (whichButtons) {
         case BIT_BUTTON_POSITIVE:
            selectedButton = BIT_BUTTON_POSITIVE;
            break;
         case BIT_BUTTON_NEGATIVE:
            selectedButton = BIT_BUTTON_NEGATIVE;
            break;
         case BIT_BUTTON_NEUTRAL:
            selectedButton = BIT_BUTTON_NEUTRAL;
            break;
      }

      if (selectedButton > 0) {
         switch (selectedButton) {
            case BIT_BUTTON_POSITIVE:
               showButtonDivider(positiveButton);
               break;
            case BIT_BUTTON_NEGATIVE:
               showButtonDivider(neutralButton);
               break;
            case BIT_BUTTON_NEUTRAL:
               showButtonDivider(neutralButton);
               break;
         }
      }
   }

   public void setPositiveButton(int buttonTextId, DialogInterface.OnClickListener listener) {
      // The resource text is resolved at this call, not at show().
      this.positiveText = (String) context.getText(buttonTextId);
      this.positiveListener = listener;
   }

   public void setTitleIcon(Drawable icon) {
      this.titleDrawable = icon;
   }

   public void setIconClickListener(View.OnClickListener listener) {
      this.iconClickListener = listener;
   }


   public void setCheckBox(CheckBox checkBox) {
      this.checkBox = checkBox;
   }

   public void setTitle(String text) {
      this.title = text;
      // titleView exists only after the first show(), so before that only the field changes.
      if (titleView != null) {
         titleView.setText(title);
      }
   }

   public void setPositiveButton(String buttonText, DialogInterface.OnClickListener listener) {
      this.positiveText = buttonText;
      this.positiveListener = listener;
   }

   public void setMessage(String message) {
      this.message = message;
   }

   public void setNegativeButton(String buttonText, DialogInterface.OnClickListener listener) {
      this.negativeText = buttonText;
      this.negativeListener = listener;
   }

   public void setNegativeButton(int buttonTextId, DialogInterface.OnClickListener listener) {
      this.negativeText = (String) context.getText(buttonTextId);
      this.negativeListener = listener;
   }

   /**
    * Returns null until show() has built the layout.
    */
   public Button getPositiveButton() {
      return this.positiveButton;
   }


   public void setNeutralButton(String buttonText, DialogInterface.OnClickListener listener) {
      this.neutralText = buttonText;
      this.neutralListener = listener;
   }

   /**
    * Each call inflates a fresh root and rebuilds the button and icon messages from the current
    * fields.
    */
   public void createLayout() {
      LayoutInflater inflater = (LayoutInflater) context
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      rootLayout = (LinearLayout) inflater.inflate(R.layout.dialog_message2, null);
      addContentView(rootLayout,
            new ViewGroup.LayoutParams(
                  ViewGroup.LayoutParams.MATCH_PARENT,
                  ViewGroup.LayoutParams.WRAP_CONTENT));
      setupTitle();
      setupMessage();
      setupButtons();
      // This call bypasses the override below and replaces the window content with the new root,
      // so a repeated show leaves only the latest layout.
      super.setContentView(rootLayout,
            new ViewGroup.LayoutParams(
                  ViewGroup.LayoutParams.MATCH_PARENT,
                  ViewGroup.LayoutParams.WRAP_CONTENT));
   }

   @Override
   public void dismiss() {
      // Hides the soft keyboard from the focused view first, so it does not stay open after the
      // window closes.
      if (getCurrentFocus() != null) {
         AppUtils.hideKeyboard(context,getCurrentFocus().getWindowToken());
      }

      super.dismiss();
   }

   @Override
   public void setContentView(View view) {
      // Only records the view; setupMessage places it in the content frame at the next show().
      customView = view;
   }

   @Override
   public void show() {
      // Rebuilding on every show picks up setter changes made since the previous one.
      createLayout();

      super.show();
   }



}
