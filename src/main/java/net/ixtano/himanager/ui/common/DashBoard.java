/*
 * Lays out its visible children as a grid of equal cells with gaps. It picks the column count
 * whose horizontal and vertical gaps come out closest. onMeasure forces every visible child to the
 * size of the largest one and stores that size in maxChildWidth and maxChildHeight, which onLayout
 * relies on, so a layout uses the figures from the preceding measure. Children with visibility
 * GONE are skipped in both passes and take no cell.
 */
package net.ixtano.himanager.ui.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class DashBoard extends ViewGroup
{
    private int maxChildWidth = 0;
    private int maxChildHeight = 0;

    public DashBoard(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public DashBoard(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b)
    {
        final int width = r - l;
        final int height = b - t;
        int count = getChildCount();
        
        // Counts only children that are not GONE; if there are none, nothing is laid out.
        for (int i=count-1; i>=0; i--) 
        {
            final View child = getChildAt(i);
            if (child.getVisibility() == GONE) 
            {
                count--;
            }
        }
        
        if (count == 0) 
        {
            return;
        }
        
        int bestColumns = 1;
        int bestRows = 1;
        int min = Integer.MAX_VALUE;
        int bestSpaceX = 0;
        int bestSpaceY = 0;
        int columns = 1;
        // Tries one, two, three and more columns, scoring each by the difference between its
        // vertical and horizontal gap, multiplied by 10 when the grid has empty cells. For four
        // 100x100 children in 400x400: one column gives gaps 150 and 0, a score of 150; two
        // columns give gaps 66 and 66, a score of 0; three columns give gaps 25 and 66, a score of
        // 41 times 10. That is not better, so two columns are kept.
        while (true) 
        {
            int rows = ((count - 1) / columns) + 1;
            int spaceX = (width - maxChildWidth * columns) / (columns + 1);
            int spaceY = (height - maxChildHeight * rows) / (rows + 1);
            
            int areaDiff = Math.abs(spaceY - spaceX);

            // put more importance on cells getting used up
            if ((rows * columns) != count) 
            {
               areaDiff *= 10;
            }
            
            if (areaDiff < min) 
            {
                min = areaDiff;
                bestColumns = columns;
                bestRows = rows;
                bestSpaceX = spaceX;
                bestSpaceY = spaceY;
            }
            else
            {
            	// On the first try that scores no better, rows and gaps are recomputed with
            	// columns and count each one lower than that try, and the search stops. In the
            	// example this gives 2 rows and gaps of 66, while bestColumns stays at the last
            	// better try.
            	columns--;
            	count--;
            	
            	bestRows = (count / columns) + 1;
            	bestSpaceX = (width - maxChildWidth * columns) / (columns + 1);
                bestSpaceY = (height - maxChildHeight * bestRows) / (bestRows + 1);

                break;
            }

            // Once all children fit in one row, the search stops.
            if (rows == 1) 
                break;
            
            columns++;
        }
        
        // A negative gap, where children exceed their share, is clamped to 0. Cells then split the
        // remaining space, so in the example (400 - 3 * 66) / 2 gives 101.
        bestSpaceX = Math.max(0, bestSpaceX);
        bestSpaceY = Math.max(0, bestSpaceY);
        int cellW = (width - (bestColumns + 1) * bestSpaceX) / bestColumns;
        int cellH = (height - (bestRows + 1) * bestSpaceY) / bestRows;

        int cellNum = 0;
        for (int i=0; i<getChildCount(); i++) 
        {
            final View child = getChildAt(i);
            if (child.getVisibility() == GONE) 
            {
                continue;
            }
            int row = cellNum / bestColumns;
            int col = cellNum % bestColumns;
            int left = (bestSpaceX * (col + 1)) + (col * cellW);
            int top = (bestSpaceY * (row + 1)) + (row * cellH);
            // When there is no gap, the last column and the last row stretch to the edge values r
            // and b.
            int right = (bestSpaceX == 0 && col == (bestColumns - 1)) ? r : left + cellW;
            int bottom = (bestSpaceY == 0 && row == (bestRows - 1)) ? b : top + cellH;

            child.layout(left, top, right, bottom);

            cellNum += 1;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        int maxWidth = 0;
        int maxHeight = 0;
        
        maxChildWidth = 0;
        maxChildHeight = 0;

        // First pass: each visible child is measured with an AT_MOST bound to find the largest
        // width and height.
        final int widthSpec = MeasureSpec.makeMeasureSpec(
        	MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.AT_MOST);
        final int heightSpec = MeasureSpec.makeMeasureSpec(
        	MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.AT_MOST);

        int count = getChildCount();
        for (int i=0; i<count; i++)
        {
        	final View child = getChildAt(i);
            if (child.getVisibility() == GONE)
            	continue;

            child.measure(widthSpec, heightSpec);

            maxChildWidth = Math.max(maxChildWidth, child.getMeasuredWidth());
            maxChildHeight = Math.max(maxChildHeight,  child.getMeasuredHeight());
        }

        // Second pass: every visible child is remeasured to exactly that largest size, so all
        // cells in onLayout hold children of equal size.
        final int childWidthSpec = MeasureSpec.makeMeasureSpec(maxChildWidth, MeasureSpec.EXACTLY);
        final int childHeightSpec = MeasureSpec.makeMeasureSpec(maxChildHeight, MeasureSpec.EXACTLY);
        
        for (int i=0; i<count; i++) 
        {
            final View child = getChildAt(i);
            if (child.getVisibility() == GONE) 
            {
                continue;
            }

            // To force an exact size, we have to change the MeasureSpecs
            // from the parent, rather than just changing the lrtb
            child.measure(childWidthSpec, childHeightSpec);
        }

        maxWidth = maxChildWidth;
        maxHeight = maxChildHeight;

        // Asks for the size of one child, adjusted by resolveSize to the parent's specs.
        setMeasuredDimension(resolveSize(maxWidth, widthMeasureSpec),
                resolveSize(maxHeight, heightMeasureSpec));
    }
}
