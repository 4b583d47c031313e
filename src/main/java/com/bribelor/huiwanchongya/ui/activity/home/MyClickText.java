/*
 * A clickable text span drawn in a set colour, red by default with no underline. A tap opens
 * FeedbackActivity with the stored string as "game_name" and 2 as "fk_resource". updateDrawState
 * reads the fields on each draw, so setter changes show up the next time the text is drawn.
 */
package com.bribelor.huiwanchongya.ui.activity.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.bribelor.huiwanchongya.ui.activity.my.FeedbackActivity;

public class MyClickText extends ClickableSpan {

    private Context mContext;
    private int color = Color.RED;
    private boolean Underline = false;
    private String str = "";

    public MyClickText(Context context) {
        mContext = context;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        //设置超链接的颜色
        ds.setColor(color);
        //设置超链接的下滑线，true为保留，false为取消
        ds.setUnderlineText(Underline);
    }

    @Override
    public void onClick(View widget) {
        //这里启动一个Activity   
        mContext.startActivity(new Intent(mContext, FeedbackActivity.class).putExtra("game_name", str).putExtra("fk_resource", 2));
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setUnderline(boolean Underline) {
        this.Underline = Underline;
    }

    public void setStr(String str) {
        this.str = str;
    }
}
