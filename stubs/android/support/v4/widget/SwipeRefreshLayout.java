// Stand-in for the support library's SwipeRefreshLayout: a FrameLayout with a spinner over its
// content; a downward swipe that starts while the content is at its top turns the spinner on and
// calls the listener.
package android.support.v4.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class SwipeRefreshLayout extends FrameLayout {
    public interface b {
        void a();
    }

    private final ProgressBar spinner;
    private final int touchSlop;
    private b listener;
    private float startY = Float.NaN;

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        spinner = new ProgressBar(context);
        spinner.setIndeterminate(true);
        spinner.setVisibility(GONE);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Added after the inflated content, so it is drawn over it.
        addView(spinner, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.CENTER_HORIZONTAL | Gravity.TOP));
    }

    public void setRefreshing(boolean refreshing) {
        spinner.setVisibility(refreshing ? VISIBLE : GONE);
    }

    public void setOnRefreshListener(b listener) {
        this.listener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return pulled(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        pulled(event);
        return true;
    }

    private boolean pulled(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            startY = getChildAt(0).canScrollVertically(-1) ? Float.NaN : event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && event.getY() - startY > touchSlop) {
            startY = Float.NaN;
            setRefreshing(true);
            if (listener != null) {
                listener.a();
            }
            return true;
        }
        return false;
    }
}
