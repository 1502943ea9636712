/*
 * Shows the user's tab of fonts still being made, as a header of up to three creating fonts, plus
 * a list of at most three font entries, loaded in sequence. onCreateView calls loadCreatingList;
 * its callback merges local progress, stores localCreating, rebuilds missing per-font character
 * tables and calls loadFontList, whose callback stores fontList and calls showFontList.
 * showFontList calls generateMissingPictures, which draws and saves a preview for one creating
 * font without a picture and starts a chain: upload-path request, then token request, then an
 * asynchronous OSS upload whose success calls generateMissingPictures again. currentFontId,
 * picturePath and uploadPath are shared fields that each later step of that chain reads.
 */
package com.galvovex.fontcreator.main;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.galvovex.fontcreator.AppPaths;
import com.galvovex.fontcreator.Logger;
import com.galvovex.fontcreator.MainApplication;
import com.galvovex.fontcreator.R;
import com.galvovex.fontcreator.ThreadPoolManager;
import com.galvovex.fontcreator.commbean.FontCreating;
import com.galvovex.fontcreator.commbean.FontCreatingItem;
import com.galvovex.fontcreator.commbean.FontList;
import com.galvovex.fontcreator.commbean.PersonalFontCreateAliyunUploadPath;
import com.galvovex.fontcreator.commbean.PersonalFontCreateGetAliyunTokenResult;
import com.galvovex.fontcreator.commview.ToastUtil;
import com.galvovex.fontcreator.commview.XListView;
import com.galvovex.fontcreator.creator.camera.PicCacheManager;
import com.galvovex.fontcreator.creator.write.FontCreateStatusManager;
import com.galvovex.fontcreator.creator.write.PersonalFontCreateInfoCallback;
import com.galvovex.fontcreator.creator.write.database.UserFontDatabase;
import com.galvovex.fontcreator.creator.write.glyph.GlyphFiles;
import com.galvovex.fontcreator.fontlibshow.FontListCallback;
import com.galvovex.fontcreator.fontlibshow.FontListManager;
import com.galvovex.fontcreator.main.view.MainCreateMineView;
import com.galvovex.fontcreator.model.UserSession;
import com.galvovex.fontcreator.util.ActivityStack;
import com.galvovex.fontcreator.util.BitmapUtil;

import java.util.Random;

/**
 * @desc 我的创作tab
 */
@SuppressWarnings("unused")
public class CreateFragment extends Fragment implements View.OnClickListener
{
    /**
     * 根视图
     */
    private View rootView;

    /**
     * 用于显示字体列表的ListView
     */
    XListView listView;

    /**
     * 标识正在加载或重试的容器，里面包含ProgressBar，TextView和重试按钮
     */
    private View waitingLayout;

    /**
     * 正在加载或提示错误的文本
     */
    private TextView waitingText;

    /**
     * 重试按钮
     */
    private Button retryButton;

    /**
     * 提示用户正在加载的进度
     */
    private ProgressBar progressBar;

    /**
     * 我的创作页头部视图
     */
    private MainCreateMineView mineView;

    /**
     * 当前的页码
     */
    int page = 1;

    /**
     * 当前正在制作中的字体
     */
    FontCreating localCreating;

    /**
     * 本地缓存的列表
     */
    FontList fontList;

    /**
     * 字体列表的Adapter
     */
    private FontListAdapter adapter;

    /**
     * 从服务器获取的阿里云上传路径
     */
    PersonalFontCreateAliyunUploadPath uploadPath;

    /**
     * 阿里云OSS客户端
     */
    OSS ossClient;

    /**
     * 阿里云凭证提供者
     */
    OSSCredentialProvider credentialProvider;

    /**
     * 当前正在制作的字体字库ID（从拉取字库列表获取）
     */
    String currentFontId;

    // OSS endpoint，获取token后使用服务器返回的值
    String endpoint = "http://oss-cn-beijing.aliyuncs.com";
    // OSS bucket，获取token后使用服务器返回的值
    String bucket = "xiezitest";

    /**
     * 向阿里云上传字图的任务
     */
    OSSAsyncTask uploadTask = null;

    /**
     * 待上传的本地图片路径
     */
    String picturePath = "";

