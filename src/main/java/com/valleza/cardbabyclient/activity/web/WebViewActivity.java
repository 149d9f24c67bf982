/*
 * Shows a web page named by Intent extras and bridges it to native screens. initListener reads the
 * extras, configures the WebView, registers JsInterface as jsInterface and loads the url tagged
 * with from=app; initView installs the clients for progress, errors, location and file requests. A
 * page's file request is served only by the camera: its callback waits in a field, the photo goes
 * to a timestamped file, onActivityResult shrinks it, and the callback gets the file or null.
 * Login screens started from the page report back through onActivityResult, which reloads the page
 * with the member ID or moves to another screen.
 */
package com.valleza.cardbabyclient.activity.web;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valleza.cardbabyclient.R;
import com.valleza.cardbabyclient.holder.Navigator;
import com.valleza.cardbabyclient.activity.CreditDetailActivity;
import com.valleza.cardbabyclient.activity.HomeLoginActivity;
import com.valleza.cardbabyclient.activity.LoansDetailActivity;
import com.valleza.cardbabyclient.activity.NotTitleWebViewCommonActivity;
import com.valleza.cardbabyclient.activity.SearchResultActivity;
import com.valleza.cardbabyclient.activity.base.BaseActivity;
import com.valleza.cardbabyclient.utils.ToastUtils;
import com.valleza.cardbabyclient.utils.ApiConfig;
import com.valleza.cardbabyclient.utils.LocationHelper;
import com.valleza.cardbabyclient.view.WebViewEx;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Locale;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_webview)
@SuppressLint("SetJavaScriptEnabled")
public class WebViewActivity extends BaseActivity {

    @ViewInject(R.id.tv_title_title)
    private TextView titleView;

    @ViewInject(R.id.campaign_rule)
    private WebViewEx webView;

    @ViewInject(R.id.web_view_progress)
    private ProgressBar progressBar;

    /**
     * Folder under the external storage root where createImageFile puts camera photos and their
     * compressed copies.
     */
    private static final String APP_DIR_NAME = "xinyongzhushou";

    /**
     * Request codes that let onActivityResult tell the two login flows started from the page apart
     * from the camera capture.
     */
    private static final int REQUEST_LOAN_LOGIN = 0x3e9; // 1001
    private static final int REQUEST_TEST_LOGIN = 0x3ea; // 1002
    private static final int REQUEST_CAMERA = 0x0bb8; // 3000

    /**
     * Built once on first use by showPhotoDialog and reused for every later file request.
     */
    private AlertDialog chooseDialog;

    /**
     * Holds the normalized address once initListener has run; onActivityResult appends &memberID
     * to it, relying on the ? already added there.
     */
    private String url = "";
    /**
     * Read from the doNotLoadOtherPages extra; when set, shouldOverrideUrlLoading returns true for
     * every URL, not only outside ones.
     */
    private boolean doNotLoadOtherPages; // 不允许跳转到外部页面标识
    /**
     * Set by openCamera before the capture starts and replaced by the compressed copy's path when
     * compression succeeds.
     */
    private String cameraFilePath; // 相机拍摄的图片路径
    /**
     * At most one of the two callbacks is non-null at a time: each chooser entry point sets one
     * and clears the other.
     */
    private ValueCallback<Uri> filePathCallback; // 5.0以下相机使用此Callback
    private ValueCallback<Uri[]> filePathCallbacks; // 5.0以上相机使用此Callback

