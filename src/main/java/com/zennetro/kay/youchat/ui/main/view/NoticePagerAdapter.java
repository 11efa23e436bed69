/*
 * Pages through a list of notices in a ViewPager, each page showing the notice's image; tapping a
 * page opens the notice's url in XWebViewActivity.
 */
package com.zennetro.kay.youchat.ui.main.view;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.solriren.library.LogUtil;
import com.solriren.library.glide.GlideImageLoader;
import com.zennetro.kay.youchat.R;
import com.zennetro.kay.youchat.bean.NoticeInfo;
import com.zennetro.kay.youchat.ui.webview.view.XWebViewActivity;

import java.util.List;

public class NoticePagerAdapter extends PagerAdapter {

    private List<NoticeInfo> mData;
    private Context context;

    public NoticePagerAdapter(Context context, List<NoticeInfo> data) {
        this.context = context;
        this.mData = data;
    }

    @Override
    public int getCount() {
        // The list must be non-null. The constructor keeps the caller's list reference, and its
        // size is read on every call.
        return mData.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page key returned by instantiateItem is the inflated view itself, so matching is
        // plain equality.
        return view.equals(object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // The page is inflated without a parent and then added to the container at full width and
        // height, so the layout root's own params are not used.
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.hot_notice_viewpager, null);
        ImageView iv = view.findViewById(R.id.notice_image);
        LogUtil.debug("img地址: "+mData.get(position).getImg());
        GlideImageLoader.loadHallImage(context,mData.get(position).getImg(),iv);

        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only position is captured when the page is built, so the tap reads whichever
                // notice sits at that index at click time.
                Intent intent = new Intent(context, XWebViewActivity.class);
                intent.putExtra("url", mData.get(position).getUrl());
                context.startActivity(intent);
            }
        });

        container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return view;
    }

    @Override
    public int getItemPosition(Object object) {
        // The default PagerAdapter answer keeps existing pages in place, so data changes do not
        // rebuild pages already created.
        return super.getItemPosition(object);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
