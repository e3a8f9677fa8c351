/*
 * Feeds an expandable list in which each group is a RankedItem, and the group's priority keys the
 * HashMap holding its children. Rows are TextViews built in code, bold and less indented for
 * groups, and are reused from convertView. setData replaces both collections together. clearData
 * empties and nulls both, so setData must run again before the list next queries the adapter.
 */
package com.galmeto.meshow.main.mynamecard;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.galmeto.meshow.AppConstants;
import com.galmeto.meshow.struct.RankedItem;

import java.util.ArrayList;
import java.util.HashMap;

final class CityListAdapter extends BaseExpandableListAdapter
{
  /**
   * Starts empty, so the adapter reports zero groups before setData.
   */
  private ArrayList<RankedItem> groups = new ArrayList<RankedItem>();

  /**
   * Keyed by group priority, not position; every group's priority needs an entry, otherwise the
   * get calls below return null and the lookup throws.
   */
  private HashMap<Integer, ArrayList<RankedItem>> childrenByGroup;

  /**
   * The owning activity is also the Context used to create every row view.
   */
  final CitySetter owner;
  
  public CityListAdapter(CitySetter owner)
  {
    this.owner=owner;
  }
  
  private TextView createTextView(boolean hasPadding)
  {
    // Height is a fixed 100 pixels; only the left padding scales with density, 40 for children and
    // 30 for bold groups.
    AbsListView.LayoutParams lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, 100);
    TextView textView = new TextView(owner);
    textView.setTextSize(14);
    textView.setTextColor(Color.BLACK);
    textView.setLayoutParams(lp);
    // 居中
    textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
    if (hasPadding)
      textView.setPadding((int) (40 * AppConstants.density), 0, 0, 0);
    else
    {
      textView.setTypeface(Typeface.DEFAULT_BOLD);
      textView.setPadding((int) (30 * AppConstants.density), 0, 0, 0);
    }
    return textView;
  }

  final void clearData()
  {
    if (groups != null)
      groups.clear();
    
    groups = null;

    if (childrenByGroup != null)
      childrenByGroup.clear();
    childrenByGroup = null;

  }

  /**
   * A null groups list leaves the current data, including the children, untouched, so the two maps
   * are only ever replaced together.
   */
  final void setData(ArrayList<RankedItem> groups,
      HashMap<Integer, ArrayList<RankedItem>> children)
  {
    if (groups != null)
    {
      this.groups = groups;
      this.childrenByGroup = children;
    }
  }

  // 如果你绑定了子项点击或长点击事件，务必要确保每条数据的id唯一，否则可能有导致你无法获取到指定子项被点击的事件
  // 获取子项绑定的数据对象
  public final Object getChild(int groupPosition, int childPosition)
  {
    // Resolves the group's priority, then indexes that priority's list. Example: groups with
    // priorities 5 and 9, getChild(1, 0) returns childrenByGroup.get(9).get(0).
    int key = groups.get(groupPosition).getPriority();

    return childrenByGroup.get(key).get(childPosition);
  }

  // 获取子项Id，此id唯一，标识，即可用来区分子项的ID，ListView提供了根据id查询子项项号的方法
  public final long getChildId(int groupPosition, int childPosition)
  {
    // Ids are positions within a group, so children in different groups share ids.
    return childPosition;
  }

  // 子项Item View
  public final View getChildView(int groupPosition, int childPosition,
      boolean isLastChild, View convertView, ViewGroup parent)
  {
    // A reused convertView is cast straight to TextView, as every child row is created by
    // createTextView.
    TextView textView = null;
    if (convertView == null)
      textView = createTextView(true);
    else
      textView = (TextView) convertView;

    RankedItem city = (RankedItem) getChild(groupPosition, childPosition);
    textView.setTag(city);
    textView.setText(city.getLabel());

    return textView;
  }

  // 获取子项数量：某一组有多少子项数据，返回值决定如何查询子项公共数据以填充View
  public final int getChildrenCount(int groupPosition)
  {
    // Same priority lookup as getChild; the size decides how many child rows the list asks for.
    int key = groups.get(groupPosition).getPriority();

    return childrenByGroup.get(key).size();
  }

  // 根据组项号获取组绑定数据对象
  public final Object getGroup(int groupPosition)
  {
    return groups.get(groupPosition);
  }

  // 获取结果集的结果数量
  public final int getGroupCount()
  {
    return groups.size();
  }

  // 根据组项号获取组ID，途径和作用与子项id一样
  public final long getGroupId(int groupPosition)
  {
    return groupPosition;
  }

  // 组项View
  public final View getGroupView(int groupPosition, boolean isExpanded,
      View convertView, ViewGroup parent)
  {
    // Group rows take the bold, less indented style from createTextView(false).
    TextView textView = null;
    if (convertView == null)
      textView = createTextView(false);
    else
      textView = (TextView) convertView;

    RankedItem rankedItem = (RankedItem) getGroup(groupPosition);
    String itemLabel = rankedItem.getLabel();
    textView.setText(itemLabel);

    return textView;
  }

  public final boolean hasStableIds()
  {
    return true;
  }

  public final boolean isChildSelectable(int groupPosition, int childPosition)
  {
    return true;
  }
}
