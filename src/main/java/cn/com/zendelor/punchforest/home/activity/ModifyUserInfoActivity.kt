/*
 * Lets the user change their avatar and open the nickname editor. Tapping the avatar row opens a
 * single-image picker with cropping; the result arrives in onActivityResult under request code
 * 1000. There, an image over 1 MB is decoded, resized, written as a JPEG under the app's files
 * directory, and checked again. The final file is uploaded asynchronously to OSS, with
 * UploadCallback attached, under an object name built from the user id and a 64-bit MurmurHash of
 * random input. The nickname is re-read in onStart, so it is current after returning from the name
 * editor.
 */
package cn.com.zendelor.punchforest.home.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import cn.com.zendelor.punchforest.R
import cn.com.zendelor.punchforest.common.activity.BaseActivity
import cn.com.zendelor.punchforest.common.helper.GlideImageEngine
import cn.com.zendelor.punchforest.home.callback.UploadCallback
import com.android.project.logger.OSSCenter
import com.android.project.ui.main.util.UserInfo
import com.android.project.util.BitmapUtil
import com.android.project.util.ToastUtils
import com.bumptech.glide.Glide
import com.google.android.material.appbar.AppBarLayout
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import java.io.File
import java.io.FileOutputStream
import java.util.Random
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel

class ModifyUserInfoActivity : BaseActivity(), CoroutineScope by MainScope() {

    private lateinit var appBar: AppBarLayout
    private lateinit var clAvatar: ConstraintLayout
    private lateinit var ivAvatar: ImageView
    private lateinit var clName: ConstraintLayout
    private lateinit var tvName: TextView

    override fun getLeftNavIcon(): Int {
        return R.drawable.ic_arrow_back_gray
    }

    override fun onLeftNavClick() {
        finish()
    }

    override fun getTitleText(): CharSequence {
        return getString(R.string.title_modify_user_info)
    }

