/*
 * Shows one topic, received as the serialized "topic_info" extra, in a header above a paged list
 * of its replies, with buttons to reply, like and share. Refresh and load-more both go through
 * loadDatas, which asks TopicAPIClient for the page held in mPageIndex and merges the result into
 * the reply adapter, clearing the adapter first on a refresh. The reply button opens
 * TopicReplyActivity only while the topic's end day has not passed. A successful like raises the
 * local praise count and redraws it in the header.
 */
package com.oblevia.scggzp.ui.Topic;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.oblevia.scggzp.R;
import com.oblevia.scggzp.api.TopicAPIClient;
import com.oblevia.scggzp.base.BaseException;
import com.oblevia.scggzp.base.Callback;
import com.oblevia.scggzp.bean.TopicInfo;
import com.oblevia.scggzp.bean.TopicReplyInfo;
import com.oblevia.scggzp.networt.ApiUrl;
import com.oblevia.scggzp.networt.CommonConstants;
import com.oblevia.scggzp.ui.BaseActivity_TitleBar;
import com.oblevia.scggzp.ui.Topic.adapter.TopicReplyListAdapter;
import com.oblevia.scggzp.ui.Topic.view.TopicDetailHeaderView;
import com.oblevia.scggzp.utils.ShareUtils;
import com.oblevia.scggzp.views.PullRecycleView.PullRecycleView;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 描述：活动话题详情
 */
public class TopicDetailActivity extends BaseActivity_TitleBar implements PullRecycleView.PullLoadMoreListener, View.OnClickListener {

    private TextView mBtnComment;
    private ImageView mTBtnLike, mTBtnShare;

    private PullRecycleView mPullRecycleView;
    private TopicReplyListAdapter mAdapter;
    /**
     * Page number sent with each reply request; onRefresh resets it to 0 and onLoadMore advances
     * it by one before loading.
     */
    private int mPageIndex = 1;


    private TopicDetailHeaderView mHeadView;

    private TopicInfo mTopicInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The content view is set before super.onCreate, so the title-bar base class's own
        // onCreate already runs with this layout in place.
        setContentView(R.layout.activity_topic_detail);
        super.onCreate(savedInstanceState);
        mTopicInfo = (TopicInfo) getIntent().getSerializableExtra("topic_info");

        setTitleText(getString(R.string.topic_detail));
        hideRightBtn();
        hideRightBtn2();
        mBtnComment = (TextView) findViewById(R.id.topic_detail_btn_comment);
        mTBtnLike = (ImageView) findViewById(R.id.topic_detail_btn_like);
        mTBtnShare = (ImageView) findViewById(R.id.topic_detail_btn_share);
        mBtnComment.setOnClickListener(this);
        mTBtnLike.setOnClickListener(this);
        mTBtnShare.setOnClickListener(this);

        mPullRecycleView = (PullRecycleView) findViewById(R.id.topic_detail_recycle_view);
        mPullRecycleView.setPullLoadMoreListener(this);
        mAdapter = new TopicReplyListAdapter(this, new ArrayList<TopicReplyInfo>());
        mPullRecycleView.setAdapter(mAdapter);
        mPullRecycleView.setHasItemDecoration(false);
        mHeadView = new TopicDetailHeaderView(this);

        mPullRecycleView.addHeaderView(mHeadView);
        initTopicInfo();
        onRefresh();
    }

    private void initTopicInfo() {
        // Does nothing when no topic came with the intent, leaving the header in its default
        // state.
        if(mTopicInfo!=null&& mHeadView!=null)
            mHeadView.setTopicInfo(mTopicInfo);
    }

    @Override
    public void onLoadMore() {
        mPageIndex++;
        loadDatas(false);
    }

    @Override
    public void onRefresh() {
        mPageIndex = 0;
        loadDatas(true);
    }

    /**
     * isRefresh decides whether a successful page replaces the list or is appended to it, and
     * whether a failure rolls mPageIndex back.
     */
    private void loadDatas(final boolean isRefresh) {
        TopicAPIClient.get().getTopicReplyList(this, mPageIndex, CommonConstants.API_PAGE_SIZE, mTopicInfo.getId(), new Callback.NetCallback<List<TopicReplyInfo>>() {
            @Override
            public void onPostExecute() {
                // Stops both the pull-to-refresh spinner and the load-more footer, whichever of
                // them started this request.
                mPullRecycleView.setRefreshing(false);
                mPullRecycleView.finishLoadingMore();
            }

            @Override
            public void onError(BaseException exception) {
                super.onError(exception);
                // A failed load-more gives its page back, so the next one asks for it again.
                if (!isRefresh) {
                    mPageIndex--;
                }
            }
            @Override
            public void onSuccess(List<TopicReplyInfo> datas) {
                // A refresh clears the adapter first, so the new page 0 replaces the old replies
                // instead of being appended after them.
                if (isRefresh) {
                    mAdapter.clearAll();
                }
                mAdapter.addData(datas);
                if (mAdapter.getItemCount() != 0) {
                    // Compares this page's count, not the total number of loaded replies. With a
                    // page size of 10, a page of 7 replies marks everything loaded, and a full
                    // page keeps load-more on.
                    mPullRecycleView.hasLoadedAllItems(!(datas.size() >= CommonConstants.API_PAGE_SIZE));

                }
                mPullRecycleView.finishLoadingMore();
                // The empty state follows the whole list, so a load-more that returns no rows
                // keeps earlier replies visible.
                mPullRecycleView.setEmpty(mAdapter.getDatas().size() == 0);
                mAdapter.notifyDataSetChanged();
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topic_detail_btn_comment:
                // The end time is read as a day with 23:59 appended, so the topic counts as open
                // until the last minute of that day.
                DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                Date d;
                try {
                    d = df.parse(mTopicInfo.getEndTime()+" 23:59");
                    Date toDay = new Date();
                    // Once that moment is earlier than now, a toast is shown and break leaves the
                    // switch without opening the reply screen.
                    if (d.getTime()<toDay.getTime()){
                        Toast.makeText(this, "话题已结束", Toast.LENGTH_SHORT).show();
                        break;
                    }
                } catch (ParseException e) {
                    // If the end time cannot be parsed, the check is skipped and the reply screen
                    // still opens.
                    e.printStackTrace();
                }
                Intent intent = new Intent(this,TopicReplyActivity.class);
                intent.putExtra("topic_info",mTopicInfo);
                startActivity(intent);
                break;
            case R.id.topic_detail_btn_like:
                TopicAPIClient.get().praise(TopicDetailActivity.this, mTopicInfo.getId(), new Callback.NetCallback<Void>() {
                    @Override
                    public void onSuccess(Void data) {
                        // The count is raised by one locally rather than reloaded from the server,
                        // and the header is redrawn with the new value.
                        mTopicInfo.setPraise(mTopicInfo.getPraise()+1);
                        mHeadView.setLikeNum(mTopicInfo.getPraise());
                        Toast.makeText(TopicDetailActivity.this, "点赞成功", Toast.LENGTH_LONG).show();
                    }
                });
                break;
            case R.id.topic_detail_btn_share:
                // The share link joins the share host and path with the topic id as a query
                // parameter, and is shared together with the topic title and content.
                String url = ApiUrl.Share_Host + ApiUrl.Share_Theme + "?id=" + mTopicInfo.getId();
                ShareUtils.showShare2(this, mTopicInfo.getTitle(), url, mTopicInfo.getContent());
                break;

        }
    }
}
