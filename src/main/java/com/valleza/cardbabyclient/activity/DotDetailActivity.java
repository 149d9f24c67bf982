/*
 * Shows the details of one bank branch passed in through the Intent, and lets the user call it,
 * open it on the map, vote on it and comment on it. onCreate inflates the layout, collects view
 * references into a CreateView holder and attaches ClickListner instances. It then reads the
 * Intent, fills the views according to the branch type and starts CommentsListRunnable. Background
 * runnables write their results into package-private fields here (dotComments, prompt,
 * reviewsList) and send a message to handler, a DotDetailHandler that updates the views on the UI
 * thread. Umeng analytics page tracking is started in onResume and ended in onPause.
 */
package com.valleza.cardbabyclient.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valleza.cardbabyclient.R;
import com.valleza.cardbabyclient.dialog.NetWorkDialog;
import com.valleza.cardbabyclient.entity.Branch;
import com.valleza.cardbabyclient.entity.DotComments;
import com.valleza.cardbabyclient.entity.LoginUserInfo;
import com.valleza.cardbabyclient.entity.Prompt;
import com.valleza.cardbabyclient.entity.Reviews;
import com.valleza.cardbabyclient.util.InputLimitUtils;
import com.valleza.cardbabyclient.util.DrawableUtils;
import com.valleza.cardbabyclient.util.NetworkUtil;
import com.valleza.cardbabyclient.util.StringUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class DotDetailActivity extends Activity {

	/**
	 * Same value as message what 1, the comment submission result handled by DotDetailHandler.
	 */
	private static final int COMMENTS_COMMIT_FLAG = 0X01;

	/**
	 * Same value as message what 2, the comment list loaded by CommentsListRunnable.
	 */
	private static final int COMMENTS_LIST_FLAG = 0X02;

	/**
	 * Same value as message what 3, the vote result from FavourOrOpposedRunnable.
	 */
	private static final int PRAISE_FLAG = 0X03;

	/**
	 * Maximum comment length handed to InputLimitUtils. The counter text set in initView starts as
	 * 0/200, so it has to change together with this value.
	 */
	private int INPUT_MAX_NUM = 200;

	/**
	 * Shown whenever the network type is -1. It is created in initView, so getIntentData and the
	 * click handlers rely on initView having run first.
	 */
	NetWorkDialog netWorkDialog;

	/**
	 * Created during field initialisation, which runs on the UI thread as the activity is built,
	 * so messages are delivered on the main looper. The runnables use it both to send results and
	 * to post view updates.
	 */
	Handler handler = new DotDetailHandler(
			this);

	/**
	 * Holder of all view references. It is null until initView runs, and every other method
	 * reaches views through it.
	 */
	CreateView createView;

	// 当前网点实体对象
	Branch branch;

	// 评论列表
	DotComments dotComments;

	// 利好标记
	String praise;

	// 利空标记
	String tread;

	// 当前网点实体的位置
	int index;

	/**
	 * Vote response, parsed by FavourOrOpposedRunnable on its own thread and read by the handler
	 * for message 3.
	 */
	Prompt prompt;

	/**
	 * Created once per activity, so each comment submission runs this same object on a new Thread.
	 */
	Runnable commentsCommitRunnable = new CommentsCommitRunnable(this);

	Runnable commentsListRunnable = new CommentsListRunnable(this);

	/**
	 * CommentsCommitRunnable replaces a null value here with an empty list.
	 */
	List<Reviews> reviewsList;

	/**
	 * 获取意图传递过来的实体对象
	 */
	private void getIntentData() {
		// Must run after initView, because showView writes into createView and the no-network case
		// uses netWorkDialog.
		Intent intent = getIntent();
		branch = (Branch) intent.getSerializableExtra("branch");
		// Without a branch extra, showView is skipped and the views keep their layout defaults.
		if (branch != null) {
			Log.i("DotDetailActivity", branch.toString());
			showView(branch);
		}
		// Position of the tapped row in the list that opened this screen, 0 when the extra is
		// missing. The handler uses it to write vote counts back to DotListActivity.branchLists.
		index = intent.getIntExtra("index", 0);
		Log.i("position", index + "");

		// With a network type of -1, the comment list is not requested at all; the network dialog
		// is shown instead, and the request is not repeated later.
		if (NetworkUtil.getNetworkType(DotDetailActivity.this) != -1) {
			new Thread(commentsListRunnable).start();
		} else {
			if (!netWorkDialog.isShowing()) {
				netWorkDialog.show();
			}
		}

	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		// Every findViewById below depends on setContentView having already run in onCreate.
		createView = new CreateView(this);
		// 顶部导航
		createView.imgView_return = (ImageView) findViewById(R.id.imgView_discount_detail_return);
		createView.imgView_logo = (ImageView) findViewById(R.id.imgView_discount_detail_navigation_logo);
		createView.tv_top_title = (TextView) findViewById(R.id.tv_detail_top_navigation_title);
		createView.imgView_personal_center = (ImageView) findViewById(R.id.imgView_discount_detail_personal_center);
		// 网点名称和地址
		createView.tv_bank_name = (TextView) findViewById(R.id.tv_dots_detail_name);
		createView.tv_bank_address = (TextView) findViewById(R.id.tv_dots_detail_address);
		createView.layout_dots_detail_address = (LinearLayout) findViewById(R.id.layout_dots_detail_address);
		createView.tv_surround_environment = (TextView) findViewById(R.id.tv_dots_detail_surround_environment);
		createView.tv_service_function = (TextView) findViewById(R.id.tv_dots_detail_service_function);
		createView.tv_business_range = (TextView) findViewById(R.id.tv_dots_detail_business_range);
		createView.tv_foreign_currency = (TextView) findViewById(R.id.tv_dots_detail_foreign_currency);
		createView.layout_dots_detail_public_phone = (LinearLayout) findViewById(R.id.layout_dots_detail_public_phone);
		createView.layout_dot_detail_public_phone = (LinearLayout) findViewById(R.id.layout_dot_detail_public_phone);
		createView.tv_public_phone = (TextView) findViewById(R.id.tv_dots_detail_public_phone);
		createView.layout_dot_detail_private_phone = (LinearLayout) findViewById(R.id.layout_dot_detail_private_phone);
		createView.tv_private_phone = (TextView) findViewById(R.id.tv_dots_detail_private_phone);
		createView.layout_dots_detail_public_hours = (LinearLayout) findViewById(R.id.layout_dots_detail_public_hours);
		createView.tv_public_hours = (TextView) findViewById(R.id.tv_dots_detail_public_hours);
		createView.tv_private_hours = (TextView) findViewById(R.id.tv_dots_detail_private_hours);
		createView.layout_surround_environment = (LinearLayout) findViewById(R.id.layout_dots_detail_surround_environment);
		createView.layout_service_function = (LinearLayout) findViewById(R.id.layout_dots_detail_service_function);
		createView.layout_business_function = (LinearLayout) findViewById(R.id.layout_dots_detail_business_range);
		createView.layout_foreign_currency = (LinearLayout) findViewById(R.id.layout_dots_detail_foreign_currency);
		createView.layout_bus_line = (LinearLayout) findViewById(R.id.layout_dots_detail_bus_line);
		createView.tv_bus_line = (TextView) findViewById(R.id.tv_dots_detail_bus_line);
		createView.layout_dots_detail_post = (LinearLayout) findViewById(R.id.layout_dots_detail_post);
		createView.tv_dots_detail_post = (TextView) findViewById(R.id.tv_dots_detail_post);
		createView.layout_dots_detail_maximum_withdrawal_limit = (LinearLayout) findViewById(R.id.layout_dots_detail_maximum_withdrawal_limit);
		createView.tv_dots_detail_maximum_withdrawal_limit = (TextView) findViewById(R.id.tv_dots_detail_maximum_withdrawal_limit);
		createView.layout_dots_detail_server_time = (LinearLayout) findViewById(R.id.layout_dots_detail_server_time);
		createView.tv_dots_detail_server_time = (TextView) findViewById(R.id.tv_dots_detail_server_time);
		createView.tv_top_title.setText("网点详情");

		// Each clickable view gets its own ClickListner, but all of them point at this activity.
		// onClick tells the tapped view apart only by its id.
		createView.imgView_return
				.setOnClickListener(new ClickListner(this));
		createView.imgView_logo
				.setOnClickListener(new ClickListner(this));
		createView.imgView_personal_center
				.setOnClickListener(new ClickListner(this));
		createView.layout_dot_detail_public_phone
				.setOnClickListener(new ClickListner(this));
		createView.layout_dot_detail_private_phone
				.setOnClickListener(new ClickListner(this));
		createView.layout_dots_detail_address
				.setOnClickListener(new ClickListner(this));

		createView.btn_error_correction = (Button) this
				.findViewById(R.id.btn_dot_detail_error_correction);
		createView.btn_login = (Button) this
				.findViewById(R.id.btn_dot_comments_login);
		createView.btn_praise = (Button) this
				.findViewById(R.id.btn_dot_detail_praise);
		createView.btn_tread = (Button) this
				.findViewById(R.id.btn_dot_detail_trample);
		createView.edit_comments_conetent = (EditText) this
				.findViewById(R.id.edit_dot_detail_comments);
		createView.tv_dot_detail_input_num = (TextView) findViewById(R.id.tv_dot_detail_input_num);
		// The character counter starts at zero out of 200. InputLimitUtils below receives the same
		// limit through INPUT_MAX_NUM.
		createView.tv_dot_detail_input_num.setText("0/" + 200 + "字");
		createView.btn_comments_commit = (Button) this
				.findViewById(R.id.btn_dot_detail_comments_commit);

		createView.layout_comments_list_first = (LinearLayout) this
				.findViewById(R.id.layout_dot_comment_first);
		createView.layout_comments_list_second = (LinearLayout) this
				.findViewById(R.id.layout_dot_comment_second);
		createView.layout_comments_list_third = (LinearLayout) this
				.findViewById(R.id.layout_dot_comment_third);

		createView.imgView_comments_user_headimage_first = (ImageView) findViewById(R.id.imgView_dot_comments_user_headimage_first);
		createView.imgView_comments_user_headimage_second = (ImageView) findViewById(R.id.imgView_dot_comments_user_headimage_second);
		createView.imgView_comments_user_headimage_third = (ImageView) findViewById(R.id.imgView_dot_comments_user_headimage_third);

		createView.tv_comments_username_first = (TextView) findViewById(R.id.tv_dot_comments_username_first);
		createView.tv_comments_username_second = (TextView) findViewById(R.id.tv_dot_comments_username_second);
		createView.tv_comments_username_third = (TextView) findViewById(R.id.tv_dot_comments_username_third);

		createView.tv_comments_time_first = (TextView) findViewById(R.id.tv_dot_comments_time_first);
		createView.tv_comments_time_second = (TextView) findViewById(R.id.tv_dot_comments_time_second);
		createView.tv_comments_time_third = (TextView) findViewById(R.id.tv_dot_comments_time_third);

		createView.tv_comments_content_first = (TextView) findViewById(R.id.tv_dot_comments_content_first);
		createView.tv_comments_content_second = (TextView) findViewById(R.id.tv_dot_comments_content_second);
		createView.tv_comments_content_third = (TextView) findViewById(R.id.tv_dot_comments_content_third);

		createView.view_comments_line_first = findViewById(R.id.view_dot_comments_line_first);
		createView.view_comments_line_second = findViewById(R.id.view_dot_comments_line_second);

		createView.layout_view_more_comments = (LinearLayout) findViewById(R.id.layout_dot_view_more_comments);

		createView.btn_error_correction
				.setOnClickListener(new ClickListner(this));
		createView.btn_login.setOnClickListener(new ClickListner(this));
		createView.btn_praise
				.setOnClickListener(new ClickListner(this));
		createView.btn_tread
				.setOnClickListener(new ClickListner(this));
		createView.btn_comments_commit
				.setOnClickListener(new ClickListner(this));
		createView.layout_view_more_comments
				.setOnClickListener(new ClickListner(this));

		InputLimitUtils.limitInput(this, createView.edit_comments_conetent,
				createView.tv_dot_detail_input_num, INPUT_MAX_NUM);

		// Uses the same MapDialogStyle theme as the error correction dialog, and tapping outside
		// dismisses it.
		netWorkDialog = new NetWorkDialog(this,
				R.style.MapDialogStyle);
		netWorkDialog.setCanceledOnTouchOutside(true);

		// A logged-in user (status "1") does not need the comment login button, so it is removed
		// from the layout. onRestart repeats this check.
		if (!StringUtil.isEmpty(LoginUserInfo.getUserInfo().getStatus())
				&& LoginUserInfo.getUserInfo().getStatus().equals("1")) {
			createView.btn_login.setVisibility(View.GONE);
		}
	}

	/**
	 * 根据网点类型来控制显示的控件
	 * 
	 * @param branch
	 */
	private void showView(Branch branch) {
		// Type "1" and type "2" show different sets of rows; any other type fills neither set and
		// gets only the vote counts at the end. Each optional row is filled when its field is
		// non-empty and set to GONE otherwise, so empty fields leave no blank rows.
		if (branch.getWdtype().equals("1")) {
			createView.tv_bank_name.setText(branch.getBanknames()
					+ branch.getBankname());
			// The address is followed by a tab and an inline map icon, and the address row becomes
			// clickable to open the branch on the map.
			if (!StringUtil.isEmpty(branch.getBankaddress())) {
				createView.tv_bank_address.setText(branch.getBankaddress()
						+ "\t");
				createView.tv_bank_address.append(DrawableUtils.getImageSpan(
						this, R.drawable.come_map));
				createView.layout_dots_detail_address
						.setOnClickListener(new ClickListner(this));
			}
			if (!StringUtil.isEmpty(branch.getZwhj())) {
				createView.tv_surround_environment.setText(branch.getZwhj());
			} else {
				createView.layout_surround_environment.setVisibility(View.GONE);
			}

			if (!StringUtil.isEmpty(branch.getJiaoTong())) {
				createView.tv_bus_line.setText(branch.getJiaoTong());
			} else {
				createView.layout_bus_line.setVisibility(View.GONE);
			}

			// When getTeltong is set, it alone fills the public phone row and the private row is
			// hidden. Otherwise getDgtel and getPrivatephone are shown with corporate and personal
			// prefixes, and each row is hidden when its number is empty.
			if (!StringUtil.isEmpty(branch.getTeltong())) {
				createView.tv_public_phone.setText(branch.getTeltong());
				createView.layout_dot_detail_private_phone
						.setVisibility(View.GONE);
			} else {
				if (!StringUtil.isEmpty(branch.getDgtel())) {
					createView.tv_public_phone
							.setText("对公：" + branch.getDgtel());
					createView.tv_public_phone
							.setOnClickListener(new ClickListner(this));
				} else {
					createView.layout_dot_detail_public_phone
							.setVisibility(View.GONE);
				}
				if (!StringUtil.isEmpty(branch.getPrivatephone())) {
					createView.tv_private_phone.setText("对私："
							+ branch.getPrivatephone());
				} else {
					createView.layout_dot_detail_private_phone
							.setVisibility(View.GONE);
				}
				// With neither number present, the whole phone section container is hidden, not
				// just its two rows. A branch with only getPrivatephone keeps the container and
				// shows just the private row.
				if (StringUtil.isEmpty(branch.getDgtel())
						&& StringUtil.isEmpty(branch.getPrivatephone())) {
					createView.layout_dots_detail_public_phone
							.setVisibility(View.GONE);
				}

			}

			// Opening hours follow the same rule as the phones. Either getTimetong is shown alone,
			// or getTimegong and getTimeshi appear as separate prefixed lines; the section is
			// hidden when both are empty.
			if (!StringUtil.isEmpty(branch.getTimetong())) {
				createView.tv_public_hours.setText(branch.getTimetong());
				createView.tv_private_hours.setVisibility(View.GONE);
			} else {
				if (!StringUtil.isEmpty(branch.getTimegong())) {
					createView.tv_public_hours
							.setText("对公：" + branch.getTimegong());
				} else {
					createView.tv_public_hours.setVisibility(View.GONE);
				}
				if (!StringUtil.isEmpty(branch.getTimeshi())) {
					createView.tv_private_hours.setText("对私："
							+ branch.getTimeshi());
				} else {
					createView.tv_private_hours.setVisibility(View.GONE);
				}
				if (StringUtil.isEmpty(branch.getTimegong())
						&& StringUtil.isEmpty(branch.getTimeshi())) {
					createView.layout_dots_detail_public_hours
							.setVisibility(View.GONE);
				}
			}
			if (!StringUtil.isEmpty(branch.getBankpost())) {
				createView.tv_dots_detail_post.setText(branch.getBankpost());
			} else {
				createView.layout_dots_detail_post.setVisibility(View.GONE);
			}
			if (!StringUtil.isEmpty(branch.getYwfw())) {
				createView.tv_business_range.setText(branch.getYwfw());
			} else {
				createView.layout_business_function.setVisibility(View.GONE);
			}

			if (!StringUtil.isEmpty(branch.getServertypes())) {
				createView.tv_service_function
						.setText(branch.getServertypes());
			} else {
				createView.layout_service_function.setVisibility(View.GONE);
			}
			if (!StringUtil.isEmpty(branch.getDhwbs())) {
				createView.tv_foreign_currency.setText(branch.getDhwbs());
			} else {
				createView.layout_foreign_currency.setVisibility(View.GONE);
			}
			// The withdrawal limit and service time rows belong to type "2", so type "1" hides
			// them unconditionally.
			createView.layout_dots_detail_maximum_withdrawal_limit
					.setVisibility(View.GONE);
			createView.layout_dots_detail_server_time.setVisibility(View.GONE);
		} else if (branch.getWdtype().equals("2")) {
			// Type "2" shows only the name, address, surroundings, service types, the withdrawal
			// limit from getZgxe and the service time from getAtmtime. The bus line, phones,
			// hours, post, business range and foreign currency rows are hidden unconditionally.
			createView.tv_bank_name.setText(branch.getBanknames()
					+ branch.getBankname());
			if (!StringUtil.isEmpty(branch.getBankaddress())) {
				createView.tv_bank_address.setText(branch.getBankaddress()
						+ "\t");
				createView.tv_bank_address.append(DrawableUtils.getImageSpan(
						this, R.drawable.come_map));
				createView.layout_dots_detail_address
						.setOnClickListener(new ClickListner(this));
			}
			if (!StringUtil.isEmpty(branch.getZwhj())) {
				createView.tv_surround_environment.setText(branch.getZwhj());
			} else {
				createView.layout_surround_environment.setVisibility(View.GONE);
			}

			createView.layout_bus_line.setVisibility(View.GONE);

			createView.layout_dots_detail_public_phone.setVisibility(View.GONE);

			createView.layout_dots_detail_public_hours.setVisibility(View.GONE);

			createView.layout_dots_detail_post.setVisibility(View.GONE);

			createView.layout_business_function.setVisibility(View.GONE);

			if (!StringUtil.isEmpty(branch.getServertypes())) {
				createView.tv_service_function
						.setText(branch.getServertypes());
			} else {
				createView.layout_service_function.setVisibility(View.GONE);
			}
			createView.layout_foreign_currency.setVisibility(View.GONE);
			if (!StringUtil.isEmpty(branch.getZgxe())) {
				createView.tv_dots_detail_maximum_withdrawal_limit
						.setText(branch.getZgxe());
			} else {
				createView.layout_dots_detail_maximum_withdrawal_limit
						.setVisibility(View.GONE);
			}
			if (!StringUtil.isEmpty(branch.getAtmtime())) {
				createView.tv_dots_detail_server_time.setText(branch.getAtmtime());
			} else {
				createView.layout_dots_detail_server_time.setVisibility(View.GONE);
			}
		}

		// Vote counts fall back to the text "0" on the buttons when the branch carries no value.
		if (StringUtil.isEmpty(branch.getTread())) {
			createView.btn_tread.setText("0");
		} else {
			createView.btn_tread.setText(branch.getTread());
		}

		if (StringUtil.isEmpty(branch.getPraise())) {
			createView.btn_praise.setText("0");

		} else {
			createView.btn_praise.setText(branch.getPraise());
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView. initView must then come before
		// getIntentData, which fills the views and uses the network dialog that initView creates.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_dot_details);
		initView();
		getIntentData();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onPause()
	 */
	@Override
	protected void onPause() {
		super.onPause();
		// Ends the analytics session and the page named by the simple class name, pairing with the
		// calls in onResume.
		MobclickAgent.onPause(DotDetailActivity.this);
		MobclickAgent.onPageEnd(getClass().getSimpleName());
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onRestart()
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
		// Runs when the user comes back to this screen, for example after logging in from the
		// comment login button. The button is hidden once the status has become "1".
		if (!StringUtil.isEmpty(LoginUserInfo.getUserInfo().getStatus())
				&& LoginUserInfo.getUserInfo().getStatus().equals("1")) {
			createView.btn_login.setVisibility(View.GONE);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onResume()
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// Starts the analytics session and the page, which getSimpleName names
		// "DotDetailActivity".
		MobclickAgent.onResume(DotDetailActivity.this);
		MobclickAgent.onPageStart(getClass().getSimpleName());
	}


	/**
	 * Plain holder for the views found in initView, so the handler, listener and runnables can
	 * reach them through activity.createView.
	 */
	static class CreateView {

		// 返回按钮
		ImageView imgView_return;
		// Logo
		ImageView imgView_logo;
		// 顶部标题
		TextView tv_top_title;
		// 个人中心头像
		ImageView imgView_personal_center;

		// 网点名称和地址
		TextView tv_bank_name;
		TextView tv_bank_address;
		LinearLayout layout_dots_detail_address;

		TextView tv_surround_environment;
		// 网点服务
		TextView tv_service_function;
		TextView tv_business_range;
		// 周边活动
		TextView tv_surround_activities;
		// 公交路线
		TextView tv_bus_line;
		// 开通外币
		TextView tv_foreign_currency;
		// 对外电话
		TextView tv_public_phone;
		// 对内电话
		TextView tv_private_phone;
		// 对外营业时间
		TextView tv_public_hours;
		// 对内营业时间
		TextView tv_private_hours;

		TextView tv_dots_detail_bus_line;

		TextView tv_dots_detail_post;

		TextView tv_dots_detail_maximum_withdrawal_limit;

		TextView tv_dots_detail_server_time;

		LinearLayout layout_surround_environment;

		LinearLayout layout_bus_line;

		LinearLayout layout_service_function;

		LinearLayout layout_business_function;

		LinearLayout layout_foreign_currency;

		/**
		 * Container of the whole phone section, hidden only when a branch has no number at all. It
		 * is separate from the clickable public phone row declared just below.
		 */
		LinearLayout layout_dots_detail_public_phone;

		/**
		 * Clickable public phone row that ClickListner listens on.
		 */
		LinearLayout layout_dot_detail_public_phone;

		LinearLayout layout_dot_detail_private_phone;

		/**
		 * Container of the whole opening hours section.
		 */
		LinearLayout layout_dots_detail_public_hours;

		LinearLayout layout_dots_detail_post;

		LinearLayout layout_dots_detail_maximum_withdrawal_limit;

		LinearLayout layout_dots_detail_server_time;

		// 纠错按钮
		Button btn_error_correction;
		// 登录按钮
		Button btn_login;
		// 利好按钮
		Button btn_praise;
		// 利空按钮
		Button btn_tread;
		// 输入评论框
		EditText edit_comments_conetent;
		// 输入的文字的个数
		TextView tv_dot_detail_input_num;
		// 提交按钮
		Button btn_comments_commit;

		/**
		 * Three fixed comment slots. DotDetailHandler fills them from the first three comments of
		 * the loaded list and hides any unused ones.
		 */
		LinearLayout layout_comments_list_first;

		LinearLayout layout_comments_list_second;

		LinearLayout layout_comments_list_third;

		ImageView imgView_comments_user_headimage_first;

		ImageView imgView_comments_user_headimage_second;

		ImageView imgView_comments_user_headimage_third;

		TextView tv_comments_username_first;

		TextView tv_comments_username_second;

		TextView tv_comments_username_third;

		TextView tv_comments_time_first;

		TextView tv_comments_time_second;

		TextView tv_comments_time_third;

		TextView tv_comments_content_first;

		TextView tv_comments_content_second;

		TextView tv_comments_content_third;

		/**
		 * Separator lines between slots one and two and between slots two and three, hidden
		 * together with the slot that follows them.
		 */
		View view_comments_line_first;

		View view_comments_line_second;

		/**
		 * Link to the full comment list, hidden when there are three comments or fewer.
		 */
		LinearLayout layout_view_more_comments;
	
		final DotDetailActivity activity;

	
		CreateView(DotDetailActivity activity) {
			this.activity = activity;
		}
	}
}
