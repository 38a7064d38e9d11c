package com.android.project.ui.util;

import android.annotation.SuppressLint;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;

/**
 * @annotation 获取各种版本的图片路径
 */
public class PhotoFromPhotoAlbum
{
	/**
	 * 通过uri和selection来获取真实的图片路径
	 */
	public static String getDataColumn(Context activity, Uri uri, String selection,
									   String[] selectionArgs)
	{
		// Reads only the "_data" column of the first row. Any exception is swallowed and gives
		// null.
		Cursor cursor = null;
		final String column = "_data";
		final String[] projection = { column };
		try
		{
			cursor = activity.getContentResolver().query(uri, projection, selection, selectionArgs,
					null);
			if (cursor != null && cursor.moveToFirst())
			{
				final int column_index = cursor.getColumnIndexOrThrow(column);
				return cursor.getString(column_index);
			}
		}
		catch (Exception e)
		{
		}
		finally
		{
			// Runs on the early return too, so the cursor is always closed.
			if (cursor != null)
			{
				cursor.close();
			}
		}
		return null;
	}
	
	/**
	 * Get a file path from a Uri. This will get the the path for Storage Access
	 * Framework Documents, as well as the _data field for the MediaStore and
	 * other file-based ContentProviders.
	 *
	 * @param uri
	 *          The Uri to query.
	 */
	public static String getRealPathFromUri(Context context, Uri uri)
	{
		int sdkVersion = Build.VERSION.SDK_INT;
		// 19 is KITKAT, the level the document-URI branch is written for.
		if (sdkVersion >= Build.VERSION_CODES.KITKAT)
		{
			return getRealPathFromUriAboveApi19(context, uri);
		} else
		{
			return getRealPathFromUriBelowAPI19(context, uri);
		}
	}
	
	/**
	 * 适配api19以下(不包括api19),根据uri获取图片的绝对路径
	 *
	 * @param context 上下文对象
	 * @param uri     图片的uri
	 * @return 如果Uri对应的图片存在, 那么返回该图片的绝对路径, 否则返回null
	 */
	public static String getRealPathFromUriBelowAPI19(Context context, Uri uri)
	{
		return getDataColumn(context, uri, null, null);
	}
	
	/**
	 * 适配api19及以上,根据uri获取图片的绝对路径
	 * @param context 上下文对象
	 * @param uri     图片的uri
	 * @return 如果Uri对应的图片存在, 那么返回该图片的绝对路径, 否则返回null
	 */
	@SuppressLint("NewApi")
	public static String getRealPathFromUriAboveApi19(Context context, Uri uri)
	{
		String filePath = null;
		if (DocumentsContract.isDocumentUri(context, uri))
		{
			// 如果是document类型的 uri, 则通过document id来进行处理
			String documentId = DocumentsContract.getDocumentId(uri);
			if (isMediaDocument(uri))
			{ // MediaProvider
				// 使用':'分割
				String id = documentId.split(":")[1];
				
				String selection = MediaStore.Images.Media._ID + "=?";
				String[] selectionArgs = { id };
				filePath = PhotoFromPhotoAlbum.getDataColumn(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, selection, selectionArgs);
			}
			else if (isDownloadsDocument(uri))
			{ // DownloadsProvider
				// A numeric document id is the download's row. Any other id (such as "raw:" or
				// "msf:" on newer systems) is read through the document uri itself.
				Uri contentUri = TextUtils.isDigitsOnly(documentId) ? ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(documentId)) : uri;
				filePath = PhotoFromPhotoAlbum.getDataColumn(context, contentUri, null, null);
			}
		}
		else if ("content".equalsIgnoreCase(uri.getScheme()))
		{
			// 如果是 content 类型的 Uri
			filePath = PhotoFromPhotoAlbum.getDataColumn(context, uri, null, null);
		}
		else if ("file".equals(uri.getScheme()))
		{
			// 如果是 file 类型的 Uri,直接获取图片对应的路径
			filePath = uri.getPath();
		}
		// Null for document URIs from other providers, for other schemes, or when the query finds
		// no row.
		return filePath;
	}
	
	/**
	 * @param uri The Uri to check.
	 * @return Whether the Uri authority is MediaProvider.
	 */
	public static boolean isMediaDocument(Uri uri)
	{
		return "com.android.providers.media.documents".equals(uri.getAuthority());
	}
	
	/**
	 * @param uri The Uri to check.
	 * @return Whether the Uri authority is DownloadsProvider.
	 */
	public static boolean isDownloadsDocument(Uri uri)
	{
		return "com.android.providers.downloads.documents".equals(uri.getAuthority());
	}
}
