// Stand-in for the unserved Android-PickerView (com.contrarywind:Android-PickerView, package
// com.bigkoo.pickerview): the listener its time picker calls with the picked time.
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
