/*
 * Shows repayment channels for a bank the user picks from a paged grid. onCreate starts a worker
 * thread (bankRunnable) that downloads the bank list and signals the handler. On the UI thread,
 * the handler then builds grid pages of banks, selects the first bank, and starts paymentRunnable
 * to fetch that bank's channels. Tapping a bank sets bankId and fetches its channels again. Worker
 * threads and the UI share bankAndProvinceList and bankId, and results come back only through
 * handler messages or showLoadFailed.
 */
package com.valleza.cardbabyclient.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.valleza.cardbabyclient.R;
import com.valleza.cardbabyclient.adapter.PaymentChannelsAdapter;
import com.valleza.cardbabyclient.dialog.LoadingDialog;
import com.valleza.cardbabyclient.dialog.NetworkDialog;
import com.valleza.cardbabyclient.entity.BankAndProvince;
import com.valleza.cardbabyclient.entity.Banks;
import com.valleza.cardbabyclient.entity.LoginUserInfo;
import com.valleza.cardbabyclient.entity.PaymentChannels;
import com.valleza.cardbabyclient.http.HttpUtil;
import com.valleza.cardbabyclient.util.JsonUtil;
import com.valleza.cardbabyclient.util.NetworkUtil;
import com.valleza.cardbabyclient.util.StringUtil;
import com.valleza.cardbabyclient.view.gridviewpage.GridViewPageAdapter;
import com.valleza.cardbabyclient.view.gridviewpage.OnScreenChangeListenerDataLoad;
import com.valleza.cardbabyclient.view.gridviewpage.PageControlView;
import com.valleza.cardbabyclient.view.gridviewpage.ScrollLayout;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 还款渠道
 *
 */
public class PaymentChannelsActivity extends Activity {
	ListView lvPaymentChannels;// 还款渠道列表
	private ImageView imgView_return;// 返回键
	/**
	 * Starts empty and is replaced by the parsed result of each PAYMENT_CHANNELS_MSG.
	 */
	PaymentChannels channelses = new PaymentChannels();
	PaymentChannelsAdapter paymentChannelsAdapter;
	private ImageView imgView_logo;// logo
	private ImageView imgView_personal;// 个人中心
	private TextView tv_top_title;
	/**
	 * Written by bankRunnable on a worker thread and read by the handler after PAYMENT_BANK_MSG
	 * arrives; only the first element's bank list is ever used.
	 */
	List<BankAndProvince> bankAndProvinceList;

