/*
 * Watches phone call state for the room and finishes the room activity when a call starts ringing
 * or goes off-hook. An idle state is only logged. The superclass method is called after the switch
 * in every case.
 */
package com.galmeto.meshow.room;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.galmeto.meshow.util.Logger;

final class PhoneStateHandler extends PhoneStateListener {
    final ChatRoom room;

    private PhoneStateHandler(final ChatRoom room) {
        this.room = room;
    }

    /**
     * The byte argument is ignored; this constructor only forwards to the private one.
     */
    PhoneStateHandler(final ChatRoom room, final byte marker) {
        this(room);
    }

    @Override
    public final void onCallStateChanged(final int state,
            final String arg1) {
        Logger.info(this.room.logTag, "[Listener] onCallStateChanged <==" + arg1);
        switch (state) {
        case TelephonyManager.CALL_STATE_IDLE:
            Logger.info(this.room.logTag, "[phone Listener]IDLE:" + arg1);
            break;
        case TelephonyManager.CALL_STATE_OFFHOOK:
            Logger.info(this.room.logTag, "[phone Listener]OFFHOOK:" + arg1);
            this.room.finish();
            break;
        case TelephonyManager.CALL_STATE_RINGING:
            Logger.info(this.room.logTag, "[phone Listener]RINGING:" + arg1);
            this.room.finish();
            break;
        default:
        }
        super.onCallStateChanged(state, arg1);
    }
}
