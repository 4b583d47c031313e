// Stand-in for NewbieGuide (com.app.hubert.guide), not served here: only the members this app calls.
package com.app.hubert.guide;

import androidx.fragment.app.Fragment;

import com.app.hubert.guide.core.Builder;

/**
 * Entry point: a guide overlay shown over the fragment's activity.
 */
public class NewbieGuide {

    public static Builder with(Fragment fragment) {
        return new Builder(fragment);
    }
}
