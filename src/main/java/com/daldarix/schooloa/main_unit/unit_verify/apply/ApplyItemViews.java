/*
 * Builds the input rows of an application form, plus one row for a campus dialog. Each form
 * factory inflates a layout without attaching it to the container and sets the title. It then
 * wires a listener that reports the field's current value together with the caller's key through a
 * callback, so one callback can record answers for many fields. Text rows report on every edit,
 * radio and spinner rows on selection, and the time row after its pickers close. The picture row
 * hands its ImageView to the callback before camera or album selection starts. The picture chooser
 * lives in one static field, so only one is shown at a time.
 */
package com.daldarix.schooloa.main_unit.unit_verify.apply;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import com.daldarix.schooloa.R;
import com.daldarix.schooloa.bean.UserLoginJson;
import com.daldarix.schooloa.utils.SelectPicUtil;
import com.daldarix.schooloa.widget.BottomMenuDialog;

import java.util.Calendar;
import java.util.List;

public class ApplyItemViews {

    /**
     * Shared by every picture row. showPictureDialog replaces it on each call and first dismisses
     * the old one if it is still showing.
     */
    private static BottomMenuDialog menuDialog;

    /**
     * Every factory here ignores the String returned by this callback and by the other callbacks.
     */
    public interface DateSelectCallback {
        public String select(String selectValue, String key);
    }

    public interface PictureCallback {
        public String onPictureAction(String key, ImageView imageView);
    }

    public interface SexSelectCallback {
        public String select(String selectValue, String key);
    }

    public interface TextChangeCallback {
        public String onTextChanged2(String showContent, String key);
    }

    public interface ItemSelectCallback {
        public String select(String selectValue, String key);
    }

