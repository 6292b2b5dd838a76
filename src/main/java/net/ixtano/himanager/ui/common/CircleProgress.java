/*
 * Draws a circular progress arc. Its look (filled or outlined, stroke width, color, inset, bounds,
 * start angle, sweep angle and paints) is held in a CircleProgressDrawer. An animator bound to
 * this view is exposed through getCartoomEngine. setProgress turns a 0 to 1 fraction into a
 * clamped mainProgress and invalidates, and onDraw maps that value onto a share of the drawer's
 * sweep angle inside bounds refreshed by onSizeChanged.
 */
package net.ixtano.himanager.ui.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import net.ixtano.himanager.R;
import net.ixtano.himanager.ui.floatwin.AnimationEndListener;

public class CircleProgress extends View
{
	private CircleProgressDrawer circleAttribute = new CircleProgressDrawer(this);
	
	private CircleProgressAnimator cartoonEngine = new CircleProgressAnimator(this);
	
	/**
	 * Kept within 0 to maxProgress by setMainProgress.
	 */
	int mainProgress = 0;
	
	private int secondaryProgress = 0;
	
	int maxProgress;
	
	private Drawable backgroundDrawable;

	public AnimationEndListener progressListener;

	public CircleProgress(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
		
		// Attributes are read by index into the CircleProgressBar styleable: 0 sets maxProgress
		// (default 100), 1 filled (default true), 2 stroke width (default 10), 3 color, and 4
		// inset (default 0).
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleProgressBar);
		
		maxProgress = a.getInteger(0, 100);
		
		boolean filled = a.getBoolean(1, true);
		
		int stokeWidth = a.getInt(2, 10);
		
		circleAttribute.setFilled(filled);
		// Stroke width only applies to an outline, so it is set only when the arc is not filled.
		if(!filled)
			circleAttribute.setStrokeWidth(stokeWidth);
		
		int color = a.getColor(3, 0xffffcc00);
		
		circleAttribute.setColor(color);

		circleAttribute.inset = a.getInt(4, 0);
		
		// The TypedArray must be recycled once reading is done; no attribute can be read from it
		// after this.
		a.recycle();
	}
	
	/**
	 * 设置进度条进度
	 */
	final synchronized void setMainProgress(int progress)
	{
		// Clamped to the range 0 to maxProgress, so -5 becomes 0, and 150 with a max of 100
		// becomes 100.
		this.mainProgress = progress;
		
		if(mainProgress < 0)
			mainProgress = 0;
		
		if(mainProgress > maxProgress)
			mainProgress = maxProgress;
		
		invalidate();
	}
	
	/**
	 * 获取进度条绘制引擎
	 */
	public CircleProgressAnimator getCartoomEngine()
	{
		return cartoonEngine;
	}
	
	/**
	 * 获取进度圆弧绘制引擎
	 */
	public CircleProgressDrawer getCircleAttribute()
	{
		return circleAttribute;
	}
	
	@Override
	public void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		
		// The secondary arc is drawn first with the track paint, so the main arc is painted on top
		// of it.
		float progressScale = (float)secondaryProgress / maxProgress;
		float sweepAngle = circleAttribute.sweepAngle * progressScale;
		
		canvas.drawArc(circleAttribute.bounds, circleAttribute.startAngle, sweepAngle, circleAttribute.filled, circleAttribute.trackPaint);
		
		// With max 100 and mainProgress 25 the scale is 0.25, so a drawer sweep of 360 gives a 90
		// degree arc.
		progressScale = (float)mainProgress / maxProgress;
		sweepAngle = circleAttribute.sweepAngle * progressScale;
		
		canvas.drawArc(circleAttribute.bounds, circleAttribute.startAngle, sweepAngle, circleAttribute.filled, circleAttribute.paint);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		
		backgroundDrawable = getBackground();
		
		// A background's minimum size replaces the size from the spec; resolveSize then fits it to
		// the parent's constraints.
		if(backgroundDrawable != null)
		{
			width = backgroundDrawable.getMinimumWidth();
			height = backgroundDrawable.getMinimumHeight();
		}
		
		int widthSize = resolveSize(width, widthMeasureSpec);
		int heightSize = resolveSize(height, heightMeasureSpec);
		
		setMeasuredDimension(widthSize, heightSize);
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) 
	{
		super.onSizeChanged(w, h, oldw, oldh);
		
		circleAttribute.updateBounds(w, h);
	}

	/**
	 * 更新进度，0~1
	 */
    public synchronized void setProgress(float percent)
    {
    	// For example, 0.42 with max 100 gives 42. The int cast truncates, so 0.999 gives 99, and
    	// values outside 0 to 1 are clamped by setMainProgress.
    	setMainProgress((int) (this.maxProgress * percent));
    }
}
