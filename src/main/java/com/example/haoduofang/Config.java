/*
 * Holds app-wide constants and has no state or methods: server base addresses, names of info pages
 * under APPINFO_DIR, relative paths for local data and history files, UI colors and sizes, option
 * label lists for listings and filters, and integer codes that tell screens, permission requests
 * and data queries apart. Every field is public static final. Camera2Manager reads the MAX_VIDEO_*
 * values to size and cap its recordings.
 */
package com.example.haoduofang;

public class Config {
    /**
     * Three base addresses: the first is https, the WebSocket one uses the secure wss scheme, and
     * WWW_ADDRESS is plain http.
     */
    public static final String PROJECT_WWW="https://app.vendor.example/haofangduo";
    public static final String PROJECT_WEBSOCK="wss://app.vendor.example/haofangduo/WebSocket";
    public static final String WWW_ADDRESS = "http://vendor.example";

    /**
     * Has a slash at both ends, so an INFO_* file name can be appended directly: APPINFO_DIR +
     * INFO_HELP gives "/appinfo/help.html".
     */
    public static final String APPINFO_DIR = "/appinfo/";  // 应用信息目录，通过webview显示网页
    // 这里是定义 info 目录内的文件名称 用-- android前缀定义在安卓端使用，自定义事务 html文件要专门预留检查语句
    public static final String INFO_HELP = "help.html"; // 帮助说明
    public static final String INFO_ABOUT = "about.html"; // 关于
    public static final String INFO_PRIVACY = "privacy.html"; // 隐私协议
    public static final String INFO_THANKS_COPYRIGHT = "android_thanks_copyright.html"; // 版权&致谢
    public static final String INFO_USER_SERVICEAGREEMENT = "user_serviceagreement.html"; // 用户服务协议
    public static final String INFO_PERMISSION = "permission.html"; // 权限说明

    public static final String INFO_FIRM_QUALIFICATION = "firm_qualification.html"; // 公司资质
    public static final String INFO_REGULATIONS ="regulations.html"; // 中介法规
    public static final String INFO_DETAIL_MODELESSAY = "detail_modelessay.html"; // 详细描述参考
    public static final String INFO_TITLE_MODELESSAY = "title_modelessay.html"; // 标题参考

    /**
     * Codes 100 to 108 pick the mode of one selection screen, and SEARCH_COMMUNITY and
     * CREATE_COMMUNITY continue the run at 109 and 110, so values stay distinct across these
     * modes.
     */
    public static final int SELECT_TYPE_BROWSE = 100;  //启动Activity SelectHouse 查看浏览记录
    public static final int SELECT_TYPE_SCHOOL = 101; //启动Activity SelectHouse 通过选择学校确定小区
    public static final int SELECT_TYPE_COMMUNITY = 102; //启动Activity SelectHouse 通过输入小区确定小区
    public static final int SELECT_TYPE_ADDRESS = 103; //启动Activity SelectHouse 通过输入地址确定小区
    public static final int SELECT_TYPE_SURROUNDING = 104; //启动Activity SelectHouse 通过输入地址确定周边
    public static final int SELECT_TYPE_HIGHLIGHTS = 105; //启动Activity SelectHouse 选择位置亮点
    public static final int SELECT_TYPE_BUILDING = 106; //启动Activity SelectHouse 输入楼栋号
    public static final int SELECT_TYPE_STREET = 107; //启动Activity SelectHouse 通过输入地址确定小区
    public static final int SELECT_TYPE_METRO = 108; //启动Activity SelectHouse 通过输入地铁线路或站点确定小区

    /**
     * Search modes numbered 1 to 4, kept separate from the SELECT_TYPE codes.
     */
    public static final int SEARCH_HOT_KEY=1; //启动搜索Activity 于输入关键词
    public static final int SEARCH_HOT_COMMUNITY=2; //启动搜索Activity 用于输入小区
    public static final int SEARCH_HOT_METRO=3; //启动搜索Activity 用于输入地铁
    public static final int SEARCH_HOT_STREET=4; //启动搜索Activity 用于输入地址

    public static final int SEARCH_COMMUNITY=109; //启动地址Activity 用于编辑选择的小区
    public static final int CREATE_COMMUNITY=110; //启动地址Activity 用于编辑定位的小区

    // 搜索条件
    public static final String METRO_FILENAME="my_files/metro.txt";  //地铁数据
    public static final String STREET_FILENAME="my_files/street.txt";  //街道数据

    // 搜索条件
    public static final String LOCAL_SEARCH_KEY_HISTORY="my_files/searchkey.txt";  //关键词历史记录
    public static final String LOCAL_SEARCH_COMMUNITY_HISTORY="my_files/searchcommunity.txt";  //小区历史记录

    // 地图地址搜索条件
    public static final String GEOGRAPHY_FILENAME="my_files/geography.txt";  //当前地区天地，距离选定地点
    public static final String HIGHLIGHTS_FILENAME="my_files/highlights.txt";  //选定地址亮点、周边亮点

