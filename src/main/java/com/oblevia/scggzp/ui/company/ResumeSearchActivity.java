/*
 * Lets a company user type a resume keyword and keeps a search history as a JSON string list in
 * SharedPreferences. onCreate builds the history adapter, wires its delete-one and delete-all
 * buttons, then loads the stored list. A search puts the keyword at the top of the list, saves,
 * and opens ResumeListActivity in keyword mode. Every change to the list is followed by
 * saveHistory, so the stored copy tracks the adapter's data. The cancel button doubles as the
 * search button: its label follows the text length, and a click searches whenever text is present.
 */
package com.oblevia.scggzp.ui.company;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnEditorAction;
import butterknife.OnTextChanged;

import com.oblevia.scggzp.R;
import com.oblevia.scggzp.ui.BaseActivity;
import com.oblevia.scggzp.ui.company.adapter.SearchHistoryAdapter;
import com.oblevia.scggzp.utils.ActivityUtils;
import com.oblevia.scggzp.utils.JsonUtils;
import com.oblevia.scggzp.utils.KeyboardUtils;
import com.oblevia.scggzp.utils.SoftKeyInputHidUtils;

import java.util.ArrayList;

/**
 * 简历搜索界面
 *
 */
public class ResumeSearchActivity extends BaseActivity {

    /**
     * loadHistoryData reads this preferences file and key, and saveHistory overwrites it.
     */
    private static final String SP_RESUME_HISTORY_NAME = "resume_history";
    private static final String SP_RESUME_HISTORY_KEY = "resume_history_key";

    @BindView(R.id.resume_search_et_keywords)
    EditText                    mEtKeywords;
    @BindView(R.id.resume_search_btn_cancel)
    TextView                    mBtnCancel;
    @BindView(R.id.resume_search_rv_history)
    RecyclerView                mRvHistory;
    
    private SearchHistoryAdapter mAdapter;

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, ResumeSearchActivity.class);
        ActivityUtils.startActivity(activity, intent);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The content view is set before super.onCreate, so the layout's views exist by the time
        // the base class's onCreate runs.
        setContentView(R.layout.activity_resume_search);
        super.onCreate(savedInstanceState);
        
        // The keyboard starts hidden, so the history list is visible on entry.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        SoftKeyInputHidUtils.assistActivity(this);
        
        mAdapter = new SearchHistoryAdapter(this, new ArrayList<String>());
        mAdapter.setmDelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Removes the entry at the row's position (its tag), then saves at once so the
                // stored history matches the list.
                mAdapter.getDatas().remove((int) view.getTag());
                mAdapter.notifyDataSetChanged();
                saveHistory();
            }
        });
        // Clears every entry and persists the now-empty list at once.
        mAdapter.setmDelAllClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mAdapter.getDatas().clear();
                mAdapter.notifyDataSetChanged();
                saveHistory();
            }
        });
        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        mRvHistory.setLayoutManager(llm);
        mRvHistory.setAdapter(mAdapter);
        
        // Runs after the adapter is attached, so the stored entries appear as soon as they are
        // added.
        loadHistoryData();
    }
    
    
    @OnClick(R.id.resume_search_btn_cancel)
    public void onCancelClick() {
        // With text present the button acts as "搜索" and searches. Otherwise it hides the keyboard
        // and closes the screen.
        if (mEtKeywords.getText().toString().length() > 0) {
            doSearch();
        } else {
            KeyboardUtils.hideSoftInput(this, 2);
            finish();
        }
    }

    @OnEditorAction(R.id.resume_search_et_keywords)
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // Only the IME search action runs a search. Returning true for every action marks the
        // event as handled even when it is not a search.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            doSearch();
        }
        return true;
    }

    @OnTextChanged(R.id.resume_search_et_keywords)
    public void afterTextChanged(Editable editable) {
        // Keeps the button label matched to what onCancelClick will do for the current text.
        if (editable.toString().length() > 0) {
            mBtnCancel.setText("搜索");
        } else {
            mBtnCancel.setText("取消");
        }
    }
    
    
    
    
    
    
    /**
     * An empty stored string means there is no history. Otherwise the parsed JSON list is appended
     * to the adapter's empty starting list.
     */
    private void loadHistoryData() {
        SharedPreferences sp = getSharedPreferences(SP_RESUME_HISTORY_NAME, 0);
        String history = sp.getString(SP_RESUME_HISTORY_KEY, "");
        if (!TextUtils.isEmpty(history)) {
            mAdapter.addData(JsonUtils.getObjectList(String.class, history));
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Serializes the whole current list and writes it with commit, which returns only after the
     * write has finished.
     */
    private void saveHistory() {
        SharedPreferences sp = getSharedPreferences(SP_RESUME_HISTORY_NAME, 0);
        SharedPreferences.Editor edit = sp.edit();
        edit.putString(SP_RESUME_HISTORY_KEY, JsonUtils.getJsonFromObjList(mAdapter.getDatas()).toString());
        edit.commit();
    }

    /**
     * Blank input does nothing. A keyword already in the history is added again as a new entry at
     * index 0.
     */
    private void doSearch() {
        SoftKeyInputHidUtils.assistActivity(this);
        String keywords = mEtKeywords.getText().toString();
        if (!TextUtils.isEmpty(keywords)) {
            mAdapter.addData(0, keywords);
            mAdapter.notifyDataSetChanged();
            // Clearing the field makes afterTextChanged set the button back to "取消".
            mEtKeywords.setText("");
            saveHistory();

            Intent intent = new Intent(getApplicationContext(), ResumeListActivity.class);
            // 100 is the value ResumeListActivity treats as a keyword search; it then reads the
            // keyword from "search_keywords".
            intent.putExtra("search_type", 100);
            intent.putExtra("search_keywords", keywords);
            startActivity(intent);
        }
    }
    
    
}
