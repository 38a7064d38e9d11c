/*
 * Lets the user pick a photo from the album or take one with the camera, shows it in a
 * ClipViewLayout for cropping, then uploads the crop and broadcasts its remote URL. jump checks
 * storage permission and starts the screen with a CropBean. initViewsAndEvents reads pictureType
 * and launches a picker, onActivityResult loads the returned path into the clip view, and onResume
 * closes the screen if the user came back with no picture. The confirm button saves the cropped
 * Bitmap to a temp PNG on a pool thread and uploads it through OSSCenter. On success it posts an
 * EventCenter with code 1003 and the URL on EventBus, then finishes.
 */
package com.android.project.ui.main.mine;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.android.project.R;
import com.android.project.constant.CONSTANT;
import com.android.project.logger.OSSCenter;
import com.android.project.pro.bean.CropBean;
import com.android.project.pro.eventbus.EventCenter;
import com.android.project.ui.base.BaseActivity;
import com.android.project.ui.util.PhotoFromPhotoAlbum;
import com.android.project.util.ThreadPool;
import com.android.project.util.PermissionUtil;
import com.android.project.util.ToastUtils;
import com.android.project.util.file.FileUtil;
import com.android.project.view.ClipViewLayout;

import org.greenrobot.eventbus.EventBus;

import java.io.File;

public class CropActivity extends BaseActivity {

    @BindView(R.id.activity_crop_clipViewLayout)
    public ClipViewLayout clipViewLayout;
    @BindView(R.id.activity_crop_progressRel)
    public RelativeLayout progressRel;

    /**
     * True only from initViewsAndEvents until the next onResume, so that first resume is not
     * mistaken for a return from a cancelled picker.
     */
    public boolean isInit;
    public static final int REQUEST_CROPPAGE_CODE = 1000;
    public CropBean cropBean;                   //用户传进来的

    public File cameraSavePath; //这是文件存储路径
    public Uri uri;             //这是解析路径
    /**
     * Stays null until a picker returns RESULT_OK; onResume treats null or empty as nothing picked
     * and closes the screen.
     */
    public String picturePath = null;

    /**
     * Request codes for the two pickers; onActivityResult switches on them, so the two values must
     * differ.
     */
    public static final int request_camera_code = 900;
    public static final int request_album_code = 901;

    private void finishActivity(){
        finish();
    }

    /**
     * Starts the screen only when storage write permission is granted; if it is denied, nothing
     * happens. The caller gets REQUEST_CROPPAGE_CODE as its request code, while the uploaded URL
     * itself travels over EventBus.
     */
    public static void jump(final FragmentActivity activity, final CropBean cropBean) {
        PermissionUtil.checkWriteStoragePermission(activity, new PermissionUtil.CallLisenter() {
            @Override
            public void onCall(boolean checkPermission) {
                if(checkPermission) {
                    Intent intent = new Intent(activity, CropActivity.class) ;
                    intent.putExtra("cropBean",cropBean);
                    activity.startActivityForResult(intent,REQUEST_CROPPAGE_CODE);
                }
            }
        });

    }

    @Override
    public int getContentViewLayoutID() {
        fullScreen();
        return R.layout.activity_crop;
    }

    @Override
    public void initViewsAndEvents() {
        isInit = true;
        // cropBean must be passed under the key "cropBean", as jump does, or the next line throws.
        // pictureType 0 opens the album, 1 opens the camera, and any other value opens no picker.
        cropBean = (CropBean) getIntent().getSerializableExtra("cropBean");
        if (cropBean.pictureType == 0){//相册
            openAlbum();
        }else if (cropBean.pictureType == 1){//相机
            openCamera();
        }
    }

    @Override
    public void handleMessage(Message msg) {

    }

    @Override
    public void subBusComming(EventCenter eventCenter) {

    }