    /**************图片缓存*************/
    public static final String TALKMSG_CACHE_DIR = "talkmsgcache"; // 聊天缓存目录
    public static final String TEMP_IMAGE_FILENAME = "tempimage.jpg"; // 网络请求图片临时下载在文件
    public static final String TEMP_VIDEO_FILENAME = "tempvideo.mp4"; // 网络请求视频临时下载在文件
    public static final String TEMP_SOUND_FILENAME = "tempsound.aac"; // 网络请求语音临时下载在文件
    public static final String DOWN_CHAR = "▼";
    public static final String UP_CHAR = "▲";

    public static final int SWAP_WIDTH = 50; //定义给抽屉布局的偏移值
    /**
     * Colors are packed ARGB ints whose top byte 0xFF makes them fully opaque.
     */
    public static final int MAP_TEXT_BACK_COLOR= 0xFF1DB486;  //文本背景的颜色
    public static final int MAP_TEXT_BACK_COLOR_SELECT= 0xFFF5863E;  //选择后的文本背景的颜色（橙色）
    public static final int MAP_START_ZOOM= 14;  //地图显示缩放级别


    //定义了隐私弹出用的请求:并不需要弹出窗口，而是显示--include layout="@layout/popup_privacy"即可
    public static final int POPUP_PRIVACY = 62;

    //定义了二级菜单 或者底部gridview 中的文本颜色
    public static final int FLOWOUT_TEXT_COLOR =0xFF2B7193;
    public static final int FLOWOUT_TEXT_BACK_COLOR =0xFFF9F9F9;  //这个颜色不是文本的背景，仅仅是界面背景

    //定义了在地图总存在的由灰白相间的文本组成的按钮
    public static final int MAX_COUNT_PER_PAGE=30;
    public static final int CHAT_TEXT_COLOR =  0xFF222222;
    public static final int COMMON_SELECTED_TEXT_COLOR = 0xFF299EFF;
    public static final int ROW_TEXT_BACK_COLOR1= 0xFFF9F9F9;
    public static final int ROW_TEXT_BACK_COLOR2= 0xFFF5FAFF;
    public static final int ROW_TEXT_SELECTED_COLOR= 0xFFE0F7FA;
    public static final String WX_MCHID="YOUR_WX_MCHID"; //微信商户号

    // 定义了控件选择出现的字符标识及意义
    public static final String[] rentMonthPriceType={"月租"};
    public static final String[] sellAllPriceType={"总价"};
    public static final String[] categoryTitleType={"房产类型"};


    /**
     * Index 0 in each of these lists is an empty string, so real options start at index 1;
     * decorationType, for example, has four real options at indexes 1 to 4.
     */
    public static final String[] housefaceType={"","南","南北","东南","东西","东","西","北","东北","西南","西北"};
    public static final String[] decorationType={"","精装修","简装修","毛坏","豪华装修"};
    public static final String[] liftType={"","有","无"};
    public static final String[] parkinglotType={"","固定","公用","无"};
    public static final String[] floorType={"","中","高","低"};
    public static final String[] depositType={"","可面议","押一付一","押二付一","押二付二","押三付一","押三付二","押三付三","押六付一","押六付二","押六付三","押六付六"};
    public static final String[] priceYuantType={"","元","元/月","元/m²/天","元/小时","元/周"};
    public static final String[] bedroomType={"","1室","2室","3室","4室","单间","整间","整栋","整层","半层","多层","多间","5室","6室","7室","8室","多室"};
    public static final String[] livingroomType={"","1厅","2厅","3厅","4厅","5厅","多厅"};
    public static final String[] washroomType={"","1卫","2卫","3卫","公卫","4卫","5卫","多卫"};

    /**
     * These lists have no blank entry, so index 0 is already a real option; in rentpriceType and
     * allpriceType it is the "不限" (any) choice.
     */
    public static final String[] nearType={"1000米内","2000米内","3000米内"};
    public static final String[] yearType={"2年内","2-5年","5-10年","10-15年","15-20年","20年以上"};
    public static final String[] rentpriceType={"不限","500元以下","500-1000元","1000-2000元","2000-3000元","3000-4000元","4000-5000元","5000-6000元","6000-7000元","7000-8000元","8000-10000元","10000-15000元","15000-30000元","30000-80000元","80000元以上"};
    public static final String[] allpriceType={"不限","10万元以下","10-25万元","25-50万元","50-100万元","100-150万元","150-200万元","200-300万元","300-400万元","400-500万元","500-800万元","800-1200万元","1200-1800万元","1800万元以上"};
    public static final String[] housesizeType={"60m²以下","60-70m²","70-80m²","80-90m²","90-100m²","100-120m²","120-140m²","140-200m²","200m²以上"};

    public static final String[] shortrentType={"","可以","不可以"};
    public static final String[] seehouseType={"","随时看房","仅周末","仅工作日","晚上或周末"};

