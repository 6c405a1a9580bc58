/*
 * A list view whose header or footer box grows as the user drags past the top or bottom edge.
 * onTouchEvent picks a box on the first qualifying move and resizes it through open. On release it
 * passes the box height as a fraction of 60 dp to onTopUp or onBottomUp.
 */
package net.duohuo.magappx.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import net.duohuo.core.util.IUtil;
import net.taianrm.app.R;

public abstract class MagListView extends ListView {

    public interface PageAdapter {
        void refresh();
        void next();
        boolean hasMore();
    }

    /**
     * Each box is the first child of an inflated list_box layout, and the constructor adds that
     * layout as the header or footer.
     */
    protected View topBox = newBox();
    protected View footBox = newBox();
    private View drag;
    private float downY;

    public MagListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addHeaderView((View) topBox.getParent());
        addFooterView((View) footBox.getParent());
    }

    private View newBox() {
        return ((ViewGroup) inflate(getContext(), R.layout.list_box, null)).getChildAt(0);
    }

    public abstract boolean onTopUp(float percent);

    public abstract boolean onBottomUp(float percent);

    public PageAdapter getPageAdapter() {
        Object adapter = getAdapter();
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        return adapter instanceof PageAdapter ? (PageAdapter) adapter : null;
    }

    public void onTopBack(boolean success, String tips) {
        ((TextView) topBox.findViewById(R.id.tips)).setText(tips);
        open(topBox, 0);
    }

    public void onUpdateBottom(int height) {
        open(footBox, height);
    }

    private void open(View box, int height) {
        box.findViewById(R.id.array).setVisibility(VISIBLE);
        box.findViewById(R.id.progressBar).setVisibility(GONE);
        // A drag that reverses past its start gives a negative height, which clamps to 0 and
        // closes the box.
        box.getLayoutParams().height = Math.max(height, 0);
        box.requestLayout();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean handled = super.onTouchEvent(ev);
        int action = ev.getAction();
        // While no box is chosen, downY follows every event, so dy counts only from where the drag
        // began.
        int dy = (int) (ev.getY() - downY);
        if (action == MotionEvent.ACTION_DOWN) {
            drag = null;
        } else if (drag == null && action == MotionEvent.ACTION_MOVE) {
            // A downward pull with the first row showing picks the top box, and an upward pull
            // with the last row showing picks the footer; otherwise the next move tries again.
            drag = dy > 0 && getFirstVisiblePosition() == 0 ? topBox
                    : dy < 0 && getLastVisiblePosition() == getCount() - 1 ? footBox : null;
        }
        if (drag == null) {
            downY = ev.getY();
        } else if (action == MotionEvent.ACTION_UP) {
            // For example, a 90 px box at density 1.5 gives 90 / 90 = 1.0.
            float percent = drag.getLayoutParams().height / (float) IUtil.dip2px(getContext(), 60);
            return drag == topBox ? onTopUp(percent) : onBottomUp(percent);
        } else if (drag == topBox) {
            open(topBox, dy);
        } else {
            onUpdateBottom(-dy);
        }
        return handled;
    }
}
