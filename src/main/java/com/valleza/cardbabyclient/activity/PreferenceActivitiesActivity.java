/*
 * Shows a paged list of preference activities loaded from a server, with automatic load-more when
 * the list is scrolled. onCreate binds the views and, when a network is present, shows the loading
 * dialog and runs `runnable` on a new thread. The worker sends the page request, parses the JSON
 * and sends the result to `handler` with a message code picked by the shared `type`. On the main
 * thread `handler` builds, appends to or replaces the adapter's rows, moves `pages` forward and
 * ends the matching progress indicator. The `type` and `pages` fields are written by UI listeners
 * and read by both the worker and the handler, so each request must set `type` before its thread
 * starts.
 */
package com.valleza.cardbabyclient.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.util.Log;

import com.valleza.cardbabyclient.R;
import com.valleza.cardbabyclient.adapter.PreferenceActivitiesAdapter;
import com.valleza.cardbabyclient.dialog.LoadingDialog;
import com.valleza.cardbabyclient.dialog.NetWorkDialog;
import com.valleza.cardbabyclient.entity.Pages;
import com.valleza.cardbabyclient.entity.PreferenceActivities;
import com.valleza.cardbabyclient.entity.PreferenceActivity;
import com.valleza.cardbabyclient.http.HttpUtil;
import com.valleza.cardbabyclient.util.JsonUtil;
import com.valleza.cardbabyclient.util.NetworkUtil;
import com.valleza.cardbabyclient.util.StringUtil;
import com.valleza.cardbabyclient.view.OnLoadMoreListener;
import com.valleza.cardbabyclient.view.OnRefreshListener;
import com.valleza.cardbabyclient.view.RefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import com.valleza.cardbabyclient.entity.LoginUserInfo;

/**
 * 优惠活动
 *
 */
public class PreferenceActivitiesActivity extends Activity {
	CreateView createView;
	PreferenceActivitiesAdapter activitiesAdapter;
	private NetWorkDialog netWorkDialog;
	LoadingDialog loadDialog;
	/**
	 * Message codes the worker sends: type 0 maps to LOAD_DATA_DEFAULT, 1 to REFRESH_DATA_FINISH
	 * and 2 to LOAD_DATA_FINISH.
	 */
	private static final int LOAD_DATA_DEFAULT = 1;
	private static final int LOAD_DATA_FINISH = 2;
	private static final int REFRESH_DATA_FINISH = 3;
	/**
	 * Kept at 10; the code below does not read it.
	 */
	private int loadCount = 10;
	/**
	 * Holds the "firstPage" extra; only the exact value "firstPage" changes what the back key and
	 * return button do.
	 */
	String firstPage;
	/**
	 * Request paging: page is the next page to ask for and pagenum the page size, both kept as
	 * strings because they are sent as form parameters.
	 */
	Pages pages = new Pages();
	/**
	 * Kind of the request in flight: 0 first load, 1 refresh, 2 load more; it also picks the toast
	 * and indicator when a response has no rows.
	 */
	int type = 0;
	private static final String TAG = "PreferenceActivitiesActivity";
	/**
	 * Static, so it outlives this screen; each handled response replaces it first.
	 */
	public static PreferenceActivities preferenceActivities = new PreferenceActivities();

