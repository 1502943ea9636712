/*
 * A base Fragment that stores an OnListScrollListener and gives onScroll2 an empty body.
 * Subclasses still have to implement onScrollStateChanged2.
 */
package com.galvovex.fontcreator.creator.write;

import android.support.v4.app.Fragment;
import android.widget.AbsListView;

public abstract class ScrollAwareFragment extends Fragment
  implements OnListScrollListener
{
  public OnListScrollListener scrollListener;

  public void setScrollListener(OnListScrollListener scrollListener)
  {
    this.scrollListener = scrollListener;
  }

  @Override
  public void onScroll2(AbsListView paramAbsListView, int paramInt1, int paramInt2, int paramInt3, int paramInt4)
  {
  }
}
