/*
 * Holds a recording's state, file path and handler. stopRecording marks the recording cancelled,
 * removes pending handler messages with codes 1 to 6 and 8, and posts one message 2. deleteFile
 * removes the file at the stored path when a path is set and the file exists.
 */
package com.galmeto.meshow.room;

import android.os.Handler;
import android.text.TextUtils;

import java.io.File;

public final class RecordManager {
    
	private Handler handler;
	private RecordState state;
	private String filePath;
	
	private boolean cancelled;
	
	public RecordState getState() {
		return state;
	}

	/**
	 * 停止录音
	 */
	public void stopRecording() {
		cancelled = true;
		
		if( handler.hasMessages(8))
			handler.removeMessages(8);
		if( handler.hasMessages(1))
			handler.removeMessages(1);
		if( handler.hasMessages(3))
			handler.removeMessages(3);
		if( handler.hasMessages(4))
			handler.removeMessages(4);
		if( handler.hasMessages(5))
			handler.removeMessages(5);
		if( handler.hasMessages(6))
			handler.removeMessages(6);
		// Message 2 is removed as well, so the one posted next is the only message 2 left in the
		// queue.
		if( handler.hasMessages(2))
			handler.removeMessages(2);		

		handler.sendEmptyMessage(2);
	}

    /**
     * 删除录音文件
     */
    public void deleteFile() {
        if (!TextUtils.isEmpty(filePath)) {
            File file = new File(filePath);
            if (file.exists()) {
                file.delete();
            }
        }
    }
}
