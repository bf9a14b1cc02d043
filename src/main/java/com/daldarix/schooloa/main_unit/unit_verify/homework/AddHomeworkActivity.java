/*
 * Screen for publishing a homework entry. It fetches the subjects with their classes and, when a
 * homework id arrives in the intent, that entry's text and pictures. The user picks a subject,
 * ticks classes, writes content, attaches pictures and picks a submission time, then submits.
 * onCreate binds views, sets up the picture grid and starts the fetch; showHomework fills subjects
 * and subjectNames, which the subject chooser reads. Choosing a subject sets subjectId and refills
 * subjectClasses, and the class dialog edits selectedClasses. Publishing validates the form,
 * uploads any local pictures first, and only then calls submitHomework with the shared content,
 * imageUrls and submitTime fields.
 */
package com.daldarix.schooloa.main_unit.unit_verify.homework;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daldarix.schooloa.Apis;
import com.daldarix.schooloa.R;
import com.daldarix.schooloa.adapter.PicSelectAdapter;
import com.daldarix.schooloa.base.BaseActivity;
import com.daldarix.schooloa.bean.StatusWithTsJson;
import com.daldarix.schooloa.bean.UploadFileJson;
import com.daldarix.schooloa.bean.UserLoginJson;
import com.daldarix.schooloa.bean.homework.HomeworkDataJson;
import com.daldarix.schooloa.center_unit.api.ApiRequests;
import com.daldarix.schooloa.manager.UserSession;
import com.daldarix.schooloa.utils.DateUtil;
import com.daldarix.schooloa.utils.LoadPictureUtil;
import com.daldarix.schooloa.widget.DragGridView;
import com.daldarix.schooloa.widget.PictureActivity;
import com.daldarix.schooloa.widget.SelectPicActivity;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class AddHomeworkActivity extends BaseActivity {


    @BindView(R.id.tv_subject)
    TextView tv_subject;
    @BindView(R.id.tv_accept_class)
    TextView tv_accept_class;
    @BindView(R.id.et_homework_content)
    EditText et_homework_content;
    @BindView(R.id.tv_submit_time)
    TextView tv_submit_time;
    @BindView(R.id.homework_images_grid_view)
    DragGridView mGrid;

    private String[] subjectNames;
    private String subjectId;
    private Dialog classDialog;
    private String homeworkId;

    /**
     * Builds the launch intent; a null homeworkId makes loadHomework ask for mode "0" with an
     * empty id instead of "1" with the id.
     */
    public static Intent newIntent(Context context,String homeworkId){
        Intent intent=new Intent(context, AddHomeworkActivity.class);
        intent.putExtra("homework_id",homeworkId);
        return intent;
    }
    /**
     * Chains two dialogs, both starting at the current moment: picking a date opens a 24-hour time
     * picker. Only the final time choice writes "yyyy-MM-dd HH:mm" text into textView, so
     * cancelling either step leaves the text as it was.
     */
    private void showDateTimePicker(final TextView textView){
        final Calendar calendar=Calendar.getInstance();
        DatePickerDialog.OnDateSetListener datePickerDialog=new DatePickerDialog.OnDateSetListener(){

            @Override
            public void onDateSet(DatePicker view, final int year, final int month, final int dayOfMonth) {
               TimePickerDialog timePickerDialog=new TimePickerDialog(getContext(), new TimePickerDialog.OnTimeSetListener() {
                   @Override
                   public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                       String m,d,h,mi;
                       // The picker's month is zero-based, so month 2 becomes "03"; values below 9
                       // get a leading zero after adding one. Day 5, hour 9 and minute 7 likewise
                       // become "05", "09" and "07", while the year is never padded.
                       if(month<9){
                           m="0"+(month+1);
                       }else {
                           m=""+(month+1);
                       }
                       if(dayOfMonth<=9){
                           d="0"+dayOfMonth;
                       }else {
                           d=""+dayOfMonth;
                       }

                       if(hourOfDay<=9){
                           h="0"+hourOfDay;
                       }else {
                           h=""+hourOfDay;
                       }

                       if(minute<=9){
                           mi="0"+minute;
                       }else {
                           mi=""+minute;
                       }
                       textView.setText(year+"-"+m+"-"+d+" "+h+":"+mi);

                   }
               },calendar.get(Calendar.HOUR_OF_DAY),calendar.get(Calendar.MINUTE),true);
               timePickerDialog.show();
            }
        };
        DatePickerDialog dialog=new DatePickerDialog(getContext(),datePickerDialog,calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),calendar.get(Calendar.DAY_OF_MONTH));
        dialog.show();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_homework);
        ButterKnife.bind(this);
        // Read before loadHomework, which uses it to choose between a new entry and an existing
        // one.
        homeworkId=getIntent().getStringExtra("homework_id");
        initGridView();
        loadHomework();

    }

    @OnClick(R.id.header_back)
    public void onClickBack(){
        finish();

    }

    @OnClick(R.id.ll_subject)
    public void onClickSubject(){
        // subjectNames stays null until the fetch succeeds, so this also covers a tap before data
        // has arrived.
        if(subjectNames==null||subjectNames.length==0) {
            showToast("暂无任教科目");
            return;
        }
        new AlertDialog.Builder(getContext()).setCancelable(true)
                .setItems(subjectNames, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        tv_subject.setText(subjectNames[which]);
                        // Changing subject drops the class choices, because subjectClasses and
                        // selectedClasses hold beans of the previous subject; the class dialog is
                        // rebuilt from subjectClasses on each open.
                        subjectId=subjects.get(which).getSubjectID();
                        tv_accept_class.setText("请选择班级");
                        selectedClasses.clear();
                        subjectClasses.clear();
                        subjectClasses.addAll(subjects.get(which).getClasses());
                    }
                })
                .create().show();
    }

    @OnClick(R.id.ll_accept_class)
    public void onClickClass(){
        // subjectId is set only by the subject chooser, so classes can't be picked before a
        // subject.
        if(subjectId==null){
            showToast("请先选择科目");
            return;
        }
        // A new dialog and view are built on every open, so the check boxes reflect
        // selectedClasses as it is now.
        classDialog=new Dialog(getContext(),R.style.my_dialog_1);
        View view=createClassDialogView();
        classDialog.setCancelable(true);
        classDialog.setContentView(view);
        Window window =classDialog.getWindow();
        window.setGravity(Gravity.CENTER);

        WindowManager.LayoutParams layoutParams=window.getAttributes();

        // Width is the screen width less 250 pixels; measure(0,0) passes unspecified specs, so the
        // height is the content's natural height with all class rows.
        layoutParams.width=getResources().getDisplayMetrics().widthPixels-250;
        view.measure(0,0);
        layoutParams.height=view.getMeasuredHeight();
        window.setAttributes(layoutParams);
        classDialog.show();

    }

    @OnClick(R.id.ll_submit_time)
    public void onClickSubmitTime(){
        showDateTimePicker(tv_submit_time);
    }

    @OnClick(R.id.btn_publish)
    public void onClickPublish(){
        // Kept in a field because submitHomework, which may run later from the upload callback,
        // reads it.
        content=et_homework_content.getText().toString().trim();
        // Checks run in order: subject and at least one class, then text or at least one picture,
        // then a chosen time. The class check also guarantees submitHomework has at least one id
        // when it strips the trailing comma.
        if(subjectId==null||selectedClasses.size()==0) {
            showToast("请填写必要信息");
            return;
        }

        if(TextUtils.isEmpty(content)&&imagePaths.size()==0){
            showToast("请布置作业内容");
            return;
        }
        String str=tv_submit_time.getText().toString();
        if(TextUtils.isEmpty(str)){
            showToast("请选择提交时间");
            return;
        }
        // Parses the text written by showDateTimePicker; the time must be strictly later than now.
        Date date=DateUtil.StringToDate(str);
        submitTime=date.getTime();

        if(submitTime<=System.currentTimeMillis()){
            showToast("请选择正确的提交时间");

            return;
        }
        // With pictures, submission waits until prepareSubmit has resolved every server URL;
        // without pictures it submits straight away.
        if(imagePaths.size()!=0){
            prepareSubmit();
        }else {
            submitHomework();
        }

    }

    @OnClick(R.id.header_more)
    public void onClickMore(){
        Intent intent=new Intent(getContext(), HistoryHomeworkActivity.class);
        startActivity(intent);
    }


    /**
     * Created in initGridView and handed the picture list each time imagePaths is replaced.
     */
    private PicSelectAdapter imageAdapter=null;
    private boolean sendOrigin=false;

    private void initGridView(){
        imageAdapter=new PicSelectAdapter(getApplication());
        mGrid.setAdapter(imageAdapter);
        mGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The grid shows one extra cell after the pictures. A tap on that index opens the
                // picker with request code 1001; any other index opens the viewer at that picture.
                if(position==imagePaths.size()){
                    startActivityForResult(SelectPicActivity.getCallingIntent(getContext(), null,3), 1001);

                }else {
                    startActivity(PictureActivity.getCallingIntent(getContext(),imagePaths,position));
                }
            }
        });

        mGrid.setOnDragListener(new DragGridView.OnDragListener() {
            @Override
            public void onDrag(int startPosition, int endPosition) {
                // Drags from or onto the extra add cell are ignored.
                if(startPosition>=imagePaths.size()||endPosition>=imagePaths.size()){
                    return;
                }
                String star=imagePaths.get(startPosition);
                String end=imagePaths.get(endPosition);

                // The four steps swap the two entries. For [A,B,C] with start 0 and end 2, the add
                // and remove at 0 give [C,B,C], then the add and remove at 2 give [C,B,A].
                imagePaths.add(startPosition,end);
                imagePaths.remove(startPosition+1);
                imagePaths.add(endPosition,star);
                imagePaths.remove(endPosition+1);


            }
        });
    }
    /**
     * Local file paths and "http" URLs of the pictures in display order. showHomework and each
     * picker result replace the whole list rather than appending to it.
     */
    ArrayList<String> imagePaths=new ArrayList<>();


    /**
     * Subjects from the last fetch; indexes match subjectNames.
     */
    private List<HomeworkDataJson.DataBean.SubjectBean> subjects=new ArrayList<>();

    /**
     * Without a logged-in user nothing is fetched, so the subject list stays empty.
     */
    private void loadHomework(){
        UserLoginJson userInfo= UserSession.getInstance().getUserInfo();
        if(userInfo==null){
            return;
        }
        showProgressingDialog(false,"正在获取数据");
        // Mode "0" with an empty id requests data for a new entry, and "1" with the id requests an
        // existing one; both pass the user's company id. The disposable is added to disposableList
        // from BaseActivity.
        Disposable disposable= ApiRequests.fetchHomeworkData(homeworkId==null?"0":"1",homeworkId==null?"":homeworkId,userInfo.getCompany().getCompanyID(), new ApiRequests.ResultCallback<HomeworkDataJson>() {
            @Override
            public void onSuccess(HomeworkDataJson json) {
                dismissProgressingDialog();
                showHomework(json);
            }

            @Override
            public void onError(String message, int code, Throwable e) {
                dismissProgressingDialog();
                showToast(message);
            }
        });
        disposableList.add(disposable);
    }

    /**
     * subjectNames is rebuilt in step with subjects, so a chooser index maps to the same
     * SubjectBean.
     */
    private void showHomework(HomeworkDataJson json){
        subjects.clear();
        subjects.addAll(json.getData().getSubject());
        subjectNames=new String[subjects.size()];
        for(int i=0;i<subjects.size();i++){
            HomeworkDataJson.DataBean.SubjectBean subjectBean=subjects.get(i);
            subjectNames[i]=subjectBean.getSubjectName();
        }

        // Stored content and picture URLs are shown only for an existing entry; entries starting
        // with "http" are not uploaded again by prepareSubmit.
        if(homeworkId!=null){
            HomeworkDataJson.DataBean dataBean=json.getData();
            if(dataBean.getContent()!=null){
                et_homework_content.setText(dataBean.getContent());
            }

            if(dataBean.getPictureUrl()!=null){
                imagePaths =(ArrayList)dataBean.getPictureUrl();
                imageAdapter.setPictures(imagePaths);
            }
        }


    }

    /**
     * Classes of the chosen subject, shown as rows in the class dialog; selectedClasses holds the
     * ticked ones and carries over between dialog opens until the subject changes.
     */
    private List<HomeworkDataJson.DataBean.SubjectBean.ClassesBean> subjectClasses=new ArrayList<>();
    private List<HomeworkDataJson.DataBean.SubjectBean.ClassesBean> selectedClasses=new ArrayList<>();

    /**
     * Builds one check-box row per class in subjectClasses. Ticking changes selectedClasses at
     * once, so cancel only closes the dialog and keeps the ticks, while confirm writes the
     * comma-joined names into tv_accept_class.
     */
    public View createClassDialogView(){

        View contentView= LayoutInflater.from(getContext()).inflate(R.layout.dialog_select_class,null);
        LinearLayout linearLayout=(LinearLayout)contentView.findViewById(R.id.ll_class_content);
        TextView tv_cancle=(TextView)contentView.findViewById(R.id.tv_cancle);
        TextView tv_confirm=(TextView)contentView.findViewById(R.id.tv_confirm);
        linearLayout.removeAllViews();
        for(int i=0;i<subjectClasses.size();i++){
            linearLayout.addView(createClassItemView(subjectClasses.get(i)));
        }

        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                classDialog.dismiss();
            }
        });

        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                classDialog.dismiss();


                // The loop leaves a trailing comma, removed only when something was selected;
                // classes named A and B give "A,B".
                StringBuilder builder= new StringBuilder();
                for(int i=0;i<selectedClasses.size();i++){
                    builder.append(selectedClasses.get(i).getClassName()+",");
                }
                if(selectedClasses.size()!=0){
                    builder.deleteCharAt(builder.length()-1);
                    tv_accept_class.setText(builder.toString());

                }else {
                    tv_accept_class.setText("请选择班级");
                }

            }
        });

        return contentView;


    }


    public View createClassItemView(final HomeworkDataJson.DataBean.SubjectBean.ClassesBean classesBean){
        View view=LayoutInflater.from(getContext()).inflate(R.layout.item_class_with_checkbox,null);
        final CheckBox checkBox=(CheckBox)view.findViewById(R.id.select_class_cb);
        TextView textView=(TextView)view.findViewById(R.id.tv_class_name);
        textView.setText(classesBean.getClassName());
        // setChecked runs before the listener is attached, so restoring a tick does not add the
        // bean to selectedClasses a second time.
        if(selectedClasses.contains(classesBean)){
            checkBox.setChecked(true);
        }

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicking anywhere on the row toggles the box, and the change goes through the
                // listener below.
                checkBox.setChecked(!checkBox.isChecked());
            }
        });

        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    selectedClasses.add(classesBean);
                }else {
                    selectedClasses.remove(classesBean);
                }
            }
        });

        return view;
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the picker request 1001 is handled; its result replaces all pictures rather than
        // adding to them.
        switch (requestCode){
            case 1001:
                if(data!=null&&data.getExtras()!=null){
                    boolean bl=data.getBooleanExtra("sendOrigin",false);
                    ArrayList<Uri> uris=data.getParcelableArrayListExtra(Intent.EXTRA_RETURN_RESULT);
                    sendOrigin=bl;
                    ArrayList<String> paths=new ArrayList<>();
                    for(Uri uri:uris){
                        // Each returned Uri is reduced to its path, so the list holds file paths,
                        // not "http" URLs.
                        paths.add(uri.getPath());
                    }
                    imagePaths =paths;


                    imageAdapter.setPictures(paths);



                }
                break;
        }

    }

    /**
     * Shared state written by onClickPublish and the upload path and read by submitHomework;
     * submitTime is epoch milliseconds, sent as text.
     */
    String imageUrls="";
    String content="";
    long submitTime=0;
    private void submitHomework(){
        UserLoginJson userInfo=UserSession.getInstance().getUserInfo();
        if(userInfo==null){
            return;
        }
        StringBuilder stringBuilder=new StringBuilder();
        // Class ids are joined with commas, so ids 3 and 7 give "3,7"; onClickPublish guarantees
        // at least one class.
        for(int i=0;i<selectedClasses.size();i++){
            stringBuilder.append(selectedClasses.get(i).getClassID()+",");
        }
        stringBuilder.deleteCharAt(stringBuilder.length()-1);
        showProgressingDialog(false,"正在提交作业");
        Disposable disposable= ApiRequests.saveHomework2(subjectId,content,imageUrls,submitTime+"",stringBuilder.toString(),userInfo.getCompany().getCompanyID(), new ApiRequests.ResultCallback<StatusWithTsJson>() {
            @Override
            public void onSuccess(StatusWithTsJson json) {
                dismissProgressingDialog();
                showToast("提交成功");
                // With CLEAR_TOP, a history screen already in the task is reused and the screens
                // above it are closed; this one finishes either way.
                Intent intent=new Intent(getContext(), HistoryHomeworkActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }

            @Override
            public void onError(String message, int code, Throwable e) {
                dismissProgressingDialog();
                showToast(message);
            }
        });
        disposableList.add(disposable);
    }

    /**
     * Pictures starting with "http" are already on the server. Only the local files are uploaded;
     * imagePaths keeps every picture, so a retry still has the existing ones.
     */
    private void prepareSubmit(){
        // Cleared first so a repeated publish does not upload the same files twice.
        localImages.clear();
        for(String path:imagePaths){
            if(!path.startsWith("http")){
                localImages.add(path);
            }
        }
        if(localImages.size()!=0){
            uploadLocalImages();
        }else {
            // Every picture is already a URL, so they are joined in display order without an
            // upload.
            imageUrls=TextUtils.join(",",imagePaths);
            submitHomework();
        }


    }

    /**
     * Local paths picked out by prepareSubmit for uploadLocalImages.
     */
    private List<String> localImages=new ArrayList<>();

    private void uploadLocalImages(){
        // Numbering starts at 1 for the first local picture. Each server name is built from the
        // path, subjectId, the user id and that number, so serverPaths lines up with localImages
        // by index.
        int index=0;
        List<String> serverPaths=new ArrayList<>();
        for (String path : localImages) {
            index++;
            serverPaths.add(LoadPictureUtil.getPrecessPicName(path, subjectId, UserSession.getInstance().getUserInfo().getUser().getUserID(), index));
        }
        Apis.ApiClient.uploadFiles(getContext(), localImages, serverPaths, new Apis.ApiClient.MultiUploadCallback() {
            @Override
            public void onFailure(String message) {
                // Nothing is submitted on failure; the form stays as it was, so publish can be
                // pressed again.
                showToast("上传图片失败。");
            }

            @Override
            public void onSuccess(Map<String, UploadFileJson> files) {
                // The URLs keep the on-screen order of the pictures.
                List<String> urls=new ArrayList<>();
                for (String path : imagePaths) {
                    // files is looked up by local path, so every local entry of imagePaths needs a
                    // result there.
                    urls.add(path.startsWith("http")?path:files.get(path).getUrl());
                }
                imageUrls=TextUtils.join(",",urls);
                submitHomework();


            }
        });
    }
}
