/*
 * Builds the publishing screen from category lists held in MainActivity.instance: a two-column
 * grid of second-level categories and a list of first-level categories, both keeping only entries
 * with a non-empty issuname. The root view is inflated once and reused on later onCreateView
 * calls. Tapping a grid cell while logged in opens HouseRelationshipActivity, passing the cell's
 * view id as the house type and the selected first-level category id as the rent type.
 * onCreateView, onResume and showAll all run the same three refresh steps.
 */
package com.example.haoduofang.ui.issu;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;

import com.example.haoduofang.MainActivity;
import com.example.haoduofang.R;
import com.example.haoduofang.databinding.FragmentIssuBinding;
import com.example.haoduofang.ui.my.MyArticleListActivity;
import com.example.haoduofang.ui.pojo.Category;
import com.example.haoduofang.util.FormatUtil;

import java.util.ArrayList;
import java.util.List;

public class IssuFragment extends Fragment implements View.OnClickListener,
        AdapterView.OnItemClickListener {

    private static final String TAG = "IssuFragment";
    /**
     * Assigned only on the first inflate, together with root.
     */
    private FragmentIssuBinding binding;

    // TODO: Rename parameter arguments, choose names that match
    // the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    CategoryOneListAdapter adapterOne;
    CategoryAdapter categoryAdapter;

    /**
     * Cached so that returning to the fragment keeps the same view tree and the grid adapter built
     * for it.
     */
    View root = null;
    GridView gvCategory;
    ListView lvCategoryOne;

    // TODO: Customize parameters
    public static IssuFragment newInstance(String param1, String param2) {
        // The two strings are stored under ARG_PARAM1 and ARG_PARAM2 in the fragment's arguments
        // bundle.
        IssuFragment fragment = new IssuFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        // On a reused root, the view is first detached from its old parent, because a View with a
        // parent cannot be added to a new container.
        if (root == null) {
            binding = FragmentIssuBinding.inflate(inflater, container, false);
            root = binding.getRoot();

            lvCategoryOne = (ListView) root.findViewById(R.id.lv_categoryone);
            lvCategoryOne.setOnItemClickListener(this);

            root.findViewById(R.id.iv_my_issuance).setOnClickListener(this);
            root.findViewById(R.id.iv_myicon).setOnClickListener(this) ;
            root.findViewById(R.id.tv_myname).setOnClickListener(this) ;

            ImageView img_test = (ImageView) root.findViewById(R.id.textimageview_myissuance);
            root.setBackground(ContextCompat.getDrawable(root.getContext(), R.drawable.gradient_background));
        } else {
            ViewGroup parent = (ViewGroup) root.getParent();
            if (parent != null) {
                parent.removeView(root);
            }
        }

        // initCategory runs only until the grid adapter exists. The other two calls rebuild their
        // content each time.
        initCategory();
        ShowIssuInfo();
        showAllCategory();

        MainActivity.instance.currentFragment = this;

        ViewCompat.setOnApplyWindowInsetsListener(root, (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });

        return root;
    }

    public void initCategory() {

        // If the data is not loaded yet, this returns early while categoryAdapter stays null, so a
        // later onResume or showAll can build the grid.
        if (MainActivity.instance.categoryTwoList == null ||
                MainActivity.instance.categoryTwoList.isEmpty())
            return;

        // The grid is built only once, so later changes to categoryTwoList are not shown.
        if (categoryAdapter != null)
            return ;

        List<Category> categoryTwoList2 = new ArrayList<>();

        for (int i = 0; i < MainActivity.instance.categoryTwoList.size(); i++) {
            // Every entry needs a non-null issuname, because isEmpty is called on it directly.
            if (!MainActivity.instance.categoryTwoList.get(i).issuname.isEmpty())
                categoryTwoList2.add(MainActivity.instance.categoryTwoList.get(i));
        }

        gvCategory = (GridView) root.findViewById(R.id.gv_category);

        categoryAdapter = new CategoryAdapter(root.getContext(), categoryTwoList2);

        gvCategory.setNumColumns(2);
        gvCategory.setAdapter(categoryAdapter);
        gvCategory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                categoryAdapter.setCurrentSelPos(i);
                categoryAdapter.notifyDataSetChanged();
                // The clicked cell's view id is used as the house type, so the adapter's cell ids
                // decide whether start_Activity acts.
                start_Activity(view.getId());
            }
        });
    }

    public void showAll() {
        initCategory();
        ShowIssuInfo();
        showAllCategory();
    }

    public void ShowIssuInfo() {
        TextView tvt_myname = (TextView) root.findViewById(R.id.tv_myname);

        // A logged-out user sees a blue prompt text. Tapping the name or the icon then starts
        // login through onClick.
        if (!MainActivity.instance.getIsLogin()) {
            tvt_myname.setText("点击登录");
            tvt_myname.setTextColor(0xff039be5) ; // blue
        } else {
            tvt_myname.setTextColor(Color.BLACK) ;

            if (!MainActivity.instance.userInfo.nickname.isEmpty()) {
                tvt_myname.setText(MainActivity.instance.userInfo.nickname + "-发布");
            } else {
                // Without a nickname, the label is built from FormatUtil.lastFour of the username.
                tvt_myname.setText(FormatUtil.lastFour(MainActivity.instance.userInfo.username) + "-发布");
            }
        }
    }

    public void start_Activity(int id) {

        if (!MainActivity.instance.getIsLogin()) {
            Toast.makeText(root.getContext(),"请先登录", Toast.LENGTH_SHORT).show();
            return ;
        }

        // Only ids above 100 open the editor; a logged-in user tapping a cell with a smaller id
        // gets no response.
        if (id > 100) {
            Intent intent = new Intent(getContext(), HouseRelationshipActivity.class);

            // adapterOne must already exist; it is set by showAllCategory. Its selected category
            // id is narrowed to int.
            int rentType = (int)(adapterOne.getSelectedCategoryId());
            int houseType = id;
            intent.putExtra("housetypeid", houseType);
            intent.putExtra("renttypeid", rentType);
            // The literal is a long, so the extra is stored as a long value.
            intent.putExtra("articleid", 0L) ; // new issu
            startActivity(intent);
            return ;
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.iv_my_issuance:
            {
                // Stops here when warningLogin returns true.
                if (MainActivity.instance.warningLogin(root.getContext()))
                    return;

                Intent intent = new Intent(getContext(), MyArticleListActivity.class);
                intent.putExtra("type", 50);   // MyArticle type
                intent.putExtra("searchname", "");
                startActivity(intent);
            }
                break;

            case R.id.iv_myicon:
            case R.id.tv_myname: {
                if (!MainActivity.instance.getIsLogin()) {
                    MainActivity.instance.login(getContext());
                }
            }
                break;
        }
    }

    public void showAllCategory() {
        if (MainActivity.instance.categoryOneList == null)
            return ;

        // Copies the shared list before filtering. Removal runs from the end, so deleting one
        // index does not shift the indices still to be checked.
        List<Category> categoryOneList2 = new ArrayList<>(MainActivity.instance.categoryOneList);
        for (int i = categoryOneList2.size() - 1; i>= 0; i--) {
            if (categoryOneList2.get(i).issuname.isEmpty()) {
                categoryOneList2.remove(i);
            }
        }

        // A new adapter is made on every refresh, so the first-level selection goes back to
        // whatever the adapter starts with.
        adapterOne = new CategoryOneListAdapter(getContext(), categoryOneList2);
        lvCategoryOne.setAdapter(adapterOne);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The selected first-level item later supplies the rent type passed by start_Activity.
        adapterOne.setCurrentSelPos(position);
        adapterOne.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        handleResume();
    }

    public void handleResume() {
        // Clears MainActivity's new-message flag each time this fragment resumes.
        MainActivity.instance.setActivitingNewMsgFlag(false);

        initCategory();
        ShowIssuInfo();
        showAllCategory();
    }
}
