/*
 * Shows the logged-in user's repayment reminders in a list and lets the user delete selected ones
 * or open one for editing. Network calls run on plain threads and send their parsed results to
 * `handler`, which updates the views on the main thread. Deleting several reminders is a chain:
 * each successful response removes the head of `ids` and starts another thread for the next id,
 * and the last success reloads the list. An empty list sends the user to the create screen
 * instead. `ids`, `reminderId` and `deleteThread` are shared by the click listener, the handler
 * and `deleteRunnable`.
 */
package com.valleza.cardbabyclient.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.valleza.cardbabyclient.R;
import com.valleza.cardbabyclient.adapter.PaymentReminderAdapter;
import com.valleza.cardbabyclient.dialog.NetWorkDialog;
import com.valleza.cardbabyclient.entity.LoginUserInfo;
import com.valleza.cardbabyclient.entity.PaymentReminder;
import com.valleza.cardbabyclient.entity.PaymentReminders;
import com.valleza.cardbabyclient.entity.Result;
import com.valleza.cardbabyclient.entity.ResultInfo;
import com.valleza.cardbabyclient.http.HttpUtil;
import com.valleza.cardbabyclient.util.JsonUtil;
import com.valleza.cardbabyclient.util.NetworkUtil;
import com.valleza.cardbabyclient.util.StringUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class PaymentReminderListActivity extends Activity {
	/**
	 * Values for `Message.what`, so `handleMessage` can tell a loaded list from a delete result.
	 */
	private static final int PAYMENT_LIST_MSG = 0x01;
	private static final int PAYMENT_DELETE_MSG = 0x02;
	private List<PaymentReminder> paymentReminders;
	private ResultInfo resultInfo;
	/**
	 * Holds the view references looked up in `findView`; the handler and listeners read them, so
	 * `findView` must run before any load is started.
	 */
	static class CreateView {
		final PaymentReminderListActivity activity;
		ImageView imgView_return;
		ImageView imgView_home_page;
		TextView tv_top_title;
		ImageView imgView_personal_center;
		TextView tv_add;
		TextView tv_man;
		ListView lv_reminder_list;
		Button btn_del;
		CreateView(PaymentReminderListActivity activity) {
			this.activity = activity;
		}
	}
	PaymentReminderAdapter adapter;
	
	/**
	 * Static, so the value outlives this activity instance; the management button toggles it and
	 * every non-empty list load resets it to false.
	 */
	public static boolean isManagement = false;
	public static boolean isRestart = false;
	CreateView createView;
	/**
	 * Created while the activity is constructed on the main thread, so `handleMessage` runs there
	 * and may touch views; the worker runnables only send messages to it.
	 */
	Handler handler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case PAYMENT_LIST_MSG:
				PaymentReminders paymentReminders = (PaymentReminders)msg.obj;
				// A non-empty list gets a new adapter and leaves management mode. An empty list
				// opens the create screen with `amFlag` 68 and finishes this activity.
				if(paymentReminders.getTxList().size() > 0){
					if(adapter == null){
						adapter = new PaymentReminderAdapter(PaymentReminderListActivity.this, paymentReminders);
					} else {
						adapter = null;
						adapter = new PaymentReminderAdapter(PaymentReminderListActivity.this, paymentReminders);
					}
					createView.lv_reminder_list.setAdapter(adapter);
					if(isRestart){
					} else {
					}
					// Clears the flag that `onRestart` sets.
					isRestart = false;
	                PaymentReminderListActivity.isManagement = false;
	                adapter.setManagement(false);
	                adapter.notifyDataSetChanged();
	                createView.btn_del.setVisibility(View.GONE);
	                createView.tv_add.setVisibility(View.VISIBLE);
	                createView.tv_man.setText("管理");
				} else {
					Intent intent = new Intent();
					intent.setClass(PaymentReminderListActivity.this, PaymentReminderActivity.class);
					intent.putExtra("amFlag", 68);
					startActivity(intent);
					finish();
				}
				break;
				
			case PAYMENT_DELETE_MSG:
				Result result = (Result) msg.obj;
				// A status other than "1" leaves `ids` unchanged and starts nothing more, so the
				// chain ends there.
				if(result.getStatus().equals("1")){
					// Worked chain with `ids` = [a, b, c]: a is deleted, size 3 > 1 so a is
					// removed and b is started; then c is started; when the response for c
					// arrives, size is 1, so the server message is shown and the list is reloaded.
					if(ids.size() > 1){
						ids.remove(0);
						reminderId = ids.get(0);
						// A `Thread` can be started only once, so both branches build a fresh one
						// from `deleteRunnable`; `reminderId` is set first because the runnable
						// reads it.
						if(deleteThread == null){
							if(NetworkUtil.getNetworkType(PaymentReminderListActivity.this) != -1){
								deleteThread = new Thread(deleteRunnable);
								deleteThread.start();
							} else {
								if(!netWorkDialog.isShowing()){
									netWorkDialog.show();
								}
							}
						} else {
							if(NetworkUtil.getNetworkType(PaymentReminderListActivity.this) != -1){
								deleteThread = null;
								deleteThread = new Thread(deleteRunnable);
								deleteThread.start();
							} else {
								if(!netWorkDialog.isShowing()){
									netWorkDialog.show();
								}
							}
						}
					}else{
					// Shows the message text from the final delete response before the list is
					// reloaded.
					Toast.makeText(PaymentReminderListActivity.this, result.getResult(), Toast.LENGTH_SHORT).show();
					if(NetworkUtil.getNetworkType(PaymentReminderListActivity.this) != -1){
						createView.btn_del.setVisibility(View.GONE);
						new Thread(paymentListRunnable).start();
						adapter.notifyDataSetChanged();
					} else {
						if(!netWorkDialog.isShowing()){
							netWorkDialog.show();
						}
					}
					}
				}
				break;
			}
		};
	};
	/**
	 * Current delete worker; it is replaced, not reused, for each id.
	 */
	Thread deleteThread;
	/**
	 * The id that `deleteRunnable` sends as `txid`; it is written on the main thread before each
	 * thread starts.
	 */
	String reminderId;
	/**
	 * Selected reminder ids still to be deleted; the head of the list is the one in flight.
	 */
	List<String> ids;
	/**
	 * Looks up the views, attaches the listeners and builds the offline dialog. It runs from
	 * `onCreate` before any network check, because those checks show `netWorkDialog`.
	 */
	private void findView(){
		createView = new CreateView(this);
		createView.imgView_return = (ImageView) findViewById(R.id.imgView_service_return);
		createView.imgView_home_page = (ImageView) findViewById(R.id.imgView_service_navigation_logo);
		createView.tv_top_title = (TextView) findViewById(R.id.tv_service_top_navigation_title);
		createView.imgView_personal_center = (ImageView) findViewById(R.id.imgView_service_personal_center);
		createView.tv_add = (TextView) findViewById(R.id.tv_payment_reminder_list_add);
		createView.tv_man = (TextView) findViewById(R.id.tv_payment_reminder_list_management);
		createView.lv_reminder_list = (ListView) findViewById(R.id.lv_payment_reminder_list);
		createView.btn_del = (Button) findViewById(R.id.btn_tv_payment_reminder_list_delete);
		
		createView.tv_top_title.setText("还款提醒");
		createView.imgView_return.setOnClickListener(new clcikListener(this));
		createView.imgView_home_page.setOnClickListener(new clcikListener(this));
		createView.imgView_personal_center.setOnClickListener(new clcikListener(this));
		createView.tv_add.setOnClickListener(new clcikListener(this));
		createView.tv_man.setOnClickListener(new clcikListener(this));
		createView.btn_del.setOnClickListener(new clcikListener(this));
		
		netWorkDialog = new NetWorkDialog(PaymentReminderListActivity.this,R.style.MapDialogStyle);
		netWorkDialog.setCanceledOnTouchOutside(true);
		createView.lv_reminder_list.setOnItemClickListener(new itemClickListener(this));
		
		// A network type of -1 is treated as offline here and throughout; in that case the dialog
		// is shown instead of preparing the delete thread, which is created but not started.
		if(NetworkUtil.getNetworkType(this) != -1){
			deleteThread = new Thread(deleteRunnable);
		} else {
			if(!netWorkDialog.isShowing()){
				netWorkDialog.show();
			}
		}
	}
	
	/**
	 * `requestWindowFeature` must come before `setContentView`, or Android throws.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_payment_reminder_list);
		findView();
	 	if(NetworkUtil.getNetworkType(PaymentReminderListActivity.this) != -1){
	    	new Thread(paymentListRunnable).start();
        } else {
        	if(!netWorkDialog.isShowing()){
    			netWorkDialog.show();
        	}
        }
	}
	
	/**
	 * Analytics page end; pairs with the page start in `onResume`.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd(this.getClass().getSimpleName());
	}
	
	/**
	 * Reloads the list whenever the activity comes back to the foreground, so changes made on the
	 * add or edit screen show up.
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
		Log.i("onRestart()", "onRestart()");
		if(NetworkUtil.getNetworkType(this) != -1){
				new Thread(paymentListRunnable).start();
        } else {
        		if(!netWorkDialog.isShowing()){
        			netWorkDialog.show();
                }
        }
        isRestart = true;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart(this.getClass().getSimpleName());
		Log.i("onResume()", "onResume()");
	}
	
	/**
	 * Runs on a worker thread and posts the user id. An empty response sends no message, so the
	 * list stays as it was. Any exception shows "加载失败" through `handler.post`, because a Toast
	 * must be made on the main thread.
	 */
	Runnable paymentListRunnable = new Runnable() {
		public void run() {
			// 参数集合，必要时在此添加更多参数
			List<BasicNameValuePair> params1 = new ArrayList<BasicNameValuePair>();
			params1.add(new BasicNameValuePair("id", "" + LoginUserInfo.getUserInfo().getId()));
			try {
				String resultDataStr1 = HttpUtil.post("http://api.example/xinfuwu/getTxList.do", params1);
				if(!StringUtil.isEmpty(resultDataStr1)){
					PaymentReminders paymentReminders = JsonUtil.fromJson(resultDataStr1, PaymentReminders.class);
					Message paymentList = Message.obtain();
					paymentList.what = PAYMENT_LIST_MSG;
					paymentList.obj = paymentReminders;
					handler.sendMessage(paymentList);
				}
			} catch (Exception e) {
				e.printStackTrace();
				handler.post(new Runnable() {
					public void run() {
						Toast.makeText(PaymentReminderListActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
					}
				});
			}
		}
	};
	/**
	 * Deletes the single reminder named by `reminderId` for the current user. A parsed result goes
	 * to `PAYMENT_DELETE_MSG`; a failure shows "删除失败" on the main thread and leaves the chain
	 * stopped.
	 */
	Runnable deleteRunnable = new Runnable() {
		public void run() {
			// 参数集合，必要时在此添加更多参数
			List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
			params.add(new BasicNameValuePair("id", "" + LoginUserInfo.getUserInfo().getId()));
			params.add(new BasicNameValuePair("txid", reminderId));
			try {
				String resultDataStr = HttpUtil.post("http://api.example/xinfuwu/deleteTx.do", params);
				if(!StringUtil.isEmpty(resultDataStr)){
					Result result = JsonUtil.fromJson(resultDataStr, Result.class);
					Message paymentDelete = Message.obtain();
					paymentDelete.what = PAYMENT_DELETE_MSG;
					paymentDelete.obj = result;
					handler.sendMessage(paymentDelete);
				}
			} catch (Exception e) {
				e.printStackTrace();
				handler.post(new Runnable() {
					public void run() {
						Toast.makeText(PaymentReminderListActivity.this, "删除失败", Toast.LENGTH_SHORT).show();
					}
				});
			}
		}
	};
	/**
	 * One listener class serves every header and footer control and dispatches on the view id.
	 */
	static class clcikListener implements View.OnClickListener{
		final PaymentReminderListActivity activity;
		clcikListener(PaymentReminderListActivity activity) {
			this.activity = activity;
		}
		public void onClick(View v) {
			 Intent intent = new Intent();
			switch (v.getId()) {
			case R.id.imgView_service_return:
				activity.finish();
				break;
				
			case R.id.imgView_service_navigation_logo:
				intent.setClass(activity, MainActivity.class);
				activity.startActivity(intent);
				activity.finish();
				break;
				
			case R.id.imgView_service_personal_center:
				// A login status of "1" opens the member center; an empty or other status opens
				// the login screen.
				if(!StringUtil.isEmpty(LoginUserInfo.getUserInfo().getStatus()) && LoginUserInfo.getUserInfo().getStatus().equals("1")){
					intent.setClass(activity, MemberCenterActivity.class);
				} else {
					intent.setClass(activity, LoginActivity.class);
				}
				activity.startActivity(intent);
				break;
				
			// Opens the create screen with `amFlag` 68, the same value the empty-list path sends;
			// item clicks send 69.
			case R.id.tv_payment_reminder_list_add:
				intent.setClass(activity, PaymentReminderActivity.class);
				intent.putExtra("amFlag", 68);
				activity.startActivity(intent);
				break;
			
			// Does nothing until a list has loaded and an adapter exists. Otherwise it flips the
			// shared `isManagement` flag, showing the delete button and "完成" or restoring the add
			// button and "管理".
			case R.id.tv_payment_reminder_list_management:
				if(activity.adapter == null){
					break;
				}
				if(!isManagement){
	                isManagement = true;
	                activity.adapter.setManagement(true);
	                activity.adapter.notifyDataSetChanged();
	                activity.createView.btn_del.setVisibility(View.VISIBLE);
	                activity. createView.tv_add.setVisibility(View.INVISIBLE);
	                activity.createView.tv_man.setText("完成");
				}else if(isManagement){
	                isManagement = false;
	                activity.adapter.setManagement(false);
	                activity.adapter.notifyDataSetChanged();
	                activity.createView.btn_del.setVisibility(View.GONE);
	                activity.createView.tv_add.setVisibility(View.VISIBLE);
	                activity.createView.tv_man.setText("管理");
				}
				break;
				
			// Takes the ids selected in the adapter and starts the delete chain with the first
			// one; nothing happens if none are selected.
			case R.id.btn_tv_payment_reminder_list_delete:
				Log.i("ids", activity.adapter.getSelectedIds().toString());
				activity.ids=activity.adapter.getSelectedIds();
				if(activity.ids.size()>0){
					activity.reminderId = activity.ids.get(0);
					if(activity.deleteThread == null){
						if(NetworkUtil.getNetworkType(activity) != -1){
							activity.deleteThread = new Thread(activity.deleteRunnable);
							activity.deleteThread.start();
						} else {
							if(!activity.netWorkDialog.isShowing()){
								activity.netWorkDialog.show();
							}
						}
					} else {
						if(NetworkUtil.getNetworkType(activity) != -1){
							activity.deleteThread = null;
							activity.deleteThread = new Thread(activity.deleteRunnable);
							activity.deleteThread.start();
						} else {
							if(!activity.netWorkDialog.isShowing()){
								activity.netWorkDialog.show();
							}
						}
					}
				}
				break;
			}
		}
	}
	/**
	 * Passes the tapped reminder as a Serializable extra, with `amFlag` 69, to the same screen
	 * used for creating.
	 */
	static class itemClickListener implements AdapterView.OnItemClickListener{
		final PaymentReminderListActivity activity;
		itemClickListener(PaymentReminderListActivity activity){
			this.activity = activity;
		}
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			Log.i("position", position+"");
			//得到被点击的还款提醒
			PaymentReminder pr = (PaymentReminder) parent.getItemAtPosition(position);
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putSerializable("paymentReminder", pr);
			intent.putExtras(bundle);
			intent.setClass(activity, PaymentReminderActivity.class);
			intent.putExtra("amFlag", 69);
			activity.startActivity(intent);
		}
		
	}
	/**
	 * Created in `findView` and shown only when it is not already showing, so repeated offline
	 * checks do not stack dialogs.
	 */
	NetWorkDialog netWorkDialog;
}
