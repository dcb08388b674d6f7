/*
 * showAnim maps the image's centre into this view's coordinates and takes half its larger side as
 * the radius. It then runs a 0-to-1 ValueAnimator whose updates store progress and redraw. onDraw
 * turns progress into a distance and an alpha, and for each ray draws a big dot on the ray and a
 * smaller one a little closer and turned aside. Nothing is drawn while progress is 1, which holds
 * before the first update and after the end.
 */
package com.tellelix.view.shine;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;

import java.util.Random;

/**
 * Full-size overlay that plays a "like" shine around a view: shineCount rays of big and small dots
 * fly out from the view's centre to shineDistanceMultiple times its radius and fade out.
 */
public class ShineView extends View {

    /**
     * Look and timing of the shine.
     */
    public static class ShineParams {
        public boolean allowRandomColor = false;
        public long animDuration = 1500;
        public int bigShineColor = 0;
        public long clickAnimDuration = 200;
        public boolean enableFlashing = false;
        public int shineCount = 7;
        public float shineDistanceMultiple = 1.5f;
        public int smallShineColor = 0;
        /**
         * Diameter in px of a big dot; small dots are 0.6 of it.
         */
        public int shineSize = 0;
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Random random = new Random();
    private ShineParams params;
    private final int[] center = new int[2];
    private float radius;
    private float progress = 1f;

    public ShineView(Context context, ImageView imageView, ShineParams params) {
        super(context);
        showAnim(params, imageView);
    }

    /**
     * Plays the shine around imageView.
     */
    public void showAnim(ShineParams params, ImageView imageView) {
        this.params = params;
        int[] target = new int[2];
        imageView.getLocationInWindow(target);
        int[] self = new int[2];
        getLocationInWindow(self);
        // The window offsets of both views make the centre local: an 80 by 80 image at (300, 500),
        // with this view at (0, 100), gives x 340 and y 440.
        center[0] = target[0] - self[0] + imageView.getWidth() / 2;
        center[1] = target[1] - self[1] + imageView.getHeight() / 2;
        radius = Math.max(imageView.getWidth(), imageView.getHeight()) / 2f;
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(params.animDuration);
        // During this delay progress stays at 1, so nothing is drawn.
        animator.setStartDelay(params.clickAnimDuration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (params == null || progress >= 1f) {
            return;
        }
        // Grows from radius to radius times shineDistanceMultiple: radius 40, multiple 1.5 and
        // progress 0.5 give 40 + 40 × 0.5 × 0.5 = 50.
        float distance = radius + radius * (params.shineDistanceMultiple - 1) * progress;
        // Fades from 255 to 0; progress 0.5 gives 127.
        int alpha = (int) (255 * (1 - progress));
        for (int i = 0; i < params.shineCount; i++) {
            double angle = 2 * Math.PI * i / params.shineCount;
            for (int big = 1; big >= 0; big--) {
                // The small dot turns by PI/shineCount/2, a quarter of the gap between rays, and
                // sits at 0.8 of the distance.
                double a = angle + (big == 1 ? 0 : Math.PI / params.shineCount / 2);
                float d = big == 1 ? distance : distance * 0.8f;
                // Random colours are drawn for each dot on every frame, so they change as the
                // shine animates.
                int color = params.allowRandomColor ? Color.rgb(random.nextInt(256), random.nextInt(256), random.nextInt(256))
                        : big == 1 ? params.bigShineColor : params.smallShineColor;
                // Flashing hides each dot on about half the frames, chosen again on each frame.
                if (params.enableFlashing && random.nextBoolean()) {
                    continue;
                }
                paint.setColor(color);
                // Set after the colour so the fade replaces the colour's own alpha.
                paint.setAlpha(alpha);
                float size = big == 1 ? params.shineSize : params.shineSize * 0.6f;
                canvas.drawCircle(center[0] + (float) (d * Math.cos(a)), center[1] + (float) (d * Math.sin(a)), size / 2f, paint);
            }
        }
    }
}
