/*
 * Holds one tab's icon resource, title and page fragment. The two static helpers turn a list of
 * tabs into parallel lists, one of fragments for the pager and one of (icon, title) pairs for the
 * tab views, both in the input order, so index i in either list refers to the same tab.
 */
package com.bribelor.huiwanchongya.utils;

import android.util.Pair;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * One bottom tab of the main screen: icon, title and the page fragment.
 */
public class FragmentController {

    private final int iconRes;
    private final String title;
    private final Fragment fragment;

    public FragmentController(int iconRes, String title, Fragment fragment) {
        this.iconRes = iconRes;
        this.title = title;
        this.fragment = fragment;
    }

    /**
     * Returns a new list, so later changes to it do not touch the controllers. An empty input
     * gives an empty list, and a null input throws in the for-each.
     */
    public static List<Fragment> getFragments(List<FragmentController> controllers) {
        List<Fragment> fragments = new ArrayList<>();
        for (FragmentController controller : controllers) {
            fragments.add(controller.fragment);
        }
        return fragments;
    }

    /** (icon, title) of each tab, in order. */
    public static List<Pair<Integer, CharSequence>> getTabContent(List<FragmentController> controllers) {
        List<Pair<Integer, CharSequence>> content = new ArrayList<>();
        for (FragmentController controller : controllers) {
            // iconRes is boxed to Integer here.
            content.add(new Pair<>(controller.iconRes, controller.title));
        }
        return content;
    }
}
