/*
 * Shows each participant's completion as a row of name, bar and percent, under an overall bar that
 * holds their truncated average. The participant list, a mode string and a total arrive as intent
 * extras built by newIntent, and onCreate renders only when all three are present. Unless the mode
 * is "RECEICE_TASK", rows with status "1" show a verify icon whose dialog sends a refuse or
 * confirm update through ApiRequests. A confirm raises the overall bar through
 * refreshTotalProgress and confirmedGain. Either successful update sets result 390 and posts an
 * UpdateDistributeTaskEvent.
 */
package com.daldarix.schooloa.main_unit.mission.receiver;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daldarix.schooloa.R;
import com.daldarix.schooloa.base.BaseActivity;
import com.daldarix.schooloa.bean.StatusWithTsJson;
import com.daldarix.schooloa.bean.impls.IParticipant;
import com.daldarix.schooloa.center_unit.api.ApiRequests;
import com.daldarix.schooloa.event.UpdateDistributeTaskEvent;
import com.daldarix.schooloa.manager.UserSession;
import com.daldarix.schooloa.widget.HorizontalProgressBarWithProgress;

import io.reactivex.disposables.Disposable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ProgressActivity extends BaseActivity {

    @BindView(R.id.header_title)
    TextView title;

    @BindView(R.id.ll_progress)
    LinearLayout ll_progress;

    @BindView(R.id.progress)
    HorizontalProgressBarWithProgress mTotalProgress;

    @BindView(R.id.tv_progress)
    TextView mTvProgress;

    /**
     * Replaced by the list from the intent in onCreate; every entry's getComplete must parse as a
     * decimal integer, since each read goes through Integer.parseInt.
     */
    List<IParticipant> participants = new ArrayList<>();

    /**
     * Picks the row behaviour in renderProgress: "RECEICE_TASK" hides every verify icon, and any
     * other value enables verification.
     */
    String verifyType;

    String totalProgress;

    /**
     * Sum of 100 minus the old value over every participant confirmed on this screen; it is never
     * reset, so each confirmation adds to the earlier ones.
     */
    private int confirmedGain = 0;

    private void renderProgress() {
        title.setText("进度");
        // The overall bar and its label take the same integer average; for 50 and 75 that is 125 /
        // 2 = 62.
        mTotalProgress.setProgress(computeTotalProgress());
        mTvProgress.setText(computeTotalProgress() + "%");
        for (int i = 0; i < participants.size(); i++) {
            // Rows are appended to ll_progress without clearing it; onCreate calls this once.
            View v = LayoutInflater.from(getContext()).inflate(R.layout.item_progress, null);
            TextView tv_name = (TextView) v.findViewById(R.id.tv_name);
            final HorizontalProgressBarWithProgress progressBar = (HorizontalProgressBarWithProgress) v.findViewById(R.id.progress);
            final TextView tv_progress = (TextView) v.findViewById(R.id.tv_progress);
            final ImageView img_verify_progress = (ImageView) v.findViewById(R.id.img_verify_progress);

            progressBar.setEnabled(false);

            final IParticipant p = participants.get(i);
            tv_name.setText(p.getName());
            progressBar.setProgress(Integer.parseInt(p.getComplete()));
            tv_progress.setText(p.getComplete() + "%");

            if ("RECEICE_TASK".equals(verifyType)) {
                img_verify_progress.setVisibility(View.GONE);
                // Only the signed-in user's own row gets a changed unreached colour, and only when
                // its status is "1".
                if (p.getUserID().equals(UserSession.getInstance().getUserInfo().getUser().getUserID())) {
                    if ("1".equals(p.getStatus())) {
                        progressBar.setUnReachColor(0xFFFF9300);
                    }
                }
            } else {
                // A status of "1" forces the row to 100% and shows the verify icon; other statuses
                // keep the stored percent and hide it.
                if ("1".equals(p.getStatus())) {
                    progressBar.setProgress(100);
                    tv_progress.setText("100%");
                    img_verify_progress.setVisibility(View.VISIBLE);
                } else {
                    img_verify_progress.setVisibility(View.GONE);
                }
                // position is captured so the dialog's callbacks can read the same participant
                // after the loop has moved on.
                final int position = i;
                img_verify_progress.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        final Dialog dialog = new Dialog(getContext(), R.style.my_dialog);
                        View v = LayoutInflater.from(getContext()).inflate(R.layout.dialog_verify_progress, null);
                        TextView btn_refuse = (TextView) v.findViewById(R.id.btn_refuse);
                        TextView btn_confirm = (TextView) v.findViewById(R.id.btn_confirm);
                        btn_refuse.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Refusal sends status "3" with progress "100" for this
                                // participant's record ID under the user's company.
                                showProgressingDialog(false, "正在审核进度");
                                Disposable disposable = ApiRequests.updateTaskProgress(UserSession.getInstance().getUserInfo().getCompany().getCompanyID(), participants.get(position).getRecID(), "3", "100", new ApiRequests.ResultCallback<StatusWithTsJson>() {
                                    @Override
                                    public void onSuccess(StatusWithTsJson statusWithTsJson) {
                                        dismissProgressingDialog();
                                        setResult(390);
                                        EventBus.getDefault().post(new UpdateDistributeTaskEvent());
                                        img_verify_progress.setVisibility(View.GONE);
                                        // On a refused update the row falls back to the
                                        // participant's stored percent, replacing the 100% shown
                                        // above; the overall bar is left unchanged.
                                        progressBar.setProgress(Integer.parseInt(participants.get(position).getComplete()));
                                        tv_progress.setText(participants.get(position).getComplete() + "%");
                                    }

                                    @Override
                                    public void onError(String msg, int errorCode, Throwable e) {
                                        dismissProgressingDialog();
                                        showToast(msg);
                                    }
                                });
                                // The request's Disposable goes to disposableList from
                                // BaseActivity, and the dialog closes at once rather than waiting
                                // for the response.
                                disposableList.add(disposable);
                                dialog.dismiss();
                            }
                        });
                        btn_confirm.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                showProgressingDialog(false, "正在审核进度");
                                // Confirmation sends status "2" with progress "100"; the row keeps
                                // showing 100% and only the overall bar moves.
                                Disposable disposable = ApiRequests.updateTaskProgress(UserSession.getInstance().getUserInfo().getCompany().getCompanyID(), participants.get(position).getRecID(), "2", "100", new ApiRequests.ResultCallback<StatusWithTsJson>() {
                                    @Override
                                    public void onSuccess(StatusWithTsJson statusWithTsJson) {
                                        dismissProgressingDialog();
                                        img_verify_progress.setVisibility(View.GONE);
                                        // p is the same entry as participants.get(position), so
                                        // its stored percent is the old value that
                                        // refreshTotalProgress subtracts.
                                        refreshTotalProgress(p.getComplete());
                                        setResult(390);
                                        EventBus.getDefault().post(new UpdateDistributeTaskEvent());
                                    }

                                    @Override
                                    public void onError(String msg, int errorCode, Throwable e) {
                                        dismissProgressingDialog();
                                        showToast(msg);
                                    }
                                });
                                disposableList.add(disposable);
                                dialog.dismiss();
                            }
                        });
                        dialog.setContentView(v);
                        dialog.setCancelable(true);
                        Window dialogWindow = dialog.getWindow();

                        dialogWindow.setGravity(Gravity.CENTER);
                        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

                        // The dialog spans the screen width less 200 pixels, and measure(0, 0)
                        // asks for the content's unconstrained size to set its height.
                        lp.width = getResources().getDisplayMetrics().widthPixels - 200;
                        v.measure(0, 0);
                        lp.height = v.getMeasuredHeight();

                        dialogWindow.setAttributes(lp);
                        dialog.show();
                    }
                });

            }
            ll_progress.addView(v);
        }
    }

    /**
     * Returns the integer average of all participants' stored percents, truncated by integer
     * division.
     */
    public int computeTotalProgress() {
        int totalprogress = 0;
        for (int i = 0; i < participants.size(); i++) {
            totalprogress += Integer.parseInt(participants.get(i).getComplete());
        }
        return totalprogress / participants.size();
    }

    /**
     * Recomputes the total as if the participant whose old value is progress now stands at 100,
     * together with the participants confirmed earlier on this screen.
     * For example, with 40 and 60, confirming the 40 gives (100 + 100 - 40) / 2 = 80.
     */
    public void refreshTotalProgress(String progress) {
        // The base sum is recomputed from the stored percents, which confirmations never update,
        // so earlier confirmations count only through confirmedGain. Confirming 40 then 60 gives
        // gain 60 and total 160 / 2 = 80, then gain 100 and total 200 / 2 = 100.
        int totalprogress = 0;
        for (int i = 0; i < participants.size(); i++) {
            totalprogress += Integer.parseInt(participants.get(i).getComplete());
        }
        confirmedGain += 100 - Integer.parseInt(progress);
        totalprogress = totalprogress + confirmedGain;//单个人进度变化后计算总进度

        mTotalProgress.setProgress(totalprogress / participants.size());
        mTvProgress.setText(totalprogress / participants.size() + "%");

    }

    @OnClick(R.id.header_back)
    public void onClickBack() {
        finish();
    }

    /**
     * The extra keys here must match the ones onCreate reads; participants is cast to
     * Serializable, so the list passed in has to be serializable.
     */
    public static Intent newIntent(Context context, List<IParticipant> participants, String verify, String totalprogress) {
        Intent intent = new Intent(context, ProgressActivity.class);
        intent.putExtra("IParticipant", (Serializable) participants);
        intent.putExtra("isVerify", verify);
        intent.putExtra("totalProgress", totalprogress);
        return intent;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_progress);
        ButterKnife.bind(this);
        // Rendering needs all three extras; if any is missing the screen keeps its empty layout
        // and participants stays the empty list.
        if ((getIntent().getSerializableExtra("IParticipant") != null)
                && (getIntent().getStringExtra("isVerify") != null)
                && (getIntent().getStringExtra("totalProgress") != null)) {
            verifyType = getIntent().getStringExtra("isVerify");
            totalProgress = getIntent().getStringExtra("totalProgress");
            participants = (List<IParticipant>) getIntent().getSerializableExtra("IParticipant");
            renderProgress();
        }
    }
}
