package com.lantalio.pay.utils;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.DatePicker;

import com.lantalio.tools.DateTimeUtils;

import java.lang.reflect.Field;
import java.util.Calendar;

/**
 * description: 时间选择控件生成工具
 *
 */

public class DatePickerUtils {

    public static DatePicker createDatePicker(Context context){
        return createDatePicker(context, null, null, null, true);
    }

    public static DatePicker createDatePicker(Context context, final Calendar minCalendar, final Calendar maxCalendar, Calendar initCalendar){
        return createDatePicker(context, minCalendar, maxCalendar, initCalendar, true);
    }

    public static DatePicker createDatePicker(Context context, final Calendar minCalendar, final Calendar maxCalendar, Calendar initCalendar, boolean isShowDay){
        final DatePicker datePicker = new DatePicker(context);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            datePicker.setCalendarViewShown(false); //默认不显示 日历
        }

        if (!isShowDay) { //如果不显示 天
            boolean isDayGone = false;

            try{
                Field[] datePickerFields = datePicker.getClass().getDeclaredFields();
                for (Field field : datePickerFields) {
                    if ("mDaySpinner".equals(field.getName()) || "mDayPicker".equals(field.getName())) {
                        field.setAccessible(true);
                        ((View) field.get(datePicker)).setVisibility(View.GONE);
                        isDayGone = true;
                    }
                }
            }catch(Exception e){
                ;
            }

            if (!isDayGone) {

                try {
                    Field[] datePickerFields = datePicker.getClass().getDeclaredFields();
                    for (Field field : datePickerFields) {
                        if ("mDelegate".equals(field.getName())) {
                            field.setAccessible(true);

                            Object delegate = field.get(datePicker);
                            try {
                                Field[] delegateFields = delegate.getClass().getDeclaredFields();
                                for (Field delegateField : delegateFields) {
                                    if ("mDaySpinner".equals(delegateField.getName())) {

                                        delegateField.setAccessible(true);
                                        ((View) delegateField.get(delegate)).setVisibility(View.GONE);
                                    }
                                }
                            } catch (Exception e) {
                                ;
                            }
                        }

                    }
                } catch (Exception e) {

                }

            }
        }

        if (initCalendar == null) {
            initCalendar = DateTimeUtils.getCurrentDateTime();
        }

        initCalendar.add(Calendar.MILLISECOND, 500); // 初始时间加500毫秒


        if(minCalendar != null){
            minCalendar.set(Calendar.HOUR_OF_DAY, 0);
            minCalendar.set(Calendar.MINUTE,0);
            minCalendar.set(Calendar.SECOND, 0);
        }


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) { //日期范围 api 11以上支持
            if (minCalendar != null) datePicker.setMinDate(minCalendar.getTimeInMillis());
            if (maxCalendar != null) datePicker.setMaxDate(maxCalendar.getTimeInMillis());

            datePicker.init(initCalendar.get(Calendar.YEAR),
                    initCalendar.get(Calendar.MONTH),
                    initCalendar.get(Calendar.DAY_OF_MONTH),
                    null);
        }else{
            datePicker.init(initCalendar.get(Calendar.YEAR),
                    initCalendar.get(Calendar.MONTH),
                    initCalendar.get(Calendar.DAY_OF_MONTH),
                    new DatePicker.OnDateChangedListener() { // 在listener中限定不可跨越时间才能选
                        @Override
                        public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                            Calendar newDate = Calendar.getInstance();
                            newDate.set(year, monthOfYear, dayOfMonth);
                            if (minCalendar != null && minCalendar.after(newDate)) {
                                view.init(minCalendar.get(Calendar.YEAR),
                                        minCalendar.get(Calendar.MONTH),
                                        minCalendar.get(Calendar.DAY_OF_MONTH),
                                        this);
                            }

                            if (maxCalendar != null && newDate.after(maxCalendar)) {
                                view.init(maxCalendar.get(Calendar.YEAR),
                                        maxCalendar.get(Calendar.MONTH),
                                        maxCalendar.get(Calendar.DAY_OF_MONTH),
                                        this);
                            }
                        }
                    });
        }


        return datePicker;
    }

}
