package com.appolica.flubber;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * Stand-in for the Flubber animation library, which no registry serves: a builder whose only
 * preset, ROTATION, turns the view one full circle per duration.
 */
public class Flubber {
    public enum AnimationPreset { ROTATION }

    private int repeatCount;
    private long duration;

    public static Flubber with() {
        return new Flubber();
    }

    /**
     * The preset is ignored here; every animator is a full 0 to 360 degree turn, unlike Flubber's
     * preset animations.
     */
    public Flubber animation(AnimationPreset preset) {
        return this;
    }

    /** -1 repeats forever. */
    public Flubber repeatCount(int repeatCount) {
        this.repeatCount = repeatCount;
        return this;
    }

    public Flubber duration(long duration) {
        this.duration = duration;
        return this;
    }

    public Animator createFor(View view) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.ROTATION, 0f, 360f);
        animator.setRepeatCount(repeatCount);
        animator.setDuration(duration);
        return animator;
    }
}
