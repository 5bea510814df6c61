/*
 * Cross-fades two views over the same duration in milliseconds: the incoming view fades from
 * transparent to opaque, while the outgoing view fades out and is set GONE once its animation
 * ends, so it stops taking layout space.
 */
package cz.dornetix.fanliga.model.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public class AnimUtils {

    public static void CrossFade(final View viewOut, final View viewIn, int duration){

        // Alpha is reset first because a view faded out earlier keeps alpha 0.
        viewIn.setAlpha(0f);
        viewIn.setVisibility(View.VISIBLE);
        viewIn.animate()
                .alpha(1f)
                .setDuration(duration)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        viewIn.setVisibility(View.VISIBLE);
                    }
                });

        viewOut.animate()
                .alpha(0f)
                .setDuration(duration)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        viewOut.setVisibility(View.GONE);
                    }
                });
    }
}
