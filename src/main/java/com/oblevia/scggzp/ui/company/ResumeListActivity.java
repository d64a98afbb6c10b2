/*
 * Shows a paged list of resumes whose source, title and tap action all depend on the integer
 * "search_type" extra. initView reads that extra, plus a job id or keywords for some types, into
 * fields. loadData reads the same fields to pick one API call per page, and genAdapter routes item
 * taps back to onItemClick. loadData and onItemClick therefore rely on initView having set
 * mSearchType, mJobId and mKeywords first.
 */
package com.oblevia.scggzp.ui.company;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.oblevia.scggzp.R;
import com.oblevia.scggzp.api.ChatAPIClient;
import com.oblevia.scggzp.api.CompanyAPIClient;
import com.oblevia.scggzp.base.BaseListActivity;
import com.oblevia.scggzp.base.Callback;
import com.oblevia.scggzp.base.KRVBaseListAdapter;
import com.oblevia.scggzp.bean.ResumeListInfo;
import com.oblevia.scggzp.ui.company.adapter.ResumeAdapter;
import com.oblevia.scggzp.ui.message.CompanyChatActivity;
import com.oblevia.scggzp.ui.personal.resume.ResumeInfoActivity;

import java.util.List;

/**
 * 简历列表
 *
 */
public class ResumeListActivity extends BaseListActivity<ResumeListInfo> implements KRVBaseListAdapter.OnItemClickListener<ResumeListInfo> {

    /**
     * Stays 0 when the extra is absent. Type 0 matches no switch case and falls through to
     * getResumeList with type 0.
     */
    private int mSearchType = 0;
    /**
     * Read from the intent only for type 3 and passed only to getResumeListByJobId.
     */
    private long    mJobId = 0;
    /**
     * getStringExtra returns null when the extra is missing, so this can become null; loadData
     * sends "" in that case.
     */
    private String  mKeywords = "";

    @Override
    public void initView() {
        mSearchType = getIntent().getIntExtra("search_type", 0);
        mKeywords = getIntent().getStringExtra("search_keywords");
        // The title is set before the switch so types with no case, such as 0, keep this title.
        setTitleText("最新简历");
        hideRightBtn();
        hideRightBtn2();
        switch (mSearchType) {
            case 1:                                         //最新简历
                setTitleText("最新简历");
                break;
            case 2:                                         //推荐简历
                setTitleText("推荐简历");
                break;
            case 3:                                         //已申请简历
                setTitleText("已申请简历");
                mJobId = getIntent().getLongExtra("job_id", 0);
                break;
            case 4:                                         //看过我的简历
                setTitleText("看过我的");
                // Types 4 and 5 also get their own empty-list icon and text, plus a tip under the
                // title; the other types keep the base defaults.
                getRecycleView().setEmptyText(R.mipmap.icon_content_empty, R.string.company_chat_empty_msg_1);
                setShowTitleTips(true, R.string.company_chat_tip_msg_1);
                break;
            case 5:                                         //与我沟通的简历
                setTitleText("与我沟通的");
                getRecycleView().setEmptyText(R.mipmap.icon_content_empty, R.string.company_chat_empty_msg_2);
                setShowTitleTips(true, R.string.company_chat_tip_msg_2);
                break;
            case 6:                                         //收藏简历
                setTitleText("收藏简历");
                break;
            case 100:                                       //搜索简历
                setTitleText("搜索简历");
                break;
        }
    }

    @Override
    public RecyclerView.Adapter genAdapter(List<ResumeListInfo> data) {
        ResumeAdapter adapter = new ResumeAdapter(ResumeListActivity.this, data);
        adapter.setOnItemClickListener(this);
        return adapter;
    }

    @Override
    public void loadData(int pageNum, int pageSize, Callback.NetCallback callback) {
        // Types 3 to 6 each have their own endpoint. Type 100 and every other value share
        // getResumeList, with every filter after the keyword left as "".
        if (mSearchType == 3) {                           //已申请简历
            CompanyAPIClient.get().getResumeListByJobId(this, pageNum, pageSize, mJobId, callback);
        }else if (mSearchType == 4) {                     //看过我的简历
            CompanyAPIClient.get().getJobLookPersonalList(this, pageNum, pageSize, callback);
        }else if (mSearchType == 5) {                     //与我沟通的简历
            ChatAPIClient.get().getUserList(this, pageNum, pageSize, callback);
        }else if (mSearchType == 6) {                     //收藏简历
            CompanyAPIClient.get().getResumeFavoriteList(this, pageNum, pageSize, callback);
        }else {
            // The keyword search always asks getResumeList for type 1 with the keyword. Other
            // types pass their own number with an empty keyword, so type 2 sends (pageNum,
            // pageSize, 2, "", ...).
            if (mSearchType == 100) {
                CompanyAPIClient.get().getResumeList(this, pageNum, pageSize, 1, mKeywords==null?"":mKeywords, "", "", "","", "", "", "", "", callback);
            } else {
                CompanyAPIClient.get().getResumeList(this, pageNum, pageSize, mSearchType, "", "", "", "","", "", "", "", "", callback);
            }
        }
    }

    @Override
    public void onItemClick(ResumeListInfo data, View view, int position) {
        // A chat-list item opens the chat screen with the whole item. Every other type opens the
        // resume detail screen with only the item's user id.
        if (mSearchType == 5) {
            Intent intent = new Intent(getApplicationContext(), CompanyChatActivity.class);
            intent.putExtra("resume_info_data", data);
            startActivity(intent);
        } else {
            Intent intent = new Intent(getApplicationContext(), ResumeInfoActivity.class);
            intent.putExtra("resume_user_id", data.getUserId());
            startActivity(intent);
        }
    }
}
