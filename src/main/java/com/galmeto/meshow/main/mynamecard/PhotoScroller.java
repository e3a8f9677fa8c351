/*
 * Horizontal strip of photo thumbnails: one inflated item view per PhotoInfo, with an optional add
 * button placed last. Only thumbnails inside the visible index range are decoded. Scrolling,
 * adding and deleting recompute that range from the scroll offset and the fixed photoWidth, then
 * pass it to BitmapCacher.prepareDecode. decodeBitmap reads a local file named from the thumbnail
 * URL's hash and queues a download when the file is missing or unreadable. updatePhotoView and
 * setDefaultImage switch an item between a decoded bitmap and the placeholder. The activity must
 * forward resume, pause and destroy so the cache is emptied and refilled.
 */
package com.galmeto.meshow.main.mynamecard;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.galmeto.meshow.AppConstants;
import com.galmeto.meshow.R;
import com.galmeto.meshow.http.download.DownloadManager;
import com.galmeto.meshow.http.download.DownloadTask;
import com.galmeto.meshow.struct.PhotoInfo;
import com.galmeto.meshow.util.AppUtils;
import com.galmeto.meshow.util.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

public class PhotoScroller extends HorizontalScrollView
{
  private final String tag = "PhotoScroller";

  Context context;
  /**
   * Width of one item in pixels, scaled from 93 by density when the class loads, so density must
   * already be set then; every index calculation assumes all items share this width.
   */
  private static int photoWidth = (int) (93 * AppConstants.density);// 93

  /**
   * Viewport width, 14 density-scaled pixels narrower than the view; it is set once, by onMeasure
   * or by setPhotoList's fallback, whichever runs first while it is still 0.
   */
  private int scrollWidth; // 图片可显示宽度

  private LinearLayout container;
  ArrayList<PhotoInfo> photos; // 照片list

  /**
   * Inclusive visible range; -1/-1 means nothing is shown. BitmapCacher holds its own copy,
   * updated only through prepareDecode or its own deletion handling.
   */
  int startIndex = -1, endIndex = -1;

  boolean hasAddButton; // 是否有新增按钮

  private View.OnClickListener clickListener;

  private View.OnLongClickListener longClickListener;

  private BitmapCacher cacher;

  public PhotoScroller(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
    this.context = context;
    initViews();
  }

  public PhotoScroller(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    this.context = context;
    initViews();
  }

  public PhotoScroller(Context context)
  {
    super(context);
    this.context = context;
    initViews();
  }

  Bitmap decodeBitmap(int i)
  {
    Bitmap b = null;
    if (i < startIndex || i > endIndex)
    {
      Logger.error(tag, "decodeBitmap but " + i + " has scroll out:" + startIndex + "->" + endIndex);
      return b;
    }
    if (i < 0 || i >= photos.size())
      return b;
    final String url = photos.get(i).getThumbUrl();
    if(url != null && !url.equals("") && url.startsWith("http://") && AppUtils.isSdCardMounted())// 网络图片
    {

      // The path is the cache directory plus the URL's hashCode, so the same URL always maps to
      // the same file.
      final String srcPath = AppConstants.pictureCacheDir + url.hashCode();
      File file = new File(srcPath);
      
      if (file.exists()) // 已下载
      {
    	//检查下是否在downloading
        if(DownloadManager.getInstance().isDownloading(url))
        {
          Logger.error(tag, "the photo is downloading -" + url);
          return b;
        }
        
        try
        {
          // An undecodable file is deleted and downloaded again, and null is returned, so a later
          // request can decode the fresh copy.
          b = BitmapFactory.decodeFile(srcPath);
          if(b != null)
          {
            return b;
          }
          else
          {
            Logger.verbose(tag, "bad im file and delete it ,download it again");
            file.delete(); //删除错误文件，再次下载
            DownloadTask task = new DownloadTask(url, srcPath);
            DownloadManager.getInstance().enqueue(task);
          }
        }
        catch (OutOfMemoryError e)
        {
          // Runs on the decode queue's thread, so the toast goes to the view's thread.
          post(new Runnable() {
            public void run() {
              AppUtils.showToastById(context, R.string.picture_load_faile);
            }
          });
          e.printStackTrace();
        }
        return b;

      }
      
    
      // Reached only when the file does not exist yet: a download is queued and null is returned
      // for now.
      DownloadTask task = new DownloadTask(url, srcPath);
      DownloadManager.getInstance().enqueue(task);
      
    }
    else
      Logger.verbose(tag, "no sdcard or url error =>" + url);
    return b;
  }

