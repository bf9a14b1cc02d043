/*
 * Lists students in a RecyclerView with avatar, name and a checkbox for selecting them. The type
 * given at construction decides whether the checkbox is shown, and one StudentCheckListener
 * receives both row clicks and checkbox changes. bind restores each checkbox from the student's
 * isCheck flag, so the listener is expected to store the new state back on the student for it to
 * survive scrolling.
 */
package com.daldarix.schooloa.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.daldarix.schooloa.R;
import com.daldarix.schooloa.bean.head_teacher_office.StudentListJson;
import com.daldarix.schooloa.utils.LoadPictureUtil;

import java.util.List;

public class StudentCheckAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference; nothing here writes the checked state into these beans.
     */
    List<StudentListJson.StudentsBean> students;

    StudentCheckListener checkListener;

    /**
     * Only 2 and 3 show the checkbox; any other value hides it, e.g. type 1 gives rows without a
     * visible checkbox.
     */
    int type;

    public interface StudentCheckListener extends ItemClickListener<StudentListJson.StudentsBean> {
        void onStudentChecked(boolean isChecked, StudentListJson.StudentsBean student);
    }


    public StudentCheckAdapter(List<StudentListJson.StudentsBean> students, int type) {
        this.students = students;
        this.type = type;
    }

    public void setCheckListener(StudentCheckListener checkListener) {
        this.checkListener = checkListener;
    }

    @Override
    public int getItemCount() {
        return students.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        StudentViewHolder viewHolder = (StudentViewHolder) holder;
        viewHolder.bind(position, students.get(position), checkListener);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_avatar_name_checkbox_new, parent, false);
        return new StudentViewHolder(root);
    }

    private class StudentViewHolder extends RecyclerView.ViewHolder {

        View root;
        CheckBox cbSelect;
        ImageView ivHeadIcon;
        TextView tvName;
        TextView tvRoles;

        public StudentViewHolder(View root) {
            super(root);
            this.root = root;
            this.cbSelect = (CheckBox) root.findViewById(R.id.create_group_cb);
            this.ivHeadIcon = (ImageView) root.findViewById(R.id.create_group_head_icon);
            this.tvName = (TextView) root.findViewById(R.id.create_group_tv_name);
            this.tvRoles = (TextView) root.findViewById(R.id.address_book_roles);
        }

        public void bind(final int position, final StudentListJson.StudentsBean student,
                         final StudentCheckListener listener) {
            if (listener != null) {
                root.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Toggling first fires the checkbox listener, so onStudentChecked runs
                        // with the new state before onItemClick; this also happens when the
                        // checkbox is hidden because type is not 2 or 3.
                        cbSelect.setChecked(!cbSelect.isChecked());
                        listener.onItemClick(v, position, student);
                    }
                });
            }
            // Removing the listener before restoring the flag stops the recycled row from
            // reporting a change for its previous student.
            cbSelect.setOnCheckedChangeListener(null);
            cbSelect.setChecked(student.isCheck());
            cbSelect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Called without a null check, so a listener must be set before a checkbox can
                    // change.
                    listener.onStudentChecked(isChecked, student);
                }
            });

            if (StudentCheckAdapter.this.type == 2
                    || StudentCheckAdapter.this.type == 3) {
                cbSelect.setVisibility(View.VISIBLE);
            } else {
                cbSelect.setVisibility(View.GONE);
            }

            // The roles text is not used in this list and is always hidden.
            tvRoles.setVisibility(View.GONE);

            tvName.setText(student.getStuName());
            ImageLoader.getInstance().displayImage(student.getStuAvatar(), ivHeadIcon, LoadPictureUtil.getNoRoundRadisOptions());
        }

    }
}
