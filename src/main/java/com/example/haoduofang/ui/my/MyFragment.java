/*
 * Shows the "my" tab: a header for the account held in MainActivity.instance.userInfo, a grid of
 * recommended articles, and buttons that open account, points, advert, settings and help screens.
 * The view tree is inflated and wired once, then kept in root and handed back on later
 * onCreateView calls. Each creation registers the fragment as the activity's current fragment and
 * requests recommended articles. The parsed response goes to handleRecommendResult, which shows or
 * hides the grid. On each resume the header is redrawn and fresh user data is requested; onClick
 * checks login for most buttons before starting the matching screen.
 */
package com.example.haoduofang.ui.my;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.example.haoduofang.MainActivity;
import com.example.haoduofang.NetArticle;
import com.example.haoduofang.NetHandle;
import com.example.haoduofang.R;
import com.example.haoduofang.databinding.FragmentNotificationsBinding;
import com.example.haoduofang.ui.home.RecommendAdapter;
import com.example.haoduofang.ui.my.Ad.ArticleAdClickActivity;
import com.example.haoduofang.ui.my.Ad.MyAdListActivity;
import com.example.haoduofang.ui.my.point.BuyVipActivity;
import com.example.haoduofang.ui.my.point.PayHistoryActivity;
import com.example.haoduofang.ui.my.point.PointBuyActivity;
import com.example.haoduofang.ui.my.point.PointHistoryActivity;
import com.example.haoduofang.ui.my.sys.SystemSettingActivity;
import com.example.haoduofang.ui.pojo.ArticleBaseInfo;
import com.example.haoduofang.util.FormatUtil;
import com.example.haoduofang.util.ParseResult;

import java.util.List;

import org.json.JSONException;

public class MyFragment extends Fragment implements View.OnClickListener {

    private static final String TAG = "MyFragment";
    /**
     * Used only to inflate the layout; all later lookups go through root.
     */
    private FragmentNotificationsBinding binding;
    ImageView userIcon;

    GridView gvRecommendforyou;
    RecommendAdapter recommendAdapter;
    /**
     * Null until the first onCreateView and kept after onDestroyView, so later creations return
     * the same views with their listeners still attached.
     */
    View root = null;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The first creation inflates and wires the views; later ones reuse root and only detach
        // it from its old container.
        if (root == null) {
            binding = FragmentNotificationsBinding.inflate(inflater, container, false);
            root = binding.getRoot();

            // Every id registered here routes to onClick, and ids not registered never reach it.
            root.findViewById(R.id.iv_myicon).setOnClickListener(this);
            root.findViewById(R.id.tv_myname).setOnClickListener(this);
            root.findViewById(R.id.bt_myissuance).setOnClickListener(this);
            root.findViewById(R.id.bt_mydraft).setOnClickListener(this);
            root.findViewById(R.id.bt_myfavorites).setOnClickListener(this);
            root.findViewById(R.id.bt_browsehistory).setOnClickListener(this);
            root.findViewById(R.id.bt_myfocus).setOnClickListener(this);
            root.findViewById(R.id.bt_mycommunity).setOnClickListener(this);
            root.findViewById(R.id.bt_myblack).setOnClickListener(this);
            root.findViewById(R.id.bt_ai).setOnClickListener(this);
            // INVISIBLE rather than GONE, so the AI button keeps its space in the layout.
            if (!MainActivity.instance.supportDeepseek) {
                root.findViewById(R.id.bt_ai).setVisibility(View.INVISIBLE);
            }
            root.findViewById(R.id.ll_pointcount).setOnClickListener(this);
            root.findViewById(R.id.ll_point_history).setOnClickListener(this);
            root.findViewById(R.id.ll_vip).setOnClickListener(this);
            root.findViewById(R.id.ll_money_history).setOnClickListener(this);
            root.findViewById(R.id.ll_status).setOnClickListener(this);

            root.findViewById(R.id.btn_article_click).setOnClickListener(this);
            root.findViewById(R.id.btn_article_click_history).setOnClickListener(this);
            root.findViewById(R.id.btn_system_setting).setOnClickListener(this);
            root.findViewById(R.id.btn_system_info_help).setOnClickListener(this);
            root.findViewById(R.id.btn_system_info_privacy).setOnClickListener(this);
            root.findViewById(R.id.btn_system_info_firm_qualification).setOnClickListener(this);
            root.findViewById(R.id.btn_system_info_regulations).setOnClickListener(this);
            root.findViewById(R.id.iv_info).setOnClickListener(this);
            root.findViewById(R.id.iv_setting).setOnClickListener(this);

            // The same view as the clickable iv_myicon; ShowUserInfo loads the avatar into it.
            userIcon = root.findViewById(R.id.iv_myicon);

            gvRecommendforyou = root.findViewById(R.id.gv_recommendforyou);

            root.setBackground(ContextCompat.getDrawable(root.getContext(), R.drawable.gradient_background));
        } else {
            // A view can have only one parent, so a reused root must be removed from its old
            // container before the new one adds it.
            ViewGroup parent = (ViewGroup) root.getParent();
            if (parent != null) {
                parent.removeView(root);
            }
        }

