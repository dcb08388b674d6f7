/*
 * startDropping sets a deadline duration ms ahead and posts the wave runnable. Each run drops a
 * random batch and reposts itself every dropFrequency ms, until the deadline passes or there is no
 * emoji left to choose. Each drop adds a 32 dp ImageView just above the top edge, animates it down
 * past the bottom and removes it when the animation ends. Detaching from the window removes the
 * pending wave, which ends the chain.
 */
package com.tellelix.view.emojiRain;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Emoji rain over its content: every dropFrequency ms, for duration ms, up to per emojis (chosen
 * from those added) fall from above the top to below the bottom in about dropDuration ms each, at
 * random places and speeds.
 */
public class EmojiRainLayout extends FrameLayout {

    private final List<Integer> emojis = new ArrayList<>();
    /**
     * Upper bound of a wave's batch: count is 1 plus the draw times per, cut to int. With per 6
     * and a draw of 0.5, that is 1 + 3 = 4.
     */
    private int per = 6;
    private int duration = 8000;
    private int dropDuration = 2400;
    private int dropFrequency = 500;
    private long endTime;

    public EmojiRainLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPer(int per) {
        this.per = per;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setDropDuration(int dropDuration) {
        this.dropDuration = dropDuration;
    }

    public void setDropFrequency(int dropFrequency) {
        this.dropFrequency = dropFrequency;
    }

    public void addEmoji(int drawableRes) {
        emojis.add(drawableRes);
    }

    public void clearEmojis() {
        emojis.clear();
    }

    public void startDropping() {
        endTime = System.currentTimeMillis() + duration;
        post(wave);
    }

    private final Runnable wave = new Runnable() {
        @Override
        public void run() {
            // An empty list also ends the chain, so clearing the emojis mid-rain stops it, and
            // adding one later needs a new startDropping.
            if (emojis.isEmpty() || System.currentTimeMillis() > endTime) {
                return;
            }
            int count = 1 + (int) (Randoms.floatStandard() * per);
            for (int i = 0; i < count; i++) {
                // Random index: with three emojis and a draw of 0.7, (int) 2.1 picks the third.
                drop(emojis.get((int) (Randoms.floatStandard() * emojis.size())));
            }
            postDelayed(this, dropFrequency);
        }
    };

    private void drop(int drawableRes) {
        final ImageView emoji = new ImageView(getContext());
        emoji.setImageResource(drawableRes);
        // 32 dp in pixels; at density 2 this is 64 px.
        int size = (int) (32 * getResources().getDisplayMetrics().density);
        addView(emoji, new LayoutParams(size, size));
        // The max with 0 keeps the range from going negative when the layout is narrower than an
        // emoji or not yet measured.
        emoji.setX(Randoms.floatInRange(0, Math.max(0, getWidth() - size)));
        emoji.setY(-size);
        emoji.setRotation(Randoms.floatAround(0, 45));
        emoji.animate()
                .translationY(getHeight() + size)
                .setDuration((long) Randoms.floatAround(dropDuration, dropDuration / 4f))
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        removeView(emoji);
                    }
                })
                .start();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(wave);
        super.onDetachedFromWindow();
    }
}