    @Override
    protected void initView(Bundle savedInstanceState) {
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // At 100 the bar hides; any lower value shows it again if an earlier load had
                // hidden it, then updates it.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    if (progressBar.getVisibility() == View.GONE) {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                    progressBar.setProgress(newProgress);
                }
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                // Grants location to every asking origin without retaining the decision, so the
                // WebView asks again next time.
                callback.invoke(origin, true, false);
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // Returning true commits the activity to answer filePathCallback later, through
                // completeFileChoose or cancelFileChooser; the single-Uri callback is cleared so
                // only this one gets the result.
                WebViewActivity.this.filePathCallbacks = filePathCallback;
                WebViewActivity.this.filePathCallback = null;
                showPhotoDialog();
                return true;
            }

            // Overloads taking a single-Uri callback; the two-argument form forwards with an empty
            // capture value.
            public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType) {
                openFileChooser(uploadFile, acceptType, "");
            }

            public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
                WebViewActivity.this.filePathCallback = uploadFile;
                WebViewActivity.this.filePathCallbacks = null;
                showPhotoDialog();
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // Returning true cancels the navigation, so with the flag set every link click
                // leaves the current page in place.
                if (doNotLoadOtherPages) {
                    return true;
                } else {
                    return super.shouldOverrideUrlLoading(webView, url);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request) {
                // The platform default for this overload forwards to the String overload above, so
                // the flag still applies.
                return super.shouldOverrideUrlLoading(webView, request);
            }

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
                // Makes the view visible again at each new load, undoing hideWebView after an
                // earlier failed load.
                WebViewActivity.this.webView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
            }

            @Override
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
            }

            @Override
            public void onReceivedError(WebView webView, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(webView, request, error);
                // Only a failure of the page itself hides the view; failed images, scripts or
                // other subresources leave it shown.
                if (request.isForMainFrame()) {
                    hideWebView();
                }
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // 证书校验失败时取消加载
                sslErrorHandler.cancel();
            }
        });
    }

    @SuppressWarnings("ConstantConditions")
    private void showPhotoDialog() {
        // Lazily builds the dialog; the negative button and a back-press cancel both release the
        // pending callback with null, while the positive button starts the camera.
        if (null == chooseDialog) {
            chooseDialog = new AlertDialog.Builder(context)
                    .setTitle("拍摄")
                    .setMessage("请使用系统相机拍摄照片")
                    .setNegativeButton("等会再拍", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            cancelFileChooser();
                        }
                    })
                    .setPositiveButton("现在就拍", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            openCamera();
                        }
                    })
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialogInterface) {
                            cancelFileChooser();
                        }
                    })
                    .create();
        }
        // Avoids a second show when another file request arrives while the dialog is already up.
        if (!chooseDialog.isShowing()) {
            chooseDialog.show();
        }
    }


    /**
     * 取消文件选择
     */
    private void cancelFileChooser() {
        // Passing null is how a WebView file request is cancelled; both fields are then cleared so
        // a stale callback is never answered twice.
        if (null != filePathCallback) {
            filePathCallback.onReceiveValue(null);
        }
        if (null != filePathCallbacks) {
            filePathCallbacks.onReceiveValue(null);
        }
        filePathCallbacks = null;
        filePathCallback = null;
    }

    /**
     * 完成文件选择
     */
    private void completeFileChoose() {
        // Hands the photo to whichever callback is pending, as a file Uri of cameraFilePath, which
        // is the compressed copy if compression worked and the original otherwise.
        if (null != filePathCallbacks) {
            filePathCallbacks.onReceiveValue(new Uri[]{Uri.fromFile(new File(cameraFilePath))});
        }

        if (null != filePathCallback) {
            filePathCallback.onReceiveValue(Uri.fromFile(new File(cameraFilePath)));
        }
        // Clearing all three leaves no request open, so the next chooser starts fresh.
        cameraFilePath = null;
        filePathCallback = null;
        filePathCallbacks = null;
    }


    /**
     * 生成图片文件
     *
     * @return 图片文件路径，外部存储不可用时为null
     */
    private String createImageFile() {
        String img = null;

        // Returns null when external storage is not mounted; openCamera then fails building a File
        // from null, and its catch cancels the request.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {

            File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + APP_DIR_NAME);

            if (!dir.exists()) {
                dir.mkdirs();
            }

            // The name comes from the current time; the sss field pads seconds to three digits, so
            // a photo taken at 14:05:09 has a name whose time part reads 1405009.
            File tempFile = new File(dir.getAbsolutePath() + File.separator + new SimpleDateFormat("yyyyMMddHHmmsss", Locale.CHINESE).format(System.currentTimeMillis()) + ".jpg");
            // Deletes any leftover file of the same name so the camera writes into an empty path.
            if (tempFile.exists()) {
                tempFile.delete();
            }
            img = tempFile.getAbsolutePath();
        }

        return img;
    }

    /**
     * 打开相机
     */
    public void openCamera() {
        try {
            cameraFilePath = createImageFile();
            // EXTRA_OUTPUT makes the camera write the full-size photo to cameraFilePath instead of
            // returning a thumbnail in the result.
            Intent captureIntent = new Intent("android.media.action.IMAGE_CAPTURE");
            captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(cameraFilePath)));
            captureIntent.putExtra("orientation", 0);

            // Checks that some activity can take the intent before starting it; if none can, the
            // request is cancelled so the page is not left waiting.
            if (getPackageManager().queryIntentActivities(captureIntent, PackageManager.MATCH_DEFAULT_ONLY).size() > 0) {
                startActivityForResult(captureIntent, REQUEST_CAMERA);
            } else {
                ToastUtils.showCenterToast(getApplicationContext(), "无相机可用，暂不支持此功能");
                cancelFileChooser();
            }

        } catch (Exception e) {
            // Any failure, including a null path from createImageFile, also cancels the pending
            // request.
            e.printStackTrace();
            ToastUtils.showCenterToast(getApplicationContext(), "系统异常");
            cancelFileChooser();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forwards the lifecycle so the WebView pauses and resumes along with the activity.
        webView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        webView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // History and cache are cleared before destroy, which must come last since the view cannot
        // be used after it.
        webView.clearHistory();
        webView.clearCache(true);
        webView.destroy();
    }

    private void hideWebView() {
        // INVISIBLE keeps the view's space in the layout while hiding the error page.
        webView.setVisibility(View.INVISIBLE);
    }

    @SuppressWarnings("deprecation")
    @Override
    @SuppressLint("addJavascriptInterface")
    protected void initListener(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // Extras read: url, doNotLoadOtherPages (default false) and title, which falls back to the
        // fixed app name when null or empty.
        url = intent.getStringExtra("url");
        doNotLoadOtherPages = intent.getBooleanExtra("doNotLoadOtherPages", false);
        String title = intent.getStringExtra("title");

        if (TextUtils.isEmpty(title)) {
            titleView.setText("信用助手");
        } else {
            titleView.setText(title);
        }

        // 设置webView支持的功能
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // JavaScript must be on for the page to call the jsInterface bridge registered below.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setGeolocationEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setBlockNetworkImage(false);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        webView.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
        webView.addJavascriptInterface(new JsInterface(), "jsInterface");  // 设置JS交互接口
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Lets an https page load http subresources, from Lollipop on where the setting
            // exists.
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        // 调用网页
        if (!TextUtils.isEmpty(url)) {
            url = url.startsWith("http") ? url : "http://" + url;

            if (url.contains("?")) {
                url += "&from=app";
            } else {
                url += "?from=app";
            }

            webView.loadUrl(url);
        }

    }

    /**
     * 点击事件监听
     *
     * @param v view
     */
    @Event(value = {R.id.ibt_title_left})
    private void onClick(View v) {
        // Bound by the xUtils Event annotation to the title bar's left button.
        switch (v.getId()) {
            case R.id.ibt_title_left: //返回
                handleBackEvent();
                break;
            default:
                break;
        }
    }

    /**
     * 处理返回事件
     */
    private void handleBackEvent() {
        // Steps back through the page history before leaving, so back first undoes navigation
        // inside the WebView.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean onKeyDown;
        // Consumes only the back key press, routing it through the same history-first logic as the
        // title button; other keys get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            handleBackEvent();
            onKeyDown = true;
        } else {
            onKeyDown = super.onKeyDown(keyCode, event);
        }
        return onKeyDown;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The activity may be recreated while the camera app is in front; keeping the path lets
        // onActivityResult find the photo afterwards.
        outState.putString("webViewCameraFilePath", cameraFilePath);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        cameraFilePath = savedInstanceState.getString("webViewCameraFilePath");
    }

    /**
     * 压缩相机拍摄的图片
     */
    private void compressCameraImage() {
        final int defaultSzie = 1;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // First pass reads only the dimensions into options without allocating pixels.
        BitmapFactory.decodeFile(cameraFilePath, options);

        // When the decoder cannot report a size (-1), the EXIF ImageLength and ImageWidth tags
        // stand in, defaulting to 1 each, which leaves the sample size at 1.
        if (options.outHeight == -1 || options.outWidth == -1) {
            try {
                ExifInterface exifInterface = new ExifInterface(cameraFilePath);
                int outHeight = exifInterface.getAttributeInt("ImageLength", defaultSzie);
                int outWidth = exifInterface.getAttributeInt("ImageWidth", defaultSzie);
                options.outWidth = outWidth;
                options.outHeight = outHeight;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Second pass decodes with the sample size chosen for a 720 by 1280 target.
        options.inSampleSize = calculateInSampleSize(options, 720, 1280);
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(cameraFilePath, options);

        String newPath = createImageFile();
        BufferedOutputStream bos = null;

        try {
            bos = new BufferedOutputStream(new FileOutputStream(newPath));
            // Only when the bitmap decoded and the JPEG at quality 85 was written is the original
            // deleted and cameraFilePath switched to the copy; if newPath is null the stream
            // constructor throws and the original path is kept.
            if (null != bitmap && bitmap.compress(Bitmap.CompressFormat.JPEG, 85, bos)) {
                bitmap.recycle();
                File oldImg = new File(cameraFilePath);
                oldImg.delete();  // 删除原图
                cameraFilePath = newPath;
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (null != bos) {
                    bos.close();
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }

        // Runs whatever happened above, so the page always gets an answer for the capture.
        completeFileChoose();

    }

    /**
     * Doubles the factor while half of each side still exceeds the target, then keeps doubling
     * until pixels divided by the factor fit twice the target area. Example: height 4000, width
     * 3000, target 720 by 1280: halves 2000 and 1500 give factor 2; 12,000,000 / 2 = 6,000,000
     * pixels, halved twice to 1,500,000, under the 1,843,200 cap, so the result is 8.
     */
    public int calculateInSampleSize(BitmapFactory.Options options, int reqWidth,
                                     int reqHeight) {
        final int speed = 2;
        final int defaultSize = 1;
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = defaultSize;

        // Images within both limits keep the default of 1.
        if (height > reqHeight || width > reqWidth) {

            // Calculate ratios of height and width to requested height and
            // width
            final int halfHeight = height / speed;
            final int halfWidth = width / speed;

            // Calculate the largest inSampleSize value that is a power of 2 and
            // keeps both
            // height and width larger than the requested height and width.
            while ((halfHeight / inSampleSize) > reqHeight
                    && (halfWidth / inSampleSize) > reqWidth) {
                inSampleSize *= speed;
            }

            long totalPixels = width * height / inSampleSize;// 实际总像素
            // 最大总像素限制
            final long totalReqPixelsCap = reqWidth * reqHeight * speed;
            while (totalPixels > totalReqPixelsCap) {
                totalPixels /= speed;
                inSampleSize *= speed;
            }
        }
        return inSampleSize;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 返回码为成功时

        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_LOAN_LOGIN) {

                if (data != null) {
                    String quota = null;
                    // Result of loansApplyLogin: applytype 3 reloads the page for the logged-in
                    // member, any other type opens search results with the returned quota and
                    // closes this screen; no data also closes it.
                    int isComplexproduct = data.getIntExtra("applytype", 0);
                    if (3 == isComplexproduct) { // 单个产品的登录
                        ToastUtils.showCenterToast(context, "单个贷款产品的登录");
                        if (app.isLoggedIn()) {
                            // url already contains ? from initListener, so & separates the member
                            // ID here.
                            webView.loadUrl(url + "&memberID=" + app.getUserInfo().getID());
                        }
                    } else {
                        quota = data.getStringExtra("quota");
                        initIntent();
                        intent.setClass(context, SearchResultActivity.class);
                        intent.putExtra("fromLoansH5", true);
                        intent.putExtra("loansValue", quota);
                        context.startActivity(intent);
                        finish();
                    }
                } else {
                    finish();
                }
            } else if (requestCode == REQUEST_TEST_LOGIN) {
                if (data == null) {
                    finish();
                } else {
                    // Result of loansTestLogin: the path the page passed there comes back as
                    // laons_test_url and is loaded under ApiConfig.mmHost with the member ID.
                    String laons_test_url = data.getStringExtra("laons_test_url");
                    webView.loadUrl(ApiConfig.mmHost + laons_test_url + "&memberID=" + app.getUserInfo().getID());
                }
            } else if (requestCode == REQUEST_CAMERA) {
                // Shrinks the saved photo and then answers the pending file callback.
                compressCameraImage();
            }
        } else {
            // A cancelled or failed capture releases the file request with null; unsuccessful
            // login results are ignored and the page stays.
            if (requestCode == REQUEST_CAMERA) {
                cancelFileChooser();
            }
        }
    }

    /**
     * 与H5交互的js接口类，注意：
     * 1：不可混淆方法名
     * 2：API >= 17 时，接口方法需加注解 @JavascriptInterface
     */
    class JsInterface {

        @JavascriptInterface
        public void userLogin() {
            // Each bridge method reuses the inherited intent field after initIntent and starts a
            // native screen with the page's values as extras.
            initIntent();
            intent.setClass(context, HomeLoginActivity.class);
            context.startActivity(intent);
        }

        @JavascriptInterface
        public void loansApplyLogin(String quota) {
            initIntent();

            // Copies product extras from the intent that opened this screen, so the login screen
            // and its result know which product was being applied for.
            Intent intent2 = getIntent();

            intent.putExtra("applytype", intent2.getIntExtra("applytype", 0));
            intent.putExtra("productName", intent2.getStringExtra("productName"));
            intent.putExtra("productID", intent2.getIntExtra("productID", 0));
            intent.setClass(context, HomeLoginActivity.class);
            intent.putExtra("quota", quota);
            // The result comes back to the REQUEST_LOAN_LOGIN branch of onActivityResult.
            startActivityForResult(intent, REQUEST_LOAN_LOGIN);
        }

        @JavascriptInterface
        public void loansTestLogin(String url) {
            initIntent();
            intent.setClass(context, HomeLoginActivity.class);
            intent.putExtra("laons_test_url", url);
            // Handled by the REQUEST_TEST_LOGIN branch, which loads the path returned by the login
            // screen.
            startActivityForResult(intent, REQUEST_TEST_LOGIN);
        }

        @JavascriptInterface
        public void myChoose(String cardID) {
            initIntent();
            intent.setClass(context, SearchResultActivity.class);
            // The page's value travels to SearchResultActivity as creditValue.
            intent.putExtra("fromCreditH5", true);
            intent.putExtra("creditValue", cardID);
            context.startActivity(intent);
        }

        @JavascriptInterface
        public void creditDetailed(String cardID, String seriesCardId, String cardName) {
            initIntent();
            intent.setClass(context, CreditDetailActivity.class);
            intent.putExtra("cardID", cardID);
            intent.putExtra("seriesCardId", seriesCardId);
            intent.putExtra("cardName", cardName);
            intent.putExtra("fromPage", "大家喜欢的同类卡-H5");
            context.startActivity(intent);
        }

        @JavascriptInterface
        public void creditApply(String cardID, String seriesCardId) {
            Navigator navigator = new Navigator(WebViewActivity.this);
            // Leaves the web screen once the card application flow has been opened.
            navigator.openCardApply(cardID, seriesCardId, "大家喜欢的同类卡-H5");
            finish();
        }

        @JavascriptInterface
        public void applyForClause() {
            initIntent();
            intent.setClass(context, NotTitleWebViewCommonActivity.class);
            intent.putExtra("title", "信用助手申请服务条款");
            // The clause page address comes from the ApiConfig.apiPaths table rather than from the
            // page.
            intent.putExtra("webUrl", ApiConfig.apiPaths.get(291));
            context.startActivity(intent);
        }

        @JavascriptInterface
        public void productDetails(String loanId, String loanName) {
            initIntent();
            intent.setClass(context, LoansDetailActivity.class);
            intent.putExtra("loansId", loanId);
            intent.putExtra("loansName", loanName);
            intent.putExtra("canOnlyView", true);
            intent.putExtra("fromPage", "推荐借款组合-H5");
            context.startActivity(intent);
        }

        @JavascriptInterface
        public void loansApplySuccess() {
            // Lets the page close this screen after a successful loan application; goBack2 does
            // the same.
            finish();
        }

        @JavascriptInterface
        public void openDesAndroid(String cardID, String cardName, String seriesCardID) {
            initIntent();
            intent.setClass(context, CreditDetailActivity.class);
            intent.putExtra("cardID", cardID);
            intent.putExtra("seriesCardId", seriesCardID);
            intent.putExtra("cardName", cardName);
            intent.putExtra("fromPage", "热门活动");
            context.startActivity(intent);
        }

        @JavascriptInterface
        public void openLoanDesAndroid(String loansID, String loansName) {
            initIntent();
            intent.setClass(context, LoansDetailActivity.class);

            intent.putExtra("loansId", loansID);
            intent.putExtra("loansName", loansName);
            intent.putExtra("canOnlyView", true);
            intent.putExtra("fromPage", "推荐借款组合-H5");
            context.startActivity(intent);
        }

        @JavascriptInterface
        public void setAppCity(String cityID, String cityName) {
            // Stores the city the page picked as the app's current city, name and ID separately.
            LocationHelper.setCity(context, cityName);
            LocationHelper.setCityId(context, cityID);
        }

        @JavascriptInterface
        public void goBack2() {
            finish();
        }

        @JavascriptInterface
        public void linkMoreAndroid(String linkUrl) {
            // Passes the link where myChoose expects a card ID, so SearchResultActivity receives
            // it as creditValue.
            myChoose(linkUrl);
        }

    }
}
