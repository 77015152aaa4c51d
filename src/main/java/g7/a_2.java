package g7;

import android.animation.ValueAnimator;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import androidx.viewpager.widget.ViewPager;

import com.scwang.smart.refresh.layout.api.RefreshContent;
import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.listener.ScrollBoundaryDecider;
import com.scwang.smart.refresh.layout.simple.SimpleBoundaryDecider;
import com.scwang.smart.refresh.layout.util.SmartUtil;

/**
 * b, a and c all start as the root view; f holds the last animated value so each frame scrolls
 * only the difference.
 */
public final class a_2 implements RefreshContent, ValueAnimator.AnimatorUpdateListener {

    public final View b;
    public View d, e;

    public int f = 0;
    public View c;
    public View a;

    public boolean g = true;
    public boolean h = true;
    public SimpleBoundaryDecider i = new SimpleBoundaryDecider();


    public a_2(View rootView) {
        this.c = rootView;
        this.b = rootView;
        this.a = rootView;
    }


    /**
     * With h false this is false whatever i reports; b() uses g the same way.
     */
    @Override
    public boolean canRefresh() {
        return h && i.canRefresh(a);
    }

    @Override
    public boolean canLoadMore() {
        return g && i.canLoadMore(a);
    }

    /**
     * Positive y moves the offsetXId view, negative y moves the offsetYID view; -1 skips a view.
     * If either moved, the root stays at 0, else the root moves by y.
     */
    @Override
    public void moveSpinner(int y, int offsetXId, int offsetYID) {
        boolean consume = false;
        if (offsetXId != -1) {
            View offsetView = b.findViewById(offsetXId);
            if (offsetView != null) {
                if (y > 0) {
                    consume = true;
                    offsetView.setTranslationY(y);
                } else if (offsetView.getTranslationY() > 0) {
                    offsetView.setTranslationY(0);
                }
            }
        }
        if (offsetYID != -1) {
            View offsetView1 = b.findViewById(offsetYID);
            if (offsetView1 != null) {
                if (y < 0) {
                    consume = true;
                    offsetView1.setTranslationY(y);
                } else if (offsetView1.getTranslationY() < 0) {
                    offsetView1.setTranslationY(0);
                }
            }
        }
        if (!consume) {
            b.setTranslationY(y);
        } else {
            b.setTranslationY(0);
        }
        if (d != null) {
            // d only follows downward offsets and e only upward, for example y = -30 leaves d at 0
            // and moves e to -30.
            d.setTranslationY(Math.max(0, y));
        }
        if (e != null) {
            e.setTranslationY(Math.min(0, y));
        }
    }


    @Override
    public a_2 scrollContentWhenFinished(int translate) {
        // Returns null when there is nothing to do: zero, or c cannot scroll further in that
        // direction (negative needs room downward, positive upward).
        if (c == null || translate == 0) {
            return null;
        }
        if (translate < 0 && !c.canScrollVertically(1)
                || translate > 0 && !c.canScrollVertically(-1)) {
            return null;
        }
        this.f = translate;
        return this;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animated value must be an Integer; this cast sits outside the try.
        int value = (int) animation.getAnimatedValue();
        try {
            // For example f = 0, value 40 and scaleY 1 scroll by 40, then f becomes 40.
            float dy = (value - this.f) * c.getScaleY();
            if (c instanceof AbsListView) {
                ((AbsListView) c).scrollListBy((int) dy);
            } else {
                c.scrollBy(0, (int) dy);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // Stored even when the scroll throws, so the next frame does not replay the same distance.
        this.f = value;
    }

    public static View c(View view, PointF ev, View touchChild) {
        if (view instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) view;
            int childCount = vg.getChildCount();
            PointF point = new PointF();
            // Children are tried last to first, so the one drawn on top wins.
            while (childCount > 0) {
                childCount--;
                View child = vg.getChildAt(childCount);
                if (SmartUtil.isTransformedTouchPointInView(vg, child, ev.x, ev.y, point)) {
                    if (child instanceof ViewPager || !SmartUtil.isContentView(child)) {
                        // The point is shifted into the child's coordinates for the recursion and
                        // shifted back so the caller's ev is unchanged.
                        ev.offset(point.x, point.y);
                        child = c(child, ev, touchChild);
                        ev.offset(-point.x, -point.y);
                    }
                    return child;
                }
            }
        }
        // Falls back to touchChild when view is not a group or no child is hit.
        return touchChild;
    }

    @Override
    public View getView() {
        return a;
    }

    @Override
    public View getScrollableView() {
        return c;
    }

    /**
     * The touched point picks the scrollable view when the content nests several; the boundary
     * decider then checks that view at the point.
     */
    @Override
    public void onActionDown(MotionEvent e) {
        PointF point = new PointF(e.getX(), e.getY());
        point.offset(-a.getLeft(), -a.getTop());
        if (c != a) {
            c = c(a, point, c);
        }
        i.mActionEvent = c == a ? null : point;
    }

    /**
     * Keeps the fixed header and footer views that moveSpinner moves with the spinner.
     */
    @Override
    public void setUpComponent(RefreshKernel kernel, View fixedHeader, View fixedFooter) {
        d = fixedHeader;
        e = fixedFooter;
    }

    @Override
    public void setScrollBoundaryDecider(ScrollBoundaryDecider boundary) {
        i.boundary = boundary;
    }

    @Override
    public void setEnableLoadMoreWhenContentNotFull(boolean enable) {
        i.mEnableLoadMoreWhenContentNotFull = enable;
    }
}