        // Runs on every creation, including reuse, so the activity points at this fragment again
        // after a tab switch.
        MainActivity.instance.currentFragment = this;

        // The recommend header is relabelled only for a logged-in user whose personalrecommend is
        // 0; in every other case the layout's text is left as it is.
        if (MainActivity.instance.getIsLogin()) {
            if (MainActivity.instance.userInfo.personalrecommend == 0) {
                TextView textView = root.findViewById(R.id.tv_recommendforyou);
                textView.setText("系统推荐");
            }
        }
        // Fires on every onCreateView with arguments 0 and 6; no result comes back here.
        NetArticle.net_getRecommendArticle(root.getContext(), 0, 6);

        // 设置边距
        ViewCompat.setOnApplyWindowInsetsListener(root, (v, insets) -> {
            // Pads root by the system bar insets and returns them unconsumed, so child views still
            // receive them.
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });

        return root;
    }


    /**
     * A null or empty parse result hides both the header row and the grid; a non-empty list shows
     * both and fills the grid. A JSONException from parsing goes to the caller.
     */
    public void handleRecommendResult(String result) throws JSONException {
        List<ArticleBaseInfo> articleBaseInfoList = ParseResult.parse_ArticleBaseList(result);
        if (articleBaseInfoList == null || articleBaseInfoList.isEmpty()) {
            root.findViewById(R.id.ll_recommend).setVisibility(View.GONE);
            gvRecommendforyou.setVisibility(View.GONE);
        } else {
            root.findViewById(R.id.ll_recommend).setVisibility(View.VISIBLE);
            gvRecommendforyou.setVisibility(View.VISIBLE);
            showRecommendforyou(articleBaseInfoList);
        }

    }

    /**
     * Builds a new adapter on each call, replacing the previous one, and lays the list out in
     * three columns.
     */
    public void showRecommendforyou(List<ArticleBaseInfo> articleBaseInfoList) {
        // 创建适配器
        recommendAdapter = new RecommendAdapter(root.getContext(), articleBaseInfoList, 0);
        gvRecommendforyou.setAdapter(recommendAdapter);
        gvRecommendforyou.setNumColumns(3);
        // A fully transparent drawable, so pressed grid cells show no selector highlight.
        gvRecommendforyou.setSelector(new ColorDrawable(0));
        recommendAdapter.notifyDataSetChanged();
    }


    @SuppressLint("SetTextI18n")
    public void ShowUserInfo() {
        TextView tv_myname = root.findViewById(R.id.tv_myname);

        if (MainActivity.instance.getIsLogin()) {
            tv_myname.setTextColor(Color.BLACK);
            //已经登陆
            if (!MainActivity.instance.userInfo.nickname.isEmpty()) {
                if (MainActivity.instance.userInfo.username.isEmpty()) {
                    tv_myname.setText(MainActivity.instance.userInfo.nickname + "(来自微信)");
                } else {
                    tv_myname.setText(MainActivity.instance.userInfo.nickname);
                }
            } else if (!MainActivity.instance.userInfo.username.isEmpty()) {
                String username = MainActivity.instance.userInfo.username;
                tv_myname.setText(FormatUtil.lastFour(username));
            } else {
                tv_myname.setText("用户(来自微信)");
            }
        } else {
            // When logged out the name becomes a blue login prompt, and a remembered username is
            // added after the prompt through lastFour.
            tv_myname.setTextColor(0xff039BE5);
            //没有登陆
            if (MainActivity.instance.userInfo.username.isEmpty()) {
                tv_myname.setText("点击登录");
            } else {
                tv_myname.setText("点击登录:" + FormatUtil.lastFour(MainActivity.instance.userInfo.username));
            }
        }

        String level = "";
        // Stars are built only for level 1 and up; a level of 0 or below leaves level empty, so
        // both level views are hidden.
        if (MainActivity.instance.userInfo.level > 0) {
            String symbol = "★";
            level = FormatUtil.generateStars(MainActivity.instance.userInfo.level, symbol);
        }
        // Testing the built string also covers generateStars returning an empty string.
        if (!level.isEmpty()) {
            ((TextView) root.findViewById(R.id.tv_level)).setText(level);
            ((TextView) root.findViewById(R.id.tv_level)).setTextColor(0xffFFD700); // 设置金色字体颜色
            root.findViewById(R.id.tv_level).setVisibility(View.VISIBLE);
            root.findViewById(R.id.iv_level).setVisibility(View.VISIBLE);
        } else {
            root.findViewById(R.id.tv_level).setVisibility(View.GONE);
            root.findViewById(R.id.iv_level).setVisibility(View.GONE);
        }


        // The login label, the sign count and the points and advert sections are shown only while
        // logged in.
        if (MainActivity.instance.getIsLogin()) {
            ((TextView) root.findViewById(R.id.tv_login_status)).setText("已登录");
            ((TextView) root.findViewById(R.id.tv_login_status)).setTextColor(0xffFFA500);
            root.findViewById(R.id.tv_signcount).setVisibility(View.VISIBLE);
            root.findViewById(R.id.tv_signcount_note).setVisibility(View.VISIBLE);
            root.findViewById(R.id.ll_pointsection).setVisibility(View.VISIBLE);
            root.findViewById(R.id.ll_advertsection).setVisibility(View.VISIBLE);
        } else {
            ((TextView) root.findViewById(R.id.tv_login_status)).setText("未登录");
            ((TextView) root.findViewById(R.id.tv_login_status)).setTextColor(Color.BLACK);
            root.findViewById(R.id.tv_signcount).setVisibility(View.GONE);
            root.findViewById(R.id.tv_signcount_note).setVisibility(View.GONE);
            root.findViewById(R.id.ll_pointsection).setVisibility(View.GONE);
            root.findViewById(R.id.ll_advertsection).setVisibility(View.GONE);
        }

        // Only disable == 1 shows the red disabled label; any other value shows the normal label,
        // black when logged out and orange when logged in.
        if (MainActivity.instance.userInfo.disable == 1) {
            ((TextView) root.findViewById(R.id.tv_user_state)).setText("被禁用");
            ((TextView) root.findViewById(R.id.tv_user_state)).setTextColor(Color.RED);

        } else {
            ((TextView) root.findViewById(R.id.tv_user_state)).setText("正常");
            if (!MainActivity.instance.getIsLogin()) {
                ((TextView) root.findViewById(R.id.tv_user_state)).setTextColor(Color.BLACK);
            } else {
                ((TextView) root.findViewById(R.id.tv_user_state)).setTextColor(0xffFFA500);
            }

        }

        if (MainActivity.instance.getIsLogin()) {
            if (!MainActivity.instance.userInfo.userpic.isEmpty()) {
                // The current drawable is used as the placeholder, so the old avatar stays on
                // screen while the new one loads. dontAnimate skips Glide's crossfade.
                Glide.with(this).load(MainActivity.instance.userInfo.userpic).
                        placeholder(userIcon.getDrawable())
                        .dontAnimate()
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .into(userIcon);
            } else {
                // A logged-in user with no picture gets the default icon; logged-out users get a
                // separate icon.
                userIcon.setImageResource(R.drawable.usericon);
            }
        } else {
            userIcon.setImageResource(R.drawable.usericon_nologin);
        }

        //积分什么的
        if (!MainActivity.instance.getIsLogin()) {
            ((TextView) root.findViewById(R.id.tv_signcount)).setTextColor(Color.BLACK);
        } else {
            ((TextView) root.findViewById(R.id.tv_signcount)).setTextColor(0xffFFA500);
        }
        ((TextView) root.findViewById(R.id.tv_signcount)).setText(String.valueOf(MainActivity.instance.userInfo.signcount));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only the binding is dropped; root is kept for reuse by the next onCreateView.
        binding = null;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Name, icon, status, settings and the four info pages skip the login check. For every
        // other id warningLogin is called, and the click is dropped when it returns true. Because
        // of short-circuiting, warningLogin is never called for the exempt ids.
        if (id != R.id.tv_myname && id != R.id.iv_myicon
                && id != R.id.ll_status
                && id != R.id.btn_system_setting
                && id != R.id.btn_system_info_help
                && id != R.id.btn_system_info_privacy
                && id != R.id.btn_system_info_firm_qualification
                && id != R.id.btn_system_info_regulations
                && MainActivity.instance.warningLogin(root.getContext())
        ) {
            return;
        }

        Intent intent;
        switch (id) {
            case R.id.tv_myname:
            case R.id.iv_myicon:
            case R.id.ll_status:
                // Logged out starts the login flow; logged in opens MyInfoActivity.
                if (!MainActivity.instance.getIsLogin()) {
                    MainActivity.instance.login(this.getContext());
                } else {
                    intent = new Intent(this.getContext(), MyInfoActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.btn_system_setting:
                intent = new Intent(this.getContext(), SystemSettingActivity.class);
                startActivity(intent);
                break;
            case R.id.btn_system_info_help:
                // Each info button passes a title and a page file name to the activity, which
                // loads it.
                MainActivity.instance.net_getSystemInfoType("帮助信息", "help.html");
                break;
            case R.id.btn_system_info_privacy:
                MainActivity.instance.net_getSystemInfoType("隐私保护", "privacy.html");
                break;
            case R.id.btn_system_info_firm_qualification:
                MainActivity.instance.net_getSystemInfoType("公司资质", "firm_qualification.html");
                break;
            case R.id.btn_system_info_regulations:
                MainActivity.instance.net_getSystemInfoType("政策法规", "regulations.html");
                break;
            // The four article-list buttons open the same activity and differ only in the type
            // code (50, 52, 51 or 53), which MyArticleListActivity reads along with an empty
            // searchname.
            case R.id.bt_myissuance:
                intent = new Intent(this.getContext(), MyArticleListActivity.class);
                intent.putExtra("type", 50);
                intent.putExtra("searchname", "");
                startActivity(intent);
                break;
            case R.id.bt_mydraft:
                intent = new Intent(this.getContext(), MyArticleListActivity.class);
                intent.putExtra("type", 52);
                intent.putExtra("searchname", "");
                startActivity(intent);
                break;
            case R.id.bt_myfavorites:
                intent = new Intent(this.getContext(), MyArticleListActivity.class);
                intent.putExtra("type", 51);
                intent.putExtra("searchname", "");
                startActivity(intent);
                break;
            case R.id.bt_browsehistory:
                intent = new Intent(this.getContext(), MyArticleListActivity.class);
                intent.putExtra("type", 53);
                intent.putExtra("searchname", "");
                startActivity(intent);
                break;
            case R.id.bt_myfocus:
            case R.id.bt_myblack:
                intent = new Intent(this.getContext(), MyFocusBlackActivity.class);
                // One activity serves both lists: focusblack is 1 for the focus button and 0 for
                // the block list.
                intent.putExtra("focusblack", id == R.id.bt_myfocus ? 1 : 0);
                startActivity(intent);
                break;
            case R.id.bt_mycommunity:
                intent = new Intent(this.getContext(), MyCommunityListActivity.class);
                startActivity(intent);
                break;
            case R.id.bt_ai:
                intent = new Intent(this.getContext(), MyAiCreateActivity.class);
                startActivity(intent);
                break;

            case R.id.ll_pointcount:
                intent = new Intent(this.getContext(), PointBuyActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_point_history:
                intent = new Intent(this.getContext(), PointHistoryActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_money_history:
                intent = new Intent(this.getContext(), PayHistoryActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_vip:
                intent = new Intent(this.getContext(), BuyVipActivity.class);
                startActivity(intent);
                break;

            case R.id.btn_article_click:
                intent = new Intent(this.getContext(), ArticleAdClickActivity.class);
                startActivity(intent);
                break;
            case R.id.btn_article_click_history:
                intent = new Intent(this.getContext(), MyAdListActivity.class);
                startActivity(intent);
                break;

            case R.id.iv_info:
                intent = new Intent(this.getContext(), MyInfoActivity.class);
                startActivity(intent);
                break;
            case R.id.iv_setting:
                // Does nothing when logged out. Otherwise it passes the current userInfo and waits
                // for a result under request code 4.
                if (MainActivity.instance.getIsLogin()) {
                    intent = new Intent(this.getContext(), UserInfoActivity.class);
                    intent.putExtra("UserInfo", MainActivity.instance.userInfo);
                    startActivityForResult(intent, 4);
                }
                break;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request codes 1 and 2 are handled; they redraw the header when the result is OK and
        // data is present. Any other code, including 4 from the settings icon, falls through with
        // no action.
        super.onActivityResult(requestCode, resultCode, data);
        // 检查请求码和结果码
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    ShowUserInfo();
                }
            }
            return;
        }
        if (requestCode == 2) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    ShowUserInfo();
                }
            }
            return;
        }

    }


    @Override
    public void onResume() {
        super.onResume();
        handleResume();
    }

    /**
     * Public so it can be run without a lifecycle resume. It refreshes the header, asks the server
     * for the current points and membership (shown again when they arrive) and clears the
     * new-message flag.
     */
    public void handleResume() {
        ShowUserInfo();
        if (MainActivity.instance.getIsLogin()) {
            NetHandle.net_GetUserInfo();
        }
        // Cleared whether or not the user is logged in.
        MainActivity.instance.setActivitingNewMsgFlag(false);
    }

}