  void updatePhotoView(int index, Bitmap bmp)
  {
    Logger.verbose(tag, ">>updatePhoto->" + index);
    // Null or recycled bitmaps are ignored, as are indices outside the window or without a child
    // view, so a late delivery after scrolling or deletion changes nothing.
    if (bmp == null || bmp.isRecycled())
    {
      Logger.error(tag, "updatePhoto but bmp null");
      return;
    }
    if (index < startIndex || index > endIndex)
    {
      Logger.error(tag, "updatePhoto but " + index + " has scroll out:" + startIndex + "->" + endIndex);
      return;
    }

    // Child position equals list index, because item views are added in list order and the add
    // button is last.
    View view = getChildView(index);
    if (view == null)
    {
      Logger.error(tag, "updatePhotoView getChild at " + index + " == null");
      return;
    }

    ImageView imageView = (ImageView) view.findViewById(R.id.iv_photo);
    if (imageView != null)
    {
      imageView.setImageBitmap(bmp);
      // 显示动画
      imageView.startAnimation(AnimationUtils.loadAnimation(context, 2130968582));
    }
  }

  void setDefaultImage(int index)
  {
    Logger.verbose(tag, "setDefaultImg->" + index);

    // Unlike updatePhotoView, this does not check the window; recycleAll calls it for every index
    // the window held.
    View view = getChildView(index);
    if (view == null)
    {
      Logger.error(tag, "setDefaultImg " + index + " but view == null");
      return;
    }

    ImageView imageView = (ImageView) view.findViewById(R.id.iv_photo);
    imageView.setImageResource(R.drawable.nkdrawable);
  }

  final View getChildView(int index)
  {
    View view = null;
    // Out-of-range indices, including -1 from an empty window, give null.
    if (container != null && index >= 0 && index < container.getChildCount())
      view = container.getChildAt(index);
    else
      Logger.error(tag, "updatePhotoView can't getChild at " + index);
    return view;
  }

  private void initViews()
  {
    Logger.verbose(tag, "initViews");
    container = new LinearLayout(context);
    addView(container);
    photos = new ArrayList<PhotoInfo>();
    // The cacher decodes through a PhotoBitmapListener wrapping this view and reports releases to
    // a PhotoPageListener.
    cacher = new BitmapCacher(new PhotoBitmapListener(this));
    cacher.setReleaseListener(new PhotoPageListener(this));
  }

  private int getLastVisibleIndex()
  {
    // Finds the item holding the viewport's right edge; an edge lying exactly on a boundary
    // belongs to the item before it. Example: photoWidth 279, scrollWidth 558, scroll 0: 558
    // divides evenly, giving 1, not 2. The cap at size-1 excludes the add button and gives -1 when
    // there are no photos.
    int endX = getScrollX() + scrollWidth;
    int lastIndex;
    if ((endX % photoWidth)== 0)
      lastIndex = (endX / photoWidth) - 1;
    else
      lastIndex = endX / photoWidth;
    
    return lastIndex >= photos.size() ? photos.size() - 1: lastIndex ;
  }

  private int getFirstVisibleIndex()
  {
    // Floors the scroll offset by item width, and clamps a negative offset to 0.
    int index = getScrollX() / photoWidth;
    return index < 0 ? 0 : index;
  }

  private void recycleAll()
  {
    // The window is kept, so onActivityResume can re-request the same indices after the cache is
    // emptied.
    cacher.clearCache();
    for (int index = startIndex; index <= endIndex; index++)
      setDefaultImage(index);
  }

  public final void clearPhotos()
  {
    // The window is reset before recycleAll, so it restores no placeholders; the views are removed
    // right after anyway.
    startIndex = endIndex = -1;
    this.recycleAll();
    if(photos !=null)
      photos.clear();
    container.removeAllViews();
  }

  public final void setOnPhotoClickListener(View.OnClickListener listener)
  {
    this.clickListener = listener;
  }

  public final void setOnPhotoLongClickListener(View.OnLongClickListener listener)
  {
    this.longClickListener = listener;
  }

