/*
 * Lists moment notices as plain text lines. After injection supplies the presenter, setup wires
 * the back button and attaches an empty string adapter to the list. It then asks the presenter for
 * details, which come back through updateNoticeDetails to refill the adapter.
 */
package com.zennetro.kay.youchat.ui.main.view;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zennetro.kay.youchat.R;
import com.zennetro.kay.youchat.bean.momoents.MomentDtailsBean;
import com.zennetro.kay.youchat.ui.BaseActivity;
import com.zennetro.kay.youchat.ui.main.component.DaggerMainComponent;
import com.zennetro.kay.youchat.ui.main.presenter.MainPresenter;

import javax.inject.Inject;

/**
 * The user's moment notices, one line each: who did what to which of his moments.
 */
public class MomentNoticeActivity extends BaseActivity implements MainViewInterface.ServiceView {

    @Inject MainPresenter mainPresenter;
    private ArrayAdapter<String> adapter;

    @Override
    public int initContentView() {
        return R.layout.activity_moment_notice;
    }

    @Override
    public void initInjector() {
        // initUIAndListener uses mainPresenter, so injection has to have run by then.
        DaggerMainComponent.builder().appComponent(getAppComponent()).activityModule(getActivityModule())
                .build().inject(this);
    }

    @Override
    public void initUIAndListener() {
        ((TextView) findViewById(R.id.dialog_edit_title)).setText(R.string.title_moment_notice);
        findViewById(R.id.dialog_edit_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Created before the request is made, so the answer has an adapter to fill.
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        ((ListView) findViewById(R.id.lv_moment_notice)).setAdapter(adapter);
        mainPresenter.loadNoticeDetails(this);
    }

    @Override
    public void updateNoticeDetails(MomentDtailsBean bean) {
        // Clears first so a repeated answer replaces the lines instead of appending to them; each
        // notice becomes "nickname: msg".
        adapter.clear();
        for (MomentDtailsBean.Notice notice : bean.getList()) {
            adapter.add(notice.getNickname() + ": " + notice.getMsg());
        }
    }

    @Override
    protected void onDestroy() {
        // Called before super.onDestroy so the presenter is detached while the activity is still
        // intact.
        mainPresenter.detachView();
        super.onDestroy();
    }
}