	Handler handler = new Handler() {

		@Override
		public void handleMessage(android.os.Message msg) {
			preferenceActivities = (PreferenceActivities) msg.obj;
			if (preferenceActivities.getData().size() > 0) {
				// Next page is the server's reported page plus one, e.g. a response for page "2"
				// sets page to "3" for the following load-more.
				pages.setPage(""
						+ (Integer.valueOf(preferenceActivities.getPage()
								.getPage()) + 1));
				switch (msg.what) {
				case LOAD_DATA_DEFAULT:
					// 加载数据
					activitiesAdapter = new PreferenceActivitiesAdapter(
							PreferenceActivitiesActivity.this,
							preferenceActivities.getData());
					createView.listview_preference_activities
							.setAdapter(activitiesAdapter);

					loadDialog.dismiss();
					break;

				case LOAD_DATA_FINISH:
					// 更多
					if (activitiesAdapter != null) {
						// Appends to the adapter's list; if no first load has built an adapter
						// yet, the rows are dropped but the footer is still completed.
						activitiesAdapter.data.addAll(preferenceActivities
								.getData());
						activitiesAdapter.notifyDataSetChanged();
					}
					createView.listview_preference_activities.loadMoreComplete();
					break;

				case REFRESH_DATA_FINISH:
					// 刷新
					if (activitiesAdapter != null) {
						// Refresh swaps in the new page's list instead of appending.
						activitiesAdapter.data = preferenceActivities.getData();
						activitiesAdapter.notifyDataSetChanged();
					}
					createView.listview_preference_activities.refreshComplete();
					break;

				default:
					break;
				}

				// A page shorter than pagenum is taken as the last one, e.g. 3 rows with pagenum
				// "5" turns off load-more.
				if (preferenceActivities.getData().size() < Integer.valueOf(pages.getPagenum())) {

					createView.listview_preference_activities.setCanLoadMore(false);

				}

			} else {

				// With no rows the page is set to pagetotal plus one, e.g. pagetotal "4" gives
				// "5", past the last page.
				pages.setPage(""
						+ (Integer.valueOf(preferenceActivities.getPage()
								.getPagetotal()) + 1));

				// Switches on the shared `type`, not msg.what, to pick the message and which
				// indicator to end.
				switch (type) {
				case 0:
					Toast.makeText(PreferenceActivitiesActivity.this, "没有优惠活动",
							Toast.LENGTH_SHORT).show();
					loadDialog.dismiss();
					break;
				case 1:
					Toast.makeText(PreferenceActivitiesActivity.this, "没有新的优惠活动",
							Toast.LENGTH_SHORT).show();
					createView.listview_preference_activities.refreshComplete();
					break;
				case 2:
					Toast.makeText(PreferenceActivitiesActivity.this, "没有更多的优惠活动",
							Toast.LENGTH_SHORT).show();
					createView.listview_preference_activities.loadMoreComplete();
					break;

				default:
					break;
				}
				
			}
			// The details screen updates a claimed coupon here by its row, so the shared copy holds
			// the shown rows, not only the last page.
			if (activitiesAdapter != null) {
				preferenceActivities.setData(activitiesAdapter.data);
			}
		};
	};
	/**
	 * Runs on a background thread and hands results to the handler. An empty response or any
	 * exception only ends the loading indicator.
	 */
	Runnable runnable = new Runnable() {

		@Override
		public void run() {
			String result = null;
			List<NameValuePair> param = new ArrayList<NameValuePair>();
			// Parameters are read when the thread runs, so they reflect whatever the handler last
			// stored in `pages`.
			param.add(new BasicNameValuePair("page", pages.getPage()));
			param.add(new BasicNameValuePair("pagenum", pages.getPagenum()));

			String requestURL = "http://service.example/quan/getQuanList.do";
			try {
				result = HttpUtil.request(requestURL, param);
				// Parsing happens before the emptiness check; a parse failure lands in the catch
				// below and only ends the indicator.
				PreferenceActivities activities = JsonUtil.fromJson(result, PreferenceActivities.class);

				if (!StringUtil.isEmpty(result)) {
					android.os.Message message = android.os.Message.obtain();
					switch (type) {
					case 0:
						message.what = LOAD_DATA_DEFAULT;
						message.obj = activities;
						handler.sendMessage(message);
						break;
					case 1:
						message.what = REFRESH_DATA_FINISH;
						message.obj = activities;
						handler.sendMessage(message);
						break;
					case 2:
						message.what = LOAD_DATA_FINISH;
						message.obj = activities;
						handler.sendMessage(message);
						break;

					default:
						break;
					}

				} else {
					// endLoading posts to the handler because dialogs and list footers must be
					// changed on the main thread.
					endLoading(type);
				}
			} catch (Exception e) {
				e.printStackTrace();
				endLoading(type);
			}

		}
	};

