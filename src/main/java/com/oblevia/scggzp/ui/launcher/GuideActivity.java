/*
 * Shows four full-screen guide images in a ViewPager and reveals a start button on the last page
 * only. The button opens LoginActivity and closes the guide. onCreate builds one ImageView per
 * entry of IMAGES and hands the list to GuidePagerAdapter. The page-change callbacks then toggle
 * the button, and its views are bound through ButterKnife annotations.
 */
package com.oblevia.scggzp.ui.launcher;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.oblevia.scggzp.R;
import com.oblevia.scggzp.adapter.GuidePagerAdapter;
import com.oblevia.scggzp.ui.BaseActivity;
import com.oblevia.scggzp.ui.user.LoginActivity;

import java.util.ArrayList;

public class GuideActivity extends BaseActivity implements
        View.OnClickListener, ViewPager.OnPageChangeListener {

    /**
     * Sets page order and count. The visibility checks compare against IMAGES.length - 1, so an
     * added image moves the start button to the new last page.
     */
    private final static int[] IMAGES = new int[]{R.mipmap.launcher_guide_1,
            R.mipmap.launcher_guide_2, R.mipmap.launcher_guide_3,
            R.mipmap.launcher_guide_4};
    private ArrayList<ImageView> mImageViewList = new ArrayList<ImageView>();
    private GuidePagerAdapter mGuidePagerAdapter;

    @BindView(R.id.vp_guide)
    ViewPager viewPager;

    @BindView(R.id.btn_start)
    Button btnStar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.launcher_guide_activity);

        // 动态向数组中添加数据。
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // All ImageViews share one LayoutParams instance; CENTER_CROP fills each page and crops
        // any overflow.
        for (int i = 0; i < IMAGES.length; i++) {
            ImageView imageView = new ImageView(this);
            imageView.setLayoutParams(params);
            imageView.setImageResource(IMAGES[i]);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            mImageViewList.add(imageView);
        }

        mGuidePagerAdapter = new GuidePagerAdapter(mImageViewList);
        viewPager.setAdapter(mGuidePagerAdapter);
        // Registering the activity as listener is what drives the start button's visibility.
        viewPager.addOnPageChangeListener(this);
    }


    @OnClick(R.id.btn_start)
    public void onViewClick() {
        startUse();
    }

    /**
     * Finishing after starting login keeps the back button from returning to the guide.
     */
    public void startUse() {
        Intent i = new Intent(this, LoginActivity.class);
        startActivity(i);
        finish();
    }

    /**
     * 设置当前页面，滑动ViewPager 页面
     */
    public void setCurrentView(int position) {
        // Ignores out-of-range indices such as -1 or 4 instead of passing them to the pager.
        if (position < 0 || position >= IMAGES.length) {
            return;
        }

        viewPager.setCurrentItem(position);
    }

    @Override
    public void onClick(View v) {
        // Expects an Integer page index in the clicked view's tag.
        int position = (Integer) v.getTag();
        setCurrentView(position);
    }


    @Override
    public void onPageScrolled(int i, float v, int i1) {
        // onPageScrolled reports the leftmost visible page. Resting on index 3 keeps the button
        // shown, while dragging back toward index 2 reports 2 and hides it at once.
        if (i == IMAGES.length - 1) {
            btnStar.setVisibility(View.VISIBLE);
        }
        if ((i != (IMAGES.length - 1)) && btnStar.getVisibility() == View.VISIBLE) {
            btnStar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageSelected(int i) {
        // Applies the same rule on selection, so the button matches the settled page.
        if (i == IMAGES.length - 1) {
            btnStar.setVisibility(View.VISIBLE);
        }
        if ((i != (IMAGES.length - 1)) && btnStar.getVisibility() == View.VISIBLE) {
            btnStar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    @Override
    public void finish() {
        super.finish();
    }
}
