// Stand-in for the unserved Android-PickerView (package com.bigkoo.pickerview): a time picker shown as a
// dialog holding the platform's TimePicker (24-hour, hours and minutes, the wheels the app asks for). Its
// confirm button hands today's date at the picked time to the options' OnTimeSelectListener; cancel closes it.
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.widget.TimePicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;

public class TimePickerView {
    private final PickerOptions options;

    public TimePickerView(PickerOptions options) {
        this.options = options;
    }

    public void show() {
        final TimePicker picker = new TimePicker(options.context);
        picker.setIs24HourView(true);
        picker.setBackgroundColor(options.bgColorWheel);
        AlertDialog dialog = new AlertDialog.Builder(options.context)
                .setView(picker)
                .setPositiveButton("确定", (d, which) -> {
                    Calendar time = Calendar.getInstance();
                    time.set(Calendar.HOUR_OF_DAY, picker.getHour());
                    time.set(Calendar.MINUTE, picker.getMinute());
                    time.set(Calendar.SECOND, 0);
                    if (options.timeSelectListener != null) {
                        options.timeSelectListener.onTimeSelect(time.getTime(), picker);
                    }
                })
                .setNegativeButton("取消", null)
                .create();
        dialog.show();
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(options.textColorCancel);
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextSize(options.textSizeSubmitCancel);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextSize(options.textSizeSubmitCancel);
    }
}
