/*
 * Dialog button handler that opens the payment methods screen, whose class is looked up by name at
 * runtime; if the class is not found, the stack trace is printed and nothing opens.
 */
package com.galmeto.meshow.dynamic;

import android.content.DialogInterface;
import android.content.Intent;

final class PaymentDialogListener
	implements android.content.DialogInterface.OnClickListener
{
	final UserDynamicList ownerList;

	PaymentDialogListener(UserDynamicList ownerList)
	{
		this.ownerList = ownerList;
	}

	public final void onClick(DialogInterface dialog, int which)
	{
		try
		{
			Intent intent = new Intent(this.ownerList, Class.forName("com.galmeto.meshow.fillmoney.PaymentMethods"));
			this.ownerList.startActivity(intent);
		}
		catch(ClassNotFoundException classnotfoundexception)
		{
			classnotfoundexception.printStackTrace();
		}
	}
}
