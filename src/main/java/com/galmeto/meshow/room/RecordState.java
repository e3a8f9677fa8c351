package com.galmeto.meshow.room;

/**
 * ChatInputPanel.stopRecording acts only on RECORDING and ignores STOP.
 */
public enum RecordState {
	RECORDING,	// 录音中
	STOP	// 录音结束
}
