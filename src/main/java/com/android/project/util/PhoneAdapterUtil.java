/*
 * Returns the extra rotation in degrees needed on one device model; every other model gets 0.
 */
package com.android.project.util;

import android.os.Build;
import android.util.Log;

public class PhoneAdapterUtil {
//    0：正常
//    90：右旋90
//    180：右旋180
//    270：右旋270

    public static int isPictureRotate(int degrees) {
        int degree = 0;
        String model = android.os.Build.MODEL;
        Log.e("ceshi", "isPictureRotate: model == " + model + ", " + degrees);
        // On this model, 0 becomes 90 and 90 becomes 180; any other input, such as 270, returns 0.
        if (model.equals("SM-G9200")) {
            if (degrees == 0) {         // 之前是0，这次加90
                degree = 90;
            } else if (degrees == 90) {  // 之前是90
                degree = 180;
            }
        }

        return degree;
    }
}
