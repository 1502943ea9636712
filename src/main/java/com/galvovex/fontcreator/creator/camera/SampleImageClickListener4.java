/*
 * Handles taps on a row's fourth image slot. If the character was prepared when the row was bound,
 * it opens PhotoZoomDialogs on the local glyph file, or on the remote base URL plus the file name.
 */
package com.galvovex.fontcreator.creator.camera;

import android.app.Activity;
import android.view.View;

import com.galvovex.fontcreator.commview.PhotoZoomDialogs;

import java.io.File;

class SampleImageClickListener4 implements View.OnClickListener{
	
	final FontSampleAdapter owner;
	final boolean exists;
	final String filePath;
	final String fallbackUrl;
	
	SampleImageClickListener4(FontSampleAdapter owner,boolean isExit1,String filePath,String fileName2){
		this.owner = owner;
		this.exists = isExit1;
		this.filePath = filePath;
		this.fallbackUrl = fileName2;
	}
	
	@Override
	public void onClick(View v){
		boolean isExit = exists;
	     if(isExit){
	        	File image = new File(filePath);
	    		 if(image.exists()){
			    	  PhotoZoomDialogs.showPhotoZoom((Activity)owner.context, "", "","file://"+filePath);
	    		 }else{
	 			 String	 urlPath1 = "";
	 				if(ActivityPersonalFontCreateCameraDetailNew.splitPicUrl != null && ActivityPersonalFontCreateCameraDetailNew.splitPicUrl.length() >0 ){
				 		urlPath1 = ActivityPersonalFontCreateCameraDetailNew.splitPicUrl + fallbackUrl ;
				 		 PhotoZoomDialogs.showPhotoZoom((Activity)owner.context, "", "",urlPath1);
				 	}
	 			} 
	     }
	}
}