    /**
     * Inflates the layout, wires the list's pull-to-refresh (load-more stays off), finds the
     * waiting views and builds the header view. The first load starts only after every view field
     * is assigned, because showLoading and the callbacks use them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState)
    {
        Logger.logInfo("FavorFragment", "FavorFragment onCreateView");
        rootView = inflater.inflate(R.layout.fragment_main_create, container,
                false);

        listView = (XListView) rootView
                .findViewById(R.id.listview_fragmentmaincreate);
        // refreshListener is a field created with the fragment, so it already exists here.
        listView.setXListViewListener(refreshListener);
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(false);

        waitingLayout = rootView.findViewById(R.id.layout_waitings);
        waitingText = (TextView) rootView.findViewById(R.id.text_waitings);
        retryButton = (Button) rootView.findViewById(R.id.btn_waitings_retry);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progress_waitings);

        mineView = new MainCreateMineView(getActivity());

        // Passing true shows the loading panel over the list until the server answers.
        loadCreatingList(true);

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onPause()
    {
        super.onPause();
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            default:
                break;
        }
    }

    /**
     * Puts the screen in the loading state: list and retry button hidden, spinner and text shown.
     * Any exception is printed and ignored.
     */
    private void showLoading()
    {
        try
        {
            listView.setVisibility(View.GONE);
            waitingLayout.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            waitingText.setText("加载中...");
            retryButton.setVisibility(View.GONE);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Fills the header from localCreating. A list of up to three items, empty included, is passed
     * whole with the "more" flag false. A longer list passes only its first three with the flag
     * true, e.g. 5 fonts give subList(0, 3) and true. Without data, an empty header with count "0"
     * is shown.
     */
    private void refreshHeader()
    {
        if(localCreating != null && localCreating.zk != null)
        {
            if(localCreating.zk.size() <= 3)//显示全部制作中字体
                mineView.showFonts(this, true, localCreating.zk, false, localCreating.ziku_count);
            else
            {
                //只显示前3字体
                mineView.showFonts(this, true, localCreating.zk.subList(0, 3), true, localCreating.ziku_count);
            }
        }
        else
        {
            mineView.showFonts(this, false, null, false, "0");
        }
    }

    /**
     * 显示字体制作或已制作的字体列表，会根据具体情况自己判断
     * 绑定Listview内容并调整显示状态
     * **/
    final void showFontList(boolean hasMore)
    {
        waitingLayout.setVisibility(View.GONE);

        // Runs before refreshHeader, so the font it picks already has its ziku_pic set to the
        // local file when the header is drawn.
        generateMissingPictures();

        // 刷新头部视图
        refreshHeader();

        // Trims fontList.zk in place to at most its first three entries, e.g. 7 become 3 and 2
        // stay 2. fontList keeps this trimmed list, so a later load-more appends to it.
        if(fontList != null && fontList.zk != null)
        {
            //显示前3个
            fontList.zk = fontList.zk.subList(0, Math.min(3, fontList.zk.size()));
        }

        // With hasMore a new adapter always replaces the old one. Otherwise an existing adapter
        // just receives the new items, and one is created only on the first show. Every caller
        // assigns fontList before calling, so fontList.zk is read from a non-null list.
        if (hasMore)
        {
            adapter = new FontListAdapter(getActivity(), fontList.zk, mineView);
            listView.setAdapter(adapter);
        }
        else
        {
            if (adapter == null)
            {
                adapter = new FontListAdapter(getActivity(), fontList.zk, mineView);
                listView.setAdapter(adapter);
            }
            else
            {
                adapter.setItems(fontList.zk);
            }
        }

        listView.setVisibility(View.VISIBLE);
    }

    /**
     * 为第一个没有预览图的制作中字体生成预览图并上传
     */
    final void generateMissingPictures()
    {
        // Finds the first creating item whose ziku_pic is null or empty, records its id in
        // currentFontId and renders its preview, then stops after that one item. The upload
        // success callback calls this method again to reach the next item.
        if (localCreating != null && localCreating.zk != null)
        {
            for (int i = 0; i < localCreating.zk.size(); i++)
            {
                String ziku_pic = localCreating.zk.get(i).getZiku_pic();
                if(ziku_pic == null || ziku_pic.length() == 0)
                {
                    String ziku_name = localCreating.zk.get(i).getZiku_name();
                    currentFontId =  localCreating.zk.get(i).getZiku_id();
                    // If the name is empty or longer than ten characters, nothing is drawn or
                    // uploaded and picturePath keeps its previous value.
                    generatePreviewImage(ziku_name);//same time save picture
                    localCreating.zk.get(i).setZiku_pic("file://" + picturePath);
                    break;
                }
            }
        }
    }

    /**
     * Shows the error panel with the given text and no spinner. With a retry button, a click
     * reloads the creating list from page 1 behind the loading panel.
     */
    final void showError(String error, boolean hasRetryButton)
    {
        listView.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        waitingLayout.setVisibility(View.VISIBLE);
        waitingText.setText(error);
        if (hasRetryButton)
        {
            retryButton.setVisibility(View.VISIBLE);
            retryButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    loadCreatingList(true);
                }
            });
        }
        else
        {
            retryButton.setVisibility(View.GONE);
        }

    }

    /**
     * 加载全部制作中字体
     */
    public void loadCreatingList(boolean refresh)
    {
        // From pull-to-refresh the flag is false, so the list stays visible while the list's own
        // refresh spinner runs.
        if (refresh)
        {
            showLoading();
        }

        // Page is reset on every call, so the creating list is always reloaded from its first
        // page.
        page = 1;
        MainLogic.getInstance().getMainFontMakingList(
                UserSession.getInstance().getUserId(), page, true, creatingCallback);
    }


    /**
     * 拉取并更新字体列表
     * @param refresh true 第一次拉起会为true，false为下拉添加更多
     */
    public void loadFontList(boolean refresh)
    {
        // Both branches build the same request from the last entry of fontList (its date and
        // ziku_id), or from empty strings when there is none. A non-refresh call does nothing
        // until fontList exists. fontListCallback uses the refresh flag it receives to choose
        // between replacing and appending.
        if(refresh)
        {
            Logger.logError("", "请求字体动态");
            String maxDate = "";
            String minId = "";
            if (fontList != null && fontList.zk != null
                    && fontList.zk.size() > 0)
            {
                maxDate = fontList.zk.get(fontList.zk.size() - 1).date;
                minId = fontList.zk.get(fontList.zk.size() - 1).ziku_id;
            }
            FontListManager.getInstance().fetchFontListByKeyword(1, true,
                    refresh, maxDate, minId, fontListCallback);
        }
        else if(fontList != null)
        {
            Logger.logError("", "请求字体动态");
            String maxDate = "";
            String minId = "";
            if (fontList != null && fontList.zk != null
                    && fontList.zk.size() > 0)
            {
                maxDate = fontList.zk.get(fontList.zk.size() - 1).date;
                minId = fontList.zk.get(fontList.zk.size() - 1).ziku_id;
            }
            FontListManager.getInstance().fetchFontListByKeyword(1, true,
                    refresh, maxDate, minId, fontListCallback);
        }
    }

    /**
     * Finds the creating item with the same id, updates its completed count and timestamp, and
     * redraws the header only when a match was found. Ids are compared as strings, so an item id
     * of "42" matches zikuId 42. The date stored here lets mergeLocalProgress prefer this local
     * progress over older server data.
     */
    public void updateItemProgress(int zikuId, int completeCount, String date)
    {
        try
        {
            boolean found = false;
            if (localCreating != null && localCreating.zk != null
                    && localCreating.zk.size() > 0)
            {
                for (FontCreatingItem item : localCreating.zk)
                {
                    if (("" + item.getZiku_id()).equals("" + zikuId))
                    {
                        found = true;
                        item.setComplete_count("" + completeCount);
                        item.setDate(date);
                        break;
                    }
                }
            }
            if (found)
            {
                refreshHeader();
            }
        }
        catch (Exception e)
        {
            // Any exception during the update is printed and ignored.
            e.printStackTrace();
        }
    }

    /**
     * For each server item, looks for the local item with the same id. When the local date, parsed
     * as a long, is larger, it copies the local completed count and date into the server item,
     * e.g. local 205 against server 200 keeps the local count. Only the server object is changed.
     */
    private void mergeLocalProgress(FontCreating fontCreating)
    {
        if (fontCreating != null && fontCreating.zk != null
                && fontCreating.zk.size() > 0)
        {
            if (localCreating != null && localCreating.zk != null
                    && localCreating.zk.size() > 0)
            {
                for (FontCreatingItem serverItem : fontCreating.zk)
                {
                    for (FontCreatingItem localItem : localCreating.zk)
                    {
                        if (("" + serverItem.getZiku_id()).equals(""
                                + localItem.getZiku_id()))
                        {
                            try
                            {
                                long localItemDate = Long.valueOf(localItem.getDate());
                                long serverItemDate = Long.valueOf(serverItem.getDate());

                                // Only a strictly newer local date wins; equal dates keep the
                                // server values.
                                if (localItemDate - serverItemDate > 0)//本地更新过的数据时间较新
                                {
                                    serverItem.setComplete_count(localItem.getComplete_count());
                                    serverItem.setDate(localItem.getDate());

                                    Logger.logError("",
                                            "本地字体的时间戳和完成数较新，使用本地的->"
                                                    + serverItem.getZiku_name()
                                                    + "   " + "" + serverItem.getZiku_id());
                                    break;
                                }
                            }
                            catch (Exception e)
                            {
                                // A date that does not parse as a long is printed, and that pair
                                // keeps the server values.
                                e.printStackTrace();
                            }
                            // Each server item stops at its first local id match, whether or not
                            // values were copied.
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * 下拉刷新，上拉加载的监听
     */
    private XListView.RefreshListener refreshListener = new CreateListRefreshListener(this);

    /**
     * 为headerview生成预览图
     * @param name 中文名称
     */
    private void generatePreviewImage(String name)
    {
        // Only names of 1 to 10 characters are drawn, because AppPaths.GRID_SIZES is indexed by
        // nameLength - 1. Other names skip drawing, saving and upload.
        if (name.length() > 0 && name.length() <= 10)
        {
            int nameLength = name.length();
            Bitmap fontBitmap = Bitmap.createBitmap(360, 360,
                    Bitmap.Config.ARGB_8888);
            // Row for this name length: element 0 is the cell size, and elements 1+2i and 2+2i are
            // the x and y offsets of character i. For example, the third character (i = 2) uses
            // elements 5 and 6.
            int gridSize = AppPaths.GRID_SIZES[nameLength - 1][0];

            Canvas canvas = new Canvas(fontBitmap);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.WHITE);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.XOR));

            // Text is half a cell high. Each character is placed a quarter cell right and half a
            // cell down from its offset, on a transparent layer drawn in white with XOR.
            paint.setTextSize(gridSize / 2);
            for (int i = 0; i < name.length(); i++)
            {
                canvas.drawText(name.substring(i, i + 1),
                        gridSize / 4 + AppPaths.GRID_SIZES[nameLength - 1][1 + 2*  i],
                        gridSize / 2 + AppPaths.GRID_SIZES[nameLength - 1][2 + 2*  i], paint);
            }

            //画一张图
            Random random = new Random();
            // nextInt(19) yields 0 to 18, so one of the assets pic_0.jpg to pic_18.jpg becomes the
            // background.
            int pictureNumber = random.nextInt(19);
            Bitmap bitmapBackground = null;
            try
            {
                bitmapBackground= BitmapFactory.decodeStream(MainApplication.getInstance().getAssets().open("pic_" + pictureNumber + ".jpg"));
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

            Bitmap b360_360 = null;
            boolean catchBackground = false;
            // When the asset cannot be read or decoded, a blank 360x360 bitmap is painted black
            // instead. Otherwise a mutable ARGB_8888 copy is taken, because a Canvas needs a
            // mutable bitmap and decodeStream does not give one by default.
            if(bitmapBackground == null)
            {
                b360_360 =  Bitmap.createBitmap(360, 360, Bitmap.Config.ARGB_8888);
            }
            else
            {
                b360_360 = bitmapBackground.copy(Bitmap.Config.ARGB_8888, true);
                catchBackground = true;
            }

            Canvas flipCanvas = new Canvas(b360_360);
            Paint flipPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            if(!catchBackground)
            {
                flipCanvas.drawColor(Color.BLACK);
            }
            // A half-transparent black layer darkens the background before the text layer is drawn
            // at the top-left corner.
            flipCanvas.drawColor(0x80000000);
            flipCanvas.drawBitmap(fontBitmap, 0, 0, flipPaint);
            flipCanvas.save();

            fontBitmap.recycle();

            // Saves the image as <currentFontId>.png in that font's names temp directory, so
            // currentFontId must already be set, as generateMissingPictures does.
            picturePath = GlyphFiles.getNamesTempDir(currentFontId) + currentFontId + ".png";
            try
            {
                BitmapUtil.saveBitmap(b360_360, picturePath, 100);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

            // Starts the upload chain by asking for an OSS object path. Integer.valueOf means the
            // font id must be numeric.
            FontCreateStatusManager.getInstance().getAliyunUploadPathFromServer(UserSession
                    .getInstance().getUserId(), Integer.valueOf(currentFontId),
                    true, uploadPathCallback);
        }
    }

    //听取服务器回复
    private MainResultCallback creatingCallback = new MainResultCallback()
    {
        // Posts its work to the UI thread, and only while the fragment's activity is still in
        // ActivityStack.
        @Override
        public void onFontMakingLoaded(final boolean successed, final FontCreating fontCreating, final boolean refresh)
        {
            super.onFontMakingLoaded(successed, fontCreating, refresh);

            if ((getActivity() != null) && ActivityStack.containsActivity(getActivity()))
            {
                getActivity().runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // Runs before localCreating is replaced, so local progress newer than the
                        // server's carries into the new list.
                        mergeLocalProgress(fontCreating);
                        // On refresh the server result replaces the local list before the success
                        // check, even when it is null.
                        if (refresh) localCreating = fontCreating;

                        if (successed && fontCreating != null)
                        {
                            // A non-empty result hides the add tip, stores or appends the items,
                            // requests the font list and makes sure each font has a character
                            // table. An empty or failed result still requests the font list, and
                            // an empty one shows the add tip.
                            if (fontCreating.zk != null && fontCreating.zk.size() > 0)
                            {
                                ((ActivityMain) getActivity())
                                        .setAddTipVisible(false);

                                if (refresh)
                                {
                                    localCreating = fontCreating;
                                }
                                else
                                {
                                    // Pages after the first are appended to the existing creating
                                    // list.
                                    localCreating.zk.addAll(fontCreating.zk);
                                }

                                //向服务器请求字体动态
                                loadFontList(true);

                                // Each table is named
                                // tb_usercreatedfontcharsinfo_<userId>_<fontId>. A missing one is
                                // rebuilt for that user and numeric font id.
                                for (int j = 0; j < localCreating.zk.size(); j++)
                                {
                                    String tabName = "tb_usercreatedfontcharsinfo_"+ UserSession.getInstance()
                                            .getUserId() + "_" + localCreating.zk.get(j).getZiku_id();
                                    if (!UserFontDatabase.getInstance().tableExists(tabName))
                                    {
                                        UserFontDatabase.getInstance()
                                                .rebuildCharTable(UserSession.getInstance()
                                                        .getUserId(), Integer.valueOf(localCreating.zk.get(j).getZiku_id()));
                                    }
                                }
                            }
                            else
                            {
                                ((ActivityMain) getActivity()).setAddTipVisible(true);
                                loadFontList(true);
                            }
                        }
                        else
                        {
                            loadFontList(true);
                        }
                    }
                });
            }
        }
    };

    /**
     * Posts its work to the UI thread while the activity is in ActivityStack. It first ends
     * whichever pull gesture the refresh flag names. Only results with fromMyask and a non-null
     * list are used; anything else shows a retry panel on refresh or a toast on load-more.
     */
    private FontListCallback fontListCallback = new FontListCallback()
    {
        @Override
        public void onFontListResult(final boolean fromMyask,
                final FontList list, final boolean refresh, final int nextMaxDate,
                final int startPage, final boolean resultSuccessful, final boolean moreDataAvailable)
        {
            super.onFontListResult(fromMyask, list, refresh, nextMaxDate,
                    startPage, resultSuccessful, moreDataAvailable);

            if ((getActivity() != null)
                    && ActivityStack.containsActivity(getActivity()))
            {
                getActivity().runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        if (refresh)
                        {
                            listView.stopRefresh();
                        }
                        else
                        {
                            listView.stopLoadMore();
                        }

                        if (fromMyask && list != null && list.zk != null)
                        {
                            // An empty result keeps the current fontList and shows it again; with
                            // no list yet, the empty one is shown.
                            if (list.zk.size() <= 0)
                            {
                                if (fontList == null) fontList = list;
                                showFontList(refresh && moreDataAvailable);
                            }
                            else
                            {
                                // A non-empty result replaces fontList on refresh and is appended
                                // on load-more.
                                if (refresh)
                                {
                                    fontList = list;
                                }
                                else
                                {
                                    fontList.zk.addAll(list.zk);
                                }

                                // hasMore is true only for a refresh that reports more data, which
                                // forces showFontList to build a new adapter.
                                showFontList(refresh && moreDataAvailable);
                            }
                        }
                        else
                        {
                            if (refresh)
                            {
                                showError("获取字体列表失败，请重试", true);
                            }
                            else
                            {
                                ToastUtil.showToast(
                                        getActivity(),
                                        "加载失败",
                                        ToastUtil.LENGTH_LONG);
                            }
                        }

                    }
                });
            }
        }
    };

    /**
     * Posts its work to the UI thread while the activity is in ActivityStack. A successful reply
     * with result code 0 stores the path in uploadPath, which tokenCallback later uses, and then
     * asks for an OSS token. Any other code shows the server's msg. A null reply shows a toast
     * only when showToast is set, and a failed request shows the network error toast.
     */
    private PersonalFontCreateInfoCallback uploadPathCallback = new PersonalFontCreateInfoCallback()
    {
        @Override
        public void onAliyunUploadPath(final boolean requestSuccess, final PersonalFontCreateAliyunUploadPath uploadPathServer, final boolean showToast)
        {
            if(ActivityStack.containsActivity(((ActivityMain)getActivity())))
            {
                ((ActivityMain)getActivity()).runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        if(requestSuccess)
                        {
                            if(uploadPathServer == null)
                            {
                                if (showToast)
                                {
                                    ToastUtil.showToast(((ActivityMain)getActivity()),
                                            R.string.personalfont_fontcreate_return_error,
                                            ToastUtil.LENGTH_LONG);
                                }
                            }
                            else
                            {
                                // result is parsed with Integer.valueOf, so it must hold a decimal
                                // number.
                                switch (Integer.valueOf(uploadPathServer.result))
                                {
                                    case 0 :
                                        uploadPath = uploadPathServer;
                                        FontCreateStatusManager.getInstance().getAliyunTokenFromServer(tokenCallback);
                                        break;
                                    default:
                                        ToastUtil.showToast(((ActivityMain) getActivity()), uploadPathServer.msg, ToastUtil.LENGTH_LONG);
                                        break;
                                }
                            }
                        }
                        else
                        {
                            ToastUtil.showToast(((ActivityMain)getActivity()), R.string.network_bad, ToastUtil.LENGTH_LONG);
                        }
                    }
                });
            }
        }
    };

    /**
     * Runs its work on a ThreadPoolManager thread rather than the UI thread, while the activity is
     * in ActivityStack. It reads uploadPath and picturePath, so the preview must already be saved
     * and the upload path stored.
     */
    PersonalFontCreateInfoCallback tokenCallback = new PersonalFontCreateInfoCallback()
    {
        @Override
        public void onAliyunTokenReceived(final boolean requestSuccess, final PersonalFontCreateGetAliyunTokenResult getTokenResult)
        {
            super.onAliyunTokenReceived(requestSuccess, getTokenResult);

            if (ActivityStack.containsActivity(((ActivityMain) getActivity())))
            {
                ThreadPoolManager.getInstance().execute(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        if (requestSuccess && getTokenResult != null)
                        {
                            // 服务器返回的凭证为Base64编码，且首尾带有填充字符
                            String AccessKeyIdTemp = getTokenResult.AccessKeyId;
                            String AccessKeyIdDecoded = new String(Base64.decode(AccessKeyIdTemp, Base64.DEFAULT));
                            // After Base64 decoding, fixed counts of characters are cut from each
                            // end: 3 and 6 for the key id, 5 and 5 for the secret, 7 and 4 for the
                            // token. For example, a 20-character decoded key id keeps substring(3,
                            // 14), 11 characters.
                            final String AccessKeyId = AccessKeyIdDecoded.substring(3, AccessKeyIdDecoded.length() - 6);

                            String AccessKeySecretTemp = getTokenResult.AccessKeySecret;
                            String AccessKeySecretDecoded = new String(Base64.decode(AccessKeySecretTemp, Base64.DEFAULT));
                            final String AccessKeySecret = AccessKeySecretDecoded.substring(5, AccessKeySecretDecoded.length() - 5);

                            String SecurityTokenTemp = getTokenResult.SecurityToken;
                            String SecurityTokenDecoded = new String(Base64.decode(SecurityTokenTemp, Base64.DEFAULT));
                            final String SecurityToken = SecurityTokenDecoded.substring(7, SecurityTokenDecoded.length() - 4);

                            final String Expiration = getTokenResult.Expiration;

                            // The server's endpoint and bucket replace the field defaults before
                            // the client is built.
                            endpoint =   getTokenResult.EndPoint;
                            bucket = getTokenResult.Bucket;

                            //设置凭证提供者
                            credentialProvider = new OSSFederationCredentialProvider()
                            {
                                @Override
                                public OSSFederationToken getFederationToken()
                                {
                                    OSSFederationToken credential = null;

                                    try
                                    {
                                        credential = new OSSFederationToken(AccessKeyId, AccessKeySecret, SecurityToken, Expiration);
                                    }
                                    catch (Exception e)
                                    {
                                        e.printStackTrace();
                                    }

                                    return credential;
                                }
                            };

                            if (credentialProvider != null)
                            {
                                // The client gets a 15-second connect timeout, a 30-minute socket
                                // timeout, at most 5 concurrent requests and 2 retries. The image
                                // at picturePath is then put under uploadPath's font path in the
                                // bucket, with progress sent to progressListener and the result to
                                // uploadCallback.
                                ClientConfiguration conf = new ClientConfiguration();
                                conf.setConnectionTimeout(15 * 1000); // 连接超时15秒
                                conf.setSocketTimeout(30 * 60 * 1000); // socket超时30分钟
                                conf.setMaxConcurrentRequest(5); // 最大并发请求数
                                conf.setMaxErrorRetry(2); // 失败后重试次数
                                // 初始化OSS
                                ossClient = new OSSClient(((ActivityMain) getActivity()), endpoint, credentialProvider, conf);

                                // 构造上传请求
                                PutObjectRequest put = new PutObjectRequest(bucket, uploadPath.getFontpath(),
                                        picturePath);
                                Logger.logError("fontpath", uploadPath.getFontpath());

                                // 上传进度
                                put.setProgressCallback(progressListener);
                                // 异步上传，可设置回调
                                uploadTask = ossClient.asyncPutObject(put, uploadCallback);
                            }
                        }
                    }
                });
            }
        }
    };

    //上传进度显示
    OSSProgressCallback<PutObjectRequest> progressListener = new OSSProgressCallback<PutObjectRequest>()
    {
        // Only logs the byte counts; nothing on screen shows upload progress.
        @Override
        public void onProgress(PutObjectRequest request, long currentSize, long totalSize)
        {
            Log.d("PutObject", "currentSize: " + currentSize + " totalSize: " + totalSize);
        }
    };

    //上传结果通知
    OSSCompletedCallback<PutObjectRequest, PutObjectResult> uploadCallback = new OSSCompletedCallback<PutObjectRequest, PutObjectResult>()
    {
        // On success, the server is told the cover of this user and font was uploaded (save_titlepic).
        // generateMissingPictures then starts the next item without a picture.
        @Override
        public void onSuccess(PutObjectRequest request, PutObjectResult result)
        {
            Logger.logError("test pic", "onSuccess~~~~" + currentFontId);
            PicCacheManager.getInstance().uploadLocalFontnamePic("" + UserSession.getInstance().getUserId(), currentFontId, null);
            // Does nothing when no creating item without a picture is left.
            generateMissingPictures();
        }

        @Override
        public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException  serviceException)
        {
            // The chain ends here. Remaining items without pictures wait until showFontList runs
            // generateMissingPictures again.
            Logger.logError("test pic", "onFailure~~~~");

        }
    };
}
