/*
 * Builds the header of the company home screen: it inflates a layout with a banner pager and five
 * shortcut buttons, and each button opens its own screen. The banner first gets an adapter holding
 * one empty entry, so the pager has a page before the network answers. getBannerList then fetches
 * ad entries and swaps in a new adapter, starting auto-scroll only when entries arrive. Each
 * banner page shows an image, and a tap opens the entry's URL when it has one.
 */
package com.oblevia.scggzp.ui.company.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.github.demono.AutoScrollViewPager;
import com.github.demono.adapter.InfinitePagerAdapter;
import com.oblevia.scggzp.R;
import com.oblevia.scggzp.api.AdAPIClient;
import com.oblevia.scggzp.base.BaseException;
import com.oblevia.scggzp.base.Callback;
import com.oblevia.scggzp.bean.BannerInfo;
import com.oblevia.scggzp.ui.company.CompanyJobListActivity;
import com.oblevia.scggzp.ui.company.JobPublishActivity;
import com.oblevia.scggzp.ui.company.ResumeListActivity;
import com.oblevia.scggzp.ui.jobfair.JobFairListActivity;
import com.oblevia.scggzp.ui.news.NewsDetailUrlActivity;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class CompanyHomeHeadView extends LinearLayout implements View.OnClickListener {

	private AutoScrollViewPager mBanner;
	/**
	 * Set before initView in every constructor, because the click handlers and Picasso loads rely
	 * on it.
	 */
	private Context mContext;

	public CompanyHomeHeadView(Context context) {
		super(context);
		this.mContext = context;
		initView(context);
	}

	public CompanyHomeHeadView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		initView(context);
	}

	public CompanyHomeHeadView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.mContext = context;
		initView(context);
	}

	private void initView(Context context) {
		LayoutInflater.from(context).inflate(R.layout.view_company_home_head, this, true);
		mBanner = (AutoScrollViewPager) findViewById(R.id.company_home_head_banner);
		findViewById(R.id.company_home_head_btn_new).setOnClickListener(this);
		findViewById(R.id.company_home_head_btn_tuijian).setOnClickListener(this);
		findViewById(R.id.company_home_head_btn_publish).setOnClickListener(this);
		findViewById(R.id.company_home_head_btn_job_fair).setOnClickListener(this);
		findViewById(R.id.company_home_head_resume).setOnClickListener(this);

		// Placeholder entry: it has no image, so getItemView shows the fallback mipmap, and no
		// URL, so taps do nothing.
		List<BannerInfo> banners = new ArrayList<>();
		banners.add(new BannerInfo());
		BannerAdapter adapter = new BannerAdapter(banners);
		mBanner.setAdapter(adapter);
		getBannerList();
	}

	private void getBannerList() {
		// The arguments are passed through unchanged; the result arrives later through the
		// callback, replacing the placeholder adapter.
		AdAPIClient.get().getAdList(this, 2, "004007002", 0, 10, new Callback.NetCallback<List<BannerInfo>>() {
			@Override
			public void onSuccess(List<BannerInfo> bannerInfoList) {
				// A non-empty list replaces the adapter and starts scrolling; an empty list
				// restores the single placeholder page without scrolling.
				if (bannerInfoList.size() > 0) {
					BannerAdapter adapter = new BannerAdapter(bannerInfoList);
					mBanner.setAdapter(adapter);
					//首页轮播
					mBanner.startAutoScroll();
				} else {
					//默认类型的头布局，写在这里
				    List<BannerInfo> banners = new ArrayList<>();
					banners.add(new BannerInfo());
					BannerAdapter adapter = new BannerAdapter(banners);
					mBanner.setAdapter(adapter);
				}
			}

			// Nothing changes on error, so whichever adapter was set last stays shown.
			@Override
			public void onError(BaseException e) {

			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.company_home_head_btn_job_fair: //招聘会
				Intent intent = new Intent(mContext, JobFairListActivity.class);
				mContext.startActivity(intent);
				break;
			case R.id.company_home_head_btn_new: //最新求职
				Intent intent1 = new Intent(mContext, ResumeListActivity.class);
				// Both resume shortcuts open the same activity; search_type 1 and 2 tell them
				// apart.
				intent1.putExtra("search_type", 1);
				mContext.startActivity(intent1);
				break;
			case R.id.company_home_head_btn_publish: //发布职位
				Intent intent2 = new Intent(mContext, JobPublishActivity.class);
				mContext.startActivity(intent2);
				break;
			case R.id.company_home_head_btn_tuijian: //推荐优秀求职者
				Intent intent3 = new Intent(mContext, ResumeListActivity.class);
				intent3.putExtra("search_type", 2);
				mContext.startActivity(intent3);
				break;
			case R.id.company_home_head_resume: //简历管理
				Intent intent4 = new Intent(mContext, CompanyJobListActivity.class);
				// The resume management shortcut opens the company job list with list_type 1.
				intent4.putExtra("list_type", 1);
			    mContext.startActivity(intent4);
				break;
		}
	}

	/**
	 * Inner class, so it reads the outer mContext for image loading and navigation.
	 */
	public class BannerAdapter extends InfinitePagerAdapter implements View.OnClickListener {
		private List<BannerInfo> data;

		public BannerAdapter(List<BannerInfo> data) {
			this.data = data;
		}

		@Override
		public int getItemCount() {
			// A null list yields zero pages instead of throwing.
			return data == null ? 0 : data.size();
		}

		@Override
		public View getItemView(int position, View convertView, ViewGroup container) {
			// A new ImageView is built for every call; convertView is not reused.
			BannerInfo bannerInfo = data.get(position);
			ImageView iv = new ImageView(container.getContext());
			iv.setScaleType(ImageView.ScaleType.FIT_XY);
			if (TextUtils.isEmpty(bannerInfo.getIndexImg())) {
				iv.setImageResource(R.mipmap.user_login_bg);
			} else {
				Picasso.with(mContext).load(bannerInfo.getIndexImg()).into(iv);
			}
			iv.setOnClickListener(this);
			// The position tag lets the one shared listener find the tapped entry.
			iv.setTag(position);
			return iv;
		}

		@Override
		public void onClick(View v) {
			// Reads back the Integer stored by setTag in getItemView.
			int position = (int) v.getTag();
			String url = data.get(position).getUrl();
			if (!TextUtils.isEmpty(url)) {
				// Only entries with a non-empty URL navigate; the title extra is just blank
				// spaces.
				Intent intent = new Intent(mContext.getApplicationContext(), NewsDetailUrlActivity.class);
				intent.putExtra("title", "  ");
				intent.putExtra("url", url);
				mContext.startActivity(intent);
			}
		}
	}
}
