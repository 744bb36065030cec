/*
 * Shared int constants: a message what code, a view tag key taken from a resource id, and two
 * update kinds.
 */
package com.example.haoduofang.LruCache;

import com.example.haoduofang.R;

public class MsgConfig {

    public static final int MESSAGE_POST_RESULT = 0x001;  //消息what

    public static final int TAG_KEY_URI = R.id.imageview; //设置的资源id

    public static final int UPDATE_IMAGEVIEW = 0x064;  //更新对象 ：图片
    public static final int UPDATE_VIEW = 0x065;       //更新对象 ：控件

}