	/**
	 * Overloads Activity.findViewById; the int-argument calls inside still reach the framework
	 * method. It must run after setContentView or every lookup returns null.
	 */
	private void findViewById() {
		createView = new CreateView(PreferenceActivitiesActivity.this);
		createView.imgView_discount_detail_return = (ImageView) findViewById(R.id.imgView_discount_detail_return);
		createView.imgView_discount_detail_return
				.setOnClickListener(new clickListener(PreferenceActivitiesActivity.this));
		createView.imgView_discount_detail_navigation_logo = (ImageView) findViewById(R.id.imgView_discount_detail_navigation_logo);
		createView.imgView_discount_detail_navigation_logo
				.setOnClickListener(new clickListener(
						PreferenceActivitiesActivity.this));
		createView.tv_detail_top_navigation_title = (TextView) findViewById(R.id.tv_detail_top_navigation_title);
		createView.tv_detail_top_navigation_title.setText("示例优惠");
		createView.imgView_discount_detail_personal_center = (ImageView) findViewById(R.id.imgView_discount_detail_personal_center);
		createView.imgView_discount_detail_personal_center
				.setOnClickListener(new clickListener(
						PreferenceActivitiesActivity.this));
		createView.listview_preference_activities = (RefreshListView) findViewById(R.id.listview_preference_activities);
		netWorkDialog = new NetWorkDialog(this, R.style.MapDialogStyle);
		netWorkDialog.setCanceledOnTouchOutside(true);
		loadDialog = LoadingDialog.create(this);
		loadDialog.setMessage("努力加载中…");
		// Loading starts at page 1 with five rows per page.
		pages.setPage("1");
		pages.setPagenum("5");

		createView.listview_preference_activities.setOnRefreshListener(new OnRefreshListener() {

			@Override
			public void onRefresh() {
				type = 1;
				// Refresh starts again from page 1; its response replaces the adapter's rows.
				pages.setPage("1");
				new Thread(runnable).start();
			}
		});

		createView.listview_preference_activities.setOnLoadListener(new OnLoadMoreListener() {

			@Override
			public void onLoadMore() {
				// Load more keeps the page the handler already advanced.
				type = 2;
				new Thread(runnable).start();

			}
		});

		// 点击列表项的事件监听
		createView.listview_preference_activities
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							final int position, long id) {
						Log.i("position", position + "");
						PreferenceActivity preferenceActivity = (PreferenceActivity) parent
								.getItemAtPosition(position);
						Intent intent = new Intent();
						intent.setClass(PreferenceActivitiesActivity.this,
								PreferenceActivitiesDetailsActivity.class);

						Bundle bundle = new Bundle();
						bundle.putSerializable("preferenceActivity",
								preferenceActivity);
						// The list position goes with the row so the details screen can find the
						// same row in the shared copy.
						intent.putExtra("index", position);
						intent.putExtras(bundle);
						PreferenceActivitiesActivity.this.startActivity(intent);
					}
				});
		// 是否需要加载更多，true为需要，false为不需要
		createView.listview_preference_activities.setCanLoadMore(true);
		// 是否可以下拉刷新，true为可下拉，false为不可以
		createView.listview_preference_activities.setCanRefresh(false);
		// 是否自动加载更多，true为自动，false为手动点击
		createView.listview_preference_activities.setAutoLoadMore(true);
		// 设置是否在刷新时滚到头部，true为滚到，false为不滚动
		createView.listview_preference_activities
				.setMoveToFirstItemAfterRefresh(false);
		// 刷新时，数据没有改变，是否伸缩头部，true为伸缩，false为不伸缩
		createView.listview_preference_activities
				.setDoRefreshOnUIChanged(false);

	}

	/**
	 * Ends the progress UI for a request that produced no message: dialog for type 0, pull header
	 * for 1, footer for 2.
	 */
	private void endLoading(final int requestType) {
		handler.post(new Runnable() {

			@Override
			public void run() {
				if (requestType == 0) {
					loadDialog.dismiss();
				} else if (requestType == 1) {
					createView.listview_preference_activities.refreshComplete();
				} else if (requestType == 2) {
					createView.listview_preference_activities.loadMoreComplete();
				}
			}
		});
	}

	private void getDataFromIntent() {
		Intent intent = getIntent();
		// An empty or absent extra leaves firstPage null, which the back paths treat as a plain
		// finish.
		if (intent != null && !StringUtil.isEmpty(intent.getStringExtra("firstPage"))) {
			firstPage = intent.getStringExtra("firstPage");
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_preference_activities);
		findViewById();
		getDataFromIntent();
		// Any network type other than -1 starts the first load with the dialog shown; -1 shows the
		// network dialog, and only if it is not already visible.
		if (NetworkUtil.getNetworkType(PreferenceActivitiesActivity.this) != -1) {
			loadDialog.show();
			new Thread(runnable).start();
		} else {
			if (!netWorkDialog.isShowing()) {
				netWorkDialog.show();
			}

		}
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Handled on key release; when firstPage is set and nothing is below this screen,
		// MainActivity is started without finishing this one.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (!StringUtil.isEmpty(firstPage)
					&& firstPage.equals("firstPage")) {
				Intent intent = new Intent();
				// With nothing below this screen in its task MainActivity is started; otherwise
				// this screen just finishes.
				if (isTaskRoot()) {
					intent.setClass(PreferenceActivitiesActivity.this,
							MainActivity.class);
					startActivity(intent);
				} else {

					finish();

				}

			} else {
				finish();
			}

		}
		return super.onKeyUp(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Page-end and pause calls pair with the page-start and resume calls in onResume for the
		// analytics library.
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd(getClass().getSimpleName());
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart(getClass().getSimpleName());
	}


	/**
	 * Holds the view references filled in by findViewById so the handler and listeners can reach
	 * them.
	 */
	static class CreateView {
		final PreferenceActivitiesActivity activity;
		CreateView(PreferenceActivitiesActivity activity){
			this.activity = activity;
		}
		ImageView imgView_discount_detail_return;
		ImageView imgView_discount_detail_navigation_logo;
		ImageView imgView_discount_detail_personal_center;
		TextView tv_detail_top_navigation_title;
		RefreshListView listview_preference_activities;
	}

	/**
	 * One instance is attached to each of the three top-bar views and acts by the clicked view's
	 * id.
	 */
	static class clickListener implements View.OnClickListener {
		final PreferenceActivitiesActivity activity;
		clickListener(PreferenceActivitiesActivity activity){
			this.activity = activity;
		}
		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			switch (v.getId()) {
			case R.id.imgView_discount_detail_return:
				if (!StringUtil.isEmpty(activity.firstPage)
						&& activity.firstPage.equals("firstPage")) {
					// Unlike the back key, this path finishes after starting MainActivity.
					if (activity.isTaskRoot()) {
						intent.setClass(activity, MainActivity.class);
						activity.startActivity(intent);
						activity.finish();
					} else {

						activity.finish();

					}

				} else {
					activity.finish();
				}

				break;
			// The logo always goes to MainActivity and closes this screen.
			case R.id.imgView_discount_detail_navigation_logo:
				intent.setClass(activity, MainActivity.class);
				activity.startActivity(intent);
				activity.finish();
				break;
			case R.id.imgView_discount_detail_personal_center:
				// A login status of "1" opens MemberCenterActivity; any other value, empty
				// included, opens LoginActivity, and this screen stays open.
				if (!StringUtil.isEmpty(LoginUserInfo.getUserInfo()
						.getStatus())
						&& LoginUserInfo.getUserInfo().getStatus()
								.equals("1")) {
					intent.setClass(activity, MemberCenterActivity.class);
				} else {
					intent.setClass(activity, LoginActivity.class);
				}
				activity.startActivity(intent);
				break;
			default:
				break;
			}	
		}
	}
}
