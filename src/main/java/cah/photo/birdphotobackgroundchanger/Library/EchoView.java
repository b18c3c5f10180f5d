/*
 * Flow layout that places children from left to right and wraps them onto a new row when the
 * current row is full. onMeasure estimates the size from the children and from the device screen
 * width, which the constructor reads once. onLayout measures every child again against the padded
 * area and positions it. Children marked GONE are skipped in both passes.
 */
package cah.photo.birdphotobackgroundchanger.Library;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

public class EchoView extends ViewGroup {
    /**
     * Display width in pixels, which onMeasure uses to estimate where rows break.
     */
    int screenWidth;

    public EchoView(Context context) {
        this(context, null);
    }

    public EchoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EchoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readScreenWidth(context);
    }

    /**
     * Uses the size of the default display, not the width of the parent.
     */
    private void readScreenWidth(Context context) {
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        screenWidth = size.x;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        int parentLeft = getPaddingLeft(), parentTop = getPaddingTop();
        int parentRight = getMeasuredWidth() - getPaddingRight();
        int parentBottom = getMeasuredHeight() - getPaddingBottom();
        int parentWidth = parentRight - parentLeft, parentHeight = parentBottom - parentTop;

        int xPos = parentLeft, yPos = parentTop;
        int rowHeight = 0;

        for (int i = 0; i < count; ++i) {
            View view = getChildAt(i);
            if (view.getVisibility() == View.GONE) {
                continue;
            }

            // Each child is measured again with the padded area as its upper bound.
            int spec1 = MeasureSpec.makeMeasureSpec(parentWidth,
                    MeasureSpec.AT_MOST);
            int spec2 = MeasureSpec.makeMeasureSpec(parentHeight,
                    MeasureSpec.AT_MOST);
            view.measure(spec1, spec2);
            int width = view.getMeasuredWidth();
            int height = view.getMeasuredHeight();

            // Wraps when a child would reach or pass the right edge. With no padding, a width of
            // 300 and three children 120 wide, the third gives 240 + 120 = 360, so it starts a new
            // row at x 0 whose height begins at its own height.
            if (xPos + width >= parentRight) {
                xPos = parentLeft;
                yPos += rowHeight;
                rowHeight = view.getMeasuredHeight();
            } else {
                rowHeight = Math.max(view.getMeasuredHeight(), rowHeight);
            }

            view.layout(xPos, yPos, xPos + width, yPos + height);
            xPos += width;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getChildCount();
        int maxWidth = 0, maxHeight = 0, rowWidth = 0;
        int state = 0;
        int rowCount = 0;

        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != View.GONE) {
                measureChild(child, widthMeasureSpec, heightMeasureSpec);

                // The reported width is the widest single child, not the widest row.
                maxWidth = Math.max(maxWidth, child.getMeasuredWidth());
                rowWidth += child.getMeasuredWidth();
                // A row is added each time the running width crosses another multiple of
                // screenWidth. With screenWidth 1080 and children 500 wide, the third child gives
                // 1500 / 1080 = 1 > 0, so its height is added.
                if (rowWidth / screenWidth > rowCount) {
                    maxHeight += child.getMeasuredHeight();
                    rowCount++;
                } else {
                    maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
                }
                // Child states are merged for resolveSizeAndState, and the height part is shifted
                // into the height state bits.
                state = combineMeasuredStates(state, child.getMeasuredState());
            }
        }

        maxHeight = Math.max(maxHeight, getSuggestedMinimumHeight());
        maxWidth = Math.max(maxWidth, getSuggestedMinimumWidth());

        setMeasuredDimension(resolveSizeAndState(maxWidth, widthMeasureSpec, state),
                resolveSizeAndState(maxHeight, heightMeasureSpec, state << MEASURED_HEIGHT_STATE_SHIFT));
    }
}
