package com.galmeto.meshow.room;

import org.json.JSONObject;

/**
 * 房间消息处理接口
 */
public interface RoomMessageListener {
    /**
     * 处理消息
     * @param msgType   消息类型
     * @param resultObj 消息
     */
    public boolean onMessage(int msgType, final JSONObject resultObj);

    /**
     * 消息重置
     */
    public void onReset();

    /**
     * 关闭消息连接
     */
    public void onClose();

    /**
     * 连接状态改变时
     */
    void onStateChanged(boolean connected);
}
