// Stand-in for XDanmuku (com.orzangleli.xdanmuku), not served here: only the members this app calls.
package com.orzangleli.xdanmuku;

import android.view.View;

/**
 * Builds the views of danmaku entries of type M, reusing convertView when given one.
 */
public abstract class XAdapter<M> {

    public abstract View getView(M entry, View convertView);

    public abstract int[] getViewTypeArray();

    public abstract int getSingleLineHeight();
}
