// Stand-in for the dots indicator library's WormDotsIndicator (the library is not served), written
// for this project: one dot per page of the ViewPager, the current page's dot drawn solid.
package com.tbuonomo.viewpagerdotsindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import androidx.viewpager.widget.ViewPager;

public class WormDotsIndicator extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager viewPager;

    public WormDotsIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFF8C8C8C);
    }

    public void setViewPager(ViewPager pager) {
        viewPager = pager;
        // Redraws only when a page is selected, so the filled dot jumps from page to page, while
        // the library's worm slides along as the pager scrolls.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                invalidate();
            }
        });
        requestLayout();
        invalidate();
    }

    public void setDotIndicatorColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    private int count() {
        // A pager with no adapter shows no dots here, whereas the library's setViewPager throws
        // when the adapter is missing.
        return viewPager == null || viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
    }

    /** Each dot takes a cell of 16dp square; the padding comes on top. */
    private float cell() {
        return 16 * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) (count() * cell()) + getPaddingLeft() + getPaddingRight();
        int height = (int) cell() + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = count();
        float cell = cell();
        float radius = cell / 4f;
        paint.setStrokeWidth(radius / 3f);
        for (int i = 0; i < count; i++) {
            paint.setStyle(i == viewPager.getCurrentItem() ? Paint.Style.FILL : Paint.Style.STROKE);
            canvas.drawCircle(getPaddingLeft() + cell / 2f + i * cell, getPaddingTop() + cell / 2f, radius, paint);
        }
    }
}
