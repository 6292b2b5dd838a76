/*
 * Compound indicator showing a circular progress arc, an icon and a text line for either network
 * or memory use. The mode comes from the styled attribute, defaulting to 2, and picks the arc
 * color, the icon and the text format. updateProgress turns byte totals into that text and an
 * animated arc value.
 */
package net.ixtano.himanager.ui.floatwin;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.text.NumberFormat;

import net.ixtano.himanager.R;
import net.ixtano.himanager.common.FormatUtils;
import net.ixtano.himanager.ui.common.CircleProgress;

/**
 * 浮动窗口的指示器控件
 */
public class FloatWindowIndicator extends RelativeLayout {
    
    /**
     * 指示器的模式
     */
    private int mode;
    private ImageView icon;
    private TextView label;
    private Context context;
    private CircleProgress progress;

    public FloatWindowIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.fw_indicator, this);
        initView(context, attrs);
    }

    /**
     * 获取资源，初始化控件，设置进入模式
     */
    private void initView(Context context, AttributeSet attrs) {
        this.context = context;
        icon = (ImageView) findViewById(R.id.icon);
        label = (TextView) findViewById(android.R.id.text2);
        progress = (CircleProgress) findViewById(R.id.progress);
        // The arc starts at 30 degrees and sweeps 300, leaving a 60 degree gap.
        progress.getCircleAttribute().startAngle = 30;
        progress.getCircleAttribute().sweepAngle = 300;
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FloatWindowIndicator);
        // Mode 1 gets a blue arc and the network icon; any other value gets a green arc, mode 2
        // the memory icon, and other values leave the icon unset.
        mode = a.getInteger(0, 2);
        progress.getCircleAttribute().setColor(
                mode == 1 ? 0xff00baff : 0xffa0f300);
        a.recycle();
        switch (mode) {
            case 1: {
                icon.setImageResource(R.drawable.btn_net_selected);
                break;
            }
            case 2: {
                icon.setImageResource(R.drawable.btn_mem_selected);
                break;
            }
        }
    }
    
    
    /**
     * 设置显示的百分比
     * @param value 显示百分比值
     */
    public void setProgress(float value) {
        // Animates from the current value to the new one over one second.
        progress.getCartoomEngine().animateTo(value, 1000L);
    }
    
    /**
     * The arc shows the free fraction: total 4000 and used 1000 give 3000 left and 0.75, formatted
     * as 75%. tomb picks between the two size formats. Mode 2 uses the used-ratio message and
     * every other mode the left-ratio one, both filled with used, left and percent in that order.
     * A total of 0 gives a NaN or infinite fraction from the float division.
     */
    public void updateProgress(long total,long used,boolean tomb){
        long left = total - used;
        float percent = (float) left / total;
        String strLeft =  tomb ? FormatUtils.formatSize(left):FormatUtils.formatSizeDecimal(left);
        String strUsed = tomb ? FormatUtils.formatSize(used):FormatUtils.formatSizeDecimal(used);
        setDisplayText(context.getString(mode==2?R.string.msg_used_ratio:R.string.msg_left_ratio, strUsed,strLeft,NumberFormat.getPercentInstance().format(percent)));
        setProgress(percent);
    }
    
    public void setDisplayText(String text) {
        this.label.setText(text);
    }
    /**
     * 为指示器设置动画监听
     * @param listener 用户监听的具体实现
     */
    public void setOnAnimationEndListener(AnimationEndListener listener) {
    	progress.progressListener=listener;
    }
}