  public final void addPhoto(PhotoInfo photo)
  {
    int photoSize = photos.size();
    int viewCount = container.getChildCount();
    Logger.info(tag, "viewCount = " + viewCount + "  -- photoSize=" + photoSize);
    
    // Proceeds only while the strip has more views than photos, that is, with the add button
    // present. Example: 3 photos plus button, the new item goes in at position 3 and the button
    // moves to 4.
    if(viewCount <= photoSize)
    {
      Logger.error(tag, "view photo only");
      return;
    }
    Logger.info(tag, "add photo " + photoSize + " -> " + photo);

    photos.add(photo);

    View view = LayoutInflater.from(context).inflate(R.layout.my_photo_scroller_item, null);
    // 照片点击区域
    View container = view.findViewById(2131296633);
    container.setTag(photo);
    container.setOnClickListener(clickListener);
    container.setOnLongClickListener(longClickListener);
    this.container.addView(view, photoSize);

    // The first photo opens the window at 0..0; otherwise the end grows by one and the cacher is
    // asked to decode the new index.
    if (endIndex == -1 && startIndex == -1)
    {
      endIndex = startIndex = 0;
    }
    else
    {
      endIndex++;
    }
    
    cacher.prepareDecode(startIndex, endIndex);
  }

  public final void updatePhoto(String url)
  {
    Logger.info(tag, "updatePhoto->" + url);
    if (TextUtils.isEmpty(url))
    {
      Logger.error(tag, "updatePhoto but url error->" + url);
      return;
    }

    int idx = -1;
    PhotoInfo temp;
    // Only indices in the window are searched; Math.max covers a -1 start, and an empty window
    // skips the loop.
    for (int index = Math.max(0, startIndex); index <= endIndex; index++)
    {
      temp = photos.get(index);
      if (temp != null)
      {
        if (url.equals(temp.getThumbUrl()))
        {
          idx = index;
          break;
        }
      }
    }
    Logger.info(tag, "idx=" + idx);
    
    if (idx == -1)
    {
      Logger.error(tag, startIndex + "->" + endIndex + 
          " updatePhoto by url:" + url + " but photo Idx not show currently");
      return;
    }
    

    cacher.requestDecode(idx);
  }

  public final void setPhotoList(ArrayList<PhotoInfo> pList, boolean hasAdd)
  {
    Logger.verbose(tag, "setPhotoList-" + hasAdd + ",scrollWidth="+scrollWidth);

    //防止重复添加
    if (photos != null && photos.size() > 0)
      photos.clear();
    if(container != null && container.getChildCount() > 0)
      container.removeAllViews();
    
    LayoutInflater inflater = LayoutInflater.from(context);
    
    if(pList != null)
      photos.addAll(pList);

    PhotoInfo photo;
    View child;
    View container;
    Iterator<PhotoInfo> iter = photos.iterator();
    while (iter.hasNext())
    {
      photo = (PhotoInfo) iter.next();
      child = inflater.inflate(R.layout.my_photo_scroller_item, null);
      // 照片点击区域
      container = child.findViewById(2131296633);
      container.setTag(photo);
      container.setOnClickListener(clickListener);
      container.setOnLongClickListener(longClickListener);
      this.container.addView(child);
    }

    if (hasAdd)
    {
      // 添加"+"按钮
      hasAddButton = hasAdd;
      child = inflater.inflate(R.layout.my_photo_scroller_item, null);
      ImageView imageView = (ImageView) child.findViewById(R.id.iv_photo);
      imageView.setImageResource(R.drawable.kk_my_camera_add_btn);
      imageView.setOnClickListener(clickListener);
      this.container.addView(child);
    }
    
    // Before onMeasure has supplied a width, the screen's short side minus the same 14-density
    // margin is used.
    if(scrollWidth == 0)
      scrollWidth = (int) (AppConstants.shortSide - 14 * AppConstants.density);
    
    startIndex = getFirstVisibleIndex();
    endIndex = getLastVisibleIndex();
    Logger.verbose(tag, "setPhotoList:" + startIndex +"->"+endIndex);
    
    cacher.prepareDecode(startIndex, endIndex);
    
    // prepareDecode queues nothing when the cacher already holds exactly this range, so each
    // visible index is also requested directly.
    if(endIndex != -1 && startIndex != -1)
    {
      //把显示的都预加载
      for(int i = startIndex ; i <= endIndex ; i++)
      {
        cacher.requestDecode(i);
      }
    }
  }

  public final void scrollToEnd()
  {
    // Aligns the strip's right edge with the viewport's right edge.
    smoothScrollTo(container.getWidth() - scrollWidth, 0);
  }

