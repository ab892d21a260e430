/*
 * Drives the bars with a main-thread Handler that polls every 50 ms; a bar's progress is elapsed
 * (time banked at each pause) plus the time since resumedAt, scaled to 0..1000, and once that
 * reaches the duration, next either starts the following bar or sets current back to -1.
 */
package jp.shts.android.storiesprogressview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for StoriesProgressView (jp.shts.android.storiesprogressview, not served): one
 * horizontal bar per story; the current bar fills over the story duration, then the listener gets
 * onNext (or onComplete after the last). skip/reverse end the current story early or go back one;
 * pause/resume hold and continue the current bar.
 */
public class StoriesProgressView extends LinearLayout {

    public interface StoriesListener {
        void onNext();

        void onPrev();

        void onComplete();
    }

    private static final int MAX = 1000;
    private final List<ProgressBar> bars = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private StoriesListener listener;
    private long duration = 2000;
    private int current = -1;
    private long elapsed;
    private long resumedAt;
    private boolean running;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running || current < 0) return;
            long done = elapsed + SystemClock.uptimeMillis() - resumedAt;
            if (done >= duration) {
                running = false;
                next();
                return;
            }
            bars.get(current).setProgress((int) (MAX * done / duration));
            handler.postDelayed(this, 50);
        }
    };

    public StoriesProgressView(Context context) {
        this(context, null);
    }

    /**
     * The AttributeSet reaches only LinearLayout and no story count is read from it, so
     * setStoriesCount has to be called before startStories.
     */
    public StoriesProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setStoriesCount(int count) {
        removeAllViews();
        bars.clear();
        for (int i = 0; i < count; i++) {
            ProgressBar bar = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleHorizontal);
            bar.setMax(MAX);
            addView(bar, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
            bars.add(bar);
        }
    }

    public void setStoryDuration(long duration) {
        this.duration = duration > 0 ? duration : 2000;
    }

    public void setStoriesListener(StoriesListener listener) {
        this.listener = listener;
    }

    public void startStories(int from) {
        for (int i = 0; i < bars.size(); i++) bars.get(i).setProgress(i < from ? MAX : 0);
        start(from);
    }

    public void skip() {
        if (current >= 0) next();
    }

    public void reverse() {
        if (current < 0) return;
        bars.get(current).setProgress(0);
        int previous = Math.max(current - 1, 0);
        bars.get(previous).setProgress(0);
        start(previous);
        if (listener != null) listener.onPrev();
    }

    public void pause() {
        if (!running) return;
        elapsed += SystemClock.uptimeMillis() - resumedAt;
        running = false;
        handler.removeCallbacks(tick);
    }

    public void resume() {
        if (running || current < 0) return;
        resumedAt = SystemClock.uptimeMillis();
        running = true;
        handler.post(tick);
    }

    public void destroy() {
        running = false;
        current = -1;
        handler.removeCallbacks(tick);
    }

    private void start(int index) {
        handler.removeCallbacks(tick);
        if (index >= bars.size()) return;
        current = index;
        elapsed = 0;
        running = false;
        resume();
    }

    private void next() {
        handler.removeCallbacks(tick);
        running = false;
        bars.get(current).setProgress(MAX);
        if (current + 1 < bars.size()) {
            start(current + 1);
            if (listener != null) listener.onNext();
        } else {
            current = -1;
            if (listener != null) listener.onComplete();
        }
    }
}
