/*
 * Data holder for one message in the feedback history. isShowTime has no initialiser, so it starts
 * false until set.
 */
package model;

import java.util.ArrayList;

/**
 * 反馈历史中的一条消息：自己的反馈（右侧）或回复（左侧）
 */
public class FeedbackItem {
    public String content;
    public long createTime;
    /**
     * 反馈类型 0-4，回复消息没有类型，保持 -1
     */
    public int type = -1;
    public ArrayList<String> images;
    /**
     * true 为自己的反馈
     */
    public boolean isMine;
    public boolean isShowTime;
}
