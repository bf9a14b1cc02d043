/*
 * Shows a student's log entries in a RecyclerView, each row with avatar, name, time and up to
 * three title and content lines. The entry's type picks how many of the three lines appear, their
 * titles, and which of the entry's fields fill them. The first line always shows the event, while
 * results and measures fill the second and third lines with a meaning that depends on the type.
 * Row clicks go to an optional ItemClickListener passed into bind.
 */
package com.daldarix.schooloa.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.daldarix.schooloa.R;
import com.daldarix.schooloa.bean.head_teacher_office.StudentLogListJson;
import com.daldarix.schooloa.utils.Constant;
import com.daldarix.schooloa.utils.LoadPictureUtil;

import java.util.List;

public class StudentLogAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<StudentLogListJson.ListBean> logs;
    private ItemClickListener<StudentLogListJson.ListBean> clickListener;//item click

    public StudentLogAdapter(List<StudentLogListJson.ListBean> logs) {
        this.logs = logs;
    }

    public void setClickListener(ItemClickListener<StudentLogListJson.ListBean> clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        return logs.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((StudentLogViewHolder) holder).bind(position, logs.get(position), clickListener);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(parent.getContext())
                .inflate(com.daldarix.schooloa.R.layout.item_student_log_list, parent, false);
        return new StudentLogViewHolder(root);
    }


    /**
     * Static nested class, so it holds no adapter reference; the click listener arrives through
     * bind instead.
     */
    private static class StudentLogViewHolder extends RecyclerView.ViewHolder {
        View root;
        ImageView ivHeader;//学生头像
        TextView tvName;//学生名字
        TextView tvTime;//时间

        LinearLayout llRow1;
        LinearLayout llRow2;
        LinearLayout llRow3;

        TextView tvTitle1;//第一行标题

        TextView tvContent1;//第一行内容

        TextView tvTitle2;//第二行标题

        TextView tvContent2;//第二行内容

        TextView tvTitle3;

        TextView tvContent3;

        public StudentLogViewHolder(View root) {
            super(root);
            this.root = root;
            this.ivHeader = root.findViewById(R.id.img_header);
            this.tvName = root.findViewById(R.id.tv_name);
            this.tvTime = root.findViewById(R.id.tv_time);

            this.tvTitle1 = root.findViewById(R.id.tv_title_1);
            this.tvTitle2 = root.findViewById(R.id.tv_title_2);
            this.tvTitle3 = root.findViewById(R.id.tv_title_3);
            this.tvContent1 = root.findViewById(R.id.tv_content_1);
            this.tvContent2 = root.findViewById(R.id.tv_content_2);
            this.tvContent3 = root.findViewById(R.id.tv_content_3);
            this.llRow1 = root.findViewById(R.id.ll_1);
            this.llRow2 = root.findViewById(R.id.ll_2);
            this.llRow3 = root.findViewById(R.id.ll_3);

        }

        /**
         * position is captured as final for the click handler, so a tap reports the position this
         * row had when it was bound.
         */
        public void bind(final int position, final StudentLogListJson.ListBean log,
                         final ItemClickListener<StudentLogListJson.ListBean> clickListener) {
            if (clickListener != null) {
                root.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clickListener.onItemClick(v, position, log);
                    }
                });
            }
            ImageLoader.getInstance().displayImage(log.getStudentImg(), ivHeader, LoadPictureUtil.getNoRoundRadisOptions());
            tvName.setText(log.getStudentName());
            // The time is shown as the string the entry holds, without formatting.
            tvTime.setText(log.getHappenTime());

            // Each case sets the visibility of all three lines because a recycled holder keeps the
            // previous entry's state; a type outside 0 to 6 matches no case and leaves the lines,
            // titles and second and third contents as the previous entry left them.
            switch (log.getType()) {
                case 0: //0：获奖 两行
                    llRow1.setVisibility(View.VISIBLE);
                    llRow2.setVisibility(View.VISIBLE);
                    llRow3.setVisibility(View.GONE);

                    tvTitle1.setText("获奖事件:");

                    tvTitle2.setText("获奖荣誉:");
                    // Here results is shown as-is in the second line.
                    tvContent2.setText(log.getResults());
                    break;
                case 1: //1：违纪处分 两行
                    llRow1.setVisibility(View.VISIBLE);
                    llRow2.setVisibility(View.VISIBLE);
                    llRow3.setVisibility(View.GONE);

                    tvTitle1.setText("违纪情况:");


                    llRow2.setVisibility(View.VISIBLE);
                    tvTitle2.setText("处分级别:");
                    // Results is passed through Constant.optionLabel with PUBNISHMENT_TYPE and 0
                    // rather than shown directly, so the second line shows the label that lookup
                    // returns.
                    tvContent2.setText(Constant.optionLabel(Constant.PUBNISHMENT_TYPE, log.getResults(), 0));
                    break;
                case 2://2：典型事迹 一行
                    llRow1.setVisibility(View.VISIBLE);
                    // Types 2 and 4 show only the first line; the hidden second and third contents
                    // are not cleared and simply stay out of view.
                    llRow2.setVisibility(View.GONE);
                    llRow3.setVisibility(View.GONE);

                    tvTitle1.setText("典型事迹:");

                    break;
                case 3://3：家访情况 三行
                    llRow1.setVisibility(View.VISIBLE);
                    llRow2.setVisibility(View.VISIBLE);
                    llRow3.setVisibility(View.VISIBLE);

                    tvTitle1.setText("家访内容:");


                    tvTitle2.setText("家访形式:");
                    // Here measures, not results, goes through optionLabel with FAMILY_VIST_TYPE
                    // and 1, while results fills the third line.
                    tvContent2.setText(Constant.optionLabel(Constant.FAMILY_VIST_TYPE, log.getMeasures(), 1));


                    tvTitle3.setText("家访家长姓名:");
                    tvContent3.setText(log.getResults());
                    break;
                case 4://4：谈话记录  一行
                    llRow1.setVisibility(View.VISIBLE);
                    llRow2.setVisibility(View.GONE);
                    llRow3.setVisibility(View.GONE);

                    tvTitle1.setText("谈话内容:");
                    break;
                case 5://5：三行
                    llRow1.setVisibility(View.VISIBLE);
                    llRow2.setVisibility(View.VISIBLE);
                    llRow3.setVisibility(View.VISIBLE);

                    tvTitle1.setText("主要表现:");

                    tvTitle2.setText("教育措施:");
                    // Type 5 shows both fields directly: measures in the second line and results
                    // in the third.
                    tvContent2.setText(log.getMeasures());

                    tvTitle3.setText("转化效果:");
                    tvContent3.setText(log.getResults());
                    break;
                case 6://6：偶发事件 两行
                    llRow1.setVisibility(View.VISIBLE);
                    llRow2.setVisibility(View.VISIBLE);
                    llRow3.setVisibility(View.GONE);

                    tvTitle1.setText("偶发事件:");

                    llRow2.setVisibility(View.VISIBLE);
                    tvTitle2.setText("处理结果:");
                    tvContent2.setText(log.getResults());
                    break;

            }
            // Set after the switch because every type uses the event as the first line's content,
            // including types that match no case.
            tvContent1.setText(log.getEvent());
        }
    }
}
