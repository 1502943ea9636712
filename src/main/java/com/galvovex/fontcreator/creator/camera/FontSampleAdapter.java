/*
 * Backs an ExpandableListView in which each group is a TextHolder heading and each child row shows
 * up to four CharacterItem entries from that group's list. For each character it asks
 * UserFontDatabase whether the character is prepared for the current user and font category. It
 * then loads the glyph through the shared ImageLoader from a local camera file, from the static
 * remote base URL in ActivityPersonalFontCreateCameraDetailNew, or from a placeholder. Each slot's
 * image gets one of the four SampleImageClickListener classes, which repeat the same lookup when
 * tapped to open a zoom dialog.
 */
package com.galvovex.fontcreator.creator.camera;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvovex.fontcreator.R;
import com.galvovex.fontcreator.creator.write.TextHolder;
import com.galvovex.fontcreator.creator.write.glyph.GlyphFiles;
import com.galvovex.fontcreator.creator.write.database.UserFontDatabase;
import com.galvovex.fontcreator.model.UserSession;
import com.galvovex.fontcreator.util.ImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FontSampleAdapter extends BaseExpandableListAdapter
{
    /**
     * Package-private so the click listeners can read it through their owner reference; they cast
     * it to Activity, so it must be an Activity.
     */
    Context context;
    
    /**
     * Read in parallel with childLists by group position, so childLists needs an entry for every
     * group index.
     */
    private ArrayList<TextHolder> groups;
    
    /**
     * One flat character list per group; rows are formed by cutting each list into runs of four.
     */
    private ArrayList<List<CharacterItem>> childLists;
    
    private LayoutInflater inflater;
    
    private ExpandableListView listView;
    
    /**
     * Passed as an int to the database check and as a decimal string to the GlyphFiles path
     * helpers.
     */
    private int fontCategory;
    
    private int columnCount;
    
    public FontSampleAdapter(Context context, ArrayList<TextHolder> groups,
            ArrayList<List<CharacterItem>> childLists,
            ExpandableListView listView, int fontCategory,int columnCount)
    {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.groups = groups;
        this.childLists = childLists;
        this.listView = listView;
        this.fontCategory = fontCategory;
        this.columnCount = columnCount;
    }
    
    @Override
    public int getGroupCount()
    {
        return groups.size();
    }
    
    /**
     * Rounds up, so a partial last row still gets a row: 10 characters give (10+3)/4 = 3 rows, 8
     * give 2, and an empty list gives 0.
     */
    @Override
    public int getChildrenCount(int groupPosition)
    {
        // Each row shows up to four characters
        return (childLists.get(groupPosition).size()+3)/4;
    }
    
    @Override
    public Object getGroup(int groupPosition)
    {
        return groups.get(groupPosition);
    }
    
    /**
     * childPosition here is a flat index into the character list, not a row index; getChildView
     * passes row*4+slot and treats null as an empty slot.
     */
    @Override
    public Object getChild(int groupPosition, int childPosition)
    {
        if(childPosition < childLists.get(groupPosition).size()){
        	return childLists.get(groupPosition).get(childPosition);
         }
        return null;
    }
    
    @Override
    public long getGroupId(int groupPosition)
    {
        return groupPosition;
    }
    
    @Override
    public long getChildId(int groupPosition, int childPosition)
    {
        return childPosition;
    }
    
    @Override
    public boolean hasStableIds()
    {
        return true;
    }
    
    /**
     * Reuses the recycled view through its tag holder and always sets the colour to opaque
     * 0xff4abdcc, so a recycled header never keeps an older style.
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
            View convertView, ViewGroup parent)
    {
        GroupViewHolder groupHolder = null;
        if (convertView == null)
        {
            groupHolder = new GroupViewHolder();
            convertView = inflater.inflate(R.layout.group, null);
            groupHolder.groupText = (TextView) convertView.findViewById(R.id.group);
            convertView.setTag(groupHolder);
        }
        else
        {
            groupHolder = (GroupViewHolder) convertView.getTag();
        }
        String text = ((TextHolder) getGroup(groupPosition)).getText();
        groupHolder.groupText.setTextColor(0xff4abdcc);
        groupHolder.groupText.setText(text);
        return convertView;
    }

    /**
     * Fills one row of four slots, each from flat index row*4+slot. Each filled slot goes through
     * the same steps: read the hex code, build the file name and URL, show the label, choose the
     * image source, and attach that slot's click listener.
     */
    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild,
            View convertView, ViewGroup parent)
    {
        final ChildViewHolder childHolder;
        // Inflates the row once and caches the twelve child views in the tag, so a recycled row
        // skips findViewById.
        if (convertView == null)
        {
            childHolder = new ChildViewHolder();
            convertView = inflater.inflate(R.layout.item_personalfont_create_detail, null);
            childHolder.itemLayout1 = (LinearLayout) convertView.findViewById(R.id.name_layout1);
            childHolder.sampleImage1 = (ImageView) convertView.findViewById(R.id.font_sample_image1);
            childHolder.charText1 = (TextView) convertView.findViewById(R.id.text_char1);
            
            childHolder.itemLayout2 = (LinearLayout) convertView.findViewById(R.id.name_layout2);
            childHolder.sampleImage2 = (ImageView) convertView.findViewById(R.id.font_sample_image2);
            childHolder.charText2 = (TextView) convertView.findViewById(R.id.text_char2);
            
            childHolder.itemLayout3 = (LinearLayout) convertView.findViewById(R.id.name_layout3);
            childHolder.sampleImage3 = (ImageView) convertView.findViewById(R.id.font_sample_image3);
            childHolder.charText3 = (TextView) convertView.findViewById(R.id.text_char3);
            
            childHolder.itemLayout4 = (LinearLayout) convertView.findViewById(R.id.name_layout4);
            childHolder.sampleImage4 = (ImageView) convertView.findViewById(R.id.font_sample_image4);
            childHolder.charText4 = (TextView) convertView.findViewById(R.id.text_char4);
            convertView.setTag(childHolder);
        }
        else
        {
            childHolder = (ChildViewHolder) convertView.getTag();
        }
        
		// The first slot is never null: a row index is at most ceil(n/4)-1, so row*4 stays below
		// the list size n.
		String code = ((CharacterItem)getChild(groupPosition, childPosition*4)).getCharacter();
		// The code is parsed as hexadecimal, so a code of "41" becomes the file name "65.png".
		String fileName = Integer.valueOf(code, 16) + ".png";
		// Adds the zoom parameter and a millisecond timestamp, so each bind asks the image loader
		// for a new URI and skips its cached copy.
		String url = Integer.valueOf(code, 16) + ".png" + ActivityPersonalFontCreateCameraDetailNew.zoomParam + "?" + System.currentTimeMillis();
        childHolder.charText1.setText(((CharacterItem)getChild(groupPosition, childPosition*4)).getPinyin());
		
		 String filePath =GlyphFiles.getCameraCharPath(fontCategory + "", code);
		 // Asks the database rather than the file system, so a prepared character can still lack a
		 // local file and fall through to the remote image.
		 boolean isExit = UserFontDatabase.databaseName().isCharPrepared(UserSession.getInstance().getUserId(),fontCategory, code);
		 if(isExit){
			 File image = new File(filePath);
			 if(image.exists()){
				 ImageLoader.getInstance().displayImage("file://"+filePath, childHolder.sampleImage1, ImageOptions.getInstance().getDisplayOptions());
			 }else{
				// With a null or empty base URL nothing is requested, and the ImageView keeps
				// whatever it showed before.
				if(ActivityPersonalFontCreateCameraDetailNew.splitPicUrl != null && ActivityPersonalFontCreateCameraDetailNew.splitPicUrl.length() >0){
				 	ImageLoader.getInstance().displayImage( ActivityPersonalFontCreateCameraDetailNew.splitPicUrl + url, childHolder.sampleImage1, ImageOptions.getInstance().getDisplayOptions());
				}
			 } 
		 }else{
		     // Characters not yet prepared show the shared null.png from the category's
		     // GlyphFiles.getGrzkDir directory.
		     ImageLoader.getInstance().displayImage( "file://"+GlyphFiles.getGrzkDir(fontCategory + "") + "null.png", childHolder.sampleImage1, ImageOptions.getInstance().getDisplayOptions());
		 }
		 final boolean isExit1 = isExit;
		 // The listener gets the plain file name, not the timestamped URL, so the zoom dialog
		 // loads the remote image without the zoom parameter or timestamp.
		 childHolder.sampleImage1.setOnClickListener(new SampleImageClickListener(this,isExit1,filePath,fileName));
        
		// Slots two to four can be empty on the last row: with 10 characters, row 2 covers indices
		// 8 to 11, so indices 10 and 11 return null and only slot 2 stays visible.
		if(getChild(groupPosition, childPosition*4+1) != null){
			childHolder.itemLayout2.setVisibility(LinearLayout.VISIBLE);
	         String code2 = ((CharacterItem)getChild(groupPosition, childPosition*4+1)).getCharacter();
         	String fileName2 = Integer.valueOf(code2, 16) + ".png";
	         String url2 = Integer.valueOf(code2, 16) + ".png" + ActivityPersonalFontCreateCameraDetailNew.zoomParam+"?" + System.currentTimeMillis();
	      childHolder.charText2.setText(((CharacterItem)getChild(groupPosition, childPosition*4+1)).getPinyin());
	      
	    	 String filePath2 =GlyphFiles.getCameraCharPath(fontCategory + "", code2);
	    	 boolean isExit2 = UserFontDatabase.databaseName().isCharPrepared(UserSession.getInstance().getUserId(),fontCategory, code2);
	    	 if(isExit2){
	    		 File image = new File(filePath2);
	    		 if(image.exists()){
	    			 ImageLoader.getInstance().displayImage("file://"+filePath2, childHolder.sampleImage2, ImageOptions.getInstance().getDisplayOptions());
				}else{
					if(ActivityPersonalFontCreateCameraDetailNew.splitPicUrl != null&& ActivityPersonalFontCreateCameraDetailNew.splitPicUrl.length() >0){
					 	ImageLoader.getInstance().displayImage(ActivityPersonalFontCreateCameraDetailNew.splitPicUrl+ url2, childHolder.sampleImage2, ImageOptions.getInstance().getDisplayOptions());
					} 
				} 
	    	 }else{
	    	     ImageLoader.getInstance().displayImage( "file://"+GlyphFiles.getGrzkDir(fontCategory + "") + "null.png", childHolder.sampleImage2, ImageOptions.getInstance().getDisplayOptions());
	    	 }
			 final boolean isExit3 = isExit2;
			 childHolder.sampleImage2.setOnClickListener(new SampleImageClickListener2(this,isExit3,filePath2,fileName2));
		}else{
			// INVISIBLE keeps the slot's space, so the filled slots stay in their columns instead
			// of stretching across the row.
			childHolder.itemLayout2.setVisibility(LinearLayout.INVISIBLE);
		}
		
		// Same steps as slot two, for flat index row*4+2 and the third set of views.
		if(getChild(groupPosition, childPosition*4+2) != null){
			childHolder.itemLayout3.setVisibility(LinearLayout.VISIBLE);
			 String code3 = ((CharacterItem)getChild(groupPosition, childPosition*4+2)).getCharacter();
         		String fileName3 = Integer.valueOf(code3, 16) + ".png";
	         String url3 = Integer.valueOf(code3, 16) + ".png" + ActivityPersonalFontCreateCameraDetailNew.zoomParam+ "?" + System.currentTimeMillis();
	      childHolder.charText3.setText(((CharacterItem)getChild(groupPosition, childPosition*4+2)).getPinyin());
	      
	    	 String filePath3 =GlyphFiles.getCameraCharPath(fontCategory + "", code3);
	    	 boolean isExit3 = UserFontDatabase.databaseName().isCharPrepared(UserSession.getInstance().getUserId(),fontCategory, code3);
	    	 if(isExit3){
	    		 File image = new File(filePath3);
	    		 if(image.exists()){
	    			 ImageLoader.getInstance().displayImage("file://"+filePath3, childHolder.sampleImage3, ImageOptions.getInstance().getDisplayOptions());
				}else{
					if(ActivityPersonalFontCreateCameraDetailNew.splitPicUrl != null&& ActivityPersonalFontCreateCameraDetailNew.splitPicUrl.length() >0){
					 	ImageLoader.getInstance().displayImage(ActivityPersonalFontCreateCameraDetailNew.splitPicUrl + url3, childHolder.sampleImage3, ImageOptions.getInstance().getDisplayOptions());
					} 
				} 
	    	 }else{
	    	     ImageLoader.getInstance().displayImage( "file://"+GlyphFiles.getGrzkDir(fontCategory + "") + "null.png", childHolder.sampleImage3, ImageOptions.getInstance().getDisplayOptions());
	    	 }
			 final boolean isExit4 = isExit3;
			 childHolder.sampleImage3.setOnClickListener(new SampleImageClickListener3(this,isExit4,filePath3,fileName3));
		}else{
			childHolder.itemLayout3.setVisibility(LinearLayout.INVISIBLE);
		}
		
		// Same steps for the fourth slot at flat index row*4+3.
		if(getChild(groupPosition, childPosition*4+3) != null){
			childHolder.itemLayout4.setVisibility(LinearLayout.VISIBLE);
			 String code4 = ((CharacterItem)getChild(groupPosition, childPosition*4+3)).getCharacter();
         		String fileName4 = Integer.valueOf(code4, 16) + ".png";
	         String url4 = Integer.valueOf(code4, 16) + ".png"+ ActivityPersonalFontCreateCameraDetailNew.zoomParam + "?" + System.currentTimeMillis();
	      childHolder.charText4.setText(((CharacterItem)getChild(groupPosition, childPosition*4+3)).getPinyin());
	      String filePath4 =GlyphFiles.getCameraCharPath(fontCategory + "", code4);
	    	 boolean isExit4 = UserFontDatabase.databaseName().isCharPrepared(UserSession.getInstance().getUserId(),fontCategory, code4);
	    	 if(isExit4){
	    		 File image = new File(filePath4);
	    		 if(image.exists()){
	    			 ImageLoader.getInstance().displayImage("file://"+filePath4, childHolder.sampleImage4, ImageOptions.getInstance().getDisplayOptions());
				}else{
					if(ActivityPersonalFontCreateCameraDetailNew.splitPicUrl != null&& ActivityPersonalFontCreateCameraDetailNew.splitPicUrl.length() >0 ){
					 	ImageLoader.getInstance().displayImage(ActivityPersonalFontCreateCameraDetailNew.splitPicUrl + url4, childHolder.sampleImage4, ImageOptions.getInstance().getDisplayOptions());
					} 
				} 
	    	 }else{
	    	     ImageLoader.getInstance().displayImage( "file://"+GlyphFiles.getGrzkDir(fontCategory+"") + "null.png", childHolder.sampleImage4, ImageOptions.getInstance().getDisplayOptions());
	    	 }
			 final boolean isExit5 = isExit4;
			 childHolder.sampleImage4.setOnClickListener(new SampleImageClickListener4(this,isExit5,filePath4,fileName4));
		}else{
			childHolder.itemLayout4.setVisibility(LinearLayout.INVISIBLE);
		}
        
        return convertView;
    }
    
    /**
     * The number on each field matches its slot, so views for flat index row*4+k-1 end in k.
     */
    class ChildViewHolder
    {
        LinearLayout itemLayout1,itemLayout2,itemLayout3,itemLayout4;
        
        TextView charText1,charText2,charText3,charText4;
        
        ImageView sampleImage1,sampleImage2,sampleImage3,sampleImage4;
    }
    
    class GroupViewHolder
    {
        TextView groupText;
    }
    
    /**
     * Rows report themselves selectable, but taps on the images themselves are handled by the
     * per-image click listeners.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition)
    {
        return true;
    }
    
}
