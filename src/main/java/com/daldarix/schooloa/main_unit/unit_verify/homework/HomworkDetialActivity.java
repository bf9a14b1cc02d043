/*
 * Shows one homework's details, fetched by the ID that createIntent stores in the homework_id
 * extra. onCreate reads that ID and calls loadDetail, which shows a progress dialog, requests the
 * detail and, on success, fills the views in showDetail. From this screen the user can open a
 * picture viewer, start AddHomeworkActivity with the same ID, or revoke the homework. A successful
 * revoke goes back to HistoryHomeworkActivity and closes this screen. Each request's Disposable is
 * added to disposableList.
 */
package com.daldarix.schooloa.main_unit.unit_verify.homework;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daldarix.schooloa.R;
import com.daldarix.schooloa.base.BaseActivity;
import com.daldarix.schooloa.bean.StatusWithTsJson;
import com.daldarix.schooloa.bean.homework.HomeworkDetialJson;
import com.daldarix.schooloa.center_unit.api.ApiRequests;
import com.daldarix.schooloa.widget.MultiImageViewForClassGallery;
import com.daldarix.schooloa.widget.PictureActivity;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

/***
 * 作业详情
 */
public class HomworkDetialActivity extends BaseActivity {

    @BindView(R.id.header_title)
    TextView tv_title;
    @BindView(R.id.tv_homework_name)
    TextView tv_homework_name;
    @BindView(R.id.tv_homework_time)
    TextView tv_homework_time;
    @BindView(R.id.tv_homework_content)
    TextView tv_homework_content;
    @BindView(R.id.img_multi)
    MultiImageViewForClassGallery img_multi;
    @BindView(R.id.tv_submit_time)
    TextView tv_submit_time;
    @BindView(R.id.tv_class)
    TextView tv_class;
    @BindView(R.id.btn_repeal)
    Button btn_repeal;

    public static Intent createIntent(Context context, String id) {
        Intent intent = new Intent(context, HomworkDetialActivity.class);
        // This key must match the one onCreate reads back.
        intent.putExtra("homework_id", id);
        return intent;
    }


    String homeworkId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homwork_detial);
        ButterKnife.bind(this);

        tv_title.setText("作业详情");
        homeworkId = getIntent().getStringExtra("homework_id");

        loadDetail();
    }

    private void loadDetail() {
        // Without an ID, no request is made and the views keep whatever the layout sets.
        if (homeworkId != null) {
            showProgressingDialog(false, "正在获取数据");
            Disposable disposable = ApiRequests.fetchHomeworkDetail(homeworkId, new ApiRequests.ResultCallback<HomeworkDetialJson>() {
                @Override
                public void onSuccess(HomeworkDetialJson homeworkDetialJson) {
                    dismissProgressingDialog();
                    showDetail(homeworkDetialJson);
                }

                @Override
                public void onError(String failreason, int errorCode, Throwable e) {
                    dismissProgressingDialog();
                    showToast(failreason);
                }
            });
            disposableList.add(disposable);
        }
    }

    private void showDetail(HomeworkDetialJson homeworkDetialJson) {
        final HomeworkDetialJson.DetailBean detail = homeworkDetialJson.getDetail();

        tv_homework_name.setText(detail.getSubjectName());
        tv_homework_time.setText(detail.getCreateTime());
        tv_homework_content.setText(detail.getContent());

        // The gallery shows only for a non-null, non-empty URL list; otherwise it is hidden.
        if (detail.getPictureUrl() != null && detail.getPictureUrl().size() != 0) {
            img_multi.setVisibility(View.VISIBLE);
            img_multi.setList(detail.getPictureUrl(), true);
            img_multi.setOnItemClickListener(new MultiImageViewForClassGallery.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // Passes the URL list as an ArrayList together with the tapped index.
                    startActivity(PictureActivity.getCallingIntent(HomworkDetialActivity.this.getContext(), (ArrayList<String>) detail.getPictureUrl(), position));
                }
            });
        } else {
            img_multi.setVisibility(View.GONE);
        }

        tv_class.setText("班级: " + detail.getClasses());
        tv_submit_time.setText("作业提交时间: " + detail.getFinishTime());

        // Only the state "0" shows the revoke button; null or any other value hides it. Calling
        // equals on the literal means a null state needs no separate check.
        if("0".equals(detail.getState())){
            btn_repeal.setVisibility(View.VISIBLE);
        }else{
            btn_repeal.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.header_back)
    public void onClickBack() {
        finish();
    }

    @OnClick(R.id.btn_copy_to)
    public void onClickCopyTo() {
        // Hands this homework's ID to AddHomeworkActivity.newIntent.
        startActivity(AddHomeworkActivity.newIntent(getContext(),homeworkId));
    }

    @OnClick(R.id.btn_repeal)
    public void onClickRepeal(){
        showProgressingDialog(false, "正在撤销");
        Disposable disposable = ApiRequests.repealHomework2(homeworkId, new ApiRequests.ResultCallback<StatusWithTsJson>() {
            @Override
            public void onSuccess(StatusWithTsJson homeworkDetialJson) {
                dismissProgressingDialog();
                showToast("撤销成功");

                Intent intent = new Intent(HomworkDetialActivity.this.getContext(), HistoryHomeworkActivity.class);
                // If a HistoryHomeworkActivity is already in the task, the activities above it are
                // finished instead of a new copy being stacked on top.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);

                // Closes the detail screen once the history screen has been started.
                finish();
            }

            @Override
            public void onError(String failreason, int errorCode, Throwable e) {
                dismissProgressingDialog();
                showToast(failreason);
            }
        });
        disposableList.add(disposable);
    }
}
