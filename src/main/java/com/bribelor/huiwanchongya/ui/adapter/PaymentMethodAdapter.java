/*
 * Shows payment methods as rows with an icon, a title, an optional description and tips, and a
 * check mark, and keeps a single choice among them. setDataChanged copies the given list into the
 * adapter. A tap on a row clears the checked flag of the first checked item, checks the tapped one
 * and redraws both rows. getCurrentPaymentMethod and isCheckPaymentMethod read the checked flags
 * stored in the PaymentMethod objects themselves, and those objects are the same instances the
 * caller passed in.
 */
package com.bribelor.huiwanchongya.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bribelor.huiwanchongya.R;
import com.bribelor.huiwanchongya.bean.PaymentMethod;

import java.util.ArrayList;
import java.util.List;

public class PaymentMethodAdapter extends RecyclerView.Adapter<PaymentMethodAdapter.ViewHolder> {

    /**
     * The adapter's own copy of the items; only setDataChanged replaces its contents.
     */
    private final List<PaymentMethod> currentList = new ArrayList<>();

    public void setDataChanged(@NonNull List<PaymentMethod> list) {
        currentList.clear();
        currentList.addAll(list);
        notifyDataSetChanged();
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater from = LayoutInflater.from(parent.getContext());
        return new ViewHolder(from.inflate(R.layout.adapter_payment_method, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final PaymentMethod paymentMethod = currentList.get(position);
        holder.icon.setImageResource(paymentMethod.getIcon());
        holder.title.setText(paymentMethod.getTitle());

        String description = paymentMethod.getDescription();
        // An empty description or tips string hides that view, so rows without them collapse
        // instead of leaving blank space.
        holder.description.setVisibility(description.isEmpty() ? View.GONE : View.VISIBLE);
        holder.description.setText(paymentMethod.getDescription());

        String tips = paymentMethod.getTips();
        holder.tips.setVisibility(tips.isEmpty() ? View.GONE : View.VISIBLE);
        holder.tips.setText(tips);

        // The selected flag mirrors the checked state so that the attach hook can restore the icon
        // from the view alone.
        holder.checkBox.setSelected(paymentMethod.isChecked());
        int drawableId = paymentMethod.isChecked() ? R.drawable.pay_sel : R.drawable.pay_del;
        holder.checkBox.setImageResource(drawableId);
        holder.container.setOnClickListener(view -> {
            // Clears the previous choice first. For example, with row 2 checked and row 4 tapped,
            // row 2 is unchecked and rows 2 and 4 are rebound; if nothing was checked, position 0
            // is returned and row 0 is simply redrawn unchecked.
            int selectedPosition = getSelectedPosition();
            currentList.get(selectedPosition).setChecked(false);
            notifyItemChanged(selectedPosition);

            paymentMethod.setChecked(true);
            notifyItemChanged(position);
        });
    }

    private int getSelectedPosition() {
        // Starts at 0, so an empty or all-unchecked list returns 0 rather than a not-found marker.
        int selectedPosition = 0;
        for (int i = 0; i < currentList.size(); i++) {
            if (currentList.get(i).isChecked()) {
                selectedPosition = i;
                break;
            }
        }
        return selectedPosition;
    }

    public PaymentMethod getCurrentPaymentMethod() {
        // Falls back to the first item when nothing is checked, and returns null only for an empty
        // list.
        PaymentMethod paymentMethod = currentList.size() > 0 ? currentList.get(0) : null;
        for (PaymentMethod method : currentList) {
            if (method.isChecked()) {
                paymentMethod = method;
                break;
            }
        }
        return paymentMethod;
    }

    /**
     * Unlike getCurrentPaymentMethod, this has no fallback: it is true only when some item is
     * actually checked.
     */
    public boolean isCheckPaymentMethod() {
        boolean isCheck = false;
        for (PaymentMethod method : currentList) {
            if (method.isChecked()) {
                isCheck = true;
                break;
            }
        }
        return isCheck;
    }

    @Override
    public void onViewAttachedToWindow(@NonNull ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Restores the check icon from the selected flag, undoing the clear done when the row left
        // the window.
        int drawableId = holder.checkBox.isSelected() ? R.drawable.pay_sel : R.drawable.pay_del;
        holder.checkBox.setImageResource(drawableId);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // Resource id 0 removes the drawable while the row is off screen.
        holder.checkBox.setImageResource(0);
    }

    @Override
    public int getItemCount() {
        return currentList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private final ConstraintLayout container;
        private final AppCompatImageView icon;
        private final TextView title;
        private final TextView description;
        private final TextView tips;
        private final AppCompatImageView checkBox;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.payment_method_view);
            icon = itemView.findViewById(R.id.payment_method_logo);
            title = itemView.findViewById(R.id.payment_method_title);
            description = itemView.findViewById(R.id.payment_method_description);
            tips = itemView.findViewById(R.id.payment_method_tips);
            checkBox = itemView.findViewById(R.id.payment_method_check);
        }
    }
}
