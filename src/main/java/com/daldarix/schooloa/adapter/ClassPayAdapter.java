/*
 * Shows class payment bills in a RecyclerView, one row per IClassPay with its name, per-student
 * amount, total and date, and colors each row by paid status. A listener set through setListener
 * gets taps with the row position and the bill.
 */
package com.daldarix.schooloa.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldarix.schooloa.R;
import com.daldarix.schooloa.bean.head_teacher_office.IClassPay;

import java.util.List;

public class ClassPayAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<IClassPay> payList;
    private ItemClickListener<IClassPay> listener;

    public ClassPayAdapter(List<IClassPay> payList) {
        this.payList = payList;
    }

    public void setListener(ItemClickListener<IClassPay> listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return payList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ClassPayViewHolder) holder).bind(position, payList.get(position), listener);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ClassPayViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_class_pay_list, parent, false));
    }

    private static class ClassPayViewHolder extends RecyclerView.ViewHolder {

        View rootView;

        TextView titleText;
        TextView shouldPayText;
        TextView totalText;
        TextView payTimeText;

        ImageView statusIcon;//1：已缴纳 0：未交纳

        public ClassPayViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            titleText = (TextView) itemView.findViewById(R.id.tv_pay_title);
            shouldPayText = (TextView) itemView.findViewById(R.id.tv_stu_should_pay);
            totalText = (TextView) itemView.findViewById(R.id.tv_sum_money);
            payTimeText = (TextView) itemView.findViewById(R.id.tv_pay_time);
            statusIcon = (ImageView) itemView.findViewById(R.id.img_pay_statu);
        }

        public void bind(final int position, final IClassPay payItem, final ItemClickListener<IClassPay> listener) {
            // No handler is attached when the listener is null.
            if (listener != null) {
                rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.onItemClick(view, position, payItem);
                    }
                });
            }
            titleText.setText(payItem.getBillName());
            // Values are concatenated as returned; e.g. 50 reads "学生应缴: 50元/人", meaning each
            // student owes 50 yuan.
            shouldPayText.setText("学生应缴: " + payItem.getShouldMoney() + "元/人");
            totalText.setText("应收金额: " + payItem.getSumMoney() + "元");
            payTimeText.setText("缴费时间: " + payItem.getCreateDate());

            // Only the string "1" counts as paid and selects the dark blue background and paid
            // icon. "0", any other value, or null falls to the pink background and to-pay icon,
            // since "1".equals(null) is false.
            if ("1".equals(payItem.getAccount())) {
                rootView.setBackgroundResource(R.drawable.simple_btn_dark_blue_bg_with_radius);
                statusIcon.setImageResource(R.mipmap.ic_have_paid);
            } else {
                rootView.setBackgroundResource(R.drawable.simple_btn_pink_bg_with_radius);
                statusIcon.setImageResource(R.mipmap.ic_to_pay);
            }
        }
    }
}
