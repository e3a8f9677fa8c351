/*
 * pay() stores the order, handler and activity, then starts one new thread that runs this object.
 * One instance holds one order at a time.
 */
package com.galmeto.meshow.fillmoney;

import android.app.Activity;
import android.os.Handler;

import com.alipay.sdk.app.PayTask;

/**
 * Hands an Alipay order to the payment SDK off the main thread; the SDK's answer goes to the handler as message 1.
 */
final class PaymentTask implements Runnable {
	private String order;
	private Handler handler;
	private Activity activity;

	void pay(String order, Handler handler, Activity activity) {
		this.order = order;
		this.handler = handler;
		this.activity = activity;
		new Thread(this).start();
	}

	@Override
	public final void run() {
		// PayTask.pay blocks until the SDK returns. Its string travels as the obj of message 1,
		// which PayHandler reads.
		String result = new PayTask(activity).pay(order);
		handler.sendMessage(handler.obtainMessage(1, result));
	}
}
