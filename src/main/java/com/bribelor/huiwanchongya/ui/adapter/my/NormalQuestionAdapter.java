/*
 * Shows question entries in a RecyclerView, one title per row, and opens the question detail
 * screen when a row is tapped. The whole entry travels to that screen as a serializable extra
 * under the key "info". setList replaces the contents and refreshes every row. Holders get their
 * views through ButterKnife's generated binding class. The list field is public and getList
 * returns that same instance, so outside changes show only after a notify call.
 */
package com.bribelor.huiwanchongya.ui.adapter.my;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bribelor.huiwanchongya.R;
import com.bribelor.huiwanchongya.bean.QuestionBean;
import com.bribelor.huiwanchongya.ui.activity.my.QuestionDetActivity;

import java.util.ArrayList;
import java.util.List;

public class NormalQuestionAdapter extends RecyclerView.Adapter<NormalQuestionAdapter.NormalQuestionHolder> {
    private static String TAG = NormalQuestionAdapter.class.getSimpleName();
    public List<QuestionBean> list = new ArrayList<>();

    private Activity con;
    private LayoutInflater inflater;

    public NormalQuestionAdapter(Activity con) {
        this.con = con;
        // The inflater is built once from the activity and reused for every row created.
        inflater = LayoutInflater.from(con);

    }

    /**
     * Copies the entries into the adapter's own list, so later changes to questions don't show; a
     * null argument throws in addAll.
     */
    public void setList(List<QuestionBean> questions) {
        list.clear();
        list.addAll(questions);
        notifyDataSetChanged();
    }

    public List<QuestionBean> getList() {
        return list;
    }

    @Override
    public NormalQuestionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attach set to false lets the row use the parent's layout params
        // without being added to the parent; RecyclerView attaches it itself.
        View view = inflater.inflate(R.layout.holder_question, parent, false);
        return new NormalQuestionHolder(view);
    }

    @Override
    public void onBindViewHolder(NormalQuestionHolder holder, int position) {
        QuestionBean questionBean = list.get(position);
        holder.questionTitle.setText(questionBean.title);

        // The listener is replaced on every bind and captures this position's entry, so a recycled
        // row always opens the entry it currently shows.
        holder.layQuestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("info", questionBean);
                Intent intent = new Intent(con, QuestionDetActivity.class);
                intent.putExtras(bundle);
                Log.e("传过去的content",questionBean.content);
                con.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class NormalQuestionHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.lay_question)
        RelativeLayout layQuestion;
        @BindView(R.id.question_title)
        TextView questionTitle;

        public NormalQuestionHolder(View view) {
            super(view);
            // ButterKnife.bind looks up the generated
            // NormalQuestionAdapter$NormalQuestionHolder_ViewBinding and fills layQuestion and
            // questionTitle through it.
            ButterKnife.bind(this, view);
        }
    }
}
