/*
 * Click handler for the male option of the sex picker: it swaps the images on the two option icons
 * and sets the editor's pending sex to 1.
 */
package com.galmeto.meshow.main.mynamecard;

import android.view.View;
import android.widget.ImageView;

final class MaleSelectListener
  implements View.OnClickListener
{
  final MyNameCardEdit editor;
  final ImageView firstIcon;
  final ImageView secondIcon;

  MaleSelectListener(MyNameCardEdit paramMyNameCardEdit, ImageView paramImageView1, ImageView paramImageView2)
  {
    this.editor = paramMyNameCardEdit;
    this.firstIcon = paramImageView1;
    this.secondIcon = paramImageView2;
  }

  @Override
  public final void onClick(View paramView)
  {
    this.firstIcon.setImageResource(2130837652);
    this.secondIcon.setImageResource(2130837653);
    // Only the pending value changes here; the card is updated only on confirm.
    this.editor.sex = 1;
  }
}
