// Stand-in for the maxwin XListView (pull to refresh, load more), which no registry serves: a ListView whose
// header reports a pull down at the top through onRefresh and whose footer calls onLoadMore while pull-load
// is enabled.
package com.external.maxwin.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Shows the refresh header as plain text while the list is dragged down from its top, and
 * refreshes on release past 120 pixels. Unlike maxwin's XListView, it draws no arrow or spinner
 * and never stretches the header with the drag. It loads more only on a footer tap, not on a pull
 * up.
 */
public class XListView extends ListView {

	public interface IXListViewListener {
		void onRefresh(int id);

		void onLoadMore(int id);
	}

	/** How far, in pixels, the list must be pulled down at its top to refresh. */
	private static final int PULL_DISTANCE = 120;

	private IXListViewListener mListener;
	private int mListenerId;
	private final TextView mHeader;
	private final TextView mFooter;
	private boolean mPullLoadEnable;
	private boolean mRefreshing;
	private boolean mLoading;
	private String mRefreshTime = "";
	private float mDownY = -1;

	public XListView(Context context) {
		this(context, null);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mHeader = new TextView(context);
		mHeader.setGravity(Gravity.CENTER);
		mHeader.setVisibility(View.GONE);
		addHeaderView(mHeader, null, false);
		mFooter = new TextView(context);
		mFooter.setGravity(Gravity.CENTER);
		mFooter.setPadding(0, 20, 0, 20);
		mFooter.setText("加载更多");
		mFooter.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mPullLoadEnable && !mLoading && mListener != null) {
					mLoading = true;
					mFooter.setText("正在加载...");
					mListener.onLoadMore(mListenerId);
				}
			}
		});
		mFooter.setVisibility(View.GONE);
		addFooterView(mFooter, null, false);
	}

	public void setXListViewListener(IXListViewListener listener, int id) {
		mListener = listener;
		mListenerId = id;
	}

	public void setPullLoadEnable(boolean enable) {
		mPullLoadEnable = enable;
		mFooter.setVisibility(enable ? View.VISIBLE : View.GONE);
	}

	public void stopRefresh() {
		mRefreshing = false;
		mHeader.setVisibility(View.GONE);
	}

	public void stopLoadMore() {
		mLoading = false;
		mFooter.setText("加载更多");
	}

	public void setRefreshTime() {
		mRefreshTime = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date());
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			if (mDownY >= 0 && getFirstVisiblePosition() == 0 && ev.getRawY() - mDownY > 0) {
				mHeader.setText("下拉刷新  最后更新: " + mRefreshTime);
				mHeader.setVisibility(View.VISIBLE);
			}
			break;
		case MotionEvent.ACTION_UP:
			if (mDownY >= 0 && getFirstVisiblePosition() == 0 && ev.getRawY() - mDownY > PULL_DISTANCE
					&& !mRefreshing && mListener != null) {
				mRefreshing = true;
				mHeader.setText("正在刷新...");
				mListener.onRefresh(mListenerId);
			} else if (!mRefreshing) {
				mHeader.setVisibility(View.GONE);
			}
			mDownY = -1;
			break;
		default:
			break;
		}
		return super.onTouchEvent(ev);
	}
}
