/*
 * Lists the handlers of a verification process from VerifyProcessJson, one row per handler in list
 * order. Each row shows a 1-based step number, the handler's name, a status label and colour
 * chosen from the string handle status, the handler's opinion with a fallback when it is empty,
 * and the formatted handle time. Rows take no click listener.
 */
package com.daldarix.schooloa.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daldarix.schooloa.R;
import com.daldarix.schooloa.bean.VerifyProcessJson;
import com.daldarix.schooloa.utils.DateUtil;

import java.util.Date;
import java.util.List;

public class VerifyProcessAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The caller's handler list, held by reference; its order sets the step numbers.
     */
    List<VerifyProcessJson.DetailBean.HandlerBean> items;

    public VerifyProcessAdapter(List<VerifyProcessJson.DetailBean.HandlerBean> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((VerifyProcessViewHolder) holder).bind(position, items.get(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VerifyProcessViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_verify_process, parent, false));
    }

    private static class VerifyProcessViewHolder extends RecyclerView.ViewHolder {
        TextView positionView;
        TextView nameView;
        TextView statusView;
        TextView timeView;
        TextView optionView;

        public VerifyProcessViewHolder(View itemView) {
            super(itemView);
            positionView = (TextView) itemView.findViewById(R.id.verify_process_position);
            nameView = (TextView) itemView.findViewById(R.id.verify_process_name);
            statusView = (TextView) itemView.findViewById(R.id.verify_process_status);
            timeView = (TextView) itemView.findViewById(R.id.verify_process_time);
            optionView = (TextView) itemView.findViewById(R.id.verify_process_option);
        }

        public void bind(int position, VerifyProcessJson.DetailBean.HandlerBean data) {
            // Position 0 shows "1" and position 4 shows "5"; concatenating an empty string turns
            // the int into text.
            positionView.setText((position + 1) + "");
            nameView.setText(data.getName());
            // TextUtils.isEmpty treats both null and an empty opinion as missing, so either one
            // gets the fallback text.
            if (!TextUtils.isEmpty(data.getOpinion()))
                optionView.setText("批复：" + data.getOpinion());
            else
                optionView.setText("批复：暂无");
            String status = data.getHandleStatus();
            // Putting the literal first means a null status does not throw and lands in the last
            // branch, as does any value other than "0" to "3".
            if ("0".equals(status)) {
                statusView.setText("(待审批)");
                // The colours are fully opaque ARGB integers passed straight to setTextColor.
                statusView.setTextColor(0xFFFF9901);
            } else if ("1".equals(status)) {
                statusView.setText("(已驳回)");
                statusView.setTextColor(0xFFFB4040);
            } else if ("2".equals(status)) {
                statusView.setText("(已审核)");
                statusView.setTextColor(0xFF00B5F8);
            } else if ("3".equals(status)) {
                statusView.setText("(已通过)");
                statusView.setTextColor(0xFF00B5F8);
            } else {
                statusView.setText("(抄送)");
                statusView.setTextColor(0xFFFF9901);
            }
            // The handle time is formatted with DateUtil's YYYY_MM_DD_HH_MM style.
            timeView.setText(DateUtil.DateToString(new Date(data.getHandleTime()), DateUtil.DateStyle.YYYY_MM_DD_HH_MM));
        }
    }
}
