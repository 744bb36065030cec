/*
 * Lets the user edit a piece of text passed in under the "content" extra. Confirming returns the
 * text under the same key with RESULT_OK, while back and cancel just close the screen. A message
 * icon, hidden when MainActivity reports no chat support, opens the chat sender screen and is
 * handed to MainActivity on every resume. Touch dispatch is overridden so a tap can hide the soft
 * keyboard.
 */
package com.example.haoduofang.ui.issu;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.example.haoduofang.MainActivity;
import com.example.haoduofang.R;
import com.example.haoduofang.ui.chat.TalkSenderActivity;
import com.example.haoduofang.util.AndroidBug5497Workaround;
import com.example.haoduofang.util.ViewUtil;

public class EditTextActivity extends AppCompatActivity implements View.OnClickListener{


    /**
     * Starts empty and is replaced by the incoming extra when the intent has extras.
     */
    String strContent = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_edit_text);

        if(MainActivity.instance.supportChat == false) {
            ImageView ivMessage =  findViewById(R.id.iv_message);
            ivMessage.setVisibility(View.INVISIBLE);
        }


        Bundle bundle1 = this.getIntent().getExtras();
        if(bundle1!=null) {
            strContent = bundle1.getString("content");
         }

        EditText etContent = findViewById(R.id.et_content);
        etContent.setText(strContent);

        AndroidBug5497Workaround.assistActivity(this);

        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.iv_message).setOnClickListener(this);
        findViewById(R.id.btn_ok).setOnClickListener(this);

        findViewById(R.id.btn_cancel).setOnClickListener(this);

        // With edge-to-edge enabled, the root view is padded by the system bar insets so content
        // stays clear of the status and navigation bars.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });
    }

    /**
     * 全局控制（点击edittext不隐藏软键盘，点击其它控件隐藏软键盘）
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        //获得当前得到焦点的View，一般情况下就是EditText（特殊情况就是轨迹求或者实体案件会移动焦点）
        if(event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            // On a finger-down, ViewUtil decides from the focused view and the event whether to
            // hide the keyboard; the event is then dispatched as usual.
            if (ViewUtil.isShouldHideInput(v, event)) {
                InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null){
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(event);
        }

        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(event)) {
            return true;
        }
        // Events the window does not consume fall back to the activity's own onTouchEvent.
        return onTouchEvent(event);
    }

    @Override
    public void onClick(View view) {
        int nId = view.getId();
        if(nId == R.id.iv_back) {
            finish();
            return;
        }

        if(nId == R.id.iv_message) {
            Intent intent = new Intent(this, TalkSenderActivity.class);
            startActivity(intent);
            return;
        }

        if (nId == R.id.btn_ok) {

            Intent intent = new Intent();

            EditText editcontent = findViewById(R.id.et_content);
            intent.putExtra("content", editcontent.getText().toString());

            // The key matches the one read in onCreate, so a caller can pass text in and read the
            // edited text back the same way.
            setResult(RESULT_OK, intent);
            finish();
            return;
        }

        if (nId == R.id.btn_cancel) {
            // No result is set here, so the caller sees the default cancelled result.
            finish();
            return;
        }


    }

    @Override
    public void onResume() {
        super.onResume();
        ImageView ivMessage =  findViewById(R.id.iv_message);
        // Re-registers this screen's message icon with MainActivity each time the screen comes to
        // the front.
        MainActivity.instance.setWebSocketParam(null, ivMessage);
    }
}
