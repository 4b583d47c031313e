/*
 * Shows one QuestionBean title in a list row. When the row's lay_question layout is clicked, it
 * opens QuestionDetActivity with that bean under "info". refreshView stores the Activity and the
 * bean in fields that the click handler reads later, so a click only works after a refresh.
 */
package com.bribelor.huiwanchongya.ui.holder;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bribelor.huiwanchongya.R;
import com.bribelor.huiwanchongya.base.BaseHolder;
import com.bribelor.huiwanchongya.bean.QuestionBean;
import com.bribelor.huiwanchongya.ui.activity.my.QuestionDetActivity;

import org.xutils.x;

public class QuestionHolder extends BaseHolder<QuestionBean>{


    @BindView(R.id.question_title)
    TextView questionTitle;
    @BindView(R.id.lay_question)
    RelativeLayout layQuestion;
    private Activity act;
    QuestionBean question;
    @Override
    protected void refreshView(QuestionBean data, int position, Activity context) {
        questionTitle.setText(data.title);
        act = context;
        // Kept for onClick; a reused row replaces it, so clicks always send the question now
        // shown.
        question = data;
    }

    @Override
    protected View initView() {
        View view = LinearLayout.inflate(x.app(),R.layout.holder_question,null);
        ButterKnife.bind(this,view);
        view.setTag(this);
        return view;
    }


    @OnClick(R.id.lay_question)
    public void onClick(View view) {
        // Only lay_question is wired to this method, so the switch has a single case.
        switch (view.getId()) {
            case R.id.lay_question:
                Bundle mBundle = new Bundle();
                // putSerializable requires QuestionBean to be Serializable.
                mBundle.putSerializable("info", question );
                Intent intent = new Intent(act, QuestionDetActivity.class);
                intent.putExtras(mBundle);
                Log.e("传过去的content", question.content);
                act.startActivity(intent);
                break;
        }
    }
}
