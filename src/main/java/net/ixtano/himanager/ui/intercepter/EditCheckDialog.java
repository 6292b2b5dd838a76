/*
 * Custom dialog with a title, two text inputs, a message line, three check boxes and two buttons,
 * built from the dialog_edit_check layout. Callers fill it through the setters, register
 * DialogInterface listeners for the buttons, and read the inputs and the first two check boxes
 * back inside those listeners. Its own onClick routes the two button views to onPositiveClick or
 * onNegativeClick. Each of these dismisses the dialog and then calls the registered listener with
 * this dialog.
 */
package net.ixtano.himanager.ui.intercepter;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import net.ixtano.himanager.R;

/**
 * 实现关键字编缉弹出界面
 */
public class EditCheckDialog extends Dialog implements View.OnClickListener {
    /**
     * 弹出界面标题
     */
    private TextView titleView;

    /**
     * 关键字编缉控件
     */
    private EditText firstInputView;

    /**
     * 关键字内容编缉控件
     */
    private EditText secondInputView;

    /**
     * 弹出界面提示信息
     */
    private TextView messageView;

    /**
     * 弹出第一个多选框
     */
    private CheckBox checkBox1;

    /**
     * 弹出第二个多选框
     */
    private CheckBox checkBox2;

    /**
     * 弹出第三个多选框
     */
    private CheckBox checkBox3;

    /**
     * Positive键
     */
    private Button positiveButton;

    /**
     * Negative键
     */
    private Button negativeButton;

    /**
     * Positive点击监听器
     */
    private DialogInterface.OnClickListener positiveListener;

    /**
     * Negative点击监听器
     */
    private DialogInterface.OnClickListener negativeListener;

    /**
     * 上下文
     */
    private Context context;

    /**
     * 构造函数
     */
    public EditCheckDialog(Context context) {
        super(context, R.style.dialog);
        // Touching outside does not close it, so input is left only through the two buttons or the
        // back key.
        setCanceledOnTouchOutside(false);

        this.context = context;

        // All views are looked up here, so the setters and getters can be called right after
        // construction.
        initViews(this.context);
    }

    /**
     * 初始化控件视图
     */
    private void initViews(Context context) {
        // Must come before setContentView; Android rejects window features requested after content
        // has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.dialog_edit_check);

        titleView = (TextView) findViewById(android.R.id.title);
        firstInputView = (EditText) findViewById(android.R.id.edit);
        secondInputView = (EditText) findViewById(android.R.id.inputExtractEditText);
        messageView = (TextView) findViewById(android.R.id.message);
        // The first check box uses a platform id, while the other two use app ids from the layout.
        checkBox1 = (CheckBox) findViewById(android.R.id.checkbox);
        checkBox2 = (CheckBox) findViewById(R.id.checkbox1);
        checkBox3 = (CheckBox) findViewById(R.id.checkbox2);

        positiveButton = (Button) findViewById(android.R.id.button1);
        // Both buttons report to this dialog's onClick, which tells them apart by view id.
        positiveButton.setOnClickListener(this);

        negativeButton = (Button) findViewById(android.R.id.button2);
        negativeButton.setOnClickListener(this);

    }

    /**
     * 返回关键字内容
     *
     * @return 关键字
     */
    public String getFirstInput() {
        // Returns the current text, which is an empty string when nothing was typed;
        // BListAddConfirmListener rejects that empty value.
        return firstInputView.getText().toString();
    }

    /**
     * 设置Positive属性
     */
    public void setPositiveListener(DialogInterface.OnClickListener listener) {
        // Null is allowed; onPositiveClick then only dismisses.
        positiveListener = listener;
    }

    /**
     * 返回第二个输入框内容
     */
    public String getSecondInput() {
        return secondInputView.getText().toString();
    }

    /**
     * 按键单击事件监听处理
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Positive
            case android.R.id.button1:
                onPositiveClick();
                break;
            // Negative
            case android.R.id.button2:
                onNegativeClick();
                break;
            default:
                break;
        }
    }

    /**
     * 返回checkbox1的状态
     *
     * @return true：已选择，false:未选择
     */
    public boolean isCheckBox1Checked() {
        return checkBox1.isChecked();
    }

    /**
     * 设置Positive文本信息
     */
    public void setPositiveText(String text) {
        positiveButton.setText(text);
    }

    /**
     * 返回checkbox2的状态
     *
     * @return true：已选择，false:未选择
     */
    public boolean isCheckBox2Checked() {
        return checkBox2.isChecked();
    }

    /**
     * Positive按键响应处理
     */
    protected void onPositiveClick() {
        // The dialog is dismissed first and the listener runs after; its views keep their
        // contents, so the listener can still read the inputs and check boxes.
        dismiss();

        if (positiveListener != null) {
            // The which argument is 0 for the positive button and 1 for the negative one, not the
            // platform's BUTTON_POSITIVE or BUTTON_NEGATIVE constants.
            positiveListener.onClick(this,
                    0);
        }
    }

    /**
     * Negative按键响应处理
     */
    protected void onNegativeClick() {
        dismiss();
        if (negativeListener != null) {
            negativeListener.onClick(this,
                    1);
        }
    }

    /**
     * 设置Negative文本信息
     */
    public void setNegativeText(String text) {
        negativeButton.setText(text);
    }

    /**
     * 设置Negative属性
     */
    public void setNegativeListener(DialogInterface.OnClickListener listener) {
        negativeListener = listener;
    }

    /**
     * 设置对话框标题
     */
    public void setTitleText(String text) {
        titleView.setText(text);
    }

    /**
     * 设置对话框第一个输入框内容
     */
    public void setFirstInputText(String text) {
        firstInputView.setText(text);
    }

    /**
     * 设置对话框第二个输入框内容
     */
    public void setSecondInputText(String text) {
        secondInputView.setText(text);
    }

    /**
     * 设置对话框提示信息，如果为空，则不显示
     */
    public void setMessageText(String text) {
        // An empty or null text hides the message line with GONE, which also frees its space;
        // otherwise the line is shown and filled.
        messageView.setVisibility(TextUtils.isEmpty(text) ? View.GONE
                : View.VISIBLE);
        if (!TextUtils.isEmpty(text)) {
            messageView.setText(text);
        }
    }

    /**
     * 设置第一复选框状态
     */
    public void setCheckBox1Checked(boolean checked) {
        this.checkBox1.setChecked(checked);
    }

    /**
     * 设置第二复选框状态
     */
    public void setCheckBox2Checked(boolean checked) {
        this.checkBox2.setChecked(checked);
    }

    /**
     * 设置第三复选框状态
     */
    public void setCheckBox3Checked(boolean checked) {
        this.checkBox3.setChecked(checked);
    }

    /**
     * 设置第一复选框可见性
     */
    public void setCheckBox1Visible(boolean visible) {
        // GONE rather than INVISIBLE, so a hidden box takes no layout space.
        this.checkBox1.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * 设置第二复选框可见性
     */
    public void setCheckBox2Visible(boolean visible) {
        this.checkBox2.setVisibility(visible ? View.VISIBLE : View.GONE);

    }

    /**
     * 设置第三复选框可见性
     */
    public void setCheckBox3Visible(boolean visible) {
        this.checkBox3.setVisibility(visible ? View.VISIBLE : View.GONE);


    }
}
