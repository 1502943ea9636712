/*
 * Reports numbered user-interface events to the Umeng analytics agent. Callers pass a 1-based
 * event index into the EVENT_IDS name table, and reportEvent looks up the name, builds or accepts
 * a string map of event attributes, and sends it with the index itself as the numeric value.
 * Indexes outside the table are dropped silently, with nothing logged or thrown.
 */
package com.galvovex.fontcreator.util;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class EventTracker {

    /**
     * Order is part of the contract: array position p is event index p + 1, the numbering written
     * in the trailing comments, so inserting or removing a name shifts the name reported for every
     * later index. Appending at the end keeps existing indexes valid.
     */
    public static String[] EVENT_IDS = {
            "Main_My_FontList_Item", "Main_My_FontList_More", "Main_Latest_FontList_Item", "Main_Latest_FontList_More",//index 1-4
            "Navi_FontsLib", "Navi_Message", "Navi_Mine", "Navi_Create", "Navi_My_Fonts",//index 5-9
            "FontsLib_Item", "FontsLib_All", "FontsLib_Style_LiShu", "FontsLib_Style_XingShu",
            "FontsLib_Style_WeiBei", "FontsLib_Style_CaoShu", "FontsLib_Style_Other",//index10-16
            "FontsLib_Theme_Anime_and_Comic", "FontsLib_Theme_Music", "FontsLib_Theme_Movie", "FontsLib_Theme_TV", "FontsLib_Theme_Star",//index（17-21）
            "FontCreate_Photo", "FontCreate_Write",//index22-23
            "Write_Create_Style", "Write_Create_Mode", "Write_Create_Adjust_YuanTou", "Write_Create_FontName_Right",//index（24-27）
            "Write_Create_FontName_Wrong", "Write_Style_Select_KaiShu", "Write_Style_Select_XingShu", "Write_Style_Select_LiShu",//index（28-31）
            "Write_Style_Select_WeiBei", "Write_Style_Select_CaoShu", "Write_Style_Select_Other", "Write_Mode_Speed", "Write_Mode_Press",//index（32-36）
            "Write_Mode_Speed_And_Press", "Write_FontName_Next_Success", "Write_FontName_Next_Failed", "Write_FontName_Pre",//index（37-40）
            "Write_FontName_Next", "Write_FontName_Del", "Write_FontName_Quit", "Write_FontName_Auxiliary_Line", //index（41-44）
            "Write_Agreement_Next", "Write_Writing_Pre", "Write_Writing_Next", "Write_Writing_Del", "Write_Writing_Auxiliary_Line",//index（45-49）
            "Write_Detail_Prev", "Write_Detail_Create", "Write_Detail_Help", "Write_Detail_Update", "Write_Detail_Sidebar", //index（50-54）
            "Photo_Create_Style", "Photo_Create_FontName", "Photo_Create_Next_Success", "Photo_Create_Next_Failed",//index（55-58）
            "Photo_Style_Select_KaiShu", "Photo_Style_Select_XingShu", "Photo_Style_Select_LiShu", "Photo_Style_Select_WeiBei",//index（59-62）
            "Photo_Style_Select_CaoShu", "Photo_Style_Select_Other", "Photo_Detail_Wait_For_Photo", "Photo_Detail_PDF_Download_Primary",//index（63-66）
            "Photo_Detail_PDF_Download_Middle", "Photo_Detail_PDF_Download_Senior", "Photo_Detail_TakePic", "Photo_Detail_Prev",//index（67-70）
            "Photo_Detail_Get_Font", "Photo_Detail_Help", "Photo_Create_TTF_Primary", "Photo_Create_TTF_Middle",//index（71-74）
            "Photo_Create_TTF_Senior", "H5_Prev_Share", "Mine_Personal_Info", "Mine_Feedback",//index（75-78）
            "Mine_Setting", "Mine_Personal_Info_Head_Img", "Mine_Personal_Info_NickName", "Mine_Personal_Info_Phone",//index（79-82）
            "Mine_Personal_Info_Email", "Mine_Personal_Info_Quit", "Main_Login", "Main_Reg",//index（83-86）
            "Main_Login_QQ", "Main_Login_WeiXin",//index（87-88）
            "Reg_Phone_input_Correct", "Reg_Phone_input_Wrong",//index（89-90）
            "Reg_Verification_Code_Correct","Reg_Verification_Code_Wrong",//index（91-92）
            "Reg_Password_Input_Correct","Reg_Password_Input_Wrong",//index（93-94）
            "Reg_Complete_Button",//index95
            "Login_Phone_Num_Input_Correct","Login_Phone_Num_Input_Wrong",//index（96-97）
            "Login_Password_Input_Correct","Login_Password_Input_Wrong",//index（98-99）
            "Login_Button",//index100
            "FindPW_Password_Forget_Button","FindPW_Phone_Num_Input_Correct","FindPW_Phone_Num_Input_Wrong",//index（101-103）
            "FindPW_Get_Verification_Code_Success","FindPW_Get_Verification_Code_Failed",//index（104-105）
            "FindPW_New_Password_Input_Correct","FindPW_New_Password_Input_Wrong",//index（106-107）
            "FindPW_Modify_Password_Complete_Button",//index（108）
            "Bind_PhoneNum_Bind_Button","Bind_PhoneNum_Change_Bind_Button",//index（109-110）
            "Bind_PhoneNum_Phone_Num_Input_Correct","Bind_PhoneNum_Phone_Num_Input_Wrong",//index（111-112）
            "Bind_PhoneNum_Verification_Code_Correct","Bind_PhoneNum_Verification_Code_Wrong",//index（113-114）
            "Bind_PhoneNum_Password_Input_Correct","Bind_PhoneNum_Password_Input_Wrong",//index（115-116）
            "Bind_PhoneNum_Bind_Immediately",//index 117
            "Personal_Full_Fill_Rnter_Button","Personal_Full_Fill_Rnter_Mail_Wrong",//index（118-119）
            "Personal_Full_Fill_Rnter_Success","Personal_Full_Fill_Rnter_Fail",//index 120-121

    };

    /**
     * Example: eventIndex 5 selects EVENT_IDS[4], "Navi_FontsLib"; with a null map it sends that
     * id, the map {"Navi_FontsLib": "Click"} and the value 5.
     */
    public static void reportEvent(Context context, Map<String,String> eventValue, int eventIndex) {
        // Index 0 and negatives are rejected because the table is read at eventIndex - 1; the
        // upper bound uses <= for the same reason, so the last name is reachable as index
        // EVENT_IDS.length.
        if (eventIndex > 0 && eventIndex <= EVENT_IDS.length) {
            // A null map is replaced with a one-entry default keyed by the event name; a caller's
            // own map is sent as is, without the Click entry added.
            if (eventValue == null) {
                HashMap<String,String> defaultValue = new HashMap<String, String>();
                defaultValue.put(EVENT_IDS[eventIndex-1], "Click");
                MobclickAgent.onEventValue(context, EVENT_IDS[eventIndex-1], defaultValue, eventIndex);
            } else {
                MobclickAgent.onEventValue(context, EVENT_IDS[eventIndex-1], eventValue, eventIndex);
            }
        }
    }
}
