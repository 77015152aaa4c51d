/*
 * Lets a plain view fill the refresh layout's content role. setUpComponent keeps the header and
 * footer, and onActionDown picks the nested view that scrolls on each touch. moveSpinner offsets
 * views while the spinner is dragged. scrollContentWhenFinished returns this object as the
 * animator update listener that performs the closing scroll. canRefresh and canLoadMore combine
 * the two enable flags with boundaryDecider, and onActionDown also passes the touch point to that
 * decider. scrollableView is the state these steps share.
 */
package refresh;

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
 * spinnerView, contentView and scrollableView all start as the root view; lastScrollValue holds
 * the last animated value so each frame scrolls only the difference.
 */
public final class RefreshContentWrapper implements RefreshContent, ValueAnimator.AnimatorUpdateListener {

    /**
     * The view that moveSpinner translates when no offset view takes the drag, and the root from
     * which offset view ids are looked up.
     */
    public final View spinnerView;
    /**
     * Set only by setUpComponent; while they are null, moveSpinner leaves them alone.
     */
    public View fixedHeader, fixedFooter;

    public int lastScrollValue = 0;
    public View scrollableView;
    public View contentView;

    public boolean enableLoadMore = true;
    public boolean enableRefresh = true;
    /**
     * Each wrapper owns its own decider. The setters below change its fields instead of replacing
     * it, so canRefresh and canLoadMore always ask this object.
     */
    public SimpleBoundaryDecider boundaryDecider = new SimpleBoundaryDecider();


    public RefreshContentWrapper(View rootView) {
        this.scrollableView = rootView;
        this.spinnerView = rootView;
        this.contentView = rootView;
    }


    /**
     * With enableRefresh false this is false whatever boundaryDecider reports; canLoadMore() uses
     * enableLoadMore the same way.
     */
    @Override
    public boolean canRefresh() {
        return enableRefresh && boundaryDecider.canRefresh(contentView);
    }

    @Override
    public boolean canLoadMore() {
        return enableLoadMore && boundaryDecider.canLoadMore(contentView);
    }

    /**
     * Positive y moves the offsetXId view, negative y moves the offsetYID view; -1 skips a view.
     * If either moved, the root stays at 0, else the root moves by y.
     */
    @Override
    public void moveSpinner(int y, int offsetXId, int offsetYID) {
        boolean consume = false;
        if (offsetXId != -1) {
            View offsetXView = spinnerView.findViewById(offsetXId);
            if (offsetXView != null) {
                if (y > 0) {
                    consume = true;
                    offsetXView.setTranslationY(y);
                } else if (offsetXView.getTranslationY() > 0) {
                    offsetXView.setTranslationY(0);
                }
            }
        }
        if (offsetYID != -1) {
            View offsetYView = spinnerView.findViewById(offsetYID);
            if (offsetYView != null) {
                if (y < 0) {
                    consume = true;
                    offsetYView.setTranslationY(y);
                } else if (offsetYView.getTranslationY() < 0) {
                    offsetYView.setTranslationY(0);
                }
            }
        }
        if (!consume) {
            // For example, y = 50 with the offsetXId view found moves that view to 50 and keeps
            // the root at 0. With neither view found, the root itself moves to 50.
            spinnerView.setTranslationY(y);
        } else {
            spinnerView.setTranslationY(0);
        }
        if (fixedHeader != null) {
            // fixedHeader only follows downward offsets and fixedFooter only upward, for example
            // y = -30 leaves fixedHeader at 0 and moves fixedFooter to -30.
            fixedHeader.setTranslationY(Math.max(0, y));
        }
        if (fixedFooter != null) {
            fixedFooter.setTranslationY(Math.min(0, y));
        }
    }


    @Override
    public RefreshContentWrapper scrollContentWhenFinished(int translate) {
        // Returns null when there is nothing to do: zero, or scrollableView cannot scroll further in
        // that direction (negative needs room downward, positive upward).
        if (scrollableView == null || translate == 0) {
            return null;
        }
        if (translate < 0 && !scrollableView.canScrollVertically(1)
                || translate > 0 && !scrollableView.canScrollVertically(-1)) {
            return null;
        }
        // Suppose the animator runs from translate back to 0, for example -120, -60, 0. The frames
        // then scroll by 0, 60 and 60, because each frame uses the difference from this stored
        // value.
        this.lastScrollValue = translate;
        return this;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animated value must be an Integer; this cast sits outside the try.
        int value = (int) animation.getAnimatedValue();
        try {
            // For example lastScrollValue = 0, value 40 and scaleY 1 scroll by 40, then
            // lastScrollValue becomes 40.
            float dy = (value - this.lastScrollValue) * scrollableView.getScaleY();
            // Lists move their rows through scrollListBy; any other view uses its own vertical
            // scrollBy.
            if (scrollableView instanceof AbsListView) {
                ((AbsListView) scrollableView).scrollListBy((int) dy);
            } else {
                scrollableView.scrollBy(0, (int) dy);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // Stored even when the scroll throws, so the next frame does not replay the same distance.
        this.lastScrollValue = value;
    }

    /**
     * Returns the view under point ev, given in view's coordinates. A hit ViewPager, or a hit
     * child that SmartUtil does not count as content, is searched further. A hit content view is
     * returned as it is, and touchChild is returned when nothing matches.
     */
    public static View findTouchedView(View view, PointF ev, View touchChild) {
        if (view instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) view;
            int childCount = vg.getChildCount();
            // Each hit test fills this with the offset that turns ev into the hit child's
            // coordinates.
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
                        child = findTouchedView(child, ev, touchChild);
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
        return contentView;
    }

    @Override
    public View getScrollableView() {
        return scrollableView;
    }

    /**
     * The touched point picks the scrollable view when the content nests several; the boundary
     * decider then checks that view at the point.
     */
    @Override
    public void onActionDown(MotionEvent e) {
        PointF point = new PointF(e.getX(), e.getY());
        // findTouchedView expects contentView's coordinates, so the event point is shifted by the
        // content's left and top. For example, (100, 300) with the content at top 80 becomes (100,
        // 220).
        point.offset(-contentView.getLeft(), -contentView.getTop());
        // While scrollableView is still contentView, as the constructor leaves it, no search runs.
        if (scrollableView != contentView) {
            scrollableView = findTouchedView(contentView, point, scrollableView);
        }
        // Only a nested scrollable view passes the touch point on to the decider; otherwise the
        // decider gets null.
        boundaryDecider.mActionEvent = scrollableView == contentView ? null : point;
    }

    /**
     * Keeps the fixed header and footer views that moveSpinner moves with the spinner.
     */
    @Override
    public void setUpComponent(RefreshKernel kernel, View header, View footer) {
        fixedHeader = header;
        fixedFooter = footer;
    }

    @Override
    public void setScrollBoundaryDecider(ScrollBoundaryDecider boundary) {
        // The given decider is stored inside the simple decider, which stays the object that
        // canRefresh and canLoadMore call.
        boundaryDecider.boundary = boundary;
    }

    @Override
    public void setEnableLoadMoreWhenContentNotFull(boolean enable) {
        boundaryDecider.mEnableLoadMoreWhenContentNotFull = enable;
    }
}
