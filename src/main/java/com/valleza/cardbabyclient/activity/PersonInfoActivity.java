/*
 * Lets the logged-in user view and change their avatar and nickname. The cached UserInfo from app
 * fills the screen, and the activity closes if there is none. Tapping a row starts a picker or the
 * nickname editor for a result. onActivityResult sends the new value to the server: nickname
 * through request 40, avatar as a file upload through request 276. On success the same cached
 * UserInfo is updated, and onDestroy saves it.
 */
package com.valleza.cardbabyclient.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valleza.cardbabyclient.R;
import com.valleza.cardbabyclient.broadcast.LoginBroadcastSender;
import com.valleza.cardbabyclient.activity.base.BaseActivity;
import com.valleza.cardbabyclient.callback.ActionListener;
import com.valleza.cardbabyclient.model.BaseResult;
import com.valleza.cardbabyclient.model.UserInfo;
import com.valleza.cardbabyclient.utils.ApiConfig;
import com.valleza.cardbabyclient.utils.DataRequestUtil;
import com.valleza.cardbabyclient.utils.DensityUtils;
import com.valleza.cardbabyclient.utils.ImageUtils;
import com.valleza.cardbabyclient.utils.JsonUtil;
import com.valleza.cardbabyclient.utils.ToastUtils;
import com.valleza.cardbabyclient.view.CircleImageView;

import java.io.File;

import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 个人信息编辑管理页面
 */
@ContentView(R.layout.layout_activity_person)
public class PersonInfoActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Must differ from requestNickname (1001) so onActivityResult can tell the two returned
     * results apart.
     */
    private final static int REQUEST_PICTURE = 2002;
    //头像布局
    @ViewInject(R.id.user_avater_layout)
    private LinearLayout avatarLayout;
    //头像控件
    @ViewInject(R.id.user_avater)
    private CircleImageView avatar;
    //用户昵称布局
    @ViewInject(R.id.user_name_layout)
    private LinearLayout nameLayout;
    //昵称
    @ViewInject(R.id.user_nick)
    private TextView nickView;
    //昵称请求码
    private final int requestNickname = 1001;
    //用户数据
    private UserInfo userInfo;


    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleText("个人资料");
        hideIndexButton();
    }

    @Override
    protected void initListener(Bundle savedInstanceState) {
        nameLayout.setOnClickListener(this);
        avatarLayout.setOnClickListener(this);
        showUserInfo();
    }

    //显示用户数据
    private void showUserInfo() {
        // Runs from initListener, so a missing user closes the page right after its views are
        // wired.
        userInfo = app.getUserInfo();
        if (userInfo == null) {
            finish();
        } else {
            // The stored head image is a path relative to imageHost; the default icon is used
            // until it loads.
            loadImage(avatar, ApiConfig.imageHost + userInfo.getHeadImages(), R.drawable.icon_avatar_defaut);
            nickView.setText(userInfo.getUserName());
        }
    }

    //更改昵称
    private void updateNickname(final String nickname) {
        showLoading(false);
        // Key 40 picks the endpoint URL and is passed again below as the method id of the
        // callback.
        RequestParams params = new RequestParams(ApiConfig.apiUrls.get(40));
        params.addQueryStringParameter("ID", String.valueOf(userInfo.getID()));
        params.addQueryStringParameter("UserName", nickname);
        DataRequestUtil.getData(context, new DataRequestUtil.ResultCallback() {

                    @Override
                    public void notifyResult(int method, Object... result) {
                        hideLoading();
                        try {
                            // result[0] must hold the JSON reply; code 1 means success, and msg is
                            // shown whether or not it succeeded.
                            JSONObject returnObj = new JSONObject(result[0].toString());
                            if (returnObj.optInt("code") == 1) {
                                nickView.setText(nickname);
                                // Updates the shared cached user so later screens and the save in
                                // onDestroy see the new name.
                                app.getUserInfo().setUserName(nickname);
                                new LoginBroadcastSender(context).sendLoginBroadcast();
                            }
                            ToastUtils.showGravityToast(context, returnObj.optString("msg"));
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtils.showGravityToast(context, getString(R.string.string_get_date_error));
                        }
                    }

                    @Override
                    public void notifyMessage(int errorMethod, String errorInfo, int whatMethod) {
                        hideLoading();
                        ToastUtils.showGravityToast(context, errorInfo);
                    }
                }
                , 40, params);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.user_avater_layout:
                // initIntent prepares the inherited intent field used here; the Intent declared in
                // the next case is a separate local.
                initIntent();
                intent.setClass(context, GetPictureActivity.class);
                startActivityForResult(intent, REQUEST_PICTURE);
                break;
            case R.id.user_name_layout:
                Intent intent = new Intent(context, NickameUpdateActivity.class);
                intent.putExtra("content", userInfo.getUserName());
                startActivityForResult(intent, requestNickname);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored for both requests.
        if (resultCode == RESULT_OK) {
            if (requestCode == requestNickname) {
                if (data != null) {
                    String nickname = data.getStringExtra("content");
                    // Skips the request when the edited name is the same as the current one.
                    if (!nickname.equals(userInfo.getUserName())) {
                        updateNickname(nickname);
                    }
                }
            } else if (requestCode == REQUEST_PICTURE) {
                if (data != null) {
                    String imageUrl = data.getStringExtra("picture_url");
                    // The picked file is shown locally at once, before the upload's result is
                    // known.
                    setAvatarImage(imageUrl);
                    uploadAvatar(imageUrl);

                }
            }
        }
    }

    //头像上传
    private void uploadAvatar(String avatar) {
        // avatar is the local file path returned by the picker; it is sent as the multipart body
        // field "upload" along with the user ID.
        File avatarFile = new File(avatar);
        RequestParams params = new RequestParams(ApiConfig.apiUrls.get(276));
        params.addBodyParameter("upload", avatarFile);
        params.addQueryStringParameter("ID", "" + app.getUserInfo().getID());
        DataRequestUtil.getDataDecrypted(context, new ActionListener() {
            @Override
            public void onResult(int requestCode, int resultCode, Object... object) {
                //请求成功
                if (requestCode == 200) {
                    BaseResult result = JsonUtil.parseObject(object[0].toString(), BaseResult.class);
                    if (result != null) {
                        // On "success" the server's new image URL replaces headImages in the
                        // cached user; otherwise only the message is shown.
                        if (result.getResult().equals("success")) {
                            ToastUtils.showGravityToast(context, result.getMsg());
                            UserInfo info = app.getUserInfo();
                            if (info != null) {
                                info.setHeadImages(result.getUrl());
                            }
                        } else {
                            ToastUtils.showGravityToast(context, result.getMsg());
                        }
                    }
                } else {
                    ToastUtils.showGravityToast(context, object[0].toString());
                }
            }
        }, 276, params);

    }

    //设置头像
    private void setAvatarImage(String avatar) {
        // Decodes at 40 dp square, e.g. 120 x 120 px at density 3, to avoid loading the full-size
        // photo.
        int imageSize = DensityUtils.dip2px(context, 40);
        Bitmap bitmap = ImageUtils.decodeSampledBitmapFile(avatar,
                imageSize, imageSize);
        // If decoding fails, the previous avatar image stays.
        if (bitmap != null) {
            this.avatar.setImageBitmap(bitmap);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Saves the possibly edited cached user; any exception from saving is ignored so
            // teardown goes on.
            app.saveUserInfo(app.getUserInfo());
        } catch (Exception e) {

        }
    }
}
