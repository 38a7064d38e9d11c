/*
 * Adapter base that shows no items: it creates no holder and counts zero. Its real use is setLogo,
 * a shared helper for subclasses. setLogo shows either a loaded logo image or a two-line text
 * badge built from the company name.
 */
package com.android.project.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.project.util.GlidUtil;

public class BaseRecyclerAdapter extends RecyclerView.Adapter {

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

    }

    @Override
    public int getItemCount() {
        return 0;
    }

    public void setLogo(Context context, String logo, String companyName, View logoDefaultView, TextView logoUpTextView, TextView logoBottomTextView, ImageView logoImg) {
        // An empty logo URL switches to the text badge. An empty company name is replaced by a
        // fixed default of at least four characters, so that default is always split.
        if (TextUtils.isEmpty(logo)) {
            // 没有logo设置成默认的
            if (TextUtils.isEmpty(companyName)) {
                companyName = "工程水印相机";
            }
            logoBottomTextView.setVisibility(View.VISIBLE);
            String upText = companyName, bottomText = "";
            // At most four characters are used, two per line. For example, "ABCDE" gives "AB" over
            // "CD", and "ABC" gives "AB" over "C". With one or two characters the whole name goes
            // on the upper line and the lower line is hidden.
            if (companyName.length() >= 4) {
                // 只截取前4个
                upText = companyName.substring(0, 4);
                bottomText = upText.substring(2, 4);
                upText = upText.substring(0, 2);
            } else if (companyName.length() == 3) {
                upText = companyName.substring(0, 2);
                bottomText = companyName.substring(2, 3);
            } else {
                logoBottomTextView.setVisibility(View.GONE);
            }
            logoUpTextView.setText(upText);
            logoBottomTextView.setText(bottomText);

            logoImg.setVisibility(View.GONE);
            logoDefaultView.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the badge's space in the layout while the image is
            // shown in its place.
            logoDefaultView.setVisibility(View.INVISIBLE);
            logoImg.setVisibility(View.VISIBLE);
            GlidUtil.showIcon(logo, logoImg);
        }
    }
}