    /**
     * The tab value picks the action: 0 opens the image picker and 1 opens the nickname screen.
     */
    class AvatarClickListener(private val tab: Int, private val activity: ModifyUserInfoActivity) : View.OnClickListener {
        override fun onClick(v: View?) {
            when (tab) {
                0 -> {
                    // The picker returns its selection through onActivityResult, so the request
                    // code given to forResult must stay equal to the 1000 checked there.
                    PictureSelector.create(activity)
                        .openGallery(PictureMimeType.ofImage())// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                        .loadImageEngine(GlideImageEngine)// 外部传入图片加载引擎
                        .theme(R.style.picture_modify_user_info_style)
                        .imageSpanCount(4)// 每行显示个数
                        .selectionMode(PictureConfig.SINGLE)
                        .previewImage(true)// 是否可预览图片
                        .isCamera(true)// 是否显示拍照按钮
                        .compress(true)// 是否压缩
                        .synOrAsy(true)//同步true或异步false 压缩
                        .enableCrop(true)
                        .withAspectRatio(1080, 700)
                        .circleDimmedLayer(true)
                        .showCropFrame(false)
                        .showCropGrid(false)
                        .scaleEnabled(true)
                        .rotateEnabled(false)// 是否可旋转图片
                        .forResult(1000)//结果回调onActivityResult code
                }
                1 -> {
                    // No result is awaited here. onStart refreshes the nickname text when this
                    // screen becomes visible again.
                    activity.startActivity(Intent(activity, ModifyUserNameActivity::class.java))
                }
                else -> throw NullPointerException()
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_modify_user_info
    }

    override fun initData(savedInstanceState: Bundle?) {
        appBar.setBackgroundColor(Color.WHITE)
        // Shows the stored avatar, cropped to a circle. A null path comes from a missing user info
        // bean.
        Glide.with(this).load(UserInfo.getInstance().userInfoBean?.avatarPath).circleCrop().into(ivAvatar)
    }

    override fun initView() {
        appBar = findViewById(R.id.appbar)
        clAvatar = findViewById(R.id.cl_avatar)
        ivAvatar = findViewById(R.id.iv_avatar)
        clName = findViewById(R.id.cl_name)
        tvName = findViewById(R.id.tv_name)
    }

    override fun initListener() {
        clAvatar.setOnClickListener(AvatarClickListener(tab = 0, activity = this))
        clName.setOnClickListener(AvatarClickListener(tab = 1, activity = this))
    }

    override fun hasToolbar(): Boolean {
        return true
    }

    override fun isToolbarLineVisible(): Boolean {
        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled picks and other request codes are ignored.
        if (requestCode == 1000 && resultCode == Activity.RESULT_OK) {
            // 图片选择结果回调
            val selectList = PictureSelector.obtainMultipleResult(data)
            if (selectList != null && selectList.isNotEmpty()) {
                // Single selection mode means only the first entry is used.
                val media = selectList[0]
                // 超过1MB时先缩小图片
                showLoading()
                // The compressed copy is preferred when the picker produced one.
                var mediaPath = if (media.isCompressed) media.compressPath else media.path
                val mediaFile = File(mediaPath)
                // The limit is 1024 * 1024 = 1048576 bytes. Smaller files skip re-encoding and go
                // straight to upload.
                if (mediaFile.exists() && mediaFile.length() > 1024 * 1024) {
                    val options = BitmapFactory.Options()
                    options.inJustDecodeBounds = false
                    options.inPurgeable = true
                    options.inInputShareable = true
                    options.inSampleSize = 1
                    // RGB_565 stores 2 bytes per pixel instead of 4, which lowers memory use for
                    // the full-size decode.
                    options.inPreferredConfig = Bitmap.Config.RGB_565
                    val bitmap =
                        BitmapFactory.decodeFile(mediaPath, options)
                    val outBitmap = BitmapUtil.resize(bitmap, 1080, 700)
                    // The file name is the current time in milliseconds plus ".jpg", inside
                    // files/image.
                    val name = "${System.currentTimeMillis()}.jpg"
                    val imagePath =
                        filesDir.absolutePath + File.separator + "image"
                    val imageDirectory = File(imagePath)
                    // If the directory is missing and cannot be created, newFile is null and the
                    // original path is kept.
                    val newFile = if (imageDirectory.exists() || imageDirectory.mkdir()) {
                        File(imageDirectory, name)
                    } else null
                    var newPath: String? = null
                    if (newFile != null) {
                        try {
                            val stream = FileOutputStream(newFile)
                            val success = outBitmap.compress(
                                Bitmap.CompressFormat.JPEG,
                                /*quality*/
                                85,
                                stream
                            )
                            stream.flush()
                            stream.close()
                            // If compress reports failure, the partly written file is deleted and
                            // newPath stays null, so the original path is used.
                            newPath = if (success) {
                                newFile.path
                            } else {
                                if (newFile.exists()) {
                                    newFile.delete()
                                }
                                null
                            }
                        } catch (e: Throwable) {
                            e.printStackTrace()
                        }
                    }
                    // Only a successful write replaces the media's size and path, keeping the same
                    // field (compressed or original) that supplied mediaPath.
                    if (newPath != null && !newPath.isBlank()) {
                        media.width = outBitmap.width
                        media.height = outBitmap.height
                        if (media.isCompressed) {
                            media.compressPath = newPath
                        } else {
                            media.path = newPath
                        }
                        mediaPath = newPath
                    }
                }
                // run is inline, so the bare return leaves onActivityResult itself. A file still
                // over 1 MB after resizing is never uploaded, and the loading indicator is
                // dismissed first. A missing file passes through unchanged.
                val path = run {
                    val uploadFile = File(mediaPath)
                    if (uploadFile.exists() && uploadFile.length() > 1024 * 1024) {
                        ToastUtils.showToast(getString(R.string.pick_image_too_large_hint))
                        dismissLoading()
                        return
                    } else {
                        return@run mediaPath
                    }
                }

                val userId = UserInfo.getInstance().userInfoBean?.userId
                // Mixing the user id, the time and a random long gives each upload a fresh name.
                // The result is a signed Long, so the name can start with '-'.
                val hash = murmurHash64(
                    StringBuilder()
                        .append(userId)
                        .append(System.currentTimeMillis())
                        .append(Random().nextLong())
                        .toString()
                        .toByteArray()
                )
                // Keeps the extension with its dot. For example, "/x/photo.jpg" gives ".jpg".
                val fileExt = path.substring(path.lastIndexOf("."))
                val objName = "PunchForest/UserAvatar/$userId/$hash$fileExt"
                val callback = UploadCallback(this, objName)
                // The upload runs asynchronously. UploadCallback receives the same object name
                // used as the key.
                OSSCenter.getInstance(this).uploadFileAsync(objName, path, callback)
            }
        }
    }

    // 64-bit MurmurHash (MurmurHash64A) of the given bytes
    private fun murmurHash64(bytes: ByteArray): Long {
        // Every multiplication below wraps on 64-bit overflow, which the mixing steps depend on.
        val m = -4132994306676758123L
        val length = bytes.size
        // The length is folded into the starting state, so inputs that differ only in trailing
        // zero bytes still hash differently.
        var h = 0xe17a1465L xor (length * m)
        val blocks = length / 8
        for (i in 0 until blocks) {
            val offset = i * 8
            // Reads 8 bytes as a little-endian long. Masking with 0xff stops sign extension, so
            // byte -1 adds 255, not -1L. For example, bytes 01..08 give 0x0807060504030201.
            var k = (bytes[offset].toLong() and 0xffL) +
                    ((bytes[offset + 1].toLong() and 0xffL) shl 8) +
                    ((bytes[offset + 2].toLong() and 0xffL) shl 16) +
                    ((bytes[offset + 3].toLong() and 0xffL) shl 24) +
                    ((bytes[offset + 4].toLong() and 0xffL) shl 32) +
                    ((bytes[offset + 5].toLong() and 0xffL) shl 40) +
                    ((bytes[offset + 6].toLong() and 0xffL) shl 48) +
                    ((bytes[offset + 7].toLong() and 0xffL) shl 56)
            k *= m
            k = k xor (k ushr 47)
            k *= m
            h = h xor k
            h *= m
        }
        // Rounds the length down to a multiple of 8. For example, length 13 gives tail 8 and
        // remaining 5, so the checks from 5 down to 1 fold bytes 12 to 8 into h.
        val tail = length and 7.inv()
        val remaining = length % 8
        if (remaining >= 7) h = h xor ((bytes[tail + 6].toLong() and 0xffL) shl 48)
        if (remaining >= 6) h = h xor ((bytes[tail + 5].toLong() and 0xffL) shl 40)
        if (remaining >= 5) h = h xor ((bytes[tail + 4].toLong() and 0xffL) shl 32)
        if (remaining >= 4) h = h xor ((bytes[tail + 3].toLong() and 0xffL) shl 24)
        if (remaining >= 3) h = h xor ((bytes[tail + 2].toLong() and 0xffL) shl 16)
        if (remaining >= 2) h = h xor ((bytes[tail + 1].toLong() and 0xffL) shl 8)
        // The multiply runs only when there is at least one tail byte, so a length that is a
        // multiple of 8 skips it.
        if (remaining >= 1) {
            h = h xor (bytes[tail].toLong() and 0xffL)
            h *= m
        }
        // The final shift-xor and multiply spread every input bit across the whole result.
        h = h xor (h ushr 47)
        h *= m
        h = h xor (h ushr 47)
        return h
    }

    override fun onDestroy() {
        super.onDestroy()
        cancel()
    }

    override fun onStart() {
        super.onStart()
        // Re-read on every start, so a nickname changed in ModifyUserNameActivity appears on
        // return.
        tvName.text = UserInfo.getInstance().userInfoBean?.nickname
    }
}
