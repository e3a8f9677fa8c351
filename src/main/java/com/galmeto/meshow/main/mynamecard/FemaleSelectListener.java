/*
 * Click handler for the female option of the sex picker: it swaps the images on the two option
 * icons and sets the editor's pending sex to 0.
 */
package com.galmeto.meshow.main.mynamecard;

import android.view.View;
import android.widget.ImageView;

final class FemaleSelectListener
  implements View.OnClickListener
{
  final MyNameCardEdit editor;
  final ImageView firstIcon;
  final ImageView secondIcon;

  FemaleSelectListener(MyNameCardEdit paramMyNameCardEdit, ImageView paramImageView1, ImageView paramImageView2)
  {
    this.editor = paramMyNameCardEdit;
    this.firstIcon = paramImageView1;
    this.secondIcon = paramImageView2;
  }

  @Override
  public final void onClick(View paramView)
  {
    this.firstIcon.setImageResource(2130837654);
    this.secondIcon.setImageResource(2130837651);
    // Only the pending value changes here; the card is updated only on confirm.
    this.editor.sex = 0;
  }
}
