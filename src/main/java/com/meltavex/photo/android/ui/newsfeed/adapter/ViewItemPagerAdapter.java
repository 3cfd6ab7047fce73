/*
 * Pages through a fixed list of prebuilt views. instantiateItem adds the view at a position to the
 * container and returns that view as its own page key, which isViewFromObject matches by identity,
 * and destroyItem removes it again.
 */
package com.meltavex.photo.android.ui.newsfeed.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class ViewItemPagerAdapter extends PagerAdapter
{
  private List<View> views = new ArrayList();

  @Override
  public void destroyItem(ViewGroup container, int position, Object object)
  {
    if ((object instanceof View))
      container.removeView((View)object);
  }

  @Override
  public int getCount()
  {
    return this.views.size();
  }

  @Override
  public int getItemPosition(Object object)
  {
    int index = this.views.indexOf(object);
    // After setViews, a page whose view is no longer in the list gets POSITION_NONE, so the pager
    // discards it.
    return index >= 0 ? index : POSITION_NONE;
  }

  @Override
  public Object instantiateItem(ViewGroup container, int position)
  {
    View view = null;
    // An out-of-range position adds nothing and returns null.
    if ((position >= 0) && (position < this.views.size()))
    {
      container.addView(this.views.get(position));
      view = this.views.get(position);
    }
    return view;
  }

  @Override
  public boolean isViewFromObject(View view, Object object)
  {
    return view == object;
  }

  public final void setViews(List<View> list)
  {
    this.views.clear();
    if ((list != null) && (list.size() > 0))
      this.views.addAll(list);
    notifyDataSetChanged();
  }

  public final List<Object> collectTags()
  {
    // Tags come back in page order and null views are skipped, but a null tag still appears as
    // null.
    LinkedList tags = new LinkedList();
    Iterator iterator = this.views.iterator();
    while (iterator.hasNext())
    {
      View view = (View)iterator.next();
      if (view != null)
        tags.add(view.getTag());
    }
    return tags;
  }
}
