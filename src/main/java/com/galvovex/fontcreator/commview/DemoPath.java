/*
 * A custom Android view that captures handwritten strokes for one character on a square offscreen
 * bitmap, then saves that character as a glyph image or deletes it. onTouchEvent routes each
 * gesture by brushType. Types 3 to 5 go through startPressStroke, moveStroke and endStroke, which
 * pass points as messages to a background looper thread. Other types draw directly onto the
 * offscreen canvas through startStroke, addPoint and recordStroke, using computeSmoothedPoint for
 * position and width. A finished stroke's samples are stored in wordMap as "Stroke<n>" and
 * strokeCount rises. commitStroke starts a save task on the thread pool, and scheduleTimeout posts
 * a delayed message that later disables writing and hands the bitmap to the listener.
 * saveOrDeleteChar writes the current bitmap as a 500-pixel PNG and extracts its contour through
 * the native font library, or removes the glyph there.
 */
package com.galvovex.fontcreator.commview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import com.font.personalfont.PersonalFontNative;
import com.galvovex.fontcreator.Logger;
import com.galvovex.fontcreator.MainApplication;
import com.galvovex.fontcreator.R;
import com.galvovex.fontcreator.ThreadPoolManager;
import com.galvovex.fontcreator.creator.write.StoragePoint;
import com.galvovex.fontcreator.creator.write.StrokeRecord;
import com.galvovex.fontcreator.creator.write.database.UserFontDatabase;
import com.galvovex.fontcreator.creator.write.glyph.GlyphFiles;
import com.galvovex.fontcreator.model.UserSession;
import com.galvovex.fontcreator.util.BitmapUtil;
import com.galvovex.fontcreator.util.CacheUtil;
import com.galvovex.fontcreator.util.ExternalStorage;
import com.galvovex.fontcreator.util.TouchForceSupport;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class DemoPath
  extends View
{
  /**
   * Public, static and mutable. For brush types 3 to 5, touch coordinates are rescaled as x / xdpi
   * * refWidth, and brushThickness * refWidth / xdpi becomes the full stroke width in pixels.
   */
  public static float refWidth = 442.452F;
  public static float refHeight = 443.345F;
  public float brushThickness;
  public int brushType;
  /**
   * When true, onTouchEvent ignores every event and returns false.
   */
  private boolean cannotWriteWhenVideo;
  Canvas canvas;
  private Context context;
  /**
   * Background image drawn centred under the strokes. setImageContour scales it so its width
   * equals bitmapSize.
   */
  private Bitmap contourBitmap;
  Paint paint;
  private Path path;
  /**
   * System.nanoTime of the previous press-brush point. Its difference from the current time feeds
   * computeVelocityWidth and is sent as "old_t".
   */
  private long lastTimeNanos = 0L;
  /**
   * Width of the previous press-brush point. It is blended into the next width and sent as
   * "old_width".
   */
  private float lastWidth = 0.0F;
  private final float refDpiX = 160.42105F;
  private final float refDpiY = 159.49706F;
  float xdpi;
  float ydpi;
  /**
   * Created once, by setBrushType with type 3, 4 or 5. addTimedPoint posts to its handler, so that
   * call has to come before a press stroke reaches three points.
   */
  private DemoPathState drawThread;
  /**
   * StoragePoint list of x, y and width for the current stroke only. It is cleared at each stroke
   * start, so finished strokes keep a copy inside wordMap.
   */
  private List strokeSamples;
  /**
   * Offscreen square that strokes are drawn onto through canvas. clearCanvas and undo replace it,
   * and each replacement needs a new Canvas.
   */
  Bitmap bitmap;
  public int brushColor;
  /**
   * Side length of the offscreen bitmap. onSizeChanged updates the number, but the bitmap itself
   * is only reallocated by clearCanvas or undo.
   */
  private int bitmapSize = 640;
  /**
   * Smoothed stroke width carried from one addPoint or addInterpolatedPoint call to the next.
   */
  private float currentWidth;
  boolean drawing = false;
  int fillParamA = 2;
  private int fillParamB = 70;
  private float lastX;
  private float lastY;
  PathEventHandler pathHandler;
  /**
   * Counts the first three moves of a press stroke; drawing stays true until this reaches 3.
   */
  private int pressSamples = 0;
  /**
   * Chooses the pressure formula in computeSmoothedPoint and addTimedPoint. Only 43969 and 43970
   * are tested.
   */
  private int pressType = 43969;
  PathShowListener listener;
  /**
   * Raw map holding the "stroksCount" Integer, a "Stroke<n>" list of StoragePoint per stroke, and
   * "brushColour" and "brushType" strings. Every clear puts "stroksCount" back to 0, because
   * recordStroke and endStroke unbox it and would throw a NullPointerException if it were absent.
   */
  private Map wordMap;
  boolean usePress = false;
  private boolean insertMd5;
  private boolean saveFingerInfo;
  /**
   * Strokes committed since the last reset. undo uses it to pick the snapshot file name, and
   * setWriteEnable(false) zeroes it.
   */
  int strokeCount = 0;
  private boolean timeDelayAuto = true;
  /**
   * Delay in milliseconds for the 512 timeout message; it stays 0 until setTimeDelay is called.
   */
  private int timeDelay;
  private Handler timeoutHandler;
  int firstDownFill = 50;

  private float pressureBase = 0.0F;
  private boolean videoShown;
  boolean writeEnabled = true;
  /**
   * When true, onDraw overlays writtenBitmap and getNowBitmap returns it instead of the stroke
   * bitmap.
   */
  private boolean writtenShown = false;
  private Bitmap writtenBitmap;
  /**
   * Set when a second pointer goes down. addPoint and moveStroke ignore moves while it is set, and
   * the following ACTION_UP only clears it.
   */
  private boolean multiTouch;
  private boolean touching;
  /**
   * StrokeRecord list for the current stroke. The smoothing and interpolation steps read its last
   * two or three entries.
   */
  ArrayList<StrokeRecord> points;
  /**
   * Set by addPoint once the listener has been told a stroke began. A lift then records and
   * commits only when it is true.
   */
  boolean strokeStarted;
  /**
   * True once a stroke has been committed and the 512 or 513 message has not yet reported the
   * bitmap to the listener.
   */
  boolean hasPendingSave;
  boolean strokeReady = false;
  Random random = new Random(10L);

  public DemoPath(Context context, AttributeSet paramAttributeSet)
  {
    super(context, paramAttributeSet);
    this.context = context;
    StrokeTimeoutHandler timeoutHandler = new StrokeTimeoutHandler();
    this.timeoutHandler = timeoutHandler;
    ArrayList<StrokeRecord> localArrayList = new ArrayList<>();
    this.points = localArrayList;
    // Flag value 4 is Paint.DITHER_FLAG.
    Paint paint = new Paint(4);
    this.paint = paint;
    this.paint.setAntiAlias(true);
    this.paint.setDither(true);
    this.paint.setStyle(Paint.Style.STROKE);
    this.paint.setStrokeJoin(Paint.Join.BEVEL);
    this.paint.setStrokeCap(Paint.Cap.ROUND);
    // The view's size is not known yet, so the bitmap starts at the 640 default.
    Bitmap bitmap = Bitmap.createBitmap(this.bitmapSize, this.bitmapSize, Bitmap.Config.ARGB_8888);
    this.bitmap = bitmap;
    Canvas canvas = new Canvas(this.bitmap);
    this.canvas = canvas;
    Path path = new Path();
    this.path = path;
    // Assigned directly rather than through setBrushType, so no background draw thread is started
    // here.
    this.brushType = 3;
    DisplayMetrics displayMetrics = new DisplayMetrics();
    DisplayMetrics dm = getResources().getDisplayMetrics();
    this.xdpi = dm.xdpi;
    this.ydpi = dm.ydpi;
    Logger.logError("", "xdpi=" + xdpi + "    ydpi=" + ydpi);
    saveFingerInfo = false;
    Map wordMap = new LinkedHashMap();
    this.wordMap = wordMap;
    List strokeSamples = new ArrayList();
    this.strokeSamples = strokeSamples;
    wordMap.clear();
    strokeSamples.clear();
    Integer localInteger = Integer.valueOf(0);
    // Seeded so that the first recordStroke or endStroke can unbox the count.
    wordMap.put("stroksCount", localInteger);
  }

  public int getPress_type()
  {
    return pressType;
  }

  public void setPress_type(int paramInt)
  {
    this.pressType = paramInt;
  }

  public boolean getUsePress()
  {
    return usePress;
  }

  public void setUsePress(boolean paramBoolean)
  {
    this.usePress = paramBoolean;
  }

  public Map getWordMap()
  {
    return wordMap;
  }

  public void setWordMap(Map paramMap)
  {
    this.wordMap = paramMap;
  }

  public int getBitmapl()
  {
    return bitmapSize;
  }

  public void setBitmapl(int paramInt)
  {
    bitmapSize = paramInt;
  }

  @Override
  protected void onSizeChanged(int paramInt1, int paramInt2, int paramInt3, int paramInt4)
  {
    super.onSizeChanged(paramInt1, paramInt2, paramInt3, paramInt4);

    // bitmapSize becomes the larger side. For a 1080 by 1200 view it is 1200.
    if (paramInt1<=paramInt2){
        paramInt1 = paramInt2;

    }
    this.bitmapSize = paramInt1;
  }

  public void setTimeDelay(float period)
  {
    // Seconds to whole milliseconds: 1.5 gives 1500, and 0.0005 truncates to 0.
    timeDelay = ((int)(period * 1000.0F));
  }

  public void setTimeDelayAuto(boolean paramBoolean)
  {
    timeDelayAuto = paramBoolean;
  }

  final void scheduleTimeout()
  {
    // With auto delay off, nothing is scheduled and hasPendingSave stays set until a 513 message
    // or undo clears it.
    if (!timeDelayAuto)
      return;

    int timeout = 512;
    int delay = this.timeDelay;
    // Each call queues another message, so touch down and undo remove pending 512 messages before
    // a new stroke or undo.
    timeoutHandler.sendEmptyMessageDelayed(timeout, delay);
  }

  public void setImageContour(String writenPath)
  {
    // Recycle first so the previous contour's pixels are released before the new decode.
    if (this.contourBitmap != null)
      this.contourBitmap.recycle();

    this.contourBitmap = BitmapFactory.decodeFile(writenPath, null);
    // If the file can't be decoded, a placeholder resource image is used instead.
    if (this.contourBitmap == null)
    {
      Bitmap localBitmap2 = BitmapFactory.decodeResource(getResources(), R.drawable.ic_writen_char_unfind);
      this.contourBitmap = localBitmap2;
    }

    // In the blank-bitmap case clearCanvas is not called, so existing strokes stay.
    if (this.contourBitmap == null)
    {
      Bitmap bitmap = Bitmap.createBitmap(this.bitmapSize, this.bitmapSize, Bitmap.Config.ARGB_8888);
      this.contourBitmap = bitmap;
    }
    else
    {
      int width = this.contourBitmap.getWidth();
      if (bitmapSize != width){
        Matrix matrix = new Matrix();
        // Uniform scale so the width matches bitmapSize. For example, 500 wide with bitmapSize
        // 1000 gives a factor of 2.0.
        float sc = (float)bitmapSize/width;
        matrix.postScale(sc,sc);//长和宽放大缩小的比例
        this.contourBitmap = Bitmap.createBitmap(this.contourBitmap,0,0,this.contourBitmap.getWidth(),this.contourBitmap.getHeight(),matrix,true);
      }
      // Loading a new contour wipes the strokes, the path and wordMap, but not strokeCount.
      clearCanvas();
    }
  }

  public void setImageWriten(String writenPath)
  {
    if ((this.writtenBitmap != null) && (!this.writtenBitmap.isRecycled()))
      this.writtenBitmap.recycle();

    // Decoded with a 640 by 640 sampling target, then rescaled below to the current bitmapSize
    // width.
    this.writtenBitmap = BitmapUtil.decodeSampledBitmap(writenPath, 640, 640);

    if (this.writtenBitmap == null)
    {
      Bitmap bitmap = BitmapFactory.decodeResource(MainApplication.getInstance().getApplicationContext().getResources(), R.drawable.ic_writen_char_unfind);
      this.writtenBitmap = bitmap;
    }
    if (bitmapSize!=this.writtenBitmap.getWidth()){
        Matrix matrix = new Matrix();
        float sc = (float)bitmapSize/this.writtenBitmap.getWidth();
        matrix.postScale(sc,sc);//长和宽放大缩小的比例
        this.writtenBitmap = Bitmap.createBitmap(this.writtenBitmap,0,0,this.writtenBitmap.getWidth(),this.writtenBitmap.getHeight(),matrix,true);
    }

    // Like setImageContour, this wipes the strokes drawn so far.
    clearCanvas();
  }

  @Override
  protected void onDraw(Canvas canvas)
  {
    try
      {
      // Press brushes draw only the bitmaps, because their strokes are already painted into
      // bitmap. Layer order is contour, then written image, then strokes.
      if ((this.brushType == 3) || (this.brushType == 4) || (this.brushType == 5))
      {
        if ((contourBitmap != null) && (!contourBitmap.isRecycled()))
        {
          Bitmap bitmap = contourBitmap;
          // Centred with integer division. A 1200-pixel contour in a 1080 by 1200 view gives left
          // = -60 and top = 0.
          float left = (getWidth() - contourBitmap.getWidth()) / 2;
          float top = (getHeight() - contourBitmap.getHeight()) / 2;
          canvas.drawBitmap(bitmap, left, top, this.paint);
        }
        if ((this.writtenShown) && (this.writtenBitmap != null) && (!this.writtenBitmap.isRecycled()))
        {
          Bitmap bitmap = writtenBitmap;
          float left = 0f;
          float top = 0f;
          canvas.drawBitmap(bitmap, left, top, this.paint);
        }
        Bitmap bitmap = this.bitmap;
        float left = 0f;
        float top = 0;
        canvas.drawBitmap(bitmap, left, top, this.paint);
      }
      else
      {
        // Other brushes clip to the bitmap square and also draw the path as it currently stands.
        canvas.clipRect(0, 0, bitmapSize, bitmapSize);
        if ((contourBitmap != null) && (!contourBitmap.isRecycled()))
        {
          Bitmap bitmap = contourBitmap;
          float left = (getWidth() - contourBitmap.getWidth()) / 2;
          float top = (getHeight() - contourBitmap.getHeight()) / 2;
          canvas.drawBitmap(bitmap, left, top, this.paint);

        }
        if (this.writtenShown)
        {
          Bitmap bitmap = writtenBitmap;
          float left = 0f;
          float top = 0f;
          canvas.drawBitmap(bitmap, left, top, this.paint);
        }

        Bitmap bitmap = this.bitmap;
        float left = 0f;
        float top = 0f;
        canvas.drawBitmap(bitmap, left, top, this.paint);

        canvas.drawPath(this.path, this.paint);
      }
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    super.onDraw(canvas);
  }

  private void addPoint(float x, float y, float pressure)
  {
    // Moves made while a second finger is down are dropped without changing the last position.
    if (this.multiTouch)
      return;
    if (!strokeStarted)
    {
      float xx = Math.abs(x - lastX);
      float yy = Math.abs(y - lastY);
      // Until a stroke has started, a move is dropped unless both axes moved more than 1 pixel
      // from lastX and lastY. For example, a move from (100,100) to (103,100.5) is ignored and the
      // last position is kept.
      if (xx-1<=0||yy-1<=0){
        return;
      }
      if (xx-1<0&&yy-1<0){

      }
      else {
        // The listener is told only once per stroke. With no listener or writing disabled,
        // strokeStarted stays false and the 1-pixel test keeps applying.
        if (writeEnabled&&listener != null){
          if (!strokeStarted){
            listener.onStrokeDetected();
            strokeStarted = true;
            Logger.logError("","flag is set true");
          }
        }

      }
    }else {
      Logger.logError("","flag is true");
    }
    // Returns the smoothed x, the smoothed y and the raw width for this point, all in screen
    // pixels.
    float[]  calcuratePressure = computeSmoothedPoint(x, y, pressure, points, brushType, brushThickness);

    final StrokeRecord point = new StrokeRecord(calcuratePressure[0], calcuratePressure[1], pressure);
    points.add(point);
    final float tempWidth = calcuratePressure[2];
    if (!this.usePress)
    {
      // The first points take the raw width. After 10 points, the weight of the new width shrinks
      // as it differs more from the current one. For example, current 10 and new 12 give a
      // relative change of 0.167, so the result is (12 + 20) / 3 = 10.67. At exactly 10 points
      // every branch needing more than 10 fails, so the one-sixth blend applies.
      if (this.points.size() < 10)
      {
        this.currentWidth = tempWidth;
      }
      else if (Math.abs((this.currentWidth - tempWidth) / tempWidth) < 0.2F && this.points.size() > 10)
      {
        this.currentWidth = ((tempWidth + this.currentWidth * 2.0F) / 3.0F);
      }
      else if (Math.abs((this.currentWidth - tempWidth) / tempWidth) < 0.3F && this.points.size() > 10)
      {
        this.currentWidth = ((tempWidth + this.currentWidth * 3.0F) / 4.0F);
      }
      else if (Math.abs((this.currentWidth - tempWidth) / tempWidth) < 0.4F && this.points.size() > 10)
      {
        this.currentWidth = ((tempWidth + this.currentWidth * 4.0F) / 5.0F);
      }
      else
        this.currentWidth = ((tempWidth + this.currentWidth * 5.0F) / 6.0F);
    }
    // With pressure, the same blending runs from the very first point.
    if (this.usePress){
      if (Math.abs((this.currentWidth - tempWidth) / tempWidth) < 0.2F)
      {
        this.currentWidth = ((tempWidth + this.currentWidth * 2.0F) / 3.0F);
      }
      else if (Math.abs((this.currentWidth - tempWidth) / tempWidth) < 0.3F)
      {
        this.currentWidth = ((tempWidth + this.currentWidth * 3.0F) / 4.0F);
      }
      else if (Math.abs((this.currentWidth - tempWidth) / tempWidth) < 0.4F)
      {
        this.currentWidth = ((tempWidth + this.currentWidth * 4.0F) / 5.0F);
      }
      else
        this.currentWidth = ((tempWidth + this.currentWidth * 5.0F) / 6.0F);
    }
    if ((this.brushType == 1) || (this.brushType == 2))
    {
      if (!this.usePress)
      {
        // Without pressure, types 1 and 2 are clamped to between 0.2 and 1.2 times brushThickness,
        // scaled by xdpi / 160.42105. Thickness 10 at xdpi 320.8421 gives a range of 4 to 24.
        if (this.currentWidth > this.brushThickness * 1.2F / 160.42105F * this.xdpi)
          this.currentWidth = (this.brushThickness * 1.2F / 160.42105F * this.xdpi);
        else if (this.currentWidth < this.brushThickness * 0.2F / 160.42105F * this.xdpi)
          this.currentWidth = (this.brushThickness * 0.2F / 160.42105F * this.xdpi);
      }
    }

    this.paint.setStrokeWidth(this.currentWidth);

    StoragePoint localStoragePoint0 = new StoragePoint(calcuratePressure[0], calcuratePressure[1], this.currentWidth);
    this.strokeSamples.add(localStoragePoint0);
    // There are always at least two samples here, because startStroke seeds one.
    StoragePoint localStoragePoint1 = (StoragePoint)this.strokeSamples.get(strokeSamples.size() - 2);
    float s0 = localStoragePoint1.getPointW();
    float s1 = currentWidth;
    // At exactly two samples, the previous width, which is brushThickness from startStroke, is
    // replaced by the current width, so the first segment has no width ramp.
    if (strokeSamples.size() > 2){
      s0 = localStoragePoint1.getPointW();
    }else {
      s0 = s1;
    }
    float width0 = s0;
    float width1 = s1;
    // The width step per sixth is limited when it grows fast. From width 2 to width 8 the step is
    // 1, which is 0.5 of width0, so each step becomes 0.3 and the segment ends at 3.8.
    float widthEachAdd = (-width0 + width1) / 6.0F;
    float widthEach = widthEachAdd;
    if (widthEachAdd / width0 > 0.3F){
      widthEach = 0.3F * widthEachAdd;
    }else if (widthEachAdd / width0 < -0.3F){
      widthEach = -0.3F * widthEachAdd;
    }
    // The segment runs from the previous recorded point, not the raw touch point, to the new
    // smoothed point, split into six equal offsets.
    float xEachAdd = (calcuratePressure[0] + -points.get(points.size() - 2).getX()) / 6.0F ;
    float yEachAdd = (calcuratePressure[1] + -points.get(points.size() - 2).getY()) / 6.0F;
    int i=0;
    // draw the segment from the previous point in six steps, easing the stroke width
    for (i=0;i<6;i++){
      // The control point equals the start point, so each quad is a straight sixth. Resetting the
      // path after each draw lets each sixth keep its own width.
      path.moveTo(points.get(points.size() - 2).getX() + i * xEachAdd, points.get(points.size() - 2).getY() + i * yEachAdd);
      path.quadTo(i * xEachAdd + points.get(points.size() - 2).getX(), i * yEachAdd + points.get(points.size() - 2).getY(), points.get(points.size() - 2).getX() + (i + 1) * xEachAdd, points.get(points.size() - 2).getY() + (i + 1) * yEachAdd);
      paint.setStrokeWidth(width0 + (i + 1) * widthEach);
      paint.getPathEffect();
      canvas.drawPath(path, paint);
      path.reset();
    }
    // The raw touch position is kept, so the next distance test and smoothing start from the raw
    // point, not the smoothed one.
    lastX = x;
    lastY = y;
  }

  private void recordStroke(float x, float y, float pressure)
  {
    // For types 1 and 2 with more than three points, nine extra tail points are added, with i
    // running from 1 to 9 out of 10.
    if (((this.brushType == 1) || (this.brushType == 2)) && (this.points.size() > 3))
    {
      int i = 1;
      while (i < 10)
      {
        addInterpolatedPoint(i, 10);
        ++i;
      }
    }
    Map localMap1 = this.wordMap;
    String str1 = "stroksCount";
    // The next key comes from the stored count. A count of 2 gives "Stroke3" and then stores 3.
    int i = ((Integer)localMap1.get(str1)).intValue() + 1;
    String str3 = "Stroke" + i;
    // A copy is stored because strokeSamples is cleared at the next stroke start.
    ArrayList localArrayList = new ArrayList();
    localArrayList.addAll(this.strokeSamples);
    localMap1.put(str3, localArrayList);
    Integer localInteger = Integer.valueOf(i);
    localMap1.put(str1, localInteger);
    localMap1.put("brushColour", String.valueOf(this.paint.getColor()));
    localMap1.put("brushType", String.valueOf(this.brushType));
  }

  private void startStroke(float paramFloat1, float paramFloat2, float paramFloat3)
  {
    // The down point becomes the first record and the first sample, with brushThickness as its
    // width. lastX and lastY are set so that the first move's 1-pixel test compares against it.
    this.points.clear();
    this.path.reset();
    ArrayList<StrokeRecord> localArrayList = this.points;
    StrokeRecord localStrokeRecord = new StrokeRecord(paramFloat1, paramFloat2, paramFloat3);
    localArrayList.add(localStrokeRecord);
    this.strokeSamples.clear();
    StoragePoint localStoragePoint = new StoragePoint(paramFloat1, paramFloat2, this.brushThickness);
    this.strokeSamples.add(localStoragePoint);
    this.lastX = paramFloat1;
    this.lastY = paramFloat2;
  }

  @Override
  public boolean onTouchEvent(MotionEvent event)
  {

    boolean flag2=false;
    if (this.cannotWriteWhenVideo)
    {
      flag2 = false;
    }
    else
    {
      float x = event.getX();
      float y = event.getY();
      float pressure = event.getPressure();
      // Logs the raw pressure of every event to standard output.
      System.out.println("压力试验" + pressure);
      if ((usePress) && (TouchForceSupport.getInstance().isForceEnabled()))
      {
        // The square root lifts light presses: 0.25 becomes 0.5.
        pressure = (float)Math.sqrt(pressure);
      }
      if ((brushType == 3) || (brushType == 4) || (brushType == 5))
      {
        // Press brushes work in rescaled coordinates: at xdpi 320, x is multiplied by about 1.383,
        // and at xdpi 442.452 it is unchanged.
        x = x / this.xdpi * refWidth;
        y = y / this.ydpi * refHeight;
      }

      // The raw action is compared with the MotionEvent codes 0 down, 1 up, 2 move, 3 cancel, 5
      // pointer down and 6 pointer up.
      int i=event.getAction();

      switch (i)
      {
        case 0:
          strokeStarted = false;
          multiTouch = false;
          this.touching = true;

          if ((this.brushType == 3) || (this.brushType == 4) || (this.brushType == 5))
          {
            startPressStroke(x, y, pressure);
            invalidate();
          }
          else
          {
            startStroke(x, y, pressure);
            invalidate();
          }
          // A new stroke inside the delay cancels the pending timeout, so the writing session
          // continues.
          if (this.hasPendingSave)
            this.timeoutHandler.removeMessages(512);

          break;
        case 2:
          try
          {
            if ((this.brushType == 3) || (this.brushType == 4) || (this.brushType == 5))
            {
              moveStroke(x, y, pressure);
            }
            else
            {
              addPoint(x, y, pressure);
            }
          }
          catch (Exception localException2)
          {
            localException2.printStackTrace();
          }
          invalidate();

          break;
        case 5:

          Logger.logError("", "ACTION_POINTER_DOWN");
          multiTouch = true;
          break;
        case 6:

          Logger.logError("", "ACTION_POINTER_UP");
          // A second finger lifting ends the stroke now. multiTouch stays true so the final
          // ACTION_UP only clears it.
          multiTouch = true;
          if ((brushType == 3) || (brushType == 4) || (brushType == 5))
          {
            endStroke(x, y, pressure);
            invalidate();
            break;
          }
          recordStroke(x, y, pressure);
          invalidate();
          if (strokeStarted)
          {
            strokeStarted = false;
            hasPendingSave = true;
            strokeCount = (1 + strokeCount);
            // The boolean is passed on to listener.onStrokeCommitted; true marks a stroke ended by
            // a second pointer.
            commitStroke(true);
            scheduleTimeout();
          } else if (hasPendingSave) {
              scheduleTimeout();
          }

          break;
        case 1:

          Logger.logError("", "ACTION_UP");
          touching = false;
          // A gesture that involved a second finger was already ended at pointer up.
          if(multiTouch){
            multiTouch = false;
            break;
          }else {
            if ((brushType == 3) || (brushType == 4) || (brushType == 5))
            {
              endStroke(x, y, pressure);
              invalidate();

            }
            else
            {
              recordStroke(x, y, pressure);
              invalidate();
              if (strokeStarted)
              {
                strokeStarted = false;
                hasPendingSave = true;
                strokeCount+=1;
                commitStroke(false);
                scheduleTimeout();
              }
              else
              {
                if (!hasPendingSave)
                  break;
                scheduleTimeout();
              }
            }
          }
          multiTouch = false;

          break;
        case 3:

          this.touching = false;
          multiTouch = false;
          Logger.logError("", "demo path on touch cancel");

          // A cancelled stroke is neither recorded nor committed; only the pending timeout is
          // re-armed.
          if (!strokeStarted){
            break;
          }else {
            strokeStarted = false;
            hasPendingSave = true;
            scheduleTimeout();
          }


        case 4:
        default:
          break;
      }
      // Returning writeEnabled matters: if ACTION_DOWN returns false, Android delivers no more
      // events of that gesture to this view.
      flag2 = writeEnabled;
    }
    return flag2;

  }

  /**
   * Extrapolates one point past the end of the stroke from the last three records. It is called
   * with a step i out of n, and shrinks currentWidth by ((n - i) / n) raised to 1 - (f10 + f11) /
   * 2. Each added point becomes the "last" for the next call, so the tail walks on while thinning.
   */
  private void addInterpolatedPoint(int paramInt1, int paramInt2)
  {
    ArrayList<StrokeRecord> localArrayList = this.points;
    StrokeRecord localStrokeRecord1 = localArrayList.get(localArrayList.size() - 1);
    localArrayList = this.points;
    StrokeRecord localStrokeRecord2 = localArrayList.get(localArrayList.size() - 2);
    localArrayList = this.points;
    StrokeRecord localStrokeRecord3 = localArrayList.get(localArrayList.size() - 3);
    float f1 = localStrokeRecord1.getX();
    float f2 = localStrokeRecord1.getY();
    float f3 = localStrokeRecord2.getX();
    float f4 = localStrokeRecord2.getY();
    float f5 = localStrokeRecord3.getX();
    float f6 = localStrokeRecord3.getY();
    float f7 = localStrokeRecord1.getPressure();
    float f8 = localStrokeRecord2.getPressure();
    float f9 = localStrokeRecord3.getPressure();
    float f10 = 0.0F;
    float f11 = 0.0F;
    float f12 = 0.0F;
    // Each ratio compares the last step to the sum of the last two steps, scaled by (n - i) / n.
    // It stays 0 when the last step is zero, which also keeps the denominator from being zero.
    if (0.0F != f3 - f1)
      f10 = Math.abs(f3 - f1) / (Math.abs(f5 - f3) + Math.abs(f3 - f1)) * (paramInt2 - paramInt1) / paramInt2;
    if (0.0F != f4 - f2)
      f11 = Math.abs(f4 - f2) / (Math.abs(f4 - f2) + Math.abs(f6 - f4)) * (paramInt2 - paramInt1) / paramInt2;
    if (0.0F != f8 - f7)
      f12 = Math.abs(f8 - f7) / (Math.abs(f8 - f7) + Math.abs(f9 - f8)) * (paramInt2 - paramInt1) / paramInt2;
    // This weights an extrapolated point 2 to 1.5 against the last point. With x values 80, 90 and
    // 100 and i = 1, f10 = 0.45, the extrapolated x is 114.5, and the new x is (229 + 150) / 3.5 ≈
    // 108.29.
    StrokeRecord localStrokeRecord4 = new StrokeRecord((((f1 - f3) * (1.0F + f10) + f1) * 2.0F + 1.5F * f1) / 3.5F, (((f2 - f4) * (1.0F + f11) + f2) * 2.0F + 1.5F * f2) / 3.5F, (f12 + 1.0F) * (f7 - f8) + f7);
    // At i = 1 with average ratio 0.45, the width is multiplied by 0.9^0.55 ≈ 0.944.
    this.currentWidth = (float)Math.pow((float)(paramInt2 - paramInt1) / paramInt2, 1.0F - (f11 + f10) / 2.0F) * this.currentWidth;
    this.paint.setStrokeWidth(this.currentWidth);
    this.points.add(localStrokeRecord4);
    StoragePoint localStoragePoint = new StoragePoint(localStrokeRecord4.getX(), localStrokeRecord4.getY(), this.currentWidth);
    this.strokeSamples.add(localStoragePoint);
    StoragePoint localStoragePoint1 = (StoragePoint)this.strokeSamples.get(strokeSamples.size() - 2);
    float width0 = localStoragePoint1.getPointW();
    if (strokeSamples.size() > 2){
      width0 = localStoragePoint1.getPointW();
    }else {
      width0 = this.currentWidth;
    }
    float width = width0;
    // Unlike addPoint, the width ramp here is not limited.
    float widthEachAdd = (-width + this.currentWidth) / 6.0F;
    float xEachAdd = (-f1 + localStrokeRecord4.getX()) / 6.0F;
    float yEachAdd = (-f2 + localStrokeRecord4.getY()) / 6.0F;
    int i = 0;
    while (i < 6)
    {
      this.path.moveTo(i * xEachAdd + f1, i * yEachAdd + f2);
      this.path.quadTo(i * xEachAdd + f1, i * yEachAdd + f2, (i + 1) * xEachAdd + f1, (i + 1) * yEachAdd + f2);
      Paint localPaint = this.paint;
      localPaint.setStrokeWidth((i + 1) * widthEachAdd + width);
      this.paint.getPathEffect();
      this.canvas.drawPath(this.path, this.paint);
      this.path.reset();
      ++i;
    }
  }

  public int getBrushType()
  {
    return brushType;
  }

  public void setBrushType(int brushType)
  {
    this.brushType = brushType;

    // Press brushes get a fresh black paint, which drops any colour set earlier by setBrushColor.
    // The stroke width is 6 at xdpi 300 or more and 5 below that.
    if ((brushType == 3) || (brushType == 4) || (brushType == 5)){
      Logger.logError("","王小明新毛笔初始化");
      paint = new Paint(Paint.DITHER_FLAG);
      paint.setAntiAlias(true);
      paint.setDither(true);
      paint.setColor(Color.BLACK);
      paint.setStyle(Paint.Style.STROKE);
      paint.setStrokeJoin(Paint.Join.BEVEL);
      paint.setStrokeCap(Paint.Cap.ROUND);
      float StrokeWidth = this.xdpi - 300f;
      if (!(StrokeWidth < 0)){
        StrokeWidth = 6f;
      }else {
        StrokeWidth = 5f;
      }
      float differxdpi = this.xdpi - 180f;
      if (differxdpi < 0){
        StrokeWidth = 5f;
      }
      paint.setStrokeWidth(StrokeWidth);
      Logger.logError("","xdpi="+xdpi);

      // The draw thread is started only once and runs at Thread.MAX_PRIORITY. PathEventHandler
      // binds to the calling thread's Looper, so this has to be called on a thread that has one.
      if (drawThread == null){
        drawThread = new DemoPathState();
        drawThread.setPriority(10);
        drawThread.start();
        pathHandler = new PathEventHandler();
      }
    }
  }

  public float getBrushThickness()
  {
    return brushThickness;
  }

  public void setBrushThickness(float brushThickness)
  {
    this.brushThickness = brushThickness;

    // For press brushes the thickness is clamped to between 5 and 30, and both fill values are
    // derived from it. Thickness 15 gives 90 and 75; thickness 5 gives 50 and 45; thickness 30
    // gives 150 and 120.
    if ((this.brushType == 3) || (this.brushType == 4) || (this.brushType == 5)){
      float i = brushThickness;
      float j=0;
      if (i>30f)
        i=30f;

      if (i<5f){
        j = 5f;
      }
      else {
        j = i;
      }
      this.brushThickness = j;
      String s="";

      s = "brushThickness="+j;
      Logger.logError("",s);
      int u = (int)(120f*j/30f + 30);
      setTianchong_b(u);
      int uu = (int)(j*90f/30f + 30);
      setFirstDownTianChong_b(uu);

      return;

    }

      // Other brushes use the raw thickness as the paint width, without any clamping.
      this.paint.setStrokeWidth(this.brushThickness);

  }

  public int getBrushColor()
  {
    return brushColor;
  }

  public void setBrushColor(int paramInt)
  {
    this.brushColor = paramInt;
    // A later setBrushType of 3, 4 or 5 replaces this paint and resets it to black.
    this.paint.setColor(paramInt);
  }

  public int getBihuaCount()
  {
    return strokeCount;
  }

  public void setInsertMd5(boolean paramBoolean)
  {
    insertMd5 = paramBoolean;
  }

  public void setSaveFingerInfo(boolean paramBoolean)
  {
    saveFingerInfo = paramBoolean;
  }

  public void clearCanvas()
  {
    // Resets all stroke state and the wordMap. strokeCount is kept, so undo can still find
    // snapshots.
    path.reset();
    points.clear();
    Map localMap = wordMap;
    localMap.clear();
    localMap = wordMap;
    String str = "stroksCount";
    Integer localInteger = Integer.valueOf(0);
    localMap.put(str, localInteger);
    strokeSamples.clear();

    if (bitmap != null)
      bitmap.recycle();
    // A new bitmap at the current bitmapSize; this is where a size from onSizeChanged takes
    // effect.
    Bitmap localBitmap = Bitmap.createBitmap(bitmapSize, bitmapSize, Bitmap.Config.ARGB_8888);
    bitmap = localBitmap;
    Canvas localCanvas = new Canvas(bitmap);
    canvas = localCanvas;
    invalidate();
  }

  public int undo()
  {
    int i = -1;
    // Returns -1 when there is nothing to undo, 1 after restoring an earlier snapshot, and 0 after
    // removing the only stroke.
    if (strokeCount == 0)
      return i;

    Path localPath = path;
    localPath.reset();
    ArrayList<StrokeRecord> localArrayList = points;
    localArrayList.clear();
    List localList = strokeSamples;
    localList.clear();
    hasPendingSave = false;
    Handler localHandler = timeoutHandler;
    // Cancels the pending timeout, so undo does not report the bitmap to the listener.
    localHandler.removeMessages(512);
    if (this.strokeCount > 1)
    {
      strokeCount = (-1 + strokeCount);
      Logger.logDebug("bihuaCount", String.valueOf(this.strokeCount));
      String weizhi0 = ExternalStorage.getExternalStoragePath() + "/" + UserSession.getInstance().getUserFolder() + "/temp_founderfontcreator";
      // Restores the snapshot of the remaining strokes. With 3 strokes, the count becomes 2 and
      // "2.png" is loaded from the temp folder.
      String weizhi4 = weizhi0 + "/" + String.valueOf(strokeCount) + ".png";
      Bitmap bitmap11 = BitmapFactory.decodeFile(weizhi4, null);
      // Copied as mutable, because Canvas needs a mutable bitmap and decodeFile returns an
      // immutable one.
      bitmap = bitmap11.copy(Bitmap.Config.ARGB_8888, true);
      bitmap11.recycle();

      Map dict = this.wordMap;
      int i20 = ((Integer)dict.get("stroksCount")).intValue();
      String strokSiYN = "Stroke" + String.valueOf(i20);
      // Removes the newest stroke entry by the stored count, which can differ from strokeCount.
      dict.remove(strokSiYN);
      dict.put("stroksCount", i20 - 1);
      i = 1;
    }
    else
    {
      if (strokeCount == 1)
      {
        this.wordMap.clear();
        Map localMap = this.wordMap;
        String str1 = "stroksCount";
        Integer zero = Integer.valueOf(0);
        localMap.put(str1, zero);
        i = 0;
      }
      strokeCount = 0;
      points.clear();
      // With one stroke left, the bitmap is simply replaced with an empty one.
      bitmap.recycle();
      Bitmap localBitmap2 = Bitmap.createBitmap(bitmapSize, bitmapSize, Bitmap.Config.ARGB_8888);
      bitmap = localBitmap2;
    }
    canvas = new Canvas(bitmap);
    invalidate();
    return i;
  }

  /**
   * Works in units scaled by 160.42105 / xdpi and 159.49706 / ydpi, then converts back to pixels.
   * The local lastX, lastY and lastPressure here belong to the previous recorded point, not to the
   * fields.
   */
  private float[] computeSmoothedPoint(float x, float y, float pressure, ArrayList<StrokeRecord> points, int brushType, float width)
  {
    float scaledX = x / xdpi * 160.42105F;
    float scaledY = y / ydpi * 159.49706F;
    float velocityWidth = width;
    float[] result = new float[3];
    float lastX = points.get(points.size() - 1).getX() / xdpi * 160.42105F;
    float lastY = points.get(points.size() - 1).getY() / ydpi * 159.49706F;
    float lastPressure = points.get(points.size() - 1).getPressure();
    float delta = (float)Math.sqrt((lastX - scaledX) * (lastX - scaledX) + (lastY - scaledY) * (lastY - scaledY));
    float pressureDelta = pressure - lastPressure;
    float pressureFactor;
    // Drops in pressure are weighted 5 and rises 2, and both give a positive factor: a change from
    // 0.5 to 0.4 gives 0.5.
    if (pressureDelta < 0.0F)
    {
      pressureFactor = -pressureDelta * 5.0F;
    }
    else
    {
      pressureFactor = pressureDelta * 2.0F;
    }
    int delayTime;
    if (brushType == 0)
    {
      float powSum = (float)(Math.pow(velocityWidth, 0.6) + Math.pow(delta * 0.1F, 0.6));
      delayTime = 20;
      double widthPow = Math.pow(velocityWidth, 0.6);
      // For type 0 the numerator sum and the denominator are the same two powers, so the width
      // comes out equal to the input.
      velocityWidth = powSum * velocityWidth / (float)(Math.pow(0.1F * delta, 0.6) + widthPow);
    }
    else if (brushType == 1)
    {
      delayTime = 5;
      double widthPow = Math.pow(velocityWidth, 0.6);
      // Width falls as distance grows. With width 10, distance 0 gives 100 / 3.98 ≈ 25.1, and
      // distance 100 gives 100 / 19.83 ≈ 5.04.
      velocityWidth = 10.0F * velocityWidth / (float)(Math.pow(1.0F * delta, 0.6) + widthPow);
    }
    else if (brushType == 2)
    {
      float pressWidth = 30.0F * velocityWidth / (float)(Math.pow(velocityWidth, 0.6) + Math.pow(3.0F * delta, 0.6));

      if (usePress){
        if (pressType == 43969)
        {
          pressWidth = (1.2F + pressureFactor) * velocityWidth * (0.7F + pressureFactor) * pressure * 5.0F;
        }
        else if (pressType == 43970)
        {
          pressWidth = (float)Math.sqrt(pressWidth * ((1.2F + pressureFactor) * velocityWidth * (0.7F + pressureFactor) * pressure * 5.0F));
        }

        if (pressType == 43969)
        {
          pressWidth = brushThickness * (1.2F + pressureFactor) * (0.7F + pressureFactor) * pressure * 5.0F;
        }
        else if (pressType == 43970)
        {
          pressWidth = (float)Math.sqrt(pressWidth * (brushThickness * (1.2F + pressureFactor) * (pressureFactor + 0.7F) * pressure * 5.0F));
        }
        // The final pressure width is 5 times the square root, capped at twice brushThickness.
        // Thickness 10, pressure 0.5 and factor 0 give 21, then 22.9, capped to 20.
        float tempWidth = (float)Math.sqrt(pressWidth) * 5.0F;

        velocityWidth = tempWidth > brushThickness * 2.0F ? brushThickness * 2.0F : tempWidth;
        delayTime = 6;
      }
      else
      {
        velocityWidth = pressWidth;
        delayTime = 10;
      }
    }
    else
    {
      delayTime = 0;
    }
    // thin the stroke over its first few points
    if ((points.size() <= delayTime) && ((brushType == 1) || (brushType == 2)))
    {
      float count = points.size();
      // The width is scaled by count / delayTime. For type 1 with 3 points that is 0.6. Below 2
      // points, the count is replaced by a tiny constant divided by xdpi.
      velocityWidth *= (float)Math.pow((count < 2.0F ? 0.012467192F / this.xdpi : count) / delayTime, 1.0);
    }

    float smoothX;
    float smoothY;
    // With one earlier point the result is the midpoint. With two it weights them 2, 2 and 1 over
    // 5. With three or more the weights are 1, 2, 3 and 2 over 8: x values 10, 20, 30 and a new 40
    // give 220 / 8 = 27.5.
    if (points.size() < 2)
    {
      smoothX = (scaledX + lastX) / 2.0F;
      smoothY = (scaledY + lastY) / 2.0F;
    }
    else if (points.size() < 3)
    {
      float xEachAdd = 160.42105F * (points.get(points.size() - 2).getX() / this.xdpi);
      float yEachAdd = points.get(points.size() - 2).getY() / this.ydpi * 159.49706F;
      smoothX = (xEachAdd * 2.0F + (2.0F * lastX + scaledX)) / 5.0F;
      smoothY = (yEachAdd * 2.0F + (2.0F * lastY + scaledY)) / 5.0F;
    }
    else
    {
      float xEachAdd = 160.42105F * (points.get(points.size() - 2).getX() / this.xdpi);
      float yEachAdd = 159.49706F * (points.get(points.size() - 2).getY() / this.ydpi);
      float xDragE = 160.42105F * (points.get(points.size() - 3).getX() / this.xdpi);
      float yDragE = points.get(points.size() - 3).getY() / this.ydpi * 159.49706F;
      smoothX = (xEachAdd * 2.0F + (scaledX * 2.0F + lastX * 3.0F) + xDragE) / 8.0F;
      smoothY = (yDragE + (yEachAdd * 2.0F + (2.0F * scaledY + 3.0F * lastY))) / 8.0F;

    }
    float resultX = smoothX / 160.42105F * this.xdpi;
    float resultY = smoothY / 159.49706F * this.ydpi;
    boolean bOK0 = false;
    boolean bOK1 = false;
    if ((brushType == 0) || (brushType == 1) || (brushType == 2))
    {
      // pull the smoothed point towards the touch point until one axis is within 20%
      while (!bOK0 && !bOK1){

        if (Math.abs(resultX - x) / x < 0.2F)
          bOK0 = true;

        if (!bOK0)
        {
          // Each pass closes 5% of the remaining gap. The loop stops as soon as either axis is
          // within 20% of the raw coordinate, since it needs both flags false to continue.
          resultX += (x - resultX) * 0.05F;
        }

        if (Math.abs(resultY - y) / y < 0.2F)
          bOK1 = true;
        if (!bOK1)
        {
          resultY += (y - resultY) * 0.05F;
        }

      }
    }

    result[0] = resultX;
    result[1] = resultY;
    result[2] = velocityWidth;

    return result;
  }

  public Bitmap getNowBitmap()
  {
    if (writtenShown) {
      return this.writtenBitmap;
    }
    return this.bitmap;
  }

  final void commitStroke(boolean paramBoolean)
  {
    // Clears the detection flag so the next stroke is detected again.
    if (strokeStarted)
      strokeStarted = false;

    if ((this.bitmap != null) && (!this.bitmap.isRecycled()))
    {
      // The listener hears about the commit before the save task runs on the pool.
      if (this.listener != null)
        this.listener.onStrokeCommitted(paramBoolean);
      SaveBitmapRunnable bitmapRunnable = new SaveBitmapRunnable(this);

      ThreadPoolManager.getInstance().execute(bitmapRunnable);
    }
  }

  public void clearAll()
  {
    this.strokeCount = 0;
    // Deletes the temp snapshot folder that undo reads from, and resets the counters. The visible
    // bitmap is left as it is.
    String weizhi0 = ExternalStorage.getExternalStoragePath() + "/" + UserSession.getInstance().getUserFolder() + "/temp_founderfontcreator";
    File weizhi = new File(weizhi0);
    boolean b = false;
    CacheUtil.deleteFile(weizhi, b);
    this.wordMap.clear();
    this.wordMap.put("stroksCount", 0);
  }
  public void resetStrokeCount()
  {
    this.strokeCount = 0;
  }

  public void setWritenIsShow(boolean flag)
  {
    this.writtenShown = flag;
  }

  public boolean getWritenIsShow()
  {
    return writtenShown;
  }

  public void setWriteEnable(boolean enable)
  {
    this.writeEnabled = enable;
    // Disabling zeroes strokeCount. The 512 timeout does this, so after it fires undo returns -1.
    if (!enable){
      this.strokeCount = 0;
    }
  }

  public void setOnPathShowListener(PathShowListener paramPathShowListener)
  {
    listener = paramPathShowListener;
  }

  public int getFirstDownTianChong_b()
  {
    return firstDownFill;
  }

  public void setFirstDownTianChong_b(int fillFirst)
  {
    firstDownFill = fillFirst;
  }

  private void startPressStroke(float x, float y, float pressure)
  {

    this.points.clear();
    this.lastX = x;
    this.lastY = y;
    // The start width equals the full width in computeVelocityWidth. Thickness 10 at xdpi 442.452
    // gives 10.
    this.lastWidth = this.brushThickness * DemoPath.refWidth / this.xdpi;
    this.lastTimeNanos = System.nanoTime();
    this.pressSamples = 0;
    this.drawing = true;
    // The points list starts empty, so the first two moves send no draw message but still update
    // the last values.
    strokeSamples.clear();
    StoragePoint localStoragePoint = new StoragePoint(x, y, this.brushThickness);
    this.strokeSamples.add(localStoragePoint);
  }

  private void moveStroke(float x, float y, float pressure)
  {
    if (multiTouch){
      return;
    }

    // drawing stays true for the first three moves of a press stroke and is false afterwards.
    if (this.pressSamples < 3)
    {
      this.pressSamples += 1;
      this.drawing = true;
    }
    else
    {
      this.drawing = false;
    }
    try
    {
      addTimedPoint(x, y, pressure, 0);
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }

  private void endStroke(float x, float y, float pressure)
  {
    try
    {
      strokeStarted = false;
      // Only a stroke marked ready is counted, committed and stored in wordMap, using the same key
      // scheme as recordStroke.
      if (strokeReady)
      {
        strokeReady = false;
        Logger.logError("", "zhiwei  false  isDraw====");
        hasPendingSave = true;
        strokeCount = (1 + strokeCount);
        Logger.logError("", "bihuaCount ++");
        commitStroke(false);
        scheduleTimeout();

        Map localMap = this.wordMap;
        String s = "stroksCount";
        int i = ((Integer)localMap.get(s)).intValue() + 1;
        String str1 = "Stroke" + i;
        ArrayList localArrayList = new ArrayList();
        localArrayList.addAll(this.strokeSamples);
        localMap.put(str1, localArrayList);
        localMap.put(s, i);
        localMap.put("brushColour", String.valueOf(this.paint.getColor()));
        localMap.put("brushType", String.valueOf(this.brushType));

        invalidate();
      }
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }

  private void addTimedPoint(float x, float y, float pressure, int moveType)
    throws Exception
  {
    if (moveType == 0)
    {
      this.points.add(new StrokeRecord(x, y, pressure));
      Message localMessage = new Message();
      // Message 4097 carries the new and old position, time and width, plus the move type, in the
      // bundle keys read by the draw thread's handler.
      localMessage.what = 4097;
      Bundle localBundle = new Bundle();
      localBundle.putFloat("x", x);
      localBundle.putFloat("y", y);
      localBundle.putFloat("old_x", this.lastX);
      localBundle.putFloat("old_y", this.lastY);
      long time = System.nanoTime();
      float f = computeVelocityWidth(this.lastX, this.lastY, x, y, time - this.lastTimeNanos);
      float v3 = f;
      if (this.usePress)
      {
        System.out.println("");
        float pressureDelta = pressure - points.get(points.size() - 1).getPressure();
        float pressureFactor;
        if (pressureDelta < 0.0F)
          pressureFactor = pressureDelta * 5.0F;
        else
          pressureFactor = pressureDelta * 2.0F;
        float pressWidth;
        // For 43969 the width is thickness × (1.1 + factor) × (0.7 + factor) × pressure × 5. For
        // 43970 it is the square root of the same form (with 1.2) times the velocity width. Any
        // other type keeps the velocity width.
        if (pressType == 43969)
        {
          float fullWidth = brushThickness * (1.2F + pressureFactor) * (0.7F + pressureFactor) * pressure * 5.0F;
          pressWidth = (pressureFactor + 0.7F) * (brushThickness * (1.1F + pressureFactor)) * pressure * 5.0F;
        }
        else
        {
          pressWidth = pressType == 43970 ? (float)Math.sqrt((pressureFactor + 0.7F) * (brushThickness * (1.2F + pressureFactor)) * pressure * 5.0F * v3) : v3;
        }
        // Like computeSmoothedPoint, 5 times the square root, capped at twice brushThickness.
        // Thickness 10 and pressure 0.5 give 19.25, then 21.9, capped to 20.
        f = (5.0F * (float)Math.sqrt(pressWidth));

        if (f > brushThickness * 2.0F){
          f = 2.0F * brushThickness;
        }
        v3=f;
      }
      localBundle.putLong("t", time);
      localBundle.putLong("old_t", lastTimeNanos);
      localBundle.putFloat("width", v3);
      localBundle.putFloat("old_width", lastWidth);
      localBundle.putInt("moveType", moveType);
      localMessage.setData(localBundle);
      this.strokeSamples.add(new StoragePoint(x, y, v3));
      // Only from the third point onwards is the message posted to the draw thread.
      if (this.points.size() >= 3)
      {
        Handler localHandler = this.drawThread.handler;
        localHandler.sendMessage(localMessage);
      }
      this.lastWidth = v3;
      this.lastTimeNanos = time;
      this.lastX = x;
      this.lastY = y;

    }
    else if ((moveType == 1) && (points.size() > 2))
    {
        float xEach0 = points.get(points.size() - 2).getX() - points.get(points.size() - 1).getX();
        float yEach0 = points.get(points.size() - 2).getY() - points.get(points.size() - 1).getY();
        long timeSystem = System.nanoTime();
        float velocityWidth = computeVelocityWidth(lastX, lastY, x, y, timeSystem - lastTimeNanos) - lastWidth;
        int i1 = 6;
        int i=0;
        // extend the stroke tail with six points that move less and less
        while (i < i1)
        {
          x -= (float)Math.pow(0.2, i) * xEach0;
          y -= (float)Math.pow(0.2, i) * yEach0;
          points.add(new StrokeRecord(x, y, pressure));
          Message messageTemp = new Message();
          int i2 = 4097;
          messageTemp.what = i2;
          Bundle bundleTemp = new Bundle();
          bundleTemp.putFloat("x", x);
          bundleTemp.putFloat("y", y);
          bundleTemp.putFloat("old_x", lastX);
          bundleTemp.putFloat("old_y", lastY);
          long timeSystemTemp = System.nanoTime();
          float width;
          if (brushType == 4)
          {
            float velocityWidthTemp = (float)Math.pow(0.6, i) * velocityWidth;
            width = velocityWidthTemp / 159.49706F * ydpi;
          }
          else
          {
            width = velocityWidth;
          }
          if (brushType == 3)
          {
            float velocityWidthTemp = (float)Math.pow(0.1, i) * velocityWidth;
            width = velocityWidthTemp / 159.49706F * ydpi;
          }
          bundleTemp.putLong("t", timeSystemTemp);
          bundleTemp.putLong("old_t", lastTimeNanos);
          bundleTemp.putFloat("width", width);
          bundleTemp.putFloat("old_width", lastWidth);
          bundleTemp.putInt("moveType", moveType);
          messageTemp.setData(bundleTemp);

          if (points.size() >= 3)
          {
            Handler drawH = drawThread.handler;
            drawH.sendMessage(messageTemp);
          }
          StoragePoint store = new StoragePoint(x, y, width);

          strokeSamples.add(store);

          lastWidth = width;
          lastTimeNanos = timeSystemTemp;
          lastX = x;
          lastY = y;
          ++i;
      }
    }

  }

  public float distance(float paramFloat1, float paramFloat2, float paramFloat3, float paramFloat4)
  {
    float f = (paramFloat1 - paramFloat3) * (paramFloat1 - paramFloat3) + (paramFloat2 - paramFloat4) * (paramFloat2 - paramFloat4);
    // The square root is skipped for zero, where the result is 0 either way.
    if (f != 0.0F)
      f = (float)Math.sqrt(f);

    return f;
  }

  /**
   * The velocity is the square root of pixels per microsecond times 100000. For example, 10 pixels
   * in 10 ms gives sqrt(100) = 10. The width is then the full width multiplied by (1 + kl) raised
   * to -velocity², blended with lastWidth, floored by brush type, and capped at the full width.
   */
  private float computeVelocityWidth(float oldX, float oldY, float x, float y, long elapsedNanos)
  {
    // the elapsed time is taken in long before it passes through float, so it keeps its precision
    // however large nanoTime grows.
    float velocity = (float)Math.sqrt(distance(x, y, oldX, oldY) / (elapsedNanos / 1000.0F) * 100000.0F);
    // kl is 0.01 at xdpi 300 or more, 0.008 from 180 to below 300, and 0.004 below 180. At
    // velocity 10 and kl 0.01 the factor is about 0.37.
    double kl = xdpi < 300 ? 0.008 : 0.01;
    if(xdpi < 180)
    {
      kl = 0.004;
    }
    float width = brushThickness * refWidth / xdpi;
    float velocityWidth = (float)Math.pow(kl + 1.0, -1.0 * velocity * velocity) * width;

    // Thicker brushes weight the previous width more. With thickness 10, a raw width of 3.7 and
    // lastWidth 10, the result is (3.7 + 15) / 2.5 = 7.48.
    if(brushThickness - 15 > 0)
    {
      velocityWidth = (velocityWidth * 1.0F + 1.8F * lastWidth) / 2.8F;
    }
    else {
      velocityWidth = (velocityWidth * 1.0F + 1.5F * lastWidth) / 2.5F;
    }
    if(brushType == 3)
    {
      // Type 3 never goes below 0.2 of the full width, and type 4 never below 0.5. Other press
      // types have no floor.
      if(velocityWidth < brushThickness * refWidth / xdpi * 0.2f)
      {
        velocityWidth = brushThickness * refWidth / xdpi * 0.2f;
      }
    }
    else if(brushType == 4)
    {
      if(velocityWidth < brushThickness * refWidth / xdpi * 0.5f)
      {
        velocityWidth = brushThickness * refWidth / xdpi * 0.5f;
      }
    }
    Logger.logVerbose("", "width=" + velocityWidth);
    // A zero elapsed time with zero distance gives NaN, which falls back to the full width.
    if(Float.isNaN(velocityWidth))
    {
      Logger.logError("", "width=NaN!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
      velocityWidth = brushThickness * refWidth / xdpi;
    }
    if(velocityWidth > brushThickness * refWidth / xdpi)
    {
      velocityWidth = brushThickness * refWidth / xdpi;
    }
    return velocityWidth;
  }

  public int getTianchong_a()
  {
    return fillParamA;
  }

  public void setTianchong_a(int paramInt)
  {
    fillParamA = paramInt;
  }

  public int getTianchong_b()
  {
    return fillParamB;
  }

  public void setTianchong_b(int paramInt)
  {
    fillParamB = paramInt;
  }

  public void setVideoShow(boolean videoShowParam)
  {
    // Either value clears the canvas; the stored flag only records the state.
    this.videoShown = videoShowParam;
    if (videoShown)
    {
      clearCanvas();
      return;
    }
    clearCanvas();
  }

  public void setCannotWriteWhenShowVideo(boolean cannotWriteWhenShowVideo)
  {
    this.cannotWriteWhenVideo = cannotWriteWhenShowVideo;
  }

  public int saveOrDeleteChar(int memorySession, int pageNum1, String code, String contentPath1, String contentPath2, boolean isDelete)
    throws IOException
  {
    int i = 0;
    if (isDelete)
    {
      StringBuilder strBuilder = new StringBuilder();
      String shanchu = "删除：";
      String s2 = strBuilder.append(shanchu).append(code).toString();
      Logger.logError("saveOrDelete", s2);
    }
    else
    {
      StringBuilder stringBuilder = new StringBuilder();
      String zengjia = "增加：";
      String zengjia1 = stringBuilder.append(zengjia).append(code).toString();
      Logger.logError("saveOrDelete", zengjia1);
    }
    // Posts 513 so the pending stroke is reported to the listener. It is handled later on the
    // timeout handler's thread, not during this call.
    if (hasPendingSave)
    {
      Handler commitStroke = timeoutHandler;
      commitStroke.sendEmptyMessage(513);
    }

    File writenPathFile = new File(contentPath1);
    File parentDir = writenPathFile.getParentFile();
    // Parent folders of both target paths are created before any file is written.
    if (!parentDir.exists())
    {
      File parentF = writenPathFile.getParentFile();
      parentF.mkdirs();
    }
    File gengxinFile = new File(contentPath2);
    File gengxinDir = gengxinFile.getParentFile();
    if (!gengxinDir.exists())
    {
      File gengxinDirP = gengxinFile.getParentFile();
      gengxinDirP.mkdirs();
    }
    if (isDelete)
    {
      if (writenPathFile.exists())
        writenPathFile.delete();
      int strCodeHex = 16;
      // The code is parsed as hexadecimal, so "4E00" gives 19968. A non-hex code throws
      // NumberFormatException.
      boolean ret = PersonalFontNative.DeleteOneChar(contentPath2, Integer.parseInt(code, strCodeHex));
      if (ret)
      {
        UserFontDatabase.getInstance().updateWrittenByCode(memorySession, pageNum1, code, 0);

        String imagePath = GlyphFiles.getCharBmpDir("" + pageNum1) + code + ".png";
        File localFile = new File(imagePath);
        if (localFile.exists() && localFile.delete())
        {
          try
          {
            ImageLoader.getInstance().getMemoryCache().remove("file://" + imagePath);
            ImageLoader.getInstance().getDiscCache().get("file://" + imagePath).delete();
          }
          catch (Exception localException)
          {
            localException.printStackTrace();
          }
        }
      }
    }
    else
    {
      FileOutputStream saveWrittenBitmap = new FileOutputStream(writenPathFile.getAbsolutePath());
      // A copy is saved, so the view's own bitmap is left untouched. It is the written image if
      // shown, otherwise the strokes.
      Bitmap getBitmap = getNowBitmap().copy(Bitmap.Config.ARGB_8888, true);
      int savedSize = bitmapSize;
      if (savedSize != 500){
        Matrix matrix = new Matrix();
        // Scaled to 500 pixels wide: bitmapSize 1000 gives a factor of 0.5.
        float sc = (float)500/bitmapSize;
        matrix.postScale(sc,sc);//长和宽放大缩小的比例
        Bitmap savedBitmap = Bitmap.createBitmap(getBitmap,0,0,getBitmap.getWidth(),getBitmap.getHeight(),matrix,true);
        getBitmap = savedBitmap;
      }

      Bitmap.CompressFormat com = Bitmap.CompressFormat.PNG;
      // PNG is lossless, so the quality argument has no effect.
      getBitmap.compress(com, 100, saveWrittenBitmap);

      saveWrittenBitmap.flush();
      saveWrittenBitmap.close();
      getBitmap.recycle();

      String writenFilePath = writenPathFile.getAbsolutePath();
      int PngPathResult = PersonalFontNative.GetFontImageContour(writenFilePath, contentPath2, 1.0D);

      // A native result of 0 marks the character as written, deletes the stale cached preview and
      // exports a fresh one. Any other result shows an error toast.
      if (PngPathResult == 0)
      {
        UserFontDatabase.getInstance().updateWrittenByCode(memorySession, pageNum1, code, 1);

        String imagePath = GlyphFiles.getCharBmpDir("" + pageNum1);

        imagePath += code + ".png";
        File localFile = new File(imagePath);
        boolean deleteFlag = false;
        if (localFile.exists())
        {
          deleteFlag = localFile.delete();
          if (deleteFlag)
          {
            try
            {
              String bmpKey = "file://" + imagePath;
              ImageLoader.getInstance().getMemoryCache().remove(bmpKey);

              bmpKey = "file://" + imagePath;
              ImageLoader.getInstance().getDiscCache().get(bmpKey).delete();
            }
            catch (Exception localException)
            {
              localException.printStackTrace();
            }
          }
        }
        GlyphFiles.exportCharPng("" + pageNum1, code, false, true);
      }
      else
      {
        // saveOrDeleteChar runs on pool threads, so the toast is posted to the view's thread.
        post(new Runnable()
        {
          @Override
          public void run()
          {
            ToastUtil.showToast(getContext(), R.string.personalfont_fontcreate_writing_get_contour_error, ToastUtil.LENGTH_LONG);
          }
        });
      }
      // The temporary PNG is removed either way, and the native result is returned. The delete
      // path always returns 0.
      if (writenPathFile.exists()){
        writenPathFile.delete();
        return PngPathResult;
      }
      return PngPathResult;
    }

    return i;
  }

  public void setImageWriten(Bitmap paramBitmap)
  {
    if ((writtenBitmap != null) && (!writtenBitmap.isRecycled()))
      writtenBitmap.recycle();
    // The passed bitmap becomes the view's own; it is recycled by the next setImageWriten call and
    // may be swapped for a scaled copy below.
    writtenBitmap = paramBitmap;

    if (writtenBitmap == null)
    {
      Bitmap localBitmap = BitmapFactory.decodeResource(MainApplication.getInstance().getApplicationContext().getResources(), R.drawable.ic_writen_char_unfind);
      this.writtenBitmap = localBitmap;
    }

    if (bitmapSize!=writtenBitmap.getWidth()){
      Matrix matrix = new Matrix();
      float sc = (float)bitmapSize/writtenBitmap.getWidth();
      matrix.postScale(sc,sc);//长和宽放大缩小的比例
      writtenBitmap = Bitmap.createBitmap(writtenBitmap,0,0,writtenBitmap.getWidth(),writtenBitmap.getHeight(),matrix,true);
    }

    // Like the String version, this wipes the strokes drawn so far.
    clearCanvas();
  }

  /**
   * Background thread with its own Looper. handler stays null until run has prepared the looper,
   * and messages posted to it are handled off the UI thread.
   */
  class DemoPathState extends Thread
  {
    public Handler handler;
    /**
     * Outer view reference passed along to the handler created in run.
     */
    final DemoPath demoPath = DemoPath.this;

    DemoPathState()
    {
    }

    @Override
    public void run()
    {
      Looper.prepare();
      StrokeMoveHandler localHandler = new StrokeMoveHandler(this);
      handler = localHandler;
      Looper.loop();
    }
  }

  /**
   * Bound to the Looper of the thread that called setBrushType. Message 4096 redraws, 4098 reports
   * a detected stroke and 4101 reports that the path was hidden.
   */
  class PathEventHandler extends Handler
  {
    PathEventHandler()
    {
    }

    @Override
    public void handleMessage(Message msg)
    {
      super.handleMessage(msg);
      switch (msg.what)
      {
      case 4096:
        invalidate();
        break;
      case 4098:
        if (listener != null)
        {
          listener.onStrokeDetected();
        }
        break;
      case 4101:
        if (listener != null)
        {
          DemoPath.PathShowListener localPathShowListener = listener;
          localPathShowListener.onPathHidden();
        }
        break;
      default:
        break;
      }
    }
  }

  /**
   * Callbacks to the host. onBitmapChanged comes from the timeout handler, onStrokeCommitted from
   * commitStroke, onStrokeDetected from addPoint and message 4098, and onPathHidden from message
   * 4101.
   */
  public static abstract interface PathShowListener
  {
    public abstract void onBitmapChanged(Bitmap paramBitmap);

    public abstract void onWriteStateChanged(boolean paramBoolean);

    public abstract void onPathHidden();

    public abstract void onStrokeCommitted(boolean paramBoolean);

    public abstract void onStrokeDetected();
  }

  /**
   * Created in the constructor, so it runs on the Looper of the thread that built the view.
   */
  class StrokeTimeoutHandler extends Handler
  {
    StrokeTimeoutHandler()
    {
    }

    @Override
    public void handleMessage(Message msg)
    {
      super.handleMessage(msg);
      switch (msg.what)
      {
      case 512:
        // Message 512 ends the writing session. It disables writing, which also zeroes
        // strokeCount, and then reports the bitmap only if a save is pending.
        setWriteEnable(false);
        if (hasPendingSave)
        {
          hasPendingSave = false;
          // A fresh Canvas is made on the same bitmap before the bitmap is handed to the listener.
          canvas = new Canvas(bitmap);
          invalidate();
          if (listener != null){
            listener.onBitmapChanged(bitmap);
          }
        }
        break;
      case 513:
        // Message 513 reports the pending stroke at once, without disabling writing, and drops any
        // queued timeout.
        timeoutHandler.removeMessages(512);
        hasPendingSave = false;
        canvas = new Canvas(bitmap);
        invalidate();
        if (listener != null){
          listener.onBitmapChanged(bitmap);
        }
        break;
      default:
        break;
      }
    }
  }
}
