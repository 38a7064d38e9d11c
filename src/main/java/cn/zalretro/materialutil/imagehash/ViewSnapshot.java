/*
 * Captures a view's drawing cache as a snapshot. The bitmap is compressed to JPEG at quality 40,
 * hashed with AverageHash.fullHash, passed to FileSignUtil.getSign as bytes, and Base64-encoded. A
 * SnapshotInfo is returned only when the sign and the Base64 text are both non-empty. A null view,
 * a null cache or any exception gives null.
 */
package cn.zalretro.materialutil.imagehash;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;

import cn.zalretro.materialutil.model.SnapshotInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class ViewSnapshot {


    public static SnapshotInfo captureView(View view){
        if(view == null)
            return null;

        Bitmap bmp = null;
        String imageHash = "";
        String baseStr = "";
        String fileSign = "";
        ByteArrayOutputStream baos = null;
        try{
            baos = new ByteArrayOutputStream();
            view.setDrawingCacheEnabled(true);
            bmp = view.getDrawingCache();
            if(bmp == null) return null;
            bmp.compress(Bitmap.CompressFormat.JPEG, 40 , baos);
            // The hash is taken from the uncompressed bitmap, and both reads of the bitmap finish
            // before the drawing cache is switched off.
            imageHash = AverageHash.fullHash(bmp);
            byte[] imgBytes = baos.toByteArray();

            view.setDrawingCacheEnabled(false);
            fileSign = FileSignUtil.getSign(imgBytes);
            baseStr = Base64.encodeToString(imgBytes, Base64.DEFAULT);


            if(!TextUtils.isEmpty(fileSign) && !TextUtils.isEmpty(baseStr)){
                return new SnapshotInfo(fileSign,baseStr,imageHash);
            }else{
                return null;
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }finally {
            // Runs on every path, including the early null returns inside the try.
            if(baos!=null){
                try {
                    baos.flush();
                    baos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }
}
