/*
 * Shows listing summaries (ArticleBaseInfo) in a list and handles taps, long presses and context
 * menus. It picks its behaviour from the host activity's simple class name and, for
 * MyArticleListActivity, from that activity's type code. Each row view gets the listing's id cast
 * to int as its view id. The click and long-press handlers search the list for that id to set
 * currentSelPos, which the intents in onClick and the menu pruning in onCreateContextMenu then
 * read. The mutator methods at the end find a record by id (or othertableid), change or remove it,
 * and call notifyDataSetChanged, so getView rebuilds the rows from the updated list.
 */
package com.example.haoduofang.ui.my;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.example.haoduofang.MainActivity;
import com.example.haoduofang.R;
import com.example.haoduofang.ui.home.ArticleInfoActivity;
import com.example.haoduofang.ui.pojo.ArticleBaseInfo;
import com.example.haoduofang.util.BitmapUtil;
import com.example.haoduofang.util.DateUtil;
import com.example.haoduofang.util.FormatUtil;

import java.util.ArrayList;
import java.util.List;

public class ArticleBaseAdapter extends BaseAdapter implements View.OnLongClickListener, View.OnCreateContextMenuListener, View.OnClickListener {
    static final String TAG="ArticleBaseAdapter";
    private Context context;	//上下文
    private List<ArticleBaseInfo> articleBaseInfos;	//房源基本信息列表
    /**
     * Index into articleBaseInfos of the row last clicked or long-pressed. On a long press Android
     * runs onLongClick before building the context menu, so onCreateContextMenu sees the index of
     * the row being pressed. Removing items does not update this index.
     */
    int currentSelPos;

    /**
     * Returns the adapter's own list, not the list given to the constructor. Changing it affects
     * the rows once notifyDataSetChanged is called.
     */
    public List<ArticleBaseInfo> getArticleBaseInfos() {
        return articleBaseInfos;
    }

    public ArticleBaseAdapter(Context context, List<ArticleBaseInfo> articleBaseInfos)
    {
        this.context=context;
        // The list is copied, so removals here do not touch the caller's list. ArrayList's copy is
        // shallow, though, so setTitle, setDraft and setIssu change objects the caller still
        // shares.
        this.articleBaseInfos=new ArrayList<>(articleBaseInfos);
    }
    @Override
    public int getCount() {
        return articleBaseInfos.size();
    }

    @Override
    public Object getItem(int i) {
        return articleBaseInfos.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The item id is the position, while the row view's id is the listing id. Code that needs
        // the listing must use the view id.
        return i;
    }

