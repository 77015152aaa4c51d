/*
 * Plain mutable record with public fields and no logic. The one class serves every message type,
 * so which fields are filled depends on messageType.
 */
package app.model;

import java.util.ArrayList;

/**
 * One chat message, from the history, from MQTT or typed here. The history list shows these
 * newest first.
 */
public class ChatMessage {
    public String id;
    public String sender;//头像地址
    public String content;
    public long createTime;
    public int messageType;//0=文字，1=图片，2=语音，3=指南，4=文字+图片
    public boolean isSelf;
    public int sendStatus;//0=成功，1=发送中，2=失败
    public boolean showTime;
    public ArrayList<String> imageUrls;//原图
    public ArrayList<String> thumbs;//缩略图
    public long duration;//语音时长，毫秒
    public String audioUrl;
    public String audioFilePath;//自己录的语音，本地文件
    public String imageFilePath;//要上传的本地图片
    public boolean isInquiry;//问诊的第一条提问
}
