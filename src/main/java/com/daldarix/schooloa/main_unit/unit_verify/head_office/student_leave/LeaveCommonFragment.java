/*
 * Shows the leave records of a single leave type and filters them by student name. onViewCreated
 * binds views, registers with EventBus, reads the type and list from the arguments, and keeps a
 * second copy in allLeaves. onSearchStudent receives StringIntHolder search events, and when the
 * type matches it rebuilds leaves from allLeaves and redraws. Tapping a row opens
 * LeaveDetialActivity for that leave's id.
 */
package com.daldarix.schooloa.main_unit.unit_verify.head_office.student_leave;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daldarix.schooloa.R;
import com.daldarix.schooloa.adapter.ItemClickListener;
import com.daldarix.schooloa.adapter.LeaveAdapter;
import com.daldarix.schooloa.base.BaseFragment;
import com.daldarix.schooloa.bean.impls.ILeave;
import com.daldarix.schooloa.event.StringIntHolder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.EventBus;

public class LeaveCommonFragment extends BaseFragment {

  @BindView(R.id.rcv_leave_list) RecyclerView rcv_leave_list;
  @BindView(R.id.img_no_record) ImageView img_no_record;

  private int leaveType;
  /**
   * The list shown on screen; it is cleared and refilled on every search.
   */
  private List<ILeave> leaves;
  /**
   * Unfiltered copy filled once in onViewCreated; it must be a separate list because filterLeaves
   * clears leaves before refilling it.
   */
  private List<ILeave> allLeaves = new ArrayList<>();

  public static Fragment newInstance(int type, List<ILeave> leaveList) {
    Bundle bundle = new Bundle();
    bundle.putInt("KEY_TYPE", type);
    // The list must be Serializable at run time, or this cast throws.
    bundle.putSerializable("KEY_LEAVE_LIST", (Serializable) leaveList);
    Fragment fragment = new LeaveCommonFragment();
    fragment.setArguments(bundle);
    return fragment;
  }

  private void updateList() {
    // An empty list shows the no-record image in place of rows.
    if (leaves.size() != 0) {
      img_no_record.setVisibility(View.GONE);
    } else {
      img_no_record.setVisibility(View.VISIBLE);
    }
    // A new adapter and layout manager are set on each call, so every search rebuilds the list
    // from scratch.
    LeaveAdapter adapter = new LeaveAdapter(leaves);
    rcv_leave_list.setLayoutManager(new LinearLayoutManager(getContext()));
    rcv_leave_list.setAdapter(adapter);
    adapter.setListener(new ItemClickListener<ILeave>() {
      @Override public void onItemClick(View view, int position, ILeave data) {
        startActivity(LeaveDetialActivity.newIntent(getContext(), data.getLeaveID()));
      }

      @Override public boolean onItemLongClick(View view, int position, ILeave data) {
        return false;
      }
    });
  }

  private void filterLeaves(String str) {
    leaves.clear();
    // An empty or null search restores every record. Otherwise the match is a case-sensitive
    // substring test on the student name, so "ab" matches "xaby" but not "AB".
    if (TextUtils.isEmpty(str)) {
      leaves.addAll(allLeaves);
    } else {
      for (ILeave item : allLeaves) {
        if (item.getStudentName().contains(str)) {
          leaves.add(item);
        }
      }
    }
    updateList();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_leave_common, container, false);
  }

  @Override public void onDestroy() {
    super.onDestroy();
    // Pairs with the registration in onViewCreated; search events keep arriving until the fragment
    // is destroyed.
    EventBus.getDefault().unregister(this);
  }

  // Only searches aimed at this fragment's leave type are applied.
  @Subscribe public void onSearchStudent(StringIntHolder input) {
    if (input.count == leaveType) {
      filterLeaves(input.name);
    }
  }

  @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    ButterKnife.bind(this, view);
    EventBus.getDefault().register(this);
    leaveType = getArguments().getInt("KEY_TYPE", 0);
    leaves = (List<ILeave>) getArguments().getSerializable("KEY_LEAVE_LIST");
    allLeaves.addAll(leaves);
    updateList();
  }
}
