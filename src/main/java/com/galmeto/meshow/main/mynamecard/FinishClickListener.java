/*
 * Click listener that finishes the owning CitySetter activity, whatever view was clicked.
 */
package com.galmeto.meshow.main.mynamecard;

import android.view.View;

final class FinishClickListener implements android.view.View.OnClickListener
{
  final CitySetter owner;
  
  FinishClickListener(CitySetter owner)
  {
    this.owner=owner;
  }
  
  @Override
  public final void onClick(View v)
  {
    owner.finish(); 
  }

}
