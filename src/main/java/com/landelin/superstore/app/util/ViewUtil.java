/*
 * View helpers: a null-safe visibility check, ancestor tests by ID or by instance, and scale
 * animations that createScareAnimator builds and playAnimators runs together, with playAnimator
 * combining the two.
 */
package com.landelin.superstore.app.util;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import java.util.ArrayList;
import java.util.List;

public final class ViewUtil {
    public static boolean notNullAndVisible(View view) {
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    /**
     * Walks up from the direct parent, so the view's own ID is never checked. The walk stops at
     * the first parent that is not a ViewGroup, such as the view root. Passing View.NO_ID matches
     * any ancestor that has no ID.
     */
    public static boolean isChild(View view, int viewId) {
        ViewParent parent;
        if (view != null) {
            parent = view.getParent();
            while (parent instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) parent;
                if (group.getId() == viewId) {
                    return true;
                }
                parent = group.getParent();
            }
        }
        return false;
    }

    /**
     * Compares ancestors by identity. Returns false when viewGroup is not a ViewGroup, and the
     * view itself does not count as its own child.
     */
    public static boolean isChild(View view, View viewGroup) {

        if (view == null || viewGroup == null) {
            return false;
        }
        if (!(viewGroup instanceof ViewGroup)) {
            return false;
        }
        ViewParent parent = view.getParent();
        while (parent instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) parent;
            if (group == viewGroup) {
                return true;
            }
            parent = group.getParent();
        }
        return false;

    }


    /**
     * Returns null, not an empty list, when the view is null or the two scales are equal, so
     * callers must handle null; playAnimators does.
     */
    public static ArrayList<Animator> createScareAnimator(View view, float fromScare, float toScare) {
        if (view == null) {
            return null;
        }
        if (fromScare == toScare) {
            return null;
        }
        ArrayList<Animator> list = new ArrayList<>();

        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", fromScare, toScare);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", fromScare, toScare);
        list.add(scaleX);
        list.add(scaleY);

        return list;
    }


    public static void playAnimators(List<Animator> list, long duration, long startDelay) {
        if (list != null && list.size() > 0) {
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.setDuration(duration);
            // All animators run in parallel and share the set's duration, which overrides their
            // own.
            animatorSet.playTogether(list);
            animatorSet.setStartDelay(startDelay);
            animatorSet.start();
        }
    }

    public static void playAnimator(View view, float fromScare, float toScare) {
        List<Animator> list = createScareAnimator(view, fromScare, toScare);
        playAnimators(list, 300, 0);
    }


}
