/*
 * Collects one free-text answer per requested key in a RecyclerView form. setData stores parallel
 * key and prompt lists and resets a matching list of empty answers. Each row's text watcher writes
 * the typed text into that answer list by adapter position, and binding puts the stored text back,
 * so answers survive row recycling. getEditDesc then turns the non-blank answers into an ordered
 * key-to-text map.
 */
package com.bribelor.huiwanchongya.ui.adapter.yq;

import android.app.Activity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bribelor.huiwanchongya.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * One input row per item a prop order needs (adapter_submit_order: prompt and edit box). The
 * answers are read back with getEditDesc.
 */
public class SubmitOrderAdapter extends RecyclerView.Adapter<SubmitOrderAdapter.SubmitOrderHolder> {
    private Activity mContext;
    private List<String> keys = new ArrayList<>();
    private List<String> descs = new ArrayList<>();
    /**
     * Typed text per row, index-aligned with keys.
     */
    private List<String> values = new ArrayList<>();

    public SubmitOrderAdapter(Activity mContext) {
        this.mContext = mContext;
    }

    /**
     * keys.get(i) is the need's key, descs.get(i) the text asking for it.
     */
    public void setData(List<String> keys, List<String> descs) {
        // The lists are copied, so later changes to the caller's lists do not reach the adapter;
        // descs must be at least as long as keys, since binding reads descs for every key
        // position.
        this.keys.clear();
        this.keys.addAll(keys);
        this.descs.clear();
        this.descs.addAll(descs);
        // Earlier answers are dropped and values gets exactly one empty entry per key, which keeps
        // it index-aligned with keys.
        values.clear();
        for (int i = 0; i < keys.size(); i++) {
            values.add("");
        }
        notifyDataSetChanged();
    }

    /**
     * Key to typed text, in row order; keys left empty are absent (get returns null).
     */
    public LinkedHashMap<String, String> getEditDesc() {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        for (int i = 0; i < keys.size(); i++) {
            // Trimming makes a whitespace-only answer count as empty, so "  " leaves its key out
            // while " a " maps to "a".
            String value = values.get(i).trim();
            if (!TextUtils.isEmpty(value)) {
                map.put(keys.get(i), value);
            }
        }
        return map;
    }

    @NonNull
    @Override
    public SubmitOrderHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final SubmitOrderHolder holder = new SubmitOrderHolder(LayoutInflater.from(mContext).inflate(R.layout.adapter_submit_order, parent, false));
        // The watcher is added once per holder rather than on every bind, so a recycled holder
        // never stacks listeners; it looks up the holder's current position on each change.
        holder.etDesc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                int position = holder.getAdapterPosition();
                // Changes are skipped while the holder has no adapter position, and for any
                // position past the end of values.
                if (position != RecyclerView.NO_POSITION && position < values.size()) {
                    values.set(position, s.toString());
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull SubmitOrderHolder holder, int position) {
        String desc = descs.get(position);
        holder.tvName.setText(desc);
        holder.etDesc.setHint("请输入" + desc);
        // Restoring the stored text keeps a recycled edit box from showing another row's answer.
        holder.etDesc.setText(values.get(position));
    }

    @Override
    public int getItemCount() {
        return keys.size();
    }

    class SubmitOrderHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.et_desc)
        EditText etDesc;

        public SubmitOrderHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