    @Override
    public boolean isBindEventBusHere() {
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // A cancelled picker leaves picturePath null. Android calls this method before onResume on
        // return, so onResume then sees the empty path and finishes.
        if (resultCode == RESULT_OK){
            switch (requestCode){
                case request_album_code:
                    picturePath = getAlbumPath(data);
                    clipViewLayout.setImageSrc(picturePath);
                    break;
                case request_camera_code:
                    // The camera puts no path in data; the image is in the file chosen in
                    // openCamera.
                    picturePath = getCameraPath();
                    clipViewLayout.setImageSrc(picturePath);
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Resolves the album picker's content Uri to a file path through PhotoFromPhotoAlbum; intent
     * is the RESULT_OK data and must carry a Uri.
     */
    public String getAlbumPath(Intent intent){
        return PhotoFromPhotoAlbum.getRealPathFromUri(this, intent.getData());
    }

    /**
     * From Android N on, uri is a FileProvider content Uri whose path is not the file path, so the
     * File is used directly. Below N, uri is a file Uri and its encoded path is the path of the
     * millis-named .jpg under CONSTANT.cacheTemp.
     */
    public String getCameraPath() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return String.valueOf(cameraSavePath);
        }
        return uri.getEncodedPath();
    }

    @OnClick({R.id.activity_crop_back, R.id.activity_crop_sure})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_crop_back:
                finishActivity();
                break;
            case R.id.activity_crop_sure:
                // A null clip result ignores the tap, before any progress dialog is shown.
                final Bitmap zoomedCropBitmap = clipViewLayout.clip();//获取截图
                if (zoomedCropBitmap == null) {
                    return;
                }

                progressDialogShow();
                //只能去上传了
                ThreadPool.getInstance().run(new Runnable() {
                    @Override
                    public void run() {
                        String saveBitPath = FileUtil.saveTempBitmap(zoomedCropBitmap,System.currentTimeMillis()+".png");
                        // The same objectKey is used for the upload and for building the URL in
                        // onSuccess, so it is fetched once and captured.
                        final String objectKey = OSSCenter.getInstance(CropActivity.this).getObjectKey();
                        OSSCenter.getInstance(CropActivity.this).uploadFileAsync(objectKey,saveBitPath,new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                            @Override
                            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                                String picturePath = OSSCenter.getInstance(CropActivity.this).getFileUrl(objectKey);

                                //上传成功就需要抛出Bitmap 和 图片对应的地址[只要地址就可以了]
                                EventBus.getDefault().post(new EventCenter<String>(1003, picturePath));
                                // Finishing removes the screen along with its progress dialog. On
                                // failure the dialog is dismissed instead and the user stays on
                                // the screen to tap confirm again.
                                finishActivity();
                            }

                            @Override
                            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                                progressDismiss();
                                ToastUtils.showToast("照片上传失败，请重新上传");
                            }
                        });
                    }
                }, false);
                break;
        }
    }

    public void openAlbum() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        startActivityForResult(intent, request_album_code);
    }

    public void openCamera() {
        //获取图片保存路径
        cameraSavePath = new File(CONSTANT.cacheTemp+"/"+System.currentTimeMillis()+".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Android N and later reject file Uris handed to other apps, so a FileProvider content Uri
        // is used and read access is granted. Older versions take a plain file Uri.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(this,"cn.com.zendelor.punchforest.fileProvider",cameraSavePath);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(cameraSavePath);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT,uri);
        startActivityForResult(intent, request_camera_code);
    }

    @Override
    public void onResume() {
        super.onResume();
        // First resume after init: isInit is true, so only the flag is cleared. Return from a
        // cancelled picker: isInit is false and the path is empty, so the screen closes. Return
        // with a picture: the path is set, so the screen stays open for cropping.
        boolean isImgSrcNull = TextUtils.isEmpty(picturePath);
        if (!isInit &&  isImgSrcNull) {
            finishActivity();
            return;
        }
        if (isInit) {
            isInit = false;
        }
    }
}