  public final void deletePhoto(PhotoInfo node)
  {
    if (node == null)
      throw new NullPointerException("PhotoNode null");

    // The index is looked up before removal so the view at the same position can be removed and
    // the cacher's keys shifted.
    int index = photos.indexOf(node);
    if (index < 0)
    {
      Logger.error(tag, "no this photoNode be found in list-" + index);
      return;
    }

    photos.remove(node);
    container.removeViewAt(index);

    Logger.verbose(tag, ">>updateIdx:" + startIndex + "->" + endIndex);
    
    //只有删除后的最后一张是add，才需要做特殊处理
    
    if(startIndex == 0)
    {
      // At scroll start the window keeps its size while a photo still sits at endIndex; otherwise
      // the end shrinks by one. Example: photos 0..2 in window 0..2, delete 1: size 2, index 2 is
      // gone, endIndex becomes 1.
      if(endIndex < photos.size() && photos.get(endIndex) != null) 
      {
        cacher.onPhotoDeleted(index);
        cacher.prepareDecode(startIndex, endIndex);
      }
      else
      {
        endIndex--;
        if (endIndex == -1)
          startIndex = -1;
        cacher.onPhotoDeleted(index);
      }
    }
    else
    {
      // Counts whole item widths still hidden to the right of the viewport, including the add
      // button.
      int rightPhotoCount = (container.getWidth() - scrollWidth - getScrollX()) / photoWidth;
      Logger.info(tag, "rightPhotoCount = " + rightPhotoCount);
      if(rightPhotoCount > 0)
      {
        if(rightPhotoCount == 1 && hasAddButton)
        {
          /**
           * 删除倒数第二张，右边（add）就为0张，此时删除必须endIndex-1
           */
          endIndex--;
          cacher.onPhotoDeleted(index);
        }
        else
        {
          cacher.onPhotoDeleted(index);
          cacher.prepareDecode(startIndex, endIndex);
        }
        
      }
      else
      {
        /**
         * 删除最后一张，并且right移动是半张，wake cacher to 同步startIndex, endIndex
         */
        int maxShowCount = (int) Math.ceil(scrollWidth / photoWidth);
        Logger.info(tag, "maxShowCount = " + maxShowCount);
        if(hasAddButton)
        {
          cacher.onPhotoDeleted(index);
          int _endIndex = endIndex - 1;
          // Example: endIndex 8 and maxShowCount 3 give a window of 6..7; a start that differs
          // from the current one is passed to the cacher.
          int _startIndex = endIndex - maxShowCount + 1;// +1排除add
          if (_startIndex == startIndex)
          {
            endIndex = _endIndex;
          }
          else
          {
            startIndex = _startIndex;
            endIndex = _endIndex;
            cacher.prepareDecode(_startIndex, _endIndex);
          }
        }
      }
    }

    
    Logger.verbose(tag, "after deletePhoto =============>:" + startIndex + "->" + endIndex);
  }

  public final void onActivityResume()
  {
    Logger.info(tag, "onActivityResume");
    // Re-requests every index in the window, refilling the cache that onActivityPaused emptied.
    if(endIndex != -1 && startIndex != -1)
    {
      //把显示的都预加载
      for(int i = startIndex ; i <= endIndex ; i++)
      {
        cacher.requestDecode(i);
      }
    }
  }

  public final void onActivityPaused()
  {
    Logger.info(tag, "onActivityPaused");
    // Recycles every cached bitmap and shows placeholders while the activity is not visible.
    this.recycleAll();
  }

  public final void onActivityDestroy()
  {
    Logger.info(tag, "onActivityDestroy");
    // Also drops all item views, click listeners and photos; setPhotoList is needed to show
    // anything again.
    this.recycleAll();
    if(container != null)
      container.removeAllViews();
    clickListener = null;
    longClickListener = null;
    if(photos != null)
      photos.clear();
  }

  // ===========================================
  // Override
  // ===========================================
  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
  {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    // Takes the viewport width from the first measure pass that finds a non-zero laid-out width,
    // then keeps it.
    if(scrollWidth == 0 && getWidth() != 0)
      scrollWidth = (int) (getWidth() - 14 * AppConstants.density);
  }

  @Override
  protected void onScrollChanged(int l, int t, int oldl, int oldt)
  {
    super.onScrollChanged(l, t, oldl, oldt);

    // getFirstVisibleIndex never returns -1; when getLastVisibleIndex returns -1, as with no
    // photos, endIndex keeps its previous value. The cacher then releases and queues indices for
    // the new range.
    int s = getFirstVisibleIndex();
    int e = getLastVisibleIndex();

    if (s != -1)
      startIndex = s;
    if (e != -1)
      endIndex = e;

    Logger.verbose(tag, "onScrollChanged:" + startIndex + "->" + endIndex);
    cacher.prepareDecode(startIndex, endIndex);
  }
}
