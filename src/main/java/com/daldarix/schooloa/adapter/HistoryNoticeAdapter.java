/*
 * Backs a ListView-style list of IHistoryNotice entries, showing a month header, date, time,
 * sender and content on each row. getView reuses a recycled row and its tagged holder when one is
 * given, and otherwise inflates item_notice and caches its five text views in the tag. A header
 * appears on the first row and wherever a notice's year and month differ from those of the row
 * just above.
 */
package com.daldarix.schooloa.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.daldarix.schooloa.R;
import com.daldarix.schooloa.bean.impls.IHistoryNotice;
import com.daldarix.schooloa.utils.DateUtil;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class HistoryNoticeAdapter extends BaseAdapter {

    List<IHistoryNotice> notices;

    public HistoryNoticeAdapter(List<IHistoryNotice> notices) {
        this.notices = notices;
    }

    @Override
    public int getCount() {
        return notices.size();
    }

    @Override
    public Object getItem(int i) {
        return notices.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, so rows are told apart by position only.
        return 0;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        IHistoryNotice notice = notices.get(i);
        NoticeViewHolder holder;
        // A holder is made only for a freshly inflated row and stored as its tag; reused rows rely
        // on carrying the NoticeViewHolder tag set here.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_notice, parent, false);
            holder = new NoticeViewHolder();
            holder.contentView = (TextView) convertView.findViewById(R.id.item_notice_content);
            holder.headerView = (TextView) convertView.findViewById(R.id.item_notice_header);
            holder.dataView = (TextView) convertView.findViewById(R.id.item_notice_data);
            holder.timeView = (TextView) convertView.findViewById(R.id.item_notice_time);
            holder.titleView = (TextView) convertView.findViewById(R.id.item_notice_titile);
            convertView.setTag(holder);
        } else {
            holder = (NoticeViewHolder) convertView.getTag();
        }
        // Only the previous notice is compared (year and month), so the list must be grouped by
        // month to get one header per month. For example, months Mar, Mar, Apr give headers on
        // rows 0 and 2.
        String lastMonth = "";
        // Index i - 1 is read only when i > 0, so row 0 never looks before the start of the list.
        if (i > 0) {
            long lastTime = notices.get(i - 1).getCreateTime();
            lastMonth = DateUtil.DateToString(new Date(lastTime), DateUtil.DateStyle.YYYY_MM);
        }
        String month = DateUtil.DateToString(new Date(notice.getCreateTime()), DateUtil.DateStyle.YYYY_MM);
        // The comparison uses year and month, but the header shows only the month number, so March
        // of two different years gets the same label on each header.
        if (i == 0 || !month.equals(lastMonth)) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new Date(notice.getCreateTime()));
            // Calendar.MONTH counts from 0, so adding 1 gives the calendar month; a notice created
            // in March gives 2 + 1 = 3 as the number shown.
            int month_num = calendar.get(Calendar.MONTH) + 1;
            holder.headerView.setText(month_num + "月");
            holder.headerView.setVisibility(View.VISIBLE);
        } else {
            // Hidden explicitly so a recycled row that had a header does not show it for this
            // notice.
            holder.headerView.setVisibility(View.GONE);
        }
        Date date = new Date(notice.getCreateTime());
        holder.dataView.setText(DateUtil.DateToString(date, DateUtil.DateStyle.MM_DD));
        holder.timeView.setText(DateUtil.DateToString(date, DateUtil.DateStyle.HH_MM));

        // The sender name is followed by a full-width colon.
        holder.titleView.setText(notice.getUserName() + "：");

        holder.contentView.setText(notice.getContent());
        return convertView;
    }

    private static class NoticeViewHolder {
        TextView headerView;
        TextView dataView;
        TextView timeView;
        TextView titleView;
        TextView contentView;
    }
}
