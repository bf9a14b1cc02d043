/*
 * Fills a list or grid with template and application modules, one cell per entry showing its name
 * and image. getView reuses cells through a ProcessViewHolder stored as the view's tag, so view
 * lookups happen only when a cell is first inflated.
 */
package com.daldarix.schooloa.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldarix.schooloa.R;
import com.daldarix.schooloa.bean.impls.IProcess;
import com.daldarix.schooloa.utils.LoadPictureUtil;

import java.util.List;

/**
 * 模板和申请模块
 */
public class ProcessAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<IProcess> processes;
    private Context context;

    public ProcessAdapter(Context context, List<IProcess> processes) {
        this.processes = processes;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return processes.size();
    }

    @Override
    public Object getItem(int position) {
        return processes.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ProcessViewHolder viewHolder = null;
        // A new cell gets its holder built and stored in its tag, and a reused cell reads the
        // holder back. This works because every cell created here carries one.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_apply_template, null);

            viewHolder = new ProcessViewHolder((ImageView) convertView.findViewById(R.id.img_apply),
                    (TextView) convertView.findViewById(R.id.tv_apply));
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ProcessViewHolder) convertView.getTag();
        }
        // Name and image are set on every call so that a reused cell shows the current entry.
        viewHolder.nameView.setText(processes.get(position).getModuleName());

        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(processes.get(position).getModuleImg(), viewHolder.iconView, LoadPictureUtil.getNoRoundRadisOptions());

        return convertView;
    }

    class ProcessViewHolder {
        protected TextView nameView;
        protected ImageView iconView;

        public ProcessViewHolder(ImageView iconView, TextView name) {
            this.nameView = name;
            this.iconView = iconView;
        }
    }
}