    public static final String[] sortType={"自动排序","价格从低到高","价格从高到低","面积从小到大","面积从大到小"};
    /**
     * Nine filter headings whose first is sorting, with its choices in sortType; layoutType holds
     * four headings.
     */
    public static final String[] moreType={"排序","楼层","房龄","装修","电梯","短租","车位","看房时间","亮点"};
    public static final String[] layoutType={"户型","面积","卫生间","朝向"};


    /**
     * Five fixed photo names, so photo slots run from index 0 to 4.
     */
    public static final String[] TAKING_PHOTO = new String[] { "takephoto1.jpg","takephoto2.jpg","takephoto3.jpg","takephoto4.jpg","takephoto5.jpg" };

    public static final int REQUEST_REGISTER_CODE =1; //启动注册Activity
    public static final int REQUEST_RELOGIN_CODE =2; //启动登录Activity
    public static final int REQUEST_SELECTPIC_CODE =3; //启动手机图片选择Activity
    public static final int REQUEST_MODIFY_USERINFO =4; //启动修改用户资料Activity

    /**
     * Permission codes sit at 201 and 202, away from the other code ranges.
     */
    public static final int PERMISSION_INTERNET_CODE =201; //请求INTERNET权限
    public static final int PERMISSION_LOCATION_CODE =202; //请求地理权限

    /**
     * Photo and video codes use 11 to 15, and 16 to 18 continue the run for storage, audio and
     * notification requests.
     */
    public static final int REQUST_TAKE_PHOTO =13; // 打开照相获得新的图片
    public static final int REQUST_SAVE_PHOTO =12; // 保存新的图片
    public static final int REQUST_SELECT_PHOTO =11; // 从手机中选择旧的图片
    public static final int REQUST_SELECT_VIDEO =14; // 从手机中选择视频
    public static final int REQUST_SHOOT_VIDEO =15; // 通过录像功能制作视频

    public static final int REQUST_WRITE_STORAGE=16; //设置为写入存储
    public static final int REQUST_RECORD_AUDIO=17; //设置为语音录入
    public static final int REQUEST_POST_NOTIFICATIONS =18; // 请求通知的权限

    /**
     * 2*60*1000 = 120,000 ms, the unit MediaRecorder.setMaxDuration takes; 300*1024*1024 =
     * 314,572,800 bytes, within int range, for setMaxFileSize; the notify threshold is 62,914,560
     * bytes.
     */
    public static final int MAX_VIDEO_DURATION=2*60*1000;  // 前端设置视频时长在2分钟内，才能上传服务器
    public static final int MAX_VIDEO_FILE_SIZE=300*1024*1024;  // 前端设置视频文件大小在300M内，才能上传服务器
    public static final int MAX_VIDEO_NOTIFY_FILE_SIZE=60*1024*1024;  // 前端设置视频文件大小大于60M, 提醒上传服务器
    /**
     * Camera2Manager uses 1280x720 as both the preview buffer and the recorded frame size.
     */
    public static final int MAX_VIDEO_SCREEN_WIDTH=1280;  // 前端设置视频长边大小, 提醒上传服务器
    public static final int MAX_VIDEO_SCREEN_HEIGHT=720;  // 前端设置视频短边大小, 提醒上传服务器

    /**
     * Value 32 falls inside the 30 to 34 run below, between REQUST_GET_ARTICLE and
     * REQUST_AD_CLICK.
     */
    public static final int REQUEST_CALL_PHONE =32; //拨打电话

    public static final int REQUST_RE_EDIT=30; // 重新编辑
    public static final int REQUST_GET_ARTICLE=31; // 获得新的文本信息
    public static final int REQUST_AD_CLICK=33; // 广告点击统计
    public static final int REQUST_DEL_AD_CLICK=34; // 删除广告及广告点击统计

    /**
     * Codes 50 to 54 choose which stored list to load; 55 to 57 below choose a listing directly,
     * differing in whether renewal charges.
     */
    public static final int GET_MY_ISSUANCE=50; // 获得我发布过的房源
    public static final int GET_MY_FAVORITES=51; // 获得我收藏过的房源
    public static final int GET_MY_DRAFT=52; // 获得草稿
    public static final int GET_MY_BROWSEHISTORY=53; // 获得浏览历史记录
    public static final int GET_MY_SEARCH=54; // 获得查询历史记录（关键词及小区)

    public static final int SELECT_MY_BROWSEHISTORY=55; // 直接选择已经浏览的房源
    public static final int SELECT_MY_ISSUANCE=56;// 选择我发布的房源,且要扣除金额，房子有效期再续1个月
    public static final int SELECT_MY_ISSUANCE_NO_ADCLICK=57;// 选择我发布的房源,且免费，房子有效期再续1个月

    /**
     * Codes 58 and 59 request generated detail text and generated titles, continuing from 57.
     */
    public static final int GET_DEEPSEEK_CREATE_DETAIL=58; // 使用deepseek大模型创造文章内容
    public static final int GET_DEEPSEEK_CREATE_TITLE=59; // 使用deepseek大模型创造文章标题

    public static final int GET_EDIT_TEXT=60; // 获得文本信息
    public static final int SELECT_DETAIL_MODEL=61; // 选择详细描述参考
}
