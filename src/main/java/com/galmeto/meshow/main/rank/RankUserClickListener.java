/*
 * Callback the rank adapter invokes with a tapped row's user id.
 */
package com.galmeto.meshow.main.rank;

public abstract interface RankUserClickListener
{
  public abstract void onUserClick(int paramInt);
}
