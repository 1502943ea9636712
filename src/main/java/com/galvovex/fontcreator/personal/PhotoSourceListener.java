/*
 * Handles the choice in the change-avatar menu. Every choice first points the activity's cropUri
 * at the crop target file. Item 0 then starts the camera, writing its photo to a separate temp
 * file. Item 1 opens the gallery picker. Both are started for a result on the activity.
 */
package com.galvovex.fontcreator.personal;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.galvovex.fontcreator.AppPaths;
import com.galvovex.fontcreator.main.view.PopupMenu;

import java.io.File;

/**
 * 更换头像来源选择监听器
 */
class PhotoSourceListener implements PopupMenu.OnMenuItemClickListener
{

	/**
	 * The screen that receives cropUri and the results of the camera or gallery.
	 */
	final ActivityPersonal activity;

	PhotoSourceListener( ActivityPersonal activity )
	{
		this.activity = activity;
	}

	@Override
	public void onItemClick( PopupMenu.MenuItem item )
	{
		// The crop target's folder is made and cropUri is set before the switch, for every item.
		File file = new File( AppPaths.TEMP_PHOTO_CUT_PATH );
		if( !file.getParentFile().exists() )
		{
			file.getParentFile().mkdirs();
		}
		activity.cropUri = Uri.fromFile( file ); // 剪切后的图像保存路径
		// Positions other than 0 and 1 start nothing; only cropUri has been set.
		switch( item.position )
		{
			case 0:
			{ // 拍照
				Intent intent = new Intent( "android.media.action.IMAGE_CAPTURE" );
				intent.addCategory( Intent.CATEGORY_DEFAULT );
				File opFile = new File( AppPaths.TEMP_CUT_PATH );
				if( !opFile.getParentFile().exists() )
				{
					opFile.getParentFile().mkdirs();
				}
				// With EXTRA_OUTPUT, the camera app saves its full-size photo into this file
				// instead of returning a small thumbnail in the result.
				intent.putExtra( MediaStore.EXTRA_OUTPUT, Uri.fromFile( opFile ) );
				activity.startActivityForResult( intent, 42 );
				break;
			}
			case 1:
			{ // 相册
				Intent intentFromGallery = new Intent( Intent.ACTION_PICK, null );
				intentFromGallery.setDataAndType( MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*" );
				activity.startActivityForResult( intentFromGallery, 43 );
				break;
			}
		}
	}

}