	/**
	 * Kept as a float so the page count division keeps its fraction before Math.ceil; with integer
	 * division, 10 banks would give 10/8 = 1 page and lose the last two banks.
	 */
	private static final float BANK_PAGE_SIZE = 8.0f;
	private static final int PAYMENT_CHANNELS_MSG = 1;// 还款渠道
	private static final int PAYMENT_BANK_MSG = 2;// 银行列表
	Context mContext;// 上下文
	ScrollLayout scrollLayout_bank;
	PageControlView pageControl;
	/**
	 * Holds the first bank's id after loading, or the last tapped bank's id; paymentRunnable reads
	 * it when it runs, so the most recent write decides which bank is requested.
	 */
	String bankId;
	LoadingDialog loadDialog;// 加载动画
	NetworkDialog netWorkDialog;// 网络提示
	// 处理银行列表和还款渠道的加载结果
	Handler handler = new Handler() {
		// The handler is created in a field initializer while the activity is built on the main
		// thread, so messages from the worker threads are handled on the UI thread.
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case PAYMENT_CHANNELS_MSG:
				channelses = (PaymentChannels) msg.obj;
				// An empty channel list keeps the previous adapter and rows on screen, but the
				// loading dialog is still dismissed below.
				if (channelses.getHklist().size() > 0) {
					paymentChannelsAdapter = new PaymentChannelsAdapter(PaymentChannelsActivity.this,
							channelses);
					lvPaymentChannels
							.setAdapter(paymentChannelsAdapter);
				}
				loadDialog.dismiss();
				break;
			case PAYMENT_BANK_MSG:
				// Needs a non-null, non-empty list whose first entry has at least one bank;
				// otherwise no pages are built and no channels are requested.
				if (bankAndProvinceList != null && !bankAndProvinceList.isEmpty()
						&& bankAndProvinceList.get(0).getBankList().size() > 0) {

					// Preselects the first bank so channels load without a tap; concatenating ""
					// turns the id into the request string.
					bankId = bankAndProvinceList.get(0).getBankList().get(0)
							.getZtTypeid()
							+ "";
					// 检测网络是否连接 请求数据
					if ((NetworkUtil.getNetworkType(PaymentChannelsActivity.this)) != -1) {
						new Thread(paymentRunnable).start();
					} else {
						if (!netWorkDialog.isShowing()) {
							netWorkDialog.show();
						}
					}

					// One page per eight banks, rounded up: for 10 banks, 10 / 8.0 = 1.25, which
					// becomes 2 pages.
					int screenNum = (int) Math.ceil(bankAndProvinceList.get(0)
							.getBankList().size() / BANK_PAGE_SIZE);

					for (int i = 0; i < screenNum; i++) {

						GridView gv_bank_grid = new GridView(mContext);
						gv_bank_grid.setVerticalSpacing(40);
						// Every page adapter gets the whole bank list plus its page index i, and
						// the adapter decides which slice that page shows.
						final GridViewPageAdapter adapter = new GridViewPageAdapter(
								PaymentChannelsActivity.this,
								bankAndProvinceList.get(0).getBankList(), i);

						gv_bank_grid.setAdapter(adapter);
						gv_bank_grid.setNumColumns(4);

						gv_bank_grid
								.setOnItemClickListener(new AdapterView.OnItemClickListener() {

									@Override
									public void onItemClick(
											AdapterView<?> parent, View view,
											int position, long id) {
										// The clicked item comes from this page's
										// GridViewPageAdapter and is cast to Banks.
										Banks banks = (Banks) parent
												.getItemAtPosition(position);
										bankId = banks.getZtTypeid() + "";
										Log.i("bankid", bankId);
										if (bankId != null) {
											if ((NetworkUtil.getNetworkType(PaymentChannelsActivity.this)) != -1) {
												Log.i("bankid", bankId);
												// The loading dialog is shown only for taps; it is
												// closed by the next channels message or by
												// showLoadFailed.
												loadDialog.show();
												new Thread(paymentRunnable)
														.start();
											} else {
												if (!netWorkDialog
														.isShowing()) {
													netWorkDialog.show();
												}
											}
										}
										// Redraws this page's grid after the tap.
										adapter.notifyDataSetChanged();
									}
								});
						scrollLayout_bank.addView(gv_bank_grid);

					}

					// Binds the page dots only after all pages have been added to
					// scrollLayout_bank.
					pageControl = (PageControlView) findViewById(R.id.pageview_dots);
					pageControl.bindScrollLayout(scrollLayout_bank);
					bindScrollViewGroup(scrollLayout_bank);
				}
				break;
			default:
				break;
			}
		};

	};

	// 添加对ScrollViewGroup中的页面改变 的 事件监听

	public void bindScrollViewGroup(ScrollLayout scrollViewGroup) {

		/**
		 * 页面变化时间
		 * */
		scrollViewGroup
				.setOnScreenChangeListenerDataLoad(new OnScreenChangeListenerDataLoad() {

					@Override
					public void onScreenChange(int currentIndex) {

						// Only logs the new page index; no data is loaded on page change.
						Log.i("currentIndex", currentIndex + "");
					}
				});
	}

	// 加载失败时关闭加载动画并提示
	private void showLoadFailed() {
		// Callers run on worker threads, so dismissing the dialog and showing the toast are posted
		// to the UI thread.
		handler.post(new Runnable() {
			@Override
			public void run() {
				loadDialog.dismiss();
				Toast.makeText(mContext, "加载失败，请稍后重试", Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * Started from onCreate on its own thread; it sends no request parameters.
	 */
	Runnable bankRunnable = new Runnable() {
		@Override
		public void run() {
			List<NameValuePair> listParams = new ArrayList<NameValuePair>();
			try {
				String url = "http://api.service.example/city/bankcity.do";
				String resultJson = HttpUtil.request(
						url, listParams);
				// An empty response or any exception builds no bank pages and requests no channels;
				// a failure notice is shown instead.
				if (!StringUtil.isEmpty(resultJson)) {
					// The TypeToken keeps the generic ArrayList<BankAndProvince> type that Gson
					// needs to parse a list.
					Type type = new TypeToken<ArrayList<BankAndProvince>>() {
					}.getType();
					List<BankAndProvince> bankList = JsonUtil
							.fromJson(resultJson, type);
					// Assigned before the message is sent, so the handler reads the new list.
					bankAndProvinceList = bankList;
					Message msg = Message.obtain();
					msg.what = PAYMENT_BANK_MSG;
					handler.sendMessage(msg);
				} else {
					showLoadFailed();
				}
			} catch (Exception e) {
				e.printStackTrace();
				showLoadFailed();
			}
		}
	};

	/**
	 * 网络加载
	 */
	Runnable paymentRunnable = new Runnable() {
		@Override
		public void run() {
			// Reads the shared bankId when the thread runs, not when the thread was started.
			List<NameValuePair> listParams = new ArrayList<NameValuePair>();
			listParams.add(new BasicNameValuePair("bankid", bankId));

			try {
				String url = "http://api.service.example/xinfuwu/getBankHknewsList.do";
				String resultJson = HttpUtil.request(
						url, listParams);
				// An empty response or any exception dismisses the loading dialog and shows a
				// failure notice.
				if (!StringUtil.isEmpty(resultJson)) {
					// The parsed result goes to the handler in msg.obj, not through a field.
					PaymentChannels paymentList = JsonUtil.fromJson(
							resultJson, PaymentChannels.class);
					Message msg = Message.obtain();
					msg.what = PAYMENT_CHANNELS_MSG;
					msg.obj = paymentList;
					handler.sendMessage(msg);

				} else {
					showLoadFailed();
				}
			} catch (Exception e) {
				e.printStackTrace();
				showLoadFailed();
			}

		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because Android rejects window feature requests after
		// content is set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mContext = this;
		setContentView(R.layout.activity_payment_channels);
		//// 网络加载
		netWorkDialog = new NetworkDialog(this, R.style.MapDialogStyle);// 网络不可用
		netWorkDialog.setCanceledOnTouchOutside(true);
		loadDialog = LoadingDialog.createDialog(this);// 加载动画
		loadDialog.setCanceledOnTouchOutside(false);
		loadDialog.setMessage("努力加载中…");
		lvPaymentChannels = (ListView) findViewById(R.id.lv_payment_channels_list);
		imgView_return = (ImageView) findViewById(R.id.imgView_discount_detail_return);
		imgView_logo = (ImageView) findViewById(R.id.imgView_discount_detail_navigation_logo);
		tv_top_title = (TextView) findViewById(R.id.tv_detail_top_navigation_title);
		// 返回键
		imgView_return
				.setOnClickListener(new android.view.View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent mainIntent = new Intent();
						// All three button listeners share this switch, and only the case matching
						// the view it is attached to runs; the return button just closes this
						// screen.
						switch (v.getId()) {
						case R.id.imgView_discount_detail_return:
							finish();
							break;
						// Opens the main screen and finishes this one.
						case R.id.imgView_discount_detail_navigation_logo:
							mainIntent.setClass(PaymentChannelsActivity.this,
									MainActivity.class);
							startActivity(mainIntent);
							finish();
							break;
						case R.id.imgView_discount_detail_personal_center:

							// An empty status, or any status other than "1", opens login;
							// otherwise it opens the member center. In both cases this screen
							// stays on the back stack.
							if (StringUtil.isEmpty(LoginUserInfo.getUserInfo()
									.getStatus())
									|| !(LoginUserInfo.getUserInfo()
											.getStatus().equals("1"))) {
								mainIntent.setClass(PaymentChannelsActivity.this,
										LoginActivity.class);
							} else {
								mainIntent
										.setClass(PaymentChannelsActivity.this,
												MemberCenterActivity.class);
							}
							startActivity(mainIntent);
							break;
						default:
							break;
						}
					}
				});

		// logo
		imgView_logo
				.setOnClickListener(new android.view.View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent mainIntent = new Intent();
						switch (v.getId()) {
						case R.id.imgView_discount_detail_return:
							finish();
							break;
						case R.id.imgView_discount_detail_navigation_logo:
							mainIntent.setClass(PaymentChannelsActivity.this,
									MainActivity.class);
							startActivity(mainIntent);
							finish();
							break;
						case R.id.imgView_discount_detail_personal_center:

							if (StringUtil.isEmpty(LoginUserInfo.getUserInfo()
									.getStatus())
									|| !(LoginUserInfo.getUserInfo()
											.getStatus().equals("1"))) {
								mainIntent.setClass(PaymentChannelsActivity.this,
										LoginActivity.class);
							} else {
								mainIntent
										.setClass(PaymentChannelsActivity.this,
												MemberCenterActivity.class);
							}
							startActivity(mainIntent);
							break;
						default:
							break;
						}
					}
				});

		// Set to an empty list before the bank thread starts; bankRunnable later replaces it with
		// the parsed list.
		bankAndProvinceList = new ArrayList<BankAndProvince>();
		// 页面导航
		tv_top_title.setText("还款渠道");

		imgView_personal = (ImageView) findViewById(R.id.imgView_discount_detail_personal_center);
		imgView_personal
				.setOnClickListener(new android.view.View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent mainIntent = new Intent();
						switch (v.getId()) {
						case R.id.imgView_discount_detail_return:
							finish();
							break;
						case R.id.imgView_discount_detail_navigation_logo:
							mainIntent.setClass(PaymentChannelsActivity.this,
									MainActivity.class);
							startActivity(mainIntent);
							finish();
							break;
						case R.id.imgView_discount_detail_personal_center:

							if (StringUtil.isEmpty(LoginUserInfo.getUserInfo()
									.getStatus())
									|| !(LoginUserInfo.getUserInfo()
											.getStatus().equals("1"))) {
								mainIntent.setClass(PaymentChannelsActivity.this,
										LoginActivity.class);
							} else {
								mainIntent
										.setClass(PaymentChannelsActivity.this,
												MemberCenterActivity.class);
							}
							startActivity(mainIntent);
							break;
						default:
							break;
						}
					}
				});

		lvPaymentChannels
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						switch (parent.getId()) {
						case R.id.gd_payment_channels_bank:
							Banks banks = (Banks) parent
									.getItemAtPosition(position);
							bankId = banks.getZtTypeid() + "";
							Log.i("bankid", bankId);
							if (bankId != null) {
								if ((NetworkUtil.getNetworkType(PaymentChannelsActivity.this)) != -1) {
									Log.i("bankid", bankId);

									new Thread(paymentRunnable).start();
								} else {
									if (!netWorkDialog.isShowing()) {
										netWorkDialog.show();
									}
								}
							}
							break;
						default:
							break;
						}

					}

				});
		// Looked up before the bank thread starts, because the handler adds grid pages to this
		// layout.
		scrollLayout_bank = (ScrollLayout) findViewById(R.id.layout_gridview_bank);
		// getNetworkType returning -1 is treated as no connection; the network dialog is shown and
		// nothing retries from this screen.
		if ((NetworkUtil.getNetworkType(PaymentChannelsActivity.this)) != -1) {
			new Thread(bankRunnable).start();
		} else {
			if (!netWorkDialog.isShowing()) {
				netWorkDialog.show();
			}
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
		// Umeng analytics session and page tracking, paired with onResume and using the activity's
		// simple class name as the page name.
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd(this.getClass().getSimpleName());

	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart(this.getClass().getSimpleName());

	}

}
