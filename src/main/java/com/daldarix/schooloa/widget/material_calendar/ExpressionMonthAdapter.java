/*
 * Colours calendar days from a map of date keys to ARGB values that the caller owns. Each
 * notifyDataSetChanged removes the decorators added by the last call and groups the map's days by
 * colour. It then adds one ColorDecorator per colour. Each decorator matches a day by formatting
 * its CalendarDay in the YYYY_MM_DD style and looking it up in its set, and paints matching days
 * with an oval filled in that colour.
 */
package com.daldarix.schooloa.widget.material_calendar;

import android.graphics.drawable.GradientDrawable;

import com.daldarix.schooloa.utils.DateUtil;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 按事件数给日历中的日期着色. colorByDay的键是YYYY_MM_DD格式的日期, 值是该日的ARGB颜色.
 * 调用方只在原地修改这个Map, 改完后调用notifyDataSetChanged()刷新日历.
 */
public class ExpressionMonthAdapter {

    private MaterialCalendarView calendarView;
    /**
     * Only the reference is stored, so the caller's later edits to this map are seen at the next
     * notifyDataSetChanged.
     */
    private Map<String, Integer> colorByDay;
    /**
     * The decorators this adapter put on the calendar, one per colour; each refresh replaces them.
     */
    private List<DayViewDecorator> decorators = new ArrayList<>();

    public ExpressionMonthAdapter(MaterialCalendarView calendarView, Map<String, Integer> colorByDay) {
        this.calendarView = calendarView;
        this.colorByDay = colorByDay;
    }

    /**
     * Days of one colour share one decorator, because a decorator gives all its days the same
     * look. The calendar redraws its decorated days when they are added.
     */
    public void notifyDataSetChanged() {
        for (DayViewDecorator decorator : decorators) {
            // Dropping the previous decorators first stops a day whose colour changed or was
            // removed from keeping its old background.
            calendarView.removeDecorator(decorator);
        }
        decorators.clear();

        Map<Integer, Set<String>> daysByColor = new HashMap<>();
        for (Map.Entry<String, Integer> entry : colorByDay.entrySet()) {
            // Days mapped to null get no decorator and are drawn plain.
            if (entry.getValue() == null) continue;
            // Example: {d1: red, d2: red, d3: blue} yields red→{d1, d2} and blue→{d3}, so two
            // decorators are added.
            Set<String> days = daysByColor.get(entry.getValue());
            if (days == null) {
                days = new HashSet<>();
                daysByColor.put(entry.getValue(), days);
            }
            days.add(entry.getKey());
        }
        for (Map.Entry<Integer, Set<String>> entry : daysByColor.entrySet()) {
            decorators.add(new ColorDecorator(entry.getKey(), entry.getValue()));
        }
        // The same list stays in the field, so the next call removes exactly these decorators.
        calendarView.addDecorators(decorators);
    }

    private static class ColorDecorator implements DayViewDecorator {
        private int color;
        private Set<String> days;

        ColorDecorator(int color, Set<String> days) {
            this.color = color;
            this.days = days;
        }

        @Override
        public boolean shouldDecorate(CalendarDay day) {
            // A key written in any format other than YYYY_MM_DD never matches a day.
            return days.contains(DateUtil.DateToString(day.getDate(), DateUtil.DateStyle.YYYY_MM_DD));
        }

        @Override
        public void decorate(DayViewFacade view) {
            GradientDrawable background = new GradientDrawable();
            background.setShape(GradientDrawable.OVAL);
            background.setColor(color);
            view.setBackgroundDrawable(background);
        }
    }
}
