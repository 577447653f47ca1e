/*
 * Animates an image flying from one view to another. The builder-style setters store the activity,
 * the source image, the destination, a duration and a listener. startAnimation then places a
 * same-size copy of the image over the whole window, moves and shrinks it in one AnimatorSet, and
 * removes the copy when the set ends.
 */
package com.seltavik.online.shop.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Flies a copy of the target image to the destination view, shrinking it on the way, then calls
 * the listener. Set every part before startAnimation.
 */
public class CircleAnimationUtil {

    private Activity activity;
    private ImageView targetView;
    private View destView;
    /**
     * Taken as milliseconds by AnimatorSet.setDuration; if it is left unset, the value 0 makes the
     * move finish at once.
     */
    private int moveDuration;
    private Animator.AnimatorListener animatorListener;

    public CircleAnimationUtil attachActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    public CircleAnimationUtil setTargetView(ImageView targetView) {
        this.targetView = targetView;
        return this;
    }

    public CircleAnimationUtil setMoveDuration(int moveDuration) {
        this.moveDuration = moveDuration;
        return this;
    }

    public CircleAnimationUtil setDestView(View destView) {
        this.destView = destView;
        return this;
    }

    public CircleAnimationUtil setAnimationListener(Animator.AnimatorListener animatorListener) {
        this.animatorListener = animatorListener;
        return this;
    }

    public void startAnimation() {
        // The copy is added to the decor view so that it can pass over any layout between the
        // source and the destination.
        final ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        int[] from = new int[2];
        int[] to = new int[2];
        // Both positions are in window coordinates, which the copy can reuse as X and Y because
        // the decor view starts at the window's origin.
        targetView.getLocationInWindow(from);
        destView.getLocationInWindow(to);

        // A separate copy is animated, so the original image stays where it is.
        final ImageView copy = new ImageView(activity);
        copy.setImageDrawable(targetView.getDrawable());
        // The decor view is a FrameLayout, so these params give the copy the source's exact width
        // and height.
        copy.setLayoutParams(new FrameLayout.LayoutParams(targetView.getWidth(), targetView.getHeight()));
        copy.setX(from[0]);
        copy.setY(from[1]);
        decorView.addView(copy);

        AnimatorSet animatorSet = new AnimatorSet();
        // The X and Y moves carry the copy's top-left corner to the destination's top-left corner.
        // Each scale goes from 1 to 0.1 around the view's centre, which is the default pivot, so a
        // 100 by 100 copy ends about 10 by 10.
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(copy, View.X, from[0], to[0]),
                ObjectAnimator.ofFloat(copy, View.Y, from[1], to[1]),
                ObjectAnimator.ofFloat(copy, View.SCALE_X, 1f, 0.1f),
                ObjectAnimator.ofFloat(copy, View.SCALE_Y, 1f, 0.1f));
        animatorSet.setDuration(moveDuration);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Removing the copy here keeps a shrunken image from being left over the screen
                // after each run.
                decorView.removeView(copy);
            }
        });
        // This listener is added after the removal listener, so its end callback runs after the
        // copy is already gone.
        animatorSet.addListener(animatorListener);
        animatorSet.start();
    }
}
