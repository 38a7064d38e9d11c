/*
 * Static helpers that turn a bitmap into PNG bytes, decode a file into a downscaled and optionally
 * centre-cropped thumbnail, download a URL body as bytes, read a byte range from a file and parse
 * an int with a fallback. The download hands its connection stream to inputStreamToByte, while the
 * other helpers stand alone and share only the TAG and pixel-limit constants. Failures are logged
 * and returned as null rather than thrown.
 */
package com.android.project.util.weixin;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import androidx.core.util.Preconditions;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class Util
{
  public static final String TAG = "SDK_Sample.Util";
  /**
   * Ceiling that extractThumbNail's loop compares outHeight * outWidth / inSampleSize against.
   */
  public static final int MAX_DECODE_PICTURE_SIZE = 2764800;

  public static byte[] bmpToByteArray(Bitmap bitmap, boolean needRecycle)
  {
    ByteArrayOutputStream output = new ByteArrayOutputStream();
    // PNG is lossless, so quality 100 is ignored; compressing first means the bytes are already in
    // the stream before the optional recycle frees the pixels.
    bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
    if (needRecycle)
      bitmap.recycle();
    byte[] result = output.toByteArray();
    try
    {
      output.close();
      return result;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return result;
  }

  public static Bitmap extractThumbNail(String path, int height, int width, boolean crop)
  {
    // A null or empty path or a non-positive size throws IllegalArgumentException instead of
    // returning null.
    Preconditions.checkArgument((path != null) && (!path.equals("")) && (height > 0) && (width > 0));
    BitmapFactory.Options options = new BitmapFactory.Options();
    try
    {
      // only read the image bounds first
      options.inJustDecodeBounds = true;
      Bitmap bitmap = BitmapFactory.decodeFile(path, options);
      if (bitmap != null)
        bitmap.recycle();
      double beY = options.outHeight * 1.0D / height;
      double beX = options.outWidth * 1.0D / width;
      // Crop takes the smaller ratio so the scaled image covers the box and is trimmed later;
      // otherwise the larger, so it fits inside. A 4000 wide by 3000 high file into 100 by 100
      // with crop gives ratios 30 and 40, so sample size 30.
      options.inSampleSize = (int) (crop ? (beY > beX ? beX : beY) : (beY < beX ? beX : beY));
      if (options.inSampleSize <= 1)
        options.inSampleSize = 1;
      // keep the decoded picture below MAX_DECODE_PICTURE_SIZE
      while (options.outHeight * options.outWidth / options.inSampleSize > MAX_DECODE_PICTURE_SIZE)
        options.inSampleSize += 1;
      int newHeight;
      int newWidth;
      // The chosen side gets its target and the other keeps the aspect ratio: in the example beY
      // is not above beX, so height is 100 and width 100 * 4000 / 3000 = 133.
      if (crop ? (beY > beX) : (beY < beX))
      {
        newHeight = (int)(width * 1.0D * options.outHeight / options.outWidth);
        newWidth = width;
      }
      else
      {
        newWidth = (int)(height * 1.0D * options.outWidth / options.outHeight);
        newHeight = height;
      }
      options.inJustDecodeBounds = false;
      bitmap = BitmapFactory.decodeFile(path, options);
      if (bitmap == null)
      {
        Log.e(TAG, "bitmap decode failed");
        return null;
      }
      Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
      if ((scaledBitmap != null) && (scaledBitmap != bitmap))
      {
        bitmap.recycle();
        bitmap = scaledBitmap;
      }
      if (crop)
      {
        // Shift binds looser than minus, so each offset is half the overshoot: (133 - 100) >> 1 =
        // 16 on x and 0 on y, a centred 100 by 100 tile.
        Bitmap croppedBitmap = Bitmap.createBitmap(bitmap, bitmap.getWidth() - width >> 1, bitmap.getHeight() - height >> 1, width, height);
        if (croppedBitmap == null)
          return bitmap;
        if (croppedBitmap != bitmap)
          bitmap.recycle();
        bitmap = croppedBitmap;
      }
      return bitmap;
    }
    catch (OutOfMemoryError e)
    {
      Log.e(TAG, "decode bitmap failed: " + e.getMessage());
      return null;
    }
  }

  public static byte[] getHtmlByteArray(String url)
  {
    URL htmlUrl = null;
    InputStream inStream = null;
    try{
    	htmlUrl = new URL(url);
    	HttpURLConnection conn = (HttpURLConnection)htmlUrl.openConnection();  
    	// Any other response code or an exception leaves inStream null, and inputStreamToByte then
    	// returns null because reading from null throws inside its catch.
    	if(conn.getResponseCode() == 200) {
        	inStream = conn.getInputStream();     
    	}
    }catch(MalformedURLException e) {
    	e.printStackTrace();
	}catch(IOException e) {
    	e.printStackTrace();
	}

    return inputStreamToByte(inStream);
  }

  public static byte[] inputStreamToByte(InputStream is) {  
	    try{  
	      ByteArrayOutputStream bytestream = new ByteArrayOutputStream();  
	      int ch;  
	      while ((ch = is.read()) != -1) {   
	        bytestream.write(ch);   
	      }   
	      byte imgdata[] = bytestream.toByteArray();   
	      bytestream.close();   
	      return imgdata;   
	    } catch(Exception ex) {   
	    	ex.printStackTrace();
	    }   
	    return null;   
	} 
  
  
  public static int parseInt(String string, int defaultValue)
  {
    int result = defaultValue;
    try
    {
      // Null or empty input skips parsing and returns defaultValue.
      if ((string != null) && (string.length() > 0))
        result = Integer.parseInt(string);
    }
    catch (Exception e)
    {
      // not a number: keep the default value
    }
    return result;
  }

  public static byte[] readFromFile(String path, int offset, int len)
  {
    if (path == null)
      return null;
    byte[] data = null;
    File file = new File(path);

    if (!file.exists())
      return null;
    // A len of -1 means the whole file length, checked together with offset: a 10-byte file with
    // offset 4 and len -1 gives end 14 and returns null.
    if (len == -1)
    {
      len = (int) file.length();
    }
    int end = offset + len;
    if (offset < 0)
    {
      Log.e(TAG, "readFromFile invalid offset:" + offset);
      return null;
    }
    if (len <= 0)
    {
      Log.e(TAG, "readFromFile invalid len:" + len);
      return null;
    }
    if (end > (int)file.length())
    {
      Log.e(TAG, "readFromFile invalid file len:" + file.length());
      return null;
    }
    // readFully throws if fewer than len bytes arrive, which lands in the catch and yields null.
    try (RandomAccessFile randomAccessFile = new RandomAccessFile(path, "r"))
    {
      data = new byte[len];
      randomAccessFile.seek(offset);
      randomAccessFile.readFully(data);
      return data;
    }
    catch (Exception e)
    {
      Log.e(TAG, "readFromFile : errMsg = " + e.getMessage());
      e.printStackTrace();
    }
    return null;
  }
}