    /**
     * Inflated with no parent, so the root's XML layout parameters are not applied; the row only
     * shows the campus name.
     */
    public static View createCampusView(Context context, UserLoginJson.CampusBean campusBean) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_show_campus_dialog, null);
        TextView tv_teacher_campus = (TextView) v.findViewById(R.id.tv_campus);
        tv_teacher_campus.setText(campusBean.getCampuName());
        return v;
    }

    /**
     * Tapping the image opens the camera or album chooser for this key. The chosen picture is not
     * handled here; the callback is only told the key and the ImageView.
     */
    public static View createPictureView(Context context, String key, ViewGroup container, String title, PictureCallback callback) {
        View v = LayoutInflater.from(context).inflate(R.layout.apply_picture, container, false);

        ((TextView) v.findViewById(R.id.tv_picture_title)).setText(title);

        ImageView imageView = (ImageView) v.findViewById(R.id.img_pictrue);
        imageView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showPictureDialog(context, key, callback, imageView);
            }
        });

        return v;
    }

    public static View createSexView(Context context, final String key, ViewGroup container, String title, SexSelectCallback callback) {

        View v = LayoutInflater.from(context).inflate(R.layout.apply_sex,container,false);
        TextView tvTitle = (TextView) v.findViewById(R.id.tv_title);
        tvTitle.setText(title);

        RadioGroup rgGender = (RadioGroup) v.findViewById(R.id.rg_grender_group);
        final RadioButton rbBoy = (RadioButton) v.findViewById(R.id.rb_man);
        final RadioButton rbGirl = (RadioButton) v.findViewById(R.id.rb_girl);
        // Any checked id other than the boy button reports the girl button's text. The value sent
        // is therefore the visible button label, not an id.
        rgGender.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == rbBoy.getId()) {
                    callback.select(rbBoy.getText().toString(), key);
                } else {
                    callback.select(rbGirl.getText().toString(), key);
                }
            }
        });
        return v;
    }

    public static View createShortTextView(Context context, final String key, ViewGroup container, String title, TextChangeCallback callback) {
        View v = LayoutInflater.from(context).inflate(R.layout.apply_text_10, container, false);

        ((TextView) v.findViewById(R.id.tv_title)).setText(title);

        EditText etShort = (EditText) v.findViewById(R.id.tv_content);
        // onTextChanged runs on every edit with the whole current text, so the callback sees each
        // intermediate value, including an empty string after the field is cleared.
        etShort.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                callback.onTextChanged2(charSequence.toString(), key);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        return v;
    }

    /**
     * Works like the short text row, except that it uses a different layout and can be prefilled
     * with value.
     */
    public static View createDistributeView(Context context, final String key, ViewGroup container, String title, String value,
                                              TextChangeCallback callback) {
        View v = LayoutInflater.from(context).inflate(R.layout.plate_add_distribute_people,container,false);
        TextView tvTitle = (TextView) v.findViewById(R.id.plate_title);
        tvTitle.setText(title);
        EditText et = (EditText)v.findViewById(R.id.plate_content);
        //已分配的人员显示
        if(!TextUtils.isEmpty(value)){
            et.setText(value);
        }
        // The listener is added after the prefill, so the given value is not reported to the
        // callback; only later edits are.
        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                callback.onTextChanged2(s.toString(), key);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        return v;
    }

    /**
     * Tapping the time text opens a date picker set to today. When withTime is true, it then opens
     * a 24-hour time picker set to the current time. The text view and the callback receive the
     * same string, shaped yyyy-MM-dd or yyyy-MM-dd HH:mm, and the year is not padded.
     */
    public static View createTimeView(final Context context, final String key, ViewGroup container, String title, final boolean withTime,
                                      final DateSelectCallback callback) {
        View v = LayoutInflater.from(context).inflate(R.layout.apply_time, container, false);

        TextView tvTitle = (TextView) v.findViewById(R.id.tv_title);
        tvTitle.setText(title);

        final TextView timeView = (TextView) v.findViewById(R.id.tv_time);
        timeView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                final Calendar cal = Calendar.getInstance();
                DatePickerDialog datePickerDialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, final int year, final int month, final int day) {
                        final String curMonth;

                        // The picker's month is zero-based, so month + 1 is shown and is padded
                        // when it is below 10: index 8 gives "09" and index 9 gives "10".
                        if(month < 9){
                            curMonth = "0" + (month + 1);
                        }else{
                            curMonth = "" + (month + 1);
                        }

                        final String curDay;
                        // Day is one-based and is padded to two digits: 5 gives "05" and 10 stays
                        // "10".
                        if(day <=9){
                            curDay = "0" + day;
                        }else{
                            curDay = "" + day;
                        }
                        // Without time, the date is sent right away. With time, nothing is sent
                        // unless the time picker's set listener fires.
                        if (withTime == true) {
                            TimePickerDialog timePickerDialog = new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
                                @Override
                                public void onTimeSet(TimePicker timePicker, int hour, int mintue) {

                                    final String curHour;
                                    // Hour and minute are padded the same way, so hour 7 and
                                    // minute 5 become "07:05".
                                    if(hour <= 9){
                                        curHour = "0" + hour;
                                    }else{
                                        curHour = "" + hour;
                                    }

                                    final String curMintue;
                                    if(mintue <= 9){
                                        curMintue = "0" + mintue;
                                    }else{
                                        curMintue = "" + mintue;
                                    }

                                    timeView.setText(year + "-" + curMonth + "-" + curDay + " " +   curHour + ":" + curMintue);
                                    callback.select(year + "-" + curMonth + "-" + curDay + " " + curHour + ":" + curMintue, key);

                                }
                            }, cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE), true);


                            timePickerDialog.show();
                        } else {

                            timeView.setText(year + "-" + curMonth + "-" + curDay);
                            callback.select(year + "-" + curMonth + "-" + curDay, key);
                        }
                    }
                }, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));

                datePickerDialog.show();
            }
        });
        return v;
    }

    /**
     * The list is copied into an array once, so later changes to itemList reach neither the
     * spinner nor the reported values.
     */
    public static View createSpinnerView(Context context, final String key, ViewGroup container, List<String> itemList,
                                         final ItemSelectCallback callback) {

        View v = LayoutInflater.from(context).inflate(R.layout.apply_type_spinner, container, false);

        Spinner applyTypeSpinner = (Spinner)v.findViewById(R.id.spi_apply_type);

        final String[] applyTypeList = new String[itemList.size()];
        for (int i = 0; i < itemList.size(); i++) {
            applyTypeList[i] = itemList.get(i);
        }


        ArrayAdapter<String> applyTypeAdapter = new ArrayAdapter<>(context, R.layout.layout_apply_type_item, applyTypeList);
        applyTypeSpinner.setAdapter(applyTypeAdapter);
        applyTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the same array that the adapter displays, so the reported value
                // is the visible item text.
                callback.select(applyTypeList[position], key);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // When nothing is selected, the first item is reported.
                callback.select(applyTypeList[0], key);
            }
        });

        return v;
    }

    /**
     * context has to be an Activity, because both menu actions cast it to start camera or album
     * selection. In each action the dialog is dismissed and the callback runs before the selection
     * starts, so the callback learns the key and the ImageView first.
     */
    public static void showPictureDialog(final Context context, final String key, final PictureCallback callback,final ImageView imageView) {

        if (menuDialog != null && menuDialog.isShowing()) {
            menuDialog.dismiss();
        }
        menuDialog = new BottomMenuDialog(context);
        menuDialog.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (menuDialog != null && menuDialog.isShowing()) {
                    menuDialog.dismiss();
                }
                callback.onPictureAction(key, imageView);
                SelectPicUtil.getByCamera((Activity) context);
            }
        });

        menuDialog.setMiddleListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (menuDialog != null && menuDialog.isShowing()) {
                    menuDialog.dismiss();
                }
                callback.onPictureAction(key, imageView);
                SelectPicUtil.getByAlbum((Activity) context);
            }
        });
        menuDialog.show();
    }

    /**
     * Behaves like createShortTextView; only the inflated layout differs.
     */
    public static View createMediumTextView(Context context, final String key, ViewGroup container, final String title, TextChangeCallback callback) {
        View v = LayoutInflater.from(context).inflate(R.layout.apply_text_32, container, false);

        ((TextView) v.findViewById(R.id.tv_title)).setText(title);

        EditText etShort = (EditText) v.findViewById(R.id.tv_content);
        etShort.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                callback.onTextChanged2(charSequence.toString(), key);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        return v;
    }

    /**
     * Behaves like createShortTextView; only the inflated layout differs.
     */
    public static View createLongTextView(Context context, final String key, ViewGroup container, final String title, TextChangeCallback callback) {
        View v = LayoutInflater.from(context).inflate(R.layout.apply_text_64, container, false);

        ((TextView) v.findViewById(R.id.tv_title)).setText(title);

        EditText etShort = (EditText) v.findViewById(R.id.tv_content);
        etShort.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                callback.onTextChanged2(charSequence.toString(), key);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        return v;
    }

    /**
     * Behaves like createShortTextView; only the inflated layout differs, and the number
     * restriction comes from that layout.
     */
    public static View createNumberView(Context context, final String key, ViewGroup container, final String title, TextChangeCallback callback) {
        View v = LayoutInflater.from(context).inflate(R.layout.apply_number, container, false);

        ((TextView) v.findViewById(R.id.tv_title)).setText(title);

        EditText etShort = (EditText) v.findViewById(R.id.tv_content);
        etShort.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                callback.onTextChanged2(charSequence.toString(), key);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        return v;
    }
}
