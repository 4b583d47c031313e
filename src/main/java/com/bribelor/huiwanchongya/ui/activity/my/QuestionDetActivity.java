/*
 * Shows one common question, with its title in a text view and its HTML answer in a WebView. Both
 * come from the QuestionBean extra, with no network call.
 */
package com.bribelor.huiwanchongya.ui.activity.my;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bribelor.huiwanchongya.R;
import com.bribelor.huiwanchongya.base.BaseActivity;
import com.bribelor.huiwanchongya.bean.QuestionBean;

/**
 * 常见问题详情: the question passed under "info" (its content is HTML from v3.article/getQuestion).
 */
public class QuestionDetActivity extends BaseActivity {
    @BindView(R.id.back)
    RelativeLayout back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.text_intordution)
    TextView textIntordution;
    @BindView(R.id.ll_intordution)
    LinearLayout llIntordution;
    @BindView(R.id.content_view)
    WebView contentView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_info_layout);
        ButterKnife.bind(this);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // A missing extra gives null here.
        QuestionBean info = (QuestionBean) getIntent().getSerializableExtra("info");
        title.setText("常见问题");
        // With no question, the screen keeps only its title bar, and the content views stay in
        // their layout state.
        if (info == null) {
            return;
        }
        // The question heads the page, the answer is rendered below it.
        llIntordution.setVisibility(View.VISIBLE);
        textIntordution.setVisibility(View.VISIBLE);
        textIntordution.setText(info.title);
        contentView.setVisibility(View.VISIBLE);
        WebSettings webSettings = contentView.getSettings();
        // JavaScript is enabled, so scripts inside the answer HTML run.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        // The HTML is loaded as data with no base URL, so relative links or image paths in it have
        // nothing to resolve against; a null content renders a blank page.
        contentView.loadDataWithBaseURL(null, info.content == null ? "" : info.content, "text/html", "utf-8", null);
    }
}
