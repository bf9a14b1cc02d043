/*
 * Renders calendar events in a BaseAdapter, grouping rows under day headers and styling courses
 * differently from other events. Rows are recycled through convertView, and view lookups are
 * cached in a CalendarViewHolder stored as the view's tag. A header appears only where an item's
 * date type differs from the one before it, so the list is expected to arrive ordered by date
 * type. Course events (event type 2) get a fixed color, a course icon and a time-of-day range;
 * other events get a month-day-time range and a color picked from AddEventActivity.colors.
 */
package com.daldarix.schooloa.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daldarix.schooloa.R;
import com.daldarix.schooloa.bean.ScheduleCalendarList;
import com.daldarix.schooloa.bean.impls.ICalendarEvent;
import com.daldarix.schooloa.main_unit.unit_verify.calendar.AddEventActivity;
import com.daldarix.schooloa.utils.DateUtil;

import java.util.Date;
import java.util.List;

public class CalendarAdapter extends BaseAdapter {

    List<ICalendarEvent> events;

    public CalendarAdapter(List<ICalendarEvent> events) {
        this.events = events;
    }

    @Override
    public int getCount() {
        return events.size();
    }

    @Override
    public Object getItem(int position) {
        return events.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CalendarViewHolder holder = null;
        ICalendarEvent event = events.get(position);
        // A fresh row is inflated and its child views are looked up once; recycled rows reuse the
        // holder saved in the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_calendar, parent, false);
            holder = new CalendarViewHolder();
            holder.header = (TextView) convertView.findViewById(R.id.item_calendar_header);
            holder.background = (LinearLayout) convertView.findViewById(R.id.item_calendar_image_bg);
            holder.icon = (ImageView) convertView.findViewById(R.id.item_calendar_image);
            holder.title = (TextView) convertView.findViewById(R.id.item_calendar_title);
            holder.school = (TextView) convertView.findViewById(R.id.item_calendar_school);
            holder.date = (TextView) convertView.findViewById(R.id.item_calendar_data);
            convertView.setTag(holder);
        } else {
            holder = (CalendarViewHolder) convertView.getTag();
        }
        // Despite its name, this holds the previous item's date type rather than a position; -1
        // stands for "no previous item".
        int lastPosition = -1;
        if (position > 0) {
            lastPosition = events.get(position - 1).getDateType();
        }
        // For date types [1, 1, 2], the header is shown at 0, hidden at 1 because it matches the
        // type before it, and shown again at 2.
        if (position != 0 && lastPosition == event.getDateType()) {
            holder.header.setVisibility(View.GONE);
        } else {
            String header = "";
            // 1 is today, 2 tomorrow, 4 within seven days and 5 later; any other value, such as 3,
            // leaves the header visible with empty text.
            switch (event.getDateType()) {
                case 1:
                    header = "今天";
                    break;
                case 2:
                    header = "明天";
                    break;
                case 4:
                    header = "七天内";
                    break;
                case 5:
                    header = "以后";
                    break;
            }
            holder.header.setText(header);
            holder.header.setVisibility(View.VISIBLE);
        }

        holder.title.setText(event.getTitle());
        holder.school.setText(event.getSchool());
        if (event.getEventType() == 2) {
            holder.background.setBackgroundColor(0xFF00B5F8);
            holder.icon.setImageResource(R.mipmap.ic_course);
            // Only CoursesBean courses get date text, formatted as "num HH:mm~HH:mm".
            if (event instanceof ScheduleCalendarList.CoursesBean) {
                String beginDate = DateUtil.DateToString(new Date(event.getBeginTime()), DateUtil.DateStyle.HH_MM);
                String endDate = DateUtil.DateToString(new Date(event.getEndTime()), DateUtil.DateStyle.HH_MM);
                holder.date.setText(((ScheduleCalendarList.CoursesBean) event).getNum() + " " + beginDate + "~" + endDate);
            }
        } else {
            // Non-course events show full month, day and time for both ends, e.g. a begin and end
            // on different days.
            String beginDate = DateUtil.DateToString(new Date(event.getBeginTime()), DateUtil.DateStyle.MM_DD_HH_MM);
            String endDate = DateUtil.DateToString(new Date(event.getEndTime()), DateUtil.DateStyle.MM_DD_HH_MM);
            holder.date.setText(beginDate + "~" + endDate);
            // getColor() is used as an index into AddEventActivity.colors, so it must lie within
            // that array's bounds.
            holder.background.setBackgroundColor(AddEventActivity.colors[event.getColor()]);
            holder.icon.setImageResource(R.mipmap.ic_event);
        }

        return convertView;
    }

    private static class CalendarViewHolder {
        TextView header;
        LinearLayout background;
        ImageView icon;
        TextView title;
        TextView school;
        TextView date;
    }
}
