/*
 * Shows the job fair home screen: a banner pager of ads, a header for the fair returned by
 * getTodayOne, and a paged pull list of all fairs. onCreate binds views, installs a one-item
 * placeholder banner, then starts three independent requests: the banner list, today's fair and
 * the first page of fairs via onRefresh. Today's fair is stored in mTodayJobFair and feeds the
 * detail and company list buttons; list pages are tracked by mPageIndex, which loadDatas sends
 * with the page size. Banner taps and list taps both open JobFairDetailActivity with a fair id.
 */
package com.oblevia.scggzp.ui.jobfair;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.demono.AutoScrollViewPager;
import com.github.demono.adapter.InfinitePagerAdapter;
import com.oblevia.scggzp.R;
import com.oblevia.scggzp.api.AdAPIClient;
import com.oblevia.scggzp.api.JobFairAPIClient;
import com.oblevia.scggzp.base.BaseException;
import com.oblevia.scggzp.base.Callback.NetCallback;
import com.oblevia.scggzp.base.KRVBaseListAdapter;
import com.oblevia.scggzp.bean.BannerInfo;
import com.oblevia.scggzp.bean.JobFairInfo;
import com.oblevia.scggzp.networt.CommonConstants;
import com.oblevia.scggzp.ui.BaseActivity_TitleBar;
import com.oblevia.scggzp.ui.jobfair.adapter.JobFairListAdapter;
import com.oblevia.scggzp.views.PullRecycleView.PullRecycleView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class JobFairListActivity extends BaseActivity_TitleBar implements PullRecycleView.PullLoadMoreListener, View.OnClickListener {

    private int mPageIndex;
    private PullRecycleView mRvList;
    private JobFairListAdapter mAdapter;
    private AutoScrollViewPager mBanner;
    private TextView mTxtJobFair;
    private View mBtnShowDetail;
    private View mBtnShowCompanyList;

    /**
     * Set only by the getTodayOne reply and null until then, so the header buttons ignore taps
     * before it arrives.
     */
    private JobFairInfo mTodayJobFair;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_jobfair_list);
        super.onCreate(savedInstanceState);
        setTitleText(getString(R.string.jobfair));
        hideRightBtn();

        mBanner = (AutoScrollViewPager) findViewById(R.id.jobfair_head_banner);
        mTxtJobFair = (TextView) findViewById(R.id.jobfair_txt_name);
        mBtnShowDetail = findViewById(R.id.jobfair_btn_detail);
        mBtnShowCompanyList = findViewById(R.id.jobfair_btn_company_list);
        mRvList = (PullRecycleView) findViewById(R.id.jobfair_list);

        // A single empty BannerInfo makes the pager show the local placeholder image until the ad
        // list returns, and it stays if that request fails because onError does nothing.
        List<BannerInfo> bannerInfoList = new ArrayList<>();
        bannerInfoList.add(new BannerInfo());
        BannerAdapter bannerAdapter = new BannerAdapter(bannerInfoList);
        mBanner.setAdapter(bannerAdapter);

        mBtnShowDetail.setOnClickListener(this);
        mBtnShowCompanyList.setOnClickListener(this);

        mRvList.setPullLoadMoreListener(this);
        mAdapter = new JobFairListAdapter(this, new ArrayList<JobFairInfo>());
        mAdapter.setOnItemClickListener(new KRVBaseListAdapter.OnItemClickListener<JobFairInfo>() {
            @Override
            public void onItemClick(JobFairInfo data, View v, int position) {
                Intent intent = new Intent(JobFairListActivity.this.getApplicationContext(), JobFairDetailActivity.class);
                intent.putExtra("job_fair_id", data.getId());
                startActivity(intent);
            }
        });
        mRvList.setAdapter(mAdapter);
        mRvList.setHasItemDecoration(false);

        // 获取轮播图列表
        getBannerList();
        loadTodayJobfair();

        onRefresh();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.jobfair_btn_company_list:
                // When the reply carried no fair both buttons are made invisible, so these null
                // checks matter for taps made before the reply arrives.
                if (mTodayJobFair != null) {
                    Intent intent = new Intent(JobFairListActivity.this, JobFairCompanyListActivity.class);
                    intent.putExtra("job_fair_id", mTodayJobFair.getId());
                    startActivity(intent);
                }
                break;
            case R.id.jobfair_btn_detail:
                if (mTodayJobFair != null) {
                    Intent intent = new Intent(JobFairListActivity.this, JobFairDetailActivity.class);
                    intent.putExtra("job_fair_id", mTodayJobFair.getId());
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    public void onRefresh() {
        // A refresh restarts at page 0; load-more moves to the next page before requesting it.
        mPageIndex = 0;
        loadDatas(true);
    }

    @Override
    public void onLoadMore() {
        mPageIndex++;
        loadDatas(false);
    }

    private void loadTodayJobfair() {
        JobFairAPIClient.get().getTodayOne(this, new NetCallback<JobFairInfo>() {
            @Override
            public void onPostExecute() {
                mRvList.setRefreshing(false);
                mRvList.finishLoadingMore();
            }

            @Override
            public void onSuccess(JobFairInfo result) {
                mTodayJobFair = result;
                // A null result or an id of 0 counts as no fair today; INVISIBLE rather than GONE
                // keeps the buttons' space in the header.
                if (mTodayJobFair == null || mTodayJobFair.getId() == 0) {
                    mBtnShowDetail.setVisibility(View.INVISIBLE);
                    mBtnShowCompanyList.setVisibility(View.INVISIBLE);
                } else {
                    // The header text shows the fair's content field, not its title.
                    mTxtJobFair.setText(mTodayJobFair.getContent());
                    mBtnShowDetail.setVisibility(View.VISIBLE);
                    mBtnShowCompanyList.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void loadDatas(final boolean isRefresh) {

        JobFairAPIClient.get().getJobFairList(this, mPageIndex, CommonConstants.API_PAGE_SIZE,
                new NetCallback<List<JobFairInfo>>() {
                    @Override
                    public void onPostExecute() {
                        mRvList.setRefreshing(false);
                        mRvList.finishLoadingMore();
                    }

                    @Override
                    public void onError(BaseException error) {
                        super.onError(error);
                        // Only load-more undoes its increment, so the next pull-up asks for the
                        // same page again; a refresh is already at 0.
                        if (!isRefresh) {
                            mPageIndex--;
                        }
                    }

                    @Override
                    public void onSuccess(List<JobFairInfo> result) {
                        if (isRefresh) {
                            mAdapter.clearAll();
                        }
                        mAdapter.addData(result);
                        if (mAdapter.getItemCount() != 0) {
                            // A short page means there is no more: if the page size were 20, a
                            // reply of 12 items ends paging, while exactly 20 keeps load-more on
                            // even if the next page turns out empty.
                            mRvList.hasLoadedAllItems(result.size() < CommonConstants.API_PAGE_SIZE);
                        }
                        mRvList.finishLoadingMore();
                        // The empty state depends on total rows, so an empty load-more reply after
                        // earlier pages does not show it.
                        mRvList.setEmpty(mAdapter.getDatas().size() == 0);
                        mAdapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * Banner pager adapter; each page is a fresh ImageView that stores its position in its tag,
     * which onClick uses to find the BannerInfo that was tapped.
     */
    public class BannerAdapter extends InfinitePagerAdapter implements View.OnClickListener {

        private List<BannerInfo> data;

        public BannerAdapter(List<BannerInfo> data) {
            this.data = data;
        }

        @Override
        public int getItemCount() {
            return data == null? 0 : data.size();
        }

        @Override
        public View getItemView(int position, View convertView, ViewGroup container) {
            BannerInfo info = data.get(position);
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            // A missing item or image address shows the user_login_bg resource instead, which is
            // how the placeholder banner renders.
            if (info != null && !TextUtils.isEmpty(info.getIndexImg())) {
                Picasso.with(
                        JobFairListActivity.this.getApplicationContext())
                        .load(info.getIndexImg())
                        .into(imageView);
            } else {
                imageView.setImageResource(R.mipmap.user_login_bg);
            }
            imageView.setOnClickListener(this);
            imageView.setTag(position);
            return imageView;
        }

        @Override
        public void onClick(View v) {

            // A banner's url field is read as a job fair id in decimal text; banners with an empty
            // url do nothing when tapped.
            if (data != null && data.size() > 0 && !TextUtils.isEmpty(data.get((int) v.getTag()).getUrl())) {
                int jobfair_id = Integer.parseInt(data.get((int) v.getTag()).getUrl());
                Intent intent = new Intent(JobFairListActivity.this.getApplicationContext(), JobFairDetailActivity.class);
                intent.putExtra("job_fair_id", jobfair_id);
                startActivity(intent);
            }

        }
    }

    private void getBannerList() {
        AdAPIClient.get().getAdList(this, 1, "004007003", 0, 10, new NetCallback<List<BannerInfo>>() {
            @Override
            public void onSuccess(List<BannerInfo> result) {
                // Both branches hide the fair name text, so once this reply arrives that header
                // text stays hidden whatever getTodayOne set; an empty list re-installs the
                // one-item placeholder and does not start auto-scroll.
                if (result.size() > 0) {
                    mBanner.setVisibility(View.VISIBLE);
                    mTxtJobFair.setVisibility(View.INVISIBLE);
                    BannerAdapter bannerAdapter = new BannerAdapter(result);
                    mBanner.setAdapter(bannerAdapter);
                    mBanner.startAutoScroll();
                } else {
                    List<BannerInfo> bannerInfoList = new ArrayList<>();
                    bannerInfoList.add(new BannerInfo());
                    BannerAdapter bannerAdapter = new BannerAdapter(bannerInfoList);
                    mBanner.setAdapter(bannerAdapter);
                    mTxtJobFair.setVisibility(View.INVISIBLE);
                }

            }

            @Override
            public void onError(BaseException error) {

            }
        });

    }

}
