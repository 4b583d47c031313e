/*
 * Shows one comment row from a PinglunBean: initView inflates holder_pinglun and binds its views,
 * and refreshView sets the avatar, name, formatted time and comment text.
 */
package com.bribelor.huiwanchongya.ui.holder;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.common.widget.ExpandableTextView;
import com.bribelor.huiwanchongya.R;
import com.bribelor.huiwanchongya.base.BaseHolder;
import com.bribelor.huiwanchongya.bean.PinglunBean;
import com.bribelor.huiwanchongya.utils.MCUtils;
import com.bribelor.huiwanchongya.utils.Utils;
import com.bribelor.huiwanchongya.view.CircleImageView;

import org.xutils.x;

public class PinglunHolder extends BaseHolder<PinglunBean> {


    @BindView(R.id.icon)
    CircleImageView icon;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.context)
    ExpandableTextView context;
    @BindView(R.id.btn_more)
    TextView btnMore;
    @BindView(R.id.context_more)
    TextView contextMore;
    private Boolean isShow = false;
    private Boolean mBoolean = isShow;
    @Override
    protected void refreshView(PinglunBean data, int position, final Activity activity) {
        // The "".equals check is null-safe, so both an empty and a null icon fall back to the
        // built-in user icon instead of being loaded through Glide.
        if ("".equals(data.icon) || data.icon == null) {
            icon.setImageResource(R.drawable.user_icon_login);
        } else {
            Utils.fillImageGlide(icon, data.icon);
        }
        name.setText(data.name);
        // The raw time value goes through MCUtils.getData with a pattern precise to the minute.
        time.setText(MCUtils.getData(data.time, "yyyy-MM-dd HH:mm"));
        context.setText(data.conte);
    }

    @Override
    protected View initView() {

        // The bound fields stay null until ButterKnife.bind runs, so refreshView must come after
        // this.
        View view = View.inflate(x.app(), R.layout.holder_pinglun, null);
        ButterKnife.bind(this, view);
        view.setTag(this);
        return view;
    }
}
