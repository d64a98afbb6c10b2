package com.oblevia.scggzp.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.oblevia.scggzp.R;

/**
 * 描述: 带标题栏的 Activity 基类
 * <p>
 * The content view is put below a title bar of its own (layout base_title_bar): a back button on
 * the left, the title, a right button (text "保存" unless set, or an image) and a second right
 * button. The bar is ready as soon as setContentView returns, which subclasses call before
 * super.onCreate.
 */
public class BaseActivity_TitleBar extends BaseActivity {

    private ImageView mBtnLeft;
    private TextView mTxtTitle;
    private TextView mBtnRight;
    private ImageView mBtnRight2;

    @Override
    public void setContentView(int layoutResID) {
        ViewGroup root = inflateTitleBar();
        LayoutInflater.from(this).inflate(layoutResID, (ViewGroup) root.findViewById(R.id.base_title_bar_content), true);
        super.setContentView(root);
    }

    private ViewGroup inflateTitleBar() {
        ViewGroup root = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.base_title_bar, null);
        mBtnLeft = (ImageView) root.findViewById(R.id.base_title_bar_btn_left);
        mTxtTitle = (TextView) root.findViewById(R.id.base_title_bar_txt_title);
        mBtnRight = (TextView) root.findViewById(R.id.base_title_bar_btn_right);
        mBtnRight2 = (ImageView) root.findViewById(R.id.base_title_bar_btn_right2);
        mBtnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLeftButtonClick();
            }
        });
        mBtnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRightButtonClick();
            }
        });
        return root;
    }

    public void setTitleText(String title) {
        mTxtTitle.setText(title);
    }

    public void hideLeftBtn() {
        mBtnLeft.setVisibility(View.GONE);
    }

    public void showRightBtn() {
        mBtnRight.setVisibility(View.VISIBLE);
    }

    public void hideRightBtn() {
        mBtnRight.setVisibility(View.GONE);
    }

    public void hideRightBtn2() {
        mBtnRight2.setVisibility(View.GONE);
    }

    public void setRightButtonText(String text) {
        mBtnRight.setText(text);
    }

    /**
     * 右按钮显示为图片 (with the text emptied, it shows the image alone)
     */
    public void setRightButtonImage(int resId) {
        mBtnRight.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
    }

    /**
     * 标题栏左按钮: 返回
     */
    protected void onLeftButtonClick() {
        finish();
    }

    /**
     * 标题栏右按钮
     */
    protected void onRightButtonClick() {
    }
}