    //获取View
    @Override
    public View getView(int i, View convertview, ViewGroup viewgroup) {
        //创建并加载布局
        convertview=LayoutInflater.from(context).inflate(R.layout.item_articlelist,null);
        //从布局中获取控件
        TextView tv_title=convertview.findViewById(R.id.tv_title);
        // Each call inflates a fresh row instead of reusing convertview. Every widget therefore
        // starts from its layout defaults, which matters wherever a branch below leaves a view
        // untouched.
        TextView tv_updatetime=convertview.findViewById(R.id.tv_updatetime);
        TextView tv_advertisement=convertview.findViewById(R.id.tv_advertisement);
        TextView tv_advertisement_note=convertview.findViewById(R.id.tv_advertisementnote);
        TextView tv_type=convertview.findViewById(R.id.tv_type);
        TextView tv_state=convertview.findViewById(R.id.tv_state);
        TextView tvCommunity=convertview.findViewById(R.id.tv_community);
        TextView tvCommunityNote=convertview.findViewById(R.id.tv_community_note);
        ImageView iv_firstpic=convertview.findViewById(R.id.iv_firstpic);
        CardView cv_firstpic=convertview.findViewById(R.id.cv_firstpic);

        //绑定单击、长按事件
        convertview.setOnLongClickListener(this);
        convertview.setOnClickListener(this);
        // The context menu listener is registered only in MyArticleListActivity, because
        // onCreateContextMenu casts the context to that class.
        if (context instanceof MyArticleListActivity) convertview.setOnCreateContextMenuListener(this);
        //设置值
        ArticleBaseInfo articleBaseInfo=articleBaseInfos.get(i);
        //设置convertview的id等于房源的articleId，下面可通过此找到文章信息
        convertview.setId((int)articleBaseInfos.get(i).getId());
        //显示房源状态
        String status="";

        // The status is three phrases separated by three spaces: shelf state, complaint state and
        // violation state. If any of the issu, violation or accused flags is 1, the listing counts
        // as off-shelf; otherwise it is a draft or publishing. For example, issu=0, draft=0,
        // accused=1, violation=0 gives "已下架   被投诉   未违规".
        if(articleBaseInfo.getIssu()==1||articleBaseInfo.getViolation()==1||articleBaseInfo.getAccused()==1)
        {
            status+="已下架   ";
        }
        else {
            if(articleBaseInfo.getDraft()==1)
            {
                status+="草稿   ";
            }
            else
            {
                status+="发布中   ";
            }
        }
        if (articleBaseInfo.getAccused()==1)
        {
            status+="被投诉   ";
        }
        else
        {
            status+="未被投诉   ";
        }
        if (articleBaseInfo.getViolation()==1)
        {
            status+="违规处理中";
        }
        else
        {
            status+="未违规";
        }
        //背景色醒目显示
        SpannableString msp = new SpannableString(status);
        // index counts which phrase the loop is in, 0 to 2. flag makes a whole run of spaces raise
        // index only once, so a three-space gap moves from phrase 0 to phrase 1.
        int index=0;
        boolean flag=false;
        for (int ii=0;ii<status.length();ii++)
        {
            // Each non-blank character gets its own one-character background span. The colour is
            // 0xfffa765c when that phrase reports a problem and 0xffdaffde otherwise, and spaces
            // stay uncoloured. For "草稿   未被投诉   未违规", all three phrases get 0xffdaffde, because
            // phrase 0 tests only the three flags, not draft.
            if (!status.substring(ii,ii+1).isBlank())
            {
                if (index==0)
                {
                    if(articleBaseInfo.getIssu()==1||articleBaseInfo.getViolation()==1||articleBaseInfo.getAccused()==1)
                    {
                        //设置背景色
                        msp.setSpan(new BackgroundColorSpan(0xfffa765c),ii,ii+1,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    else {
                        //设置背景色
                        msp.setSpan(new BackgroundColorSpan(0xffdaffde),ii,ii+1,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }

                if(index==1)
                {
                    if (articleBaseInfo.getAccused()==1)
                    {
                        //设置背景色
                        msp.setSpan(new BackgroundColorSpan(0xfffa765c),ii,ii+1,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    else
                    {
                        //设置背景色
                        msp.setSpan(new BackgroundColorSpan(0xffdaffde),ii,ii+1,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }

                if(index==2)
                {
                    if (articleBaseInfo.getViolation()==1)
                    {
                        //设置背景色
                        msp.setSpan(new BackgroundColorSpan(0xfffa765c),ii,ii+1,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    else
                    {
                        //设置背景色
                        msp.setSpan(new BackgroundColorSpan(0xffdaffde),ii,ii+1,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
                // Clearing flag after a character lets the next run of spaces advance index again.
                flag=false;
            }
            else
            {
                if(!flag)
                {
                    index++;
                    flag=true;
                }
            }
        }
        tv_state.setText(msp);

        //设置文本信息
        if(articleBaseInfo.userid==MainActivity.instance.getUserId_2())
        {
            // For the user's own listings the title is an address instead of the title. The city
            // is dropped when it equals MainActivity's current cityname, and when it is kept it
            // runs straight into the county with no separator. Building, unit and room are added
            // only when non-empty. For example county "X", community "Y", buildno "3", buildunit
            // "" and roomnumber "501" give "X-Y 3栋 501房".
            String strAddress=articleBaseInfo.city+articleBaseInfo.county+"-"+articleBaseInfo.community;
            if(articleBaseInfo.city.equals(MainActivity.instance.cityname))
            {
                strAddress=articleBaseInfo.county+"-"+articleBaseInfo.community;
            }

            if(!articleBaseInfo.buildno.isEmpty())
            {
                strAddress+=" "+articleBaseInfo.buildno+"栋";
            }

            if(!articleBaseInfo.buildunit.isEmpty())
            {
                strAddress+=" "+articleBaseInfo.buildunit+"单元";
            }

            if(!articleBaseInfo.roomnumber.isEmpty())
            {
                strAddress+=" "+articleBaseInfo.roomnumber+"房";
            }
            tv_title.setText(strAddress);
        }
        else
        {
            // Listings from other users show their stored title.
            tv_title.setText(articleBaseInfo.title);
        }

        // The host is identified by its simple class name, so renaming those activity classes
        // silently drops them into the default case. The cast throws if the context is not an
        // Activity.
        String msg=((Activity)this.context).getClass().getSimpleName();
        switch(msg)
        {
            case "ArticleAdClickActivity":
                setAdTextInfo(tv_advertisement,articleBaseInfo);
                tvCommunityNote.setVisibility(View.GONE);
                break;
            case "MyArticleListActivity":
                MyArticleListActivity myArticleListActivity=(MyArticleListActivity)context;
                // Type 51 and types 53/55 show who published the listing and its community. Types
                // 50, 52, 56 and 57 show times, the creation date and the ad state. Any other type
                // leaves the layout defaults.
                switch (myArticleListActivity.type)
                {
                    case 50:
                    case 56:  //发现置顶文章
                    case 57:  //发现按点击推广文章
                        //设置时间文本
                        if(articleBaseInfo.getUpdatetime()>=articleBaseInfo.ordertime) {
                            tv_updatetime.setText(FormatUtil.makeNumbersBlue("更新:"+ DateUtil.DateTimeToDate(articleBaseInfo.getUpdatetime())));
                        }
                        else
                        {
                            tv_updatetime.setText(FormatUtil.makeNumbersBlue("置顶:"+ DateUtil.DateTimeToDate(articleBaseInfo.ordertime)));
                        }
                        //设置创建时间
                        tvCommunity.setText(FormatUtil.makeNumbersBlue("创建:"+ DateUtil.DateTimeToDate(articleBaseInfo.createtime)));
                        setAdTextInfo(tv_advertisement,articleBaseInfo);
                        tvCommunityNote.setVisibility(View.GONE);
                        break;
                    // The publisher is the nickname, or FormatUtil.lastFour of the username when
                    // the nickname is empty.
                    case 51:
                        //设置时间文本
                        tv_updatetime.setText(FormatUtil.makeNumbersBlue("收藏:"+ DateUtil.DateTimeToDate(articleBaseInfo.ordertime)));
                        tv_advertisement_note.setText("发布人 : ");
                        tvCommunity.setVisibility(View.VISIBLE);
                        tvCommunityNote.setVisibility(View.VISIBLE);
                        tvCommunity.setText(articleBaseInfo.community);
                        if(!articleBaseInfo.nickname.isEmpty()) {
                            tv_advertisement.setText(articleBaseInfo.nickname);
                        }
                        else
                        {
                            tv_advertisement.setText(FormatUtil.lastFour(articleBaseInfo.username));
                        }

                        break;
                    case 52:
                        //设置时间文本
                        if(articleBaseInfo.getUpdatetime()>=articleBaseInfo.ordertime) {
                            tv_updatetime.setText(FormatUtil.makeNumbersBlue("更新:"+ DateUtil.DateTimeToDate(articleBaseInfo.getUpdatetime())));
                        }
                        //设置创建时间
                        tvCommunity.setText(FormatUtil.makeNumbersBlue("创建:"+ DateUtil.DateTimeToDate(articleBaseInfo.createtime)));
                        setAdTextInfo(tv_advertisement,articleBaseInfo);
                        tvCommunityNote.setVisibility(View.GONE);
                        break;
                    // Types 53 and 55 share the layout of type 51, but ordertime is labelled 浏览
                    // instead of 收藏.
                    case 53://历史浏览
                    case 55:
                        //设置时间文本
                        tv_updatetime.setText(FormatUtil.makeNumbersBlue("浏览:"+ DateUtil.DateTimeToDate(articleBaseInfo.ordertime)));
                        tv_advertisement_note.setText("发布人 : ");
                        tvCommunity.setVisibility(View.VISIBLE);
                        tvCommunityNote.setVisibility(View.VISIBLE);
                        tvCommunity.setText(articleBaseInfo.community);
                        if(!articleBaseInfo.nickname.isEmpty()) {
                            tv_advertisement.setText(articleBaseInfo.nickname);
                        }
                        else
                        {
                            tv_advertisement.setText(FormatUtil.lastFour(articleBaseInfo.username));
                        }

                        break;
                }
                break;
            // Other hosts, such as ArticleAdTopActivity, get no time, community or ad text from
            // this switch.
            default:
        }

        // The type line reads renttype-housetype.
        String showType=articleBaseInfo.renttype+"-"+articleBaseInfo.housetype;

        tv_type.setText(showType);

        //加载第一张图片到iv_image
        String picturethumb=articleBaseInfo.picturethumb;

        //判断文件夹图片是否为空，若是则显示预设的默认图片,若不是则显示文章的第一张图片
        if (picturethumb.isEmpty())
        {
            // An empty thumbnail path shows the bundled placeholder. Otherwise the thumbnail is
            // loaded through BitmapUtil.GlideDraw.
            iv_firstpic.setImageResource(R.drawable.taking_photo);
        }
        else //不为空就显示第一张图片
        {
            BitmapUtil.GlideDraw(context, iv_firstpic, picturethumb, "", "", 0, false);
        }
        //返回视图
        return convertview;
    }

    /**
     * adclickvalid 0 shows 未做推广 in black, and 1 shows 按点击推广 in 0xFF299EFF. Any other value leaves
     * the widget as inflated.
     */
    public  void setAdTextInfo(TextView tv_advertisement,ArticleBaseInfo articleBaseInfo)
    {
        if (articleBaseInfo.adclickvalid==0)
        {
            tv_advertisement.setText("未做推广");
            tv_advertisement.setTextColor(Color.BLACK);
        }
        else if(articleBaseInfo.adclickvalid==1)
        {
            tv_advertisement.setText("按点击推广");
            tv_advertisement.setTextColor(0xFF299EFF);
        }
    }
    @Override
    public boolean onLongClick(View v) {
        // The first listing whose id, cast to int, equals the view id wins. If none matches,
        // currentSelPos keeps its old value.
        for (int ii=0;ii<articleBaseInfos.size();ii++)
        {
            if (v.getId()==(int)articleBaseInfos.get(ii).getId()) { currentSelPos=ii; break; }
        }
        // Returning false leaves the long press unconsumed, so the view's default long-press
        // handling (the context menu) still runs.
        return false;
    }


    @Override
    public void onClick(View v) {
        int id=v.getId();
        //找到点击的ArticleBaseInfo在articleBaseInfos的位置
        for (int ii=0;ii<articleBaseInfos.size();ii++)
        {
            if (id==(int)articleBaseInfos.get(ii).getId())
            {
                currentSelPos=ii;
                break;
            }
        }
        //根据ArticleAdClickActivity还是MyArticleListActivity分别进行处理
        Activity activity=(Activity)context;
        String msg=activity.getClass().getSimpleName();
        if(msg.equals("MyArticleListActivity"))
        {
            MyArticleListActivity myArticleListActivity=(MyArticleListActivity)this.context;
            Intent intent=new Intent(context, ArticleInfoActivity.class);

            // Types 55, 56 and 57 act as pickers. They put the chosen id and ArticleBaseInfo into
            // the result intent, call setResult(RESULT_OK) and close the list. They do not open
            // the detail screen.
            if (myArticleListActivity.type==55) //返回所选房源并关闭列表
            {
                intent.putExtra("preview",false);
                intent.putExtra("articleid",articleBaseInfos.get(currentSelPos).id);
                intent.putExtra("ArticleBaseInfo",articleBaseInfos.get(currentSelPos));
                activity.setResult(Activity.RESULT_OK,intent);
                activity.finish();
            }
            else if (myArticleListActivity.type==56) //返回所选房源并关闭列表
            {
                intent.putExtra("preview",false);
                intent.putExtra("articleid",articleBaseInfos.get(currentSelPos).id);
                intent.putExtra("ArticleBaseInfo",articleBaseInfos.get(currentSelPos));
                activity.setResult(Activity.RESULT_OK,intent);
                activity.finish();
            } else if (myArticleListActivity.type==57) { //返回所选房源并关闭列表，已按点击推广的除外

                // Type 57 refuses listings whose adclickvalid is not 0, showing a toast and
                // keeping the list open.
                if(articleBaseInfos.get(currentSelPos).adclickvalid!=0)
                {
                    MainActivity.instance.showToast(context,"本房源已经设置过按点击推广了");
                }
                else {
                    intent.putExtra("preview",false);
                    intent.putExtra("articleid",articleBaseInfos.get(currentSelPos).id);
                    intent.putExtra("ArticleBaseInfo",articleBaseInfos.get(currentSelPos));
                    activity.setResult(Activity.RESULT_OK,intent);
                    activity.finish();
                }
            }
            else {
                // Other types open the detail screen without recommendations and pass the list
                // type along. Type 52 uses request code 30 and the rest use 31, so the host's
                // result handling can tell the draft list apart.
                Intent intent1=new Intent(context, ArticleInfoActivity.class);
                intent1.putExtra("preview",false);
                intent1.putExtra("ArticleBaseInfo",articleBaseInfos.get(currentSelPos));
                intent1.putExtra("notshowrecommend",true);//不显示推荐
                intent1.putExtra("preview",false);
                intent1.putExtra("MyArticleType",myArticleListActivity.type);
                if(myArticleListActivity.type==52)//草稿列表用requestcode=30与别处区分
                {
                    activity.startActivityForResult(intent1, 30);
                }
                else
                {
                    activity.startActivityForResult(intent1, 31);
                }
            }
        }
        else if (msg.equals("ArticleAdClickActivity"))//打开所选房源的详情
        {
            // Ad-click and ad-top hosts open the detail screen with request code 31. Any other
            // host does nothing on click.
            Intent intent=new Intent(context, ArticleInfoActivity.class);
            intent.putExtra("preview",false);
            intent.putExtra("ArticleBaseInfo",articleBaseInfos.get(currentSelPos));
            ((Activity)context).startActivityForResult(intent, 31);
        }
        else if (msg.equals("ArticleAdTopActivity"))//打开所选房源的详情
        {
            Intent intent=new Intent(context, ArticleInfoActivity.class);
            intent.putExtra("preview",false);
            intent.putExtra("ArticleBaseInfo",articleBaseInfos.get(currentSelPos));
            ((Activity)context).startActivityForResult(intent, 31);
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu contextMenu, View view, ContextMenu.ContextMenuInfo contextMenuInfo) {

        // The cast holds because the listener is only attached when the host is
        // MyArticleListActivity. Types other than 50 to 53 add no items.
        MyArticleListActivity myArticleListActivity=(MyArticleListActivity)context;
        MenuInflater menuInflater=myArticleListActivity.getMenuInflater();
        // Type 50 inflates the full menu and then removes items according to the selected listing.
        // For example, accused=0, violation=0, issu=0, adclickvalid=0 removes the accused reason,
        // appeal, violation reason, continue and advertisement_none items. That leaves pause and
        // advertisement.
        if(myArticleListActivity.type==50)
        {
            menuInflater.inflate(R.menu.my_issu_article_menu, contextMenu);

            //若文章没有被投诉，则删除查看被投诉原因菜单项，以及申诉
            if (articleBaseInfos.get(currentSelPos).getAccused()==0){
                contextMenu.removeItem(R.id.id_look_accusedreason);
                contextMenu.removeItem(R.id.id_appeal);

            }else{//为对应违规原因的 文章被 投诉的情况 ， 就要 移除 继续发布 ，暂停发布  选择按钮
                contextMenu.removeItem(R.id.id_continue_issu);
                contextMenu.removeItem(R.id.id_pause_issu);

            }
            //若文章没有违规 ，则删除查看违规原因菜单项
            if (articleBaseInfos.get(currentSelPos).getViolation()==0){
                contextMenu.removeItem(R.id.id_look_violationreason);

            }else{//为对应违规原因的 文章被 违规 的情况 ， 就要 移除 继续发布 ，暂停发布  选择按钮
                contextMenu.removeItem(R.id.id_continue_issu);
                contextMenu.removeItem(R.id.id_pause_issu);
            }
            if(articleBaseInfos.get(currentSelPos).getIssu()==1)//是已暂停的文章，删除暂停发布
            {
                contextMenu.removeItem(R.id.id_pause_issu);
            }
            else//没有暂停发布，删除继续发布
            {
                contextMenu.removeItem(R.id.id_continue_issu);
            }

            // adclickvalid 1 keeps id_advertisement_none and removes id_advertisement; any other
            // value does the reverse.
            if(articleBaseInfos.get(currentSelPos).adclickvalid==1) //已设置按点击推广
            {
                contextMenu.removeItem(R.id.id_advertisement);
            }
            else
            {
                contextMenu.removeItem(R.id.id_advertisement_none);
            }

            // Off-shelf listings lose both advertisement items, whatever the step above kept.
            if(articleBaseInfos.get(currentSelPos).getIssu()==1||articleBaseInfos.get(currentSelPos).getViolation()==1||articleBaseInfos.get(currentSelPos).getAccused()==1) //已下架的文章不显示推广菜单项
            {
                contextMenu.removeItem(R.id.id_advertisement);
                contextMenu.removeItem(R.id.id_advertisement_none);
            }
        }
        else if(myArticleListActivity.type==51)
        {
            menuInflater.inflate(R.menu.my_favorites_menu, contextMenu);
        }
        else if(myArticleListActivity.type==52)
        {
            menuInflater.inflate(R.menu.my_draft_menu, contextMenu);
        }
        else if(myArticleListActivity.type==53)
        {
            menuInflater.inflate(R.menu.my_browsehistory_menu, contextMenu);
        }
    }

    //设置articleBaseInfos中articleId==barticleId的文章的title为btitle
    public void setArticleTitle(long barticleId, String btitle){
        // Only the first listing with a matching id is renamed. With no match, nothing is
        // refreshed.
        for(int ii=0;ii<articleBaseInfos.size();ii++){
            if(articleBaseInfos.get(ii).getId()==barticleId){
                articleBaseInfos.get(ii).setTitle(btitle);
                notifyDataSetChanged();
                return;
            }
        }
    }

    //文章draft发生变化
    public void setDraft(long barticleId, int bdraft){
        // The new draft value is stored on the shared object. The listing is then removed from
        // this adapter whatever bdraft is.
        for(int ii=0;ii<articleBaseInfos.size();ii++){
            if(articleBaseInfos.get(ii).getId()==barticleId){
                int preDraft=articleBaseInfos.get(ii).getDraft();
                articleBaseInfos.get(ii).setDraft(bdraft);
                articleBaseInfos.remove(ii);//在我的发布文章列表中，移除这篇文章
                notifyDataSetChanged();
                return;
            }
        }
    }

    //删除ArticleBaseInfo中articelId==barticleId的item
    public void deleteItem(long barticleId){
        // Removes the first listing whose id matches, then refreshes. With no match, nothing
        // happens.
        for(int ii=0;ii<articleBaseInfos.size();ii++){
            if(articleBaseInfos.get(ii).getId()==barticleId){
                articleBaseInfos.remove(ii);
                notifyDataSetChanged();
                return;
            }
        }
    }

    //文章Issu发生变化
    public void setIssu(long bId, int bIssu){
        // The flag change shows on screen because notifyDataSetChanged makes getView rebuild the
        // status text and colours.
        for(int ii=0;ii<articleBaseInfos.size();ii++){
            if(articleBaseInfos.get(ii).getId()==bId){
                articleBaseInfos.get(ii).setIssu(bIssu);
                notifyDataSetChanged();
                return;
            }
        }
    }

    //根据文章id移除item
    public void deleteByArticleId(long barticleid){
        // Removes by listing id, the same way deleteItem does.
        for(int ii=0;ii<articleBaseInfos.size();ii++){
            if(articleBaseInfos.get(ii).getId()==barticleid){
                articleBaseInfos.remove(ii);
                notifyDataSetChanged();
                return;
            }
        }
    }

    //根据其它表中的id移除item
    public void deleteByOtherTableId(long otherTableId){
        // Matches on othertableid rather than the listing id. Only the first match is removed.
        for(int ii=0;ii<articleBaseInfos.size();ii++){
            if(articleBaseInfos.get(ii).othertableid ==otherTableId){
                articleBaseInfos.remove(ii);
                notifyDataSetChanged();
                return;
            }
        }
    }
}
