package com.bribelor.huiwanchongya.view.pulldown;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bribelor.huiwanchongya.bean.home.AccountRecordBean;

import java.util.List;

/**
 * Drop-down list of saved game accounts under an input field. Tapping row i closes the window and
 * reports i, which indexes the list given to the constructor.
 */
public class PopDropWindow extends PopupWindow {

    private final ArrayAdapter<AccountRecordBean> adapter;
    private OnConfirmClickListener onConfirmClickListener;

    public PopDropWindow(Context context, List<AccountRecordBean> records) {
        super(context);
        // The adapter reads the caller's list itself, so rows added later show on the next open.
        adapter = new ArrayAdapter<AccountRecordBean>(context, android.R.layout.simple_list_item_1, records) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                view.setText(getItem(position).account);
                return view;
            }
        };
        ListView listView = new ListView(context);
        listView.setBackgroundColor(Color.WHITE);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            dismiss();
            if (onConfirmClickListener != null) {
                onConfirmClickListener.onConfirmClick(position);
            }
        });
        setContentView(listView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void setOnConfirmClickListener(OnConfirmClickListener listener) {
        onConfirmClickListener = listener;
    }

    /**
     * Opens below anchor, as wide as anchor.
     */
    @Override
    public void showAsDropDown(View anchor) {
        if (anchor.getWidth() > 0) {
            setWidth(anchor.getWidth());
        }
        adapter.notifyDataSetChanged();
        super.showAsDropDown(anchor);
    }

    public interface OnConfirmClickListener {
        void onConfirmClick(int position);
    }
}
