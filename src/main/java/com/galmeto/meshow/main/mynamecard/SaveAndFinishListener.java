/*
 * Click listener that saves the profile through the owning MyNameCardEdit, then finishes it, so
 * saving completes before the screen closes.
 */
package com.galmeto.meshow.main.mynamecard;

import android.view.View;

final class SaveAndFinishListener implements android.view.View.OnClickListener
{
  final MyNameCardEdit owner;
  
  SaveAndFinishListener(MyNameCardEdit owner)
  {
    this.owner=owner;
  }
  
  @Override
  public final void onClick(View v)
  {
    owner.saveProfile();
    
    owner.finish();
    
  }

}
