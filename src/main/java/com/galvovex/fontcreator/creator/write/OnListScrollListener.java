/*
 * Contract for list scroll events: one method for state changes, one taking the AbsListView and
 * four int values.
 */
package com.galvovex.fontcreator.creator.write;

import android.widget.AbsListView;

public abstract interface OnListScrollListener
{
  public abstract void onScrollStateChanged2(int paramInt);

  public abstract void onScroll2(AbsListView paramAbsListView, int paramInt1, int paramInt2, int paramInt3, int paramInt4);
}
