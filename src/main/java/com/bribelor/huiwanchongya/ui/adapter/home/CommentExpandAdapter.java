/*
 * Feeds top-level comments to an ExpandableListView as groups only; getChildrenCount always
 * returns 0, so no group has children to expand. Each group row is inflated once from
 * holder_pinglun, with its GroupHolder cached in the view's tag. On every call the row is refilled
 * with avatar, name, formatted time, text and level.
 */
package com.bribelor.huiwanchongya.ui.adapter.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.common.widget.ExpandableTextView;
import com.bribelor.huiwanchongya.R;
import com.bribelor.huiwanchongya.bean.PinglunBean;
import com.bribelor.huiwanchongya.utils.MCUtils;
import com.bribelor.huiwanchongya.utils.Utils;
import com.bribelor.huiwanchongya.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class CommentExpandAdapter extends BaseExpandableListAdapter {
    /**
     * setData copies comments into this list, and group positions index straight into it.
     */
    private List<PinglunBean> commentBeanList = new ArrayList<>();
    private static String TAG = "CommentExpandAdapter";
    private Context mContext;

    public CommentExpandAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Clears then copies the given comments; notifyDataSetChanged then makes the list redraw its
     * groups.
     */
    public void setData(List<PinglunBean> commentBeanList) {
        this.commentBeanList.clear();
        this.commentBeanList.addAll(commentBeanList);
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return commentBeanList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return commentBeanList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // getCombinedChildId packs the group and child ids into one long, as
        // BaseExpandableListAdapter defines.
        return getCombinedChildId(groupPosition, childPosition);
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder groupHolder = null;
        // A fresh row is inflated only when nothing is recycled. When convertView is reused, the
        // holder stored in its tag is read back, which saves repeated view lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.holder_pinglun, parent, false);
            groupHolder = new GroupHolder(convertView);
            convertView.setTag(groupHolder);
        } else {
            groupHolder = (GroupHolder) convertView.getTag();
        }
        PinglunBean commentBean = commentBeanList.get(groupPosition);
        // Null or empty avatar URLs use the bundled default image; other URLs load through
        // Utils.fillImageGlide.
        if ("".equals(commentBean.icon) || commentBean.icon == null) {
            groupHolder.icon.setImageResource(R.drawable.user_icon_login);
        } else {
            Utils.fillImageGlide(groupHolder.icon, commentBean.icon);
        }
        groupHolder.name.setText(commentBean.name);
        // The time is formatted by MCUtils.getData with the yyyy-MM-dd HH:mm pattern, not the
        // relative range the reply adapters show.
        groupHolder.time.setText(MCUtils.getData(commentBean.time, "yyyy-MM-dd HH:mm"));
        groupHolder.context.setText(commentBean.conte);
        // The level shows as "v" plus user_level, for example v5.
        groupHolder.tv_lable.setText("v" + commentBean.user_level);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        return null;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }


    public class ChildHolder {

        public ChildHolder(View view) {
        }
    }

    /**
     * Plain holder, not a ViewHolder, so ButterKnife.bind alone fills its fields from
     * holder_pinglun.
     */
    public class GroupHolder {
        @BindView(R.id.icon)
        CircleImageView icon;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.btn_more)
        TextView btnMore;
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.context)
        ExpandableTextView context;
        @BindView(R.id.context_more)
        TextView contextMore;
        @BindView(R.id.tv_lable)
        TextView tv_lable;

        public GroupHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
