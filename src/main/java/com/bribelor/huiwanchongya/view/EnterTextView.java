package com.bribelor.huiwanchongya.view;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.LeadingMarginSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 段落首行之后的行按首个"."及之前文本的宽度缩进
 */
public class EnterTextView extends AppCompatTextView {

    public EnterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMText(String text){
        SpannableString ss = new SpannableString(text);
        // With no dot, indexOf gives -1, the prefix is empty and the indent is zero. The span
        // covers the whole text, so each paragraph's first line stays flush and only its wrapped
        // lines are indented.
        String first = text.substring(0, text.indexOf(".") + 1);
        int start = (int) getPaint().measureText(first);
        LeadingMarginSpan.Standard what = new LeadingMarginSpan.Standard(0, start);
        ss.setSpan(what, 0, ss.length(), SpannableString.SPAN_INCLUSIVE_INCLUSIVE);
        super.setText(ss);
    }
}
