/*
 * Renders a company's job-fair positions as list rows, each showing the position title and two
 * summary lines built from headcount, education, salary and social insurance. When the adapter is
 * built with editable flag 1 and user type 2, rows whose status is 0 show a withdraw button.
 * Tapping it opens a confirmation dialog, and confirming sends a delete request through
 * JobFairAPIClient. Its success callback removes the row from the backing list and notifies the
 * RecyclerView. The row index travels from bindView to the click handler in the button's tag.
 */
package com.oblevia.scggzp.ui.jobfair.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.oblevia.scggzp.MyApp;
import com.oblevia.scggzp.R;
import com.oblevia.scggzp.api.JobFairAPIClient;
import com.oblevia.scggzp.base.BaseRvAdapter;
import com.oblevia.scggzp.base.Callback;
import com.oblevia.scggzp.base.CommViewHolder;
import com.oblevia.scggzp.bean.JobFairCompanyJobInfo;
import com.oblevia.scggzp.utils.ToastUtils;

import java.util.List;

public class JobFairCompanyJobListAdapter extends BaseRvAdapter<JobFairCompanyJobInfo> {
    /**
     * Only the value 1 enables withdrawing, and only together with mUserType 2; both are fixed at
     * construction.
     */
    private int mIsEditable = 0;
    private int mUserType = 0;

    public JobFairCompanyJobListAdapter(Context context, List<JobFairCompanyJobInfo> datas, int isEditable, int userType) {
        super(context, R.layout.item_jobfair_company_job_list, datas);
        mIsEditable = isEditable;
        mUserType = userType;
    }

    @Override
    public void bindView(CommViewHolder holder, JobFairCompanyJobInfo info) {
        // desc1 always starts with the headcount. desc2 stays empty when the salary name is empty,
        // so the insurance part then opens with the separator: an empty salary and insurance 1
        // give "  |  购买社保：是".
        String desc1 = "";
        String desc2 = "";
        desc1 = "招聘人数：" + info.getPeopleAmount() + "人";
        if (!TextUtils.isEmpty(info.getEducationName())) {
            desc1 += "  |  学历要求：" + info.getEducationName();
        }

        if (!TextUtils.isEmpty(info.getSalaryName())) {
            desc2 = "薪资待遇：" + info.getSalaryName();
        }

        // Any insurance value other than 1, including 0 or an unexpected code, is shown as 否.
        if (info.getInsurance() == 1) {
            desc2 += "  |  购买社保：是";
        } else {
            desc2 += "  |  购买社保：否";
        }

        ((TextView) holder.getView(R.id.item_jobfair_company_job_list_txt_position)).setText(info.getPosition());
        ((TextView) holder.getView(R.id.item_jobfair_company_job_list_txt_desc1)).setText(desc1);
        ((TextView) holder.getView(R.id.item_jobfair_company_job_list_txt_desc2)).setText(desc2);

        // Rows are recycled, so the else branch must reset text, visibility and listener, or a
        // hidden row could keep an earlier row's withdraw listener.
        final TextView txtDelete = (TextView) holder.getView(R.id.item_jobfair_company_job_list_txt_delete);
        if (mUserType == 2 && mIsEditable == 1 && info.getStatus() == 0) {
            txtDelete.setText("撤 销");
            // The tag holds the index from the last bind, and the click handler reads it back at
            // tap time rather than capturing it.
            txtDelete.setTag(holder.getIndex());
            txtDelete.setVisibility(View.VISIBLE);
            txtDelete.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    final int position = (int) v.getTag();
                    deleteConfirm(position);
                }
            });
        } else {
            txtDelete.setText("");
            txtDelete.setTag(holder.getIndex());
            txtDelete.setVisibility(View.GONE);
            txtDelete.setOnClickListener(null);
        }
    }

    /**
     * Shows a two-button confirmation; only the second button issues the delete.
     */
    private void deleteConfirm(final int position) {
        final NormalDialog dialog = new NormalDialog(mContext);
        dialog.isTitleShow(false)
                .bgColor(Color.parseColor("#383838"))
                .cornerRadius(5)
                .content("撤销将无法恢复，您确认要撤销该招聘职位吗？")
                .contentGravity(Gravity.CENTER)
                .contentTextColor(Color.parseColor("#ffffff"))
                .dividerColor(Color.parseColor("#222222"))
                .btnTextSize(15.5f, 15.5f)
                .btnTextColor(Color.parseColor("#ffffff"), Color.parseColor("#ffffff"))
                .btnPressColor(Color.parseColor("#2B2B2B"))
                .widthScale(0.85f)
                .show();
        dialog.setOnBtnClickL(
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();
                    }
                },
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        // getItem(position) is read when confirm is tapped, so the job id is that
                        // of the row now at that index. Only onSuccess is handled here.
                        JobFairAPIClient.get().deleteJobFairJob(JobFairCompanyJobListAdapter.this, getItem(position).getJobId(), new Callback.NetCallback<Void>() {
                            @Override
                            public void onSuccess(Void nothing) {
                                deleteSuccess(position);
                            }
                        });
                        // The dialog closes right after the request is sent, without waiting for
                        // the response.
                        dialog.dismiss();
                    }
                });
    }

    /**
     * Removes the item from the list before notifying. The range update rebinds every later row so
     * their tags hold their new indices: with 5 rows, deleting index 1 leaves 4 and rebinds
     * indices 1 to 3.
     */
    private void deleteSuccess(int position) {
        getDatas().remove(position);
        ToastUtils.showCustom2(MyApp.getAppContext(), "撤销成功");
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, getDatas().size() - position);
    }
}
