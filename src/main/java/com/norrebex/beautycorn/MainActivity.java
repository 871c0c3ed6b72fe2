/*
 * Runs the app's web content in one WebView and adds native controls around it: a bottom tab bar
 * whose tabs come from a REST call, pull-to-refresh, a progress bar, a notification channel with a
 * topic subscription, and a camera-or-gallery file chooser. Each navigation the page starts passes
 * through a custom WebViewClient. It keeps http and https pages in the WebView, hands intent:,
 * Kakao link, line.me and YouTube watch links to other apps or activities, and turns URLs ending
 * in login paths into native Kakao or Google sign-in. Sign-in results arrive through SDK callbacks
 * or onActivityResult and fill the shared mUser, and snsLogin then posts them to the site's
 * /appOauth page inside the WebView. Page URLs are compared against MAIN_URL and MAIN_URL_S to
 * decide whether the bottom bar shows and which tab is selected. The JavaScript bridge can also
 * hide or show the bar and sets tag, which onPageFinished reads before it changes the bar.
 */
package com.norrebex.beautycorn;

import android.Manifest;
import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.ConsoleMessage;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.norrebex.beautycorn.common.Check_Preferences;
import com.norrebex.beautycorn.common.CommonUtil;
import com.norrebex.beautycorn.common.PermissionUtils;
import com.norrebex.beautycorn.common.RetrofitExService;
import com.norrebex.beautycorn.model.MUser;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.kakao.sdk.auth.model.OAuthToken;
import com.kakao.sdk.common.model.ClientError;
import com.kakao.sdk.common.model.ClientErrorCause;
import com.kakao.sdk.user.UserApiClient;
import com.kakao.sdk.user.model.Account;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Single screen of the app; every view, WebView client and sign-in flow below reads and writes the
 * same instance fields, so handlers must run on the UI thread.
 */
public class MainActivity extends BaseActivity {

    public static final String INTENT_PROTOCOL_START = "intent:";
    public static final String INTENT_PROTOCOL_INTENT = "#Intent;";
    public static final String INTENT_PROTOCOL_END = ";end;";
    /**
     * A package name is appended to this prefix to open its store page when no installed app can
     * take a Kakao link.
     */
    public static final String GOOGLE_PLAY_STORE_PREFIX = "market://details?id=";
    /**
     * Faded from transparent to opaque when a page finishes; once its alpha reaches 1 the fade is
     * not repeated.
     */
    View backview;

    /**
     * Seven tab layouts. setCheckState toggles the selected state of each layout's first two
     * children, and naviFun writes a label into the second child, which must therefore be a
     * TextView.
     */
    LinearLayout homeLayout,eventLayout,treatmentMainLayout,empReviewLayout,boardLayout,reviewLayout,hospitalLayout;
    /**
     * The bar and its shadow are shown or hidden together everywhere in this class.
     */
    View bottomNavi, viewShadow;

    /**
     * Built fresh on every onGoogle call with the options requested there.
     */
    GoogleSignInClient mGoogleSignInClient;
    /**
     * Request code matched in onActivityResult to route the Google sign-in result.
     */
    private final static int RC_SIGN_IN = 9001;
    /**
     * Shared buffer that the Kakao profile and Google result paths fill before handing it to
     * snsLogin; a later login overwrites the fields of an earlier one.
     */
    private MUser mUser = new MUser();
    private final static String TAG = "WebView";
    private static final int RETURN_MSG_TYPE_LOGIN = 1;
    private static final int RETURN_MSG_TYPE_SHARE = 2;
    private static final int REQUEST_CODE = 9999;

    private boolean firstFllll = true;

    /**
     * Base used for the first page load and for host checks on launch URLs; selectServer can
     * replace it at runtime, so the comparisons below use whatever value is current.
     */
    public String MAIN_URL = "https://portal.example";

    /**
     * Base for tab links and the /appOauth post; it changes together with MAIN_URL in
     * selectServer.
     */
    public String MAIN_URL_S = "https://portal.example";

    /**
     * Retrofit base URL for the navigation bar request in naviFun.
     */
    public static String NAVI_URL = "https://api.portal.example";

    public String LOCAL_SERVER = "172.16.11.213";

    SwipeRefreshLayout mSwipeRefreshLayout;

    private WebView mWebView;
    /**
     * Singleton whose wc field holds this WebView from onCreate until onDestroy.
     */
    CommonUtil dataSet = CommonUtil.getInstance();
    private ValueCallback<Uri> filePathCallbackNormal;
    /**
     * Callback received in onShowFileChooser and answered in onActivityResult under request code
     * 9009.
     */
    private ValueCallback<Uri[]> filePathCallbackLollipop;

    /**
     * Target file for a camera capture; it is returned to the page when the chooser succeeds
     * without result data.
     */
    private Uri mCapturedImageURI;

    /**
     * prog_view and progressBar1 swap visibility as the page loads, so at most one of them is
     * visible after any progress update.
     */
    private View prog_view;
    private ProgressBar progressBar1;
    Button remove;
    /**
     * 0 lets onPageFinished recompute the bottom bar; removeNavi sets it to 1 so finished pages
     * leave the bar hidden until openNavi resets it.
     */
    int tag = 0;

    private RelativeLayout center_view;
    /**
     * True only when the com.kakao.talk package lookup in onCreate succeeds; it gates the
     * login/kakaotalk interception.
     */
    private boolean kakaoFlag = false;
    private boolean isBoardReview = false;

    /**
     * pauseTimers acts on all WebViews in the process, not just this one, so it must stay paired
     * with resumeTimers in onResume or JavaScript timers stay stopped.
     */
    @Override
    protected void onPause() {
        super.onPause();

        if (mWebView != null) {
            mWebView.onPause ();
            mWebView.pauseTimers ();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (mWebView != null) {
            mWebView.onResume ();
            mWebView.resumeTimers ();
        }

    }

    /**
     * Clears the singleton's reference before the activity goes away, so the shared CommonUtil no
     * longer points at this WebView.
     */
    @Override
    protected void onDestroy() {
        dataSet.wc = null;
        super.onDestroy();
    }

    /**
     * Order matters: views are found and listeners set first, then the WebView settings, clients
     * and JavaScript interfaces are attached, and loadWebView runs last so the first page loads
     * with all of them in place.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // The status bar starts in the app's accent colour; onPageFinished later animates it to
        // white.
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.parseColor("#FB2B51"));

        // Passing 0 for both arguments removes the enter and exit animation for this activity.
        overridePendingTransition(0, 0);

        homeLayout =findViewById(R.id.homeLayout);
        eventLayout =findViewById(R.id.eventLayout);
        treatmentMainLayout =findViewById(R.id.treatmentMainLayout);
        empReviewLayout =findViewById(R.id.empReviewLayout);
        boardLayout =findViewById(R.id.boardLayout);
        reviewLayout =findViewById(R.id.reviewLayout);
        hospitalLayout =findViewById(R.id.hospitalLayout);

        bottomNavi = findViewById(R.id.bottomNavi);
        viewShadow = findViewById(R.id.viewShadow);

        mWebView = findViewById(R.id.webView);
        progressBar1 = findViewById(R.id.progressBar1);
        backview = findViewById(R.id.backview);
        prog_view = findViewById(R.id.prog_view);

        // Exposes this WebView to other code through the shared singleton.
        dataSet.wc = mWebView;

        mSwipeRefreshLayout = findViewById(R.id.swiperefresh);

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refreshing is stopped in onPageFinished.
                if(mWebView != null)
                    mWebView.reload();
            }
        });

        // Starts with prog_view visible and the bar gone; onProgressChanged swaps them once
        // loading reports progress.
        progressBar1.setIndeterminate(false);
        progressBar1.getIndeterminateDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
        prog_view.setVisibility(View.VISIBLE);
        progressBar1.setVisibility(View.GONE);

        // A successful package lookup means the app is installed; NameNotFoundException leaves
        // kakaoFlag false, so login/kakaotalk URLs are not intercepted.
        try {
            getPackageManager().getPackageInfo("com.kakao.talk",PackageManager.GET_ACTIVITIES);
            kakaoFlag = true;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        /*
         * Firebase Push Service 설정 인터페이스
         * */
        FirebaseMessaging.getInstance().subscribeToTopic("news"); /*Scribe여부 선언*/

        // Notification channels exist only from API 26. Creating a channel whose id already exists
        // on each onCreate is allowed and keeps the importance the user has set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationChannel notificationChannel = new NotificationChannel("beautycorn", "beautycorn", NotificationManager.IMPORTANCE_LOW);
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);
            notificationChannel.enableVibration(true);
            notificationChannel.setShowBadge(false);
            notificationManager.createNotificationChannel(notificationChannel);
        }

        WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0); // 개발자 도구는 디버그 빌드에서만


        // Digests each signing certificate with SHA-1 and logs the Base64 form; the value is only
        // written to the log. Either exception is printed and onCreate continues.
        String packageName = "com.norrebex.beautycorn";
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            for (Signature signature : packageInfo.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                Log.e("SKY", "KEY HASH :: " + Base64.encodeToString(md.digest(), Base64.DEFAULT));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }



        // Each tab first makes itself the only selected tab, then loads its page under MAIN_URL_S.
        homeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setCheckState(homeLayout,true);
                mWebView.loadUrl(MAIN_URL_S+"/");
            }
        });
        eventLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setCheckState(eventLayout,true);
                mWebView.loadUrl(MAIN_URL_S+"/event");
            }
        });
        treatmentMainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setCheckState(treatmentMainLayout,true);
                mWebView.loadUrl(MAIN_URL_S+"/treatmentMain");
            }
        });
        // This tab and the review tab do not load a URL. They call the page script
        // sts.loginUrlHref with a path, so where they lead depends on that script being present in
        // the current page.
        empReviewLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setCheckState(empReviewLayout,true);
                mWebView.loadUrl("javascript:sts.loginUrlHref('/employeeReview');");
            }
        });
        hospitalLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setCheckState(hospitalLayout,true);
                mWebView.loadUrl(MAIN_URL_S+"/hospital");
            }
        });
        reviewLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setCheckState(reviewLayout,true);
                mWebView.loadUrl("javascript:sts.loginUrlHref('/review');");
            }
        });
        boardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setCheckState(boardLayout,true);
                mWebView.loadUrl(MAIN_URL_S+"/board");
            }
        });

//네비게이션바 생성
        naviFun();

        // Every request from this WebView carries the default user agent with ;norrebex_aos
        // appended.
        String userAgent = mWebView.getSettings().getUserAgentString();
        Log.v("dev", " user agent::" + userAgent);
        mWebView.getSettings().setUserAgentString(userAgent + ";norrebex_aos");

        mWebView.getSettings().setJavaScriptEnabled(true);
        initWebView(mWebView);
        mWebView.setWebChromeClient(new WebChromeClient() {

            // Below 100 the bar shows and prog_view hides; at 100 they swap back. For example, 40
            // shows the bar at 40, and 100 hides it again.
            public void onProgressChanged(WebView view, int newProgress) {
                if (newProgress < 100) {
                    prog_view.setVisibility(View.GONE);
                    progressBar1.setVisibility(View.VISIBLE);
                }
                else if(newProgress == 100)
                {
                    prog_view.setVisibility(View.VISIBLE);
                    progressBar1.setVisibility(View.INVISIBLE);
                }

                progressBar1.setProgress(newProgress);
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message,JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }

            // The lowercased console text is matched against the message logged when a page's
            // window.close() is refused. Clearing history leaves canGoBack false, so onBackPressed
            // falls through to the default back action and leaves this activity.
            @Override
            public boolean onConsoleMessage(ConsoleMessage message) {
                String error = message.message().toLowerCase();

                if (error.equals("scripts may close only the windows that were opened by it.")){

                    mWebView.clearHistory();
                    onBackPressed();
                }

                return super.onConsoleMessage(message);
            }

            @Override
            public boolean onJsConfirm(WebView view, String url, String message,JsResult result) {
                return super.onJsConfirm(view, url, message, result);
            }

            // Returning true tells the WebView that the result will come through filePathCallback.
            // Without camera access, the request goes out under code 2, and
            // onRequestPermissionsResult opens the chooser when the dialog returns.
            @Override
            public boolean onShowFileChooser(WebView webView,ValueCallback<Uri[]> filePathCallback,FileChooserParams fileChooserParams) {

                // Only the newest callback is kept; an earlier one still held is dropped before
                // the new one is stored.
                if (filePathCallbackLollipop != null) {
                    filePathCallbackLollipop = null;
                }
                filePathCallbackLollipop = filePathCallback;

                if(!PermissionUtils.canAccessCamera(MainActivity.this)) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        ActivityCompat.requestPermissions(MainActivity.this, PermissionUtils.PHONE_PERMS33, 2);
                    } else {
                        ActivityCompat.requestPermissions(MainActivity.this, PermissionUtils.PHONE_PERMS, 2);
                    }
                }else{
                    cameraGalleryCall();
                }
                return true;
            }
        });

        // Exposes AndroidBridge to page scripts as window.Android, before the first load in
        // loadWebView.
        mWebView.addJavascriptInterface(new AndroidBridge(), "Android");

        loadWebView();

        // On API 33 and above, notification permission is requested under code 31, which has no
        // branch in onRequestPermissionsResult.
        if(ActivityCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.POST_NOTIFICATIONS}, 31);
            }
        }
    }

    /**
     * Builds a chooser that offers gallery images and a camera capture. The result comes back to
     * onActivityResult under code 9009, where mCapturedImageURI stands in for the photo when the
     * camera path returns no data.
     */
    private void cameraGalleryCall(){
        // The directory is created in shared Pictures storage if it is missing; mkdirs reports
        // failure only through a return value that is not checked.
        final File imageStorageDir = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES), "AndroidExampleFolder");
        if (!imageStorageDir.exists()) {
            imageStorageDir.mkdirs();
        }

        // The file name is IMG_ followed by the current epoch milliseconds. FileProvider throws
        // IllegalArgumentException if this path is not covered by the provider registered under
        // packageName + ".fileprovider".
        mCapturedImageURI = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", new File(imageStorageDir + File.separator + "IMG_"
                + String.valueOf(System.currentTimeMillis()) + ".jpg"));

        Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, mCapturedImageURI);

        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");

        Intent chooserIntent = Intent.createChooser(i, "사진 가져올 방법을 선택하세요.");
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Parcelable[] { captureIntent });

        startActivityForResult(chooserIntent, 9009);
    }

    /**
     * Code 1 shows one dialog for the first denied permission and stops there; code 2 comes from
     * onShowFileChooser and runs the same steps as cameraGalleryCall.
     */
    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        //권한 획득 결과 확인
        if(requestCode == 1) { //권한 리퀘스트 시 입력한 코드
            if (grantResults.length > 0) { //권한 갯수 체크
                for (int i = 0; i < grantResults.length; i++) {
                    if(grantResults[i] == PackageManager.PERMISSION_DENIED) { //권한이 거절되어 있을 경우 거절 다이얼로그 출력 - 설정 클릭 시 권한설정 화면 이동
                        new AlertDialog.Builder(this).setTitle("알림").setMessage("권한을 허용해주셔야 프로필 사진을 등록할 수 있습니다.")
                                .setPositiveButton("종료", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                })
                                .setNegativeButton("권한 설정", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).setData(Uri.parse("package:" + getApplicationContext().getPackageName()));
                                        startActivity(intent);
                                    }
                                })
                                .setCancelable(false)
                                .show();
                        // Stops after the first denial, so several denied permissions still
                        // produce a single dialog.
                        break;
                    }
                }
            }
        } else if(requestCode == 2) {
            // Repeats cameraGalleryCall: a timestamped capture file, the camera intent and the
            // image chooser sent under code 9009.
            final File imageStorageDir = new File(Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_PICTURES), "AndroidExampleFolder");
            if (!imageStorageDir.exists()) {
                imageStorageDir.mkdirs();
            }

            mCapturedImageURI = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", new File(imageStorageDir + File.separator + "IMG_"
                    + String.valueOf(System.currentTimeMillis()) + ".jpg"));

            Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, mCapturedImageURI);

            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("image/*");

            Intent chooserIntent = Intent.createChooser(i, "사진 가져올 방법을 선택하세요.");
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Parcelable[] { captureIntent });

            startActivityForResult(chooserIntent, 9009);
        }
    }

    public void statusBarColor(){
        if(getWindow().getDecorView()!=null) {
            getWindow().setStatusBarColor(Color.WHITE);
        }
    }

    /**
     * Points both base URLs at another server and reloads. loadWebView still prefers the launch
     * intent's url extra over the new base.
     */
    public void selectServer() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder( MainActivity.this);
        alertDialogBuilder.setMessage("서버를 선택하세요.");
        alertDialogBuilder.setPositiveButton("www", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                MAIN_URL = "http://www.mirror.example";
                MAIN_URL_S = "https://www.mirror.example";

                loadWebView();
            }
        });
        alertDialogBuilder.setNegativeButton("local", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                MAIN_URL = "http://" + LOCAL_SERVER;
                MAIN_URL_S = "https://" + LOCAL_SERVER;

                loadWebView();
            }
        });
        alertDialogBuilder.show();
    }

    /**
     * With no url extra, or an empty one, the main page loads. Otherwise the extra must be an http
     * or https URL on an app host; a javascript or file prefix, or any other host, closes the
     * activity without loading anything.
     */
    public void loadWebView() {

        Log.e("SKY", "url start :: " + getIntent().getStringExtra("url"));
        if ((getIntent().getStringExtra("url") == null) || getIntent().getStringExtra("url").equals(""))
        {
            mWebView.loadUrl(MAIN_URL);
        } else {
            Log.e("SKY", "url start :: " + getIntent().getStringExtra("url"));
            String redirectUrl = getIntent().getStringExtra("url");

            if (redirectUrl != null) {


                if(redirectUrl.startsWith("javascript")){
                    finish();
                    return;
                }

                if(redirectUrl.startsWith("file")) {
                    finish();
                    return;
                }

                // For example, with base host b, an extra on host a.b loads, while one on host ab
                // finishes the activity.
                if(!isAppHostUrl(redirectUrl)) {
                    finish();
                    return;
                }
                mWebView.loadUrl(redirectUrl);
            }
        }
    }

    /** Opens an intent:// link as a browser would: only apps that take browsable links, never a set component. */
    private void startIntentUri(String url) {
        try {
            // Parse errors and links no activity accepts are only printed, so such a link does
            // nothing.
            Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setComponent(null);
            intent.setSelector(null);
            startActivity(intent);
        } catch (URISyntaxException | ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Accepts only http or https URLs that have a host, matched against the hosts of both base
     * URLs as they are when called.
     */
    private boolean isAppHostUrl(String url) {
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        String host = uri.getHost();
        if (host == null || !("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))) {
            return false;
        }
        return isSameOrSubHost(host, Uri.parse(MAIN_URL).getHost())
                || isSameOrSubHost(host, Uri.parse(MAIN_URL_S).getHost());
    }

    /**
     * The comparison ignores case. The leading dot means host a.b matches base b while ab does
     * not; a null base host never matches.
     */
    private boolean isSameOrSubHost(String host, String baseHost) {
        if (baseHost == null) {
            return false;
        }
        String h = host.toLowerCase(Locale.ROOT);
        String b = baseHost.toLowerCase(Locale.ROOT);
        return h.equals(b) || h.endsWith("." + b);
    }

    /**
     * Looks up cookies by the URL's host alone; a malformed URL throws MalformedURLException to
     * the caller.
     */
    public String getCookieFromAppCookieManager( String url) throws MalformedURLException {
        CookieManager cookieManager = CookieManager.getInstance();

        if (cookieManager== null){
            return null;
        }

        return cookieManager.getCookie(new URL(url).getHost());
    }
    /**
     * With state true, all seven tabs are first cleared through the false path, which does not
     * recurse further, and then the given one is selected. If the argument is one of the seven,
     * exactly one tab ends up selected. Each layout needs at least two children, or getChildAt
     * returns null and the call fails.
     */
    public void setCheckState(ViewGroup viewGroup, boolean state) {
        if (state) {
            setCheckState(homeLayout, false);
            setCheckState(eventLayout, false);
            setCheckState(treatmentMainLayout, false);
            setCheckState(empReviewLayout, false);
            setCheckState(hospitalLayout, false);
            setCheckState(reviewLayout, false);
            setCheckState(boardLayout, false);

        }
        viewGroup.getChildAt(0).setSelected(state);
        viewGroup.getChildAt(1).setSelected(state);
    }
    public void initWebView(WebView wv) {
        WebSettings ws = wv.getSettings();

        ws.setJavaScriptEnabled(true);
        ws.setDomStorageEnabled(true);
        // LOAD_NO_CACHE makes every load fetch from the network instead of the HTTP cache.
        ws.setCacheMode(WebSettings.LOAD_NO_CACHE);
        ws.setJavaScriptEnabled(true);

        // Pages loaded from file URLs may not read other files or other origins; together with the
        // file checks in the URL handlers, file content stays out of this WebView.
        ws.setAllowFileAccessFromFileURLs(false);
        ws.setAllowUniversalAccessFromFileURLs(false);
        ws.setUseWideViewPort(true);
        ws.setJavaScriptCanOpenWindowsAutomatically(true);
        ws.setDomStorageEnabled(true);
        ws.setSupportZoom(false); // 줌 설정 여부
        ws.setBuiltInZoomControls(false); // 줌 확대/축소 버튼 여부

        // Exposes a second bridge to page scripts as AnalyticsWebInterface.
        wv.addJavascriptInterface(new AnalyticsWebInterface(this), "AnalyticsWebInterface");

        ws.setUseWideViewPort(true); // 화면 사이즈 맞추기 허용 여부
        ws.setLoadWithOverviewMode(true);
        // An https page may not load any http subresource; such requests are blocked rather than
        // downgraded.
        ws.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // Third-party cookies are accepted for this WebView, so embedded content from other sites
        // can keep its cookies.
        cookieManager.setAcceptThirdPartyCookies(wv, true);
        wv.setWebViewClient(new WebViewClient(){

            // Set by the three error callbacks.
            boolean isError = false;
            boolean isTimeOut = true;

            // String-based hook; on API 24 and above the WebView calls the WebResourceRequest
            // overload below instead. Returning true cancels the WebView's own load and false lets
            // it proceed. Checks run in order: null and file URLs, app commands, intent links,
            // Kakao links, line.me links, login paths, ordinary web pages, YouTube watch pages and
            // then any other scheme.
            @Override
            public boolean shouldOverrideUrlLoading(final WebView view, final String url) {

                if ( url == null )
                    return true;

                // File URLs are consumed without loading, matching the file-access settings above.
                if(url.startsWith("file")) return true;

                if (url.startsWith("norrebex://")) {

                    if (url.equals("norrebex://show_tab")) {
                        bottomNavi.setVisibility(View.VISIBLE);
                        viewShadow.setVisibility(View.VISIBLE);
                    }else if (url.equals("norrebex://hide_tab")){
                        bottomNavi.setVisibility(View.INVISIBLE);
                        viewShadow.setVisibility(View.INVISIBLE);
                    }
                    return true;
                }

                Log.v("dev", " user agent::" + view.getSettings().getUserAgentString());
                if(url.startsWith("intent://")) {
                    startIntentUri(url);
                    return true;
                }
                // If the #Intent; marker is missing, nothing is launched, yet the URL is still
                // consumed.
                if(url.startsWith("intent:kakaolink")){
                    final int customUrlStartIndex = INTENT_PROTOCOL_START.length();
                    final int customUrlEndIndex = url.indexOf(INTENT_PROTOCOL_INTENT);
                    if(customUrlEndIndex >= 0){
                        // 카카오링크 버튼을 통한 어플 실행 (Custom URL Scheme 사용)
                        final String customUrl = url.substring(customUrlStartIndex, customUrlEndIndex);
                        try{
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(customUrl)));
                        }catch (ActivityNotFoundException e){
                            // 카카오링크를 사용하는 어플이 폰에 설치되어 있지 않은 경우
                            final int packageStartIndex = customUrlEndIndex + INTENT_PROTOCOL_INTENT.length();
                            final int packageEndIndex = url.indexOf(INTENT_PROTOCOL_END);

                            // 카카오링크를 사용하는 하는 어플의 패키지 이름
                            final String packageName = url.substring(packageStartIndex, packageEndIndex < 0 ? url.length() : packageEndIndex).replace("package=", "");
                            // 구글플레이의 해당 어플 설치 페이지로 연결
                            try {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(GOOGLE_PLAY_STORE_PREFIX + packageName)));
                            } catch(Exception e1){
                                e1.printStackTrace();
                            }
                        }
                    }
                    return true;
                }

                if( url.contains("http://line.me/R/msg/text/")){
                    String newUrl = url.replace("http://line.me/R/msg/text/?", "line://msg/text/");

                    try {
                        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(newUrl));
                        startActivity(intent);
                    } catch (Exception e){
                        e.printStackTrace();
                        try {
                            final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            startActivity(intent);
                        } catch (Exception e2){
                            e2.printStackTrace();
                        }

                    }
                    return true;
                }

                Log.e("Should",url);

                // matches needs the whole URL to fit the pattern, so only URLs ending in
                // /login/facebook are caught; a trailing query such as ?x=1 lets the URL through
                // to later checks.
                if(url.matches(".*/login/facebook")){
                    onFaceBook();
                    return true;
                }

                if(url.matches(".*/login/google")){
                    Log.e("SKY","URL :: "+url);
                    onGoogle();
                    return true;
                }

                // Returning false keeps ordinary web pages inside the WebView; only YouTube watch
                // pages go past this check among http and https URLs.
                if((url.startsWith("http:") || url.startsWith("https:")) && !url.startsWith("https://m.youtube.com/watch")) {

                    return false;
                }



                // Watch pages open in PlayerActivity with the full URL as the url extra.
                if(url.startsWith("https://m.youtube.com/watch")){
                    Log.d("aa", "aa");

                    Intent intent = new Intent(getApplicationContext(), PlayerActivity.class);
                    intent.putExtra("url", url);

                    startActivity(intent);

                    return true;
                }



                if (url != null && url.equals(MAIN_URL_S + "/") ||
                        url.equals(MAIN_URL_S + "/ranking/chkProv") ||
                        url.equals(MAIN_URL_S + "/ranking/doctors") ||
                        url.equals(MAIN_URL_S + "/ranking/clinics") ||
                        url.equals(MAIN_URL_S + "/event") ||
                        url.equals(MAIN_URL_S + "/treatment") ||
                        url.equals(MAIN_URL_S + "/review") ||
                        //-------------------------------------------------------------
                        url.equals(MAIN_URL + "/") ||
                        url.equals(MAIN_URL + "/ranking/chkProv") ||
                        url.equals(MAIN_URL + "/ranking/doctors") ||
                        url.equals(MAIN_URL_S + "/ranking/clinics") ||
                        url.equals(MAIN_URL + "/event") ||
                        url.equals(MAIN_URL + "/treatment") ||
                        url.equals(MAIN_URL + "/employeeReview") ||
                        url.equals(MAIN_URL + "/board") ||
                        url.equals(MAIN_URL + "/review")
                ){
                    bottomNavi.setVisibility(View.VISIBLE);
                    viewShadow.setVisibility(View.VISIBLE);
                    Log.d("androidandorid", "o");

                    if(url.equals(MAIN_URL_S+"/") ||
                            url.equals(MAIN_URL+"/") ||
                            url.equals(MAIN_URL+"/treatmentMain")
                    ){
                        setCheckState(homeLayout,true);
                        Log.d("androidandorid", "ohome");
                    }
                    else if(url.startsWith(MAIN_URL_S+"/ranking") || url.startsWith(MAIN_URL+"/ranking")){
                        setCheckState(homeLayout,false);
                        setCheckState(eventLayout,false);
                        setCheckState(treatmentMainLayout,false);
                        setCheckState(empReviewLayout,false);
                        setCheckState(hospitalLayout,false);
                        setCheckState(reviewLayout,false);
                        setCheckState(boardLayout,false);
                        Log.d("androidandorid", "ohomsse");
                    }
                }else{
                    bottomNavi.setVisibility(View.INVISIBLE);
                    viewShadow.setVisibility(View.INVISIBLE);

                    Log.d("androidandorid", "x");
                    Log.d("androidandorid", url);
                }

                // Any URL that reaches this point is offered to other apps. If none resolves, the
                // exception is printed and the navigation is still consumed.
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent); // 외부 앱 실행
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                return true;
            }
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean shouldOverrideUrlLoading(final WebView view, final WebResourceRequest request) {
                if (request.getUrl().toString().startsWith("norrebex://")) {

                    if (request.getUrl().toString().equals("norrebex://show_tab")) {

                        bottomNavi.setVisibility(View.VISIBLE);
                        viewShadow.setVisibility(View.VISIBLE);
                    }else if (request.getUrl().toString().equals("norrebex://hide_tab")){

                        bottomNavi.setVisibility(View.INVISIBLE);
                        viewShadow.setVisibility(View.INVISIBLE);
                    }
                    return true;
                }

                Log.v("dev", " user agent::" + view.getSettings().getUserAgentString());
                String url = null;
                if ( request != null && request.getUrl() != null ){
                    url = request.getUrl().toString();
                }
                Log.e("SKY","url :: "+url);
                if ( url == null )
                    return true;

                if(url.startsWith("intent://")) {
                    startIntentUri(url);
                    return true;
                }

                if(url.startsWith("intent:kakaolink")){
                    final int customUrlStartIndex = INTENT_PROTOCOL_START.length();
                    final int customUrlEndIndex = url.indexOf(INTENT_PROTOCOL_INTENT);
                    if(customUrlEndIndex >= 0){
                        // 카카오링크 버튼을 통한 어플 실행 (Custom URL Scheme 사용)
                        final String customUrl = url.substring(customUrlStartIndex, customUrlEndIndex);
                        try{
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(customUrl)));
                        }catch (ActivityNotFoundException e){
                            // 카카오링크를 사용하는 어플이 폰에 설치되어 있지 않은 경우
                            final int packageStartIndex = customUrlEndIndex + INTENT_PROTOCOL_INTENT.length();
                            final int packageEndIndex = url.indexOf(INTENT_PROTOCOL_END);

                            // 카카오링크를 사용하는 하는 어플의 패키지 이름
                            final String packageName = url.substring(packageStartIndex, packageEndIndex < 0 ? url.length() : packageEndIndex).replace("package=", "");
                            // 구글플레이의 해당 어플 설치 페이지로 연결
                            try {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(GOOGLE_PLAY_STORE_PREFIX + packageName)));
                            } catch(Exception e1){
                                e1.printStackTrace();
                            }
                        }
                    }
                    return true;
                }

                if( url.contains("http://line.me/R/msg/text/")){
                    String newUrl = url.replace("http://line.me/R/msg/text/?", "line://msg/text/");

                    try {
                        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(newUrl));
                        startActivity(intent);
                    } catch (Exception e){
                        e.printStackTrace();
                        try {
                            final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            startActivity(intent);
                        } catch (Exception e2){
                            e2.printStackTrace();
                        }

                    }
                    return true;
                }

                Log.e("LOLLIPOP Should",url);
                if(request.getUrl().toString().startsWith("https://m.youtube.com/watch")){
                    Intent intent = new Intent(getApplicationContext(), PlayerActivity.class);
                    intent.putExtra("url", url);

                    startActivity(intent);
                    return true;
                }

                if(url.matches(".*login/facebook")){
                    onFaceBook();
                    return true;
                }

                // When kakaoFlag is false, a login/kakaotalk URL falls through to the web page
                // check below and loads in the WebView.
                if (kakaoFlag && url.matches(".*login/kakaotalk")) {
                    onKakao();
                    return true;
                }

                if(url.matches(".*login/line")){
                    onLine();
                    return true;
                }

                Log.e("SKY","URL :: "+url);
                if(url.matches(".*login/google")){
                    onGoogle();
                    return true;
                }

                if(url.matches(".*login/wechat")){
                    onWechat();
                    return true;
                }

                // A type=inapp marker anywhere in the URL, for example in its query, opens
                // PopActivity with the URL as popurl instead of loading it here.
                if(url.contains("type=inapp")){
                    Intent intent = new Intent(MainActivity.this, PopActivity.class);
                    intent.putExtra("popurl",url);

                    startActivity(intent);
                    return true;
                }

                // Past this line only non-web schemes remain.
                if(url.startsWith("http:") || url.startsWith("https:")) return false;

                // Strips every intent: marker, so intent:xyz:abc becomes xyz:abc before being
                // handed to another app.
                if(url.contains("intent:")) url = url.replace("intent:","");


                if (url != null && url.equals(MAIN_URL_S + "/") ||
                        url.equals(MAIN_URL_S + "/ranking/chkProv") ||
                        url.equals(MAIN_URL_S + "/ranking/doctors") ||
                        url.equals(MAIN_URL_S + "/ranking/clinics") ||
                        url.equals(MAIN_URL_S + "/event") ||
                        url.equals(MAIN_URL_S + "/treatment") ||
                        url.equals(MAIN_URL_S + "/hospital") ||
                        url.equals(MAIN_URL_S + "/review") ||
                        //-------------------------------------------------------------
                        url.equals(MAIN_URL + "/") ||
                        url.equals(MAIN_URL + "/ranking/chkProv") ||
                        url.equals(MAIN_URL + "/ranking/doctors") ||
                        url.equals(MAIN_URL_S + "/ranking/clinics") ||
                        url.equals(MAIN_URL + "/event") ||
                        url.equals(MAIN_URL + "/treatment") ||
                        url.equals(MAIN_URL + "/hospital") ||
                        url.equals(MAIN_URL + "/employeeReview") ||
                        url.equals(MAIN_URL + "/board") ||
                        url.equals(MAIN_URL + "/review")
                ){
                    bottomNavi.setVisibility(View.VISIBLE);
                    viewShadow.setVisibility(View.VISIBLE);
                    Log.d("androidandorid", "o");

                    if(url.equals(MAIN_URL_S+"/") ||
                            url.equals(MAIN_URL+"/") ||
                            url.equals(MAIN_URL+"/treatmentMain")
                    ){
                        setCheckState(homeLayout,true);
                        Log.d("androidandorid", "ohome");
                    }
                    else if(url.startsWith(MAIN_URL_S+"/ranking") || url.startsWith(MAIN_URL+"/ranking")){
                        setCheckState(homeLayout,false);
                        setCheckState(eventLayout,false);
                        setCheckState(treatmentMainLayout,false);
                        setCheckState(hospitalLayout,false);
                        setCheckState(reviewLayout,false);
                        setCheckState(boardLayout,false);
                        Log.d("androidandorid", "ohomsse");
                    }
                }else{
                    bottomNavi.setVisibility(View.INVISIBLE);
                    viewShadow.setVisibility(View.INVISIBLE);

                    Log.d("androidandorid", "x");
                    Log.d("androidandorid", url);
                }



                // Failures to launch are ignored entirely, and the navigation is consumed either
                // way.
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent); // 외부 앱 실행
                }catch (Exception e){

                }

                return true;
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
            }

            // Hides the bar as soon as a page outside the listed set starts. For listed pages
            // visibility is left alone here, and onPageFinished sets it when tag is 0.
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                Log.e("WebView","onPageStarted");
                super.onPageStarted(view, url, favicon);

                if (url != null && url.equals(MAIN_URL_S + "/") ||
                        url.equals(MAIN_URL_S + "/ranking/chkProv") ||
                        url.equals(MAIN_URL_S + "/ranking/doctors") ||
                        url.equals(MAIN_URL_S + "/ranking/clinics") ||
                        url.equals(MAIN_URL_S + "/event") ||
                        url.equals(MAIN_URL_S + "/treatment") ||
                        url.equals(MAIN_URL_S + "/hospital") ||
                        url.equals(MAIN_URL_S + "/board") ||
                        url.equals(MAIN_URL_S + "/review") ||
                        //-------------------------------------------------------------
                        url.equals(MAIN_URL + "/") ||
                        url.equals(MAIN_URL + "/ranking/chkProv") ||
                        url.equals(MAIN_URL + "/ranking/doctors") ||
                        url.equals(MAIN_URL_S + "/ranking/clinics") ||
                        url.equals(MAIN_URL + "/event") ||
                        url.equals(MAIN_URL + "/treatment") ||
                        url.equals(MAIN_URL + "/hospital") ||
                        url.equals(MAIN_URL + "/employeeReview") ||
                        url.equals(MAIN_URL + "/board") ||
                        url.equals(MAIN_URL + "/review")
                ){
                }else{
                    bottomNavi.setVisibility(View.INVISIBLE);
                    viewShadow.setVisibility(View.INVISIBLE);

                    Log.d("androidandorid", "x");
                    Log.d("androidandorid", url);
                }
            }

            // Passes the error to the default handling, which cancels the load instead of
            // proceeding.
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
            }

            @TargetApi(Build.VERSION_CODES.M)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                isError = true;
                Log.e("WebView","onReceivedError");
                super.onReceivedError(view, request, error);
            }

            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                isError = true;
                Log.e("WebView","onReceivedHttpError");
                super.onReceivedHttpError(view, request, errorResponse);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                isError = true;
                Log.e("WebView","onReceivedError");
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            // Runs after each finished page: it stops the pull-to-refresh spinner, passes the
            // stored push token to the page, plays the one-time fade, and updates the bottom bar
            // unless the bridge has hidden it.
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (mSwipeRefreshLayout != null) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }

                Log.e("WebView","onPageFinished");
                Log.e("SKY","javascript:WGetPushToken('"+Check_Preferences.getAppPreferences(getApplicationContext(),"TOKEN")+"','android')");
                // Calls the page's WGetPushToken with the token saved under the TOKEN preference
                // and the platform name android, on every finished page, so each page that defines
                // the function receives it.
                mWebView.loadUrl("javascript:WGetPushToken('"+ Check_Preferences.getAppPreferences(getApplicationContext(),"TOKEN")+"','android')");
                mWebView.invalidate();
                Log.v("WebView", url);

                // Runs only while backview is not fully opaque. The end listener sets alpha to 1,
                // so only the first finished page plays the fade.
                if(backview.getAlpha() != 1f) {
                    ObjectAnimator fadeOut = ObjectAnimator.ofFloat(backview, "alpha", 0f, 1f);
                    fadeOut.setDuration(250);
                    fadeOut.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            Window window = getWindow();
                            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                            // The status bar alpha follows the animated fraction; at a fraction of
                            // 0.5 it becomes (int) 127.5 = 127, so the bar is half-opaque white.
                            window.setStatusBarColor(Color.argb((int) (animation.getAnimatedFraction() * 255), 255, 255, 255));
                        }
                    });
                    fadeOut.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            backview.setAlpha(1f);
                            // After the fade, the window background is swapped for the splash
                            // drawable, and status bar icons switch to the dark style that suits a
                            // light bar.
                            getWindow().setBackgroundDrawableResource(R.drawable.splash_screen_land);
                            View decor = getWindow().getDecorView();
                            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    });
                    fadeOut.start();
                }

                // Skipped while removeNavi's tag of 1 is in effect, so a hidden bar stays hidden
                // across page loads until openNavi resets tag to 0.
                if(tag == 0) {
                    Log.d("androidandorid", "url :: " + url);
                    if (url != null && url.equals(MAIN_URL_S + "/") ||
                            url.equals(MAIN_URL_S + "/ranking/chkProv") ||
                            url.equals(MAIN_URL_S + "/ranking/doctors") ||
                            url.equals(MAIN_URL_S + "/ranking/clinics") ||
                            url.equals(MAIN_URL_S + "/event") ||
                            url.equals(MAIN_URL_S + "/treatment") ||
                            url.equals(MAIN_URL_S + "/hospital") ||
                            url.equals(MAIN_URL_S + "/review") ||
                            //-------------------------------------------------------------
                            url.equals(MAIN_URL + "/") ||
                            url.equals(MAIN_URL + "/ranking/chkProv") ||
                            url.equals(MAIN_URL + "/ranking/doctors") ||
                            url.equals(MAIN_URL_S + "/ranking/clinics") ||
                            url.equals(MAIN_URL + "/event") ||
                            url.equals(MAIN_URL + "/treatment") ||
                            url.equals(MAIN_URL + "/board") ||
                            url.equals(MAIN_URL + "/employeeReview") ||
                            url.equals(MAIN_URL + "/review")
                    ) {
                        bottomNavi.setVisibility(View.VISIBLE);
                        viewShadow.setVisibility(View.VISIBLE);

                        // Maps the finished URL to one selected tab. For example, MAIN_URL_S +
                        // "/event" selects eventLayout, while a ranking page clears every tab.
                        if (url.equals(MAIN_URL_S + "/") ||
                                url.equals(MAIN_URL + "/") ||
                                url.equals(MAIN_URL + "/treatmentMain")
                        ) {
                            setCheckState(homeLayout, true);
                            Log.d("androidandorid", "ohome");
                        } else if (url.equals(MAIN_URL_S + "/event") || url.equals(MAIN_URL + "/event")) {
                            setCheckState(eventLayout, true);
                        } else if (url.equals(MAIN_URL_S + "/board") || url.equals(MAIN_URL + "/board")) {
                            setCheckState(boardLayout, true);
                        }
                        else if (url.equals(MAIN_URL_S + "/hospital") || url.equals(MAIN_URL + "/hospital")) {
                            setCheckState(hospitalLayout, true);
                        }
                        else if (url.equals(MAIN_URL_S + "/review") || url.equals(MAIN_URL + "/review")
                        ) {
                            setCheckState(reviewLayout, true);
                        }
                        else if (url.equals(MAIN_URL_S + "/employeeReview")) {
                            setCheckState(empReviewLayout, true);
                        }
                        else if (url.startsWith(MAIN_URL_S + "/ranking") || url.startsWith(MAIN_URL + "/ranking")) {
                            setCheckState(homeLayout, false);
                            setCheckState(eventLayout, false);
                            setCheckState(treatmentMainLayout, false);
                            setCheckState(empReviewLayout, false);
                            setCheckState(hospitalLayout, false);
                            setCheckState(reviewLayout, false);
                            setCheckState(boardLayout, false);
                            Log.d("androidandorid", "ohomsse");
                        }


                        Log.d("androidandorid", "o");
                    } else {
                        bottomNavi.setVisibility(View.INVISIBLE);
                        viewShadow.setVisibility(View.INVISIBLE);

                        Log.d("androidandorid", "x");
                        Log.d("androidandorid", url);
                    }
                }

            }
        });
    }

    /**
     * Refreshes the navigation bar each time the activity becomes visible.
     */
    @Override
    protected void onStart() {
        super.onStart();
        naviFun();
    }

    /**
     * Builds a new OkHttp client and Retrofit service on each call. Every request gets an
     * Accept-Language header with the default locale's language code, such as ko or en. Callbacks
     * are posted to the main looper, so onResponse can change views directly.
     */
    private void naviFun(){
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();

        httpClient.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request().newBuilder()
                        .header("Accept-Language", Locale.getDefault().getLanguage())
                        .build();
                return chain.proceed(request);
            }
        });

        OkHttpClient client = httpClient.build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(NAVI_URL)
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build();

        // Stores the service so that other code in the activity can use it.
        retrofitExService = retrofit.create(RetrofitExService.class);

        // Expected body shape: an object whose body field holds a data array of entries with url
        // and name. Each known url shows its tab and sets the label from name; unknown urls are
        // ignored.
        retrofitExService.getNavibar().enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                try {
                    if (response.code() == 200) {
                        isBoardReview = false;

                        // The response body can be read only once; a null body here raises
                        // NullPointerException, which the catches below do not handle.
                        String jsonString = response.body().string();
                        Log.e("SKY", "aa : " + jsonString);
                        JSONObject jsonObject = new JSONObject(jsonString);

                        // Reparsing the toString form accepts body either as a nested object or as
                        // a string containing JSON; the data field works the same way.
                        JSONObject bodyJsonObject = new JSONObject(jsonObject.get("body").toString());
                        JSONArray list = new JSONArray(bodyJsonObject.get("data").toString());

                        for (int i = 0; i < list.length(); i++) {
                            JSONObject navibar = list.getJSONObject(i);
                            // get returns an Object, so equals matches only when the JSON value is
                            // the same string; a numeric or null url never matches.
                            if (navibar.get("url").equals("/")) {
                                homeLayout.setVisibility(View.VISIBLE);
                                ((TextView)homeLayout.getChildAt(1)).setText(navibar.get("name").toString());
                            } else if (navibar.get("url").equals("/event")) {
                                ((TextView)eventLayout.getChildAt(1)).setText(navibar.get("name").toString());
                                eventLayout.setVisibility(View.VISIBLE);
                            } else if (navibar.get("url").equals("/employeeReview")) {
                                ((TextView)empReviewLayout.getChildAt(1)).setText(navibar.get("name").toString());
                                empReviewLayout.setVisibility(View.VISIBLE);
                            }
                            else if (navibar.get("url").equals("/board")) {
                                ((TextView)boardLayout.getChildAt(1)).setText(navibar.get("name").toString());
                                boardLayout.setVisibility(View.VISIBLE);
                            }
                            else if (navibar.get("url").equals("/hospital")) {
                                ((TextView)hospitalLayout.getChildAt(1)).setText(navibar.get("name").toString());
                                hospitalLayout.setVisibility(View.VISIBLE);
                            }
                            else if (navibar.get("url").equals("/review")) {
                                ((TextView)reviewLayout.getChildAt(1)).setText(navibar.get("name").toString());
                                reviewLayout.setVisibility(View.VISIBLE);
                            }
                            else if (navibar.get("url").equals("/review")) {
                                ((TextView)reviewLayout.getChildAt(1)).setText(navibar.get("name").toString());
                                reviewLayout.setVisibility(View.VISIBLE);
                            }




                        }
                    }
                    else {
                        // A non-200 answer shows five default tabs and leaves board and
                        // treatmentMain as they were.
                        homeLayout.setVisibility(View.VISIBLE);
                        eventLayout.setVisibility(View.VISIBLE);
                        empReviewLayout.setVisibility(View.VISIBLE);
                        hospitalLayout.setVisibility(View.VISIBLE);
                        reviewLayout.setVisibility(View.VISIBLE);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }
        });


    }


    /**
     * Walks WebView history first and leaves the activity only when there is no page to go back
     * to.
     */
    @Override
    public void onBackPressed() {

        if (mWebView != null) {
            if (mWebView.canGoBack()) {
                mWebView.goBack();
            } else {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }

    }


    /**
     * On API 26 exactly, orientation requests are dropped and the current orientation stays; on
     * every other level they pass to the platform.
     */
    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        if ( android.os.Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.O ){
        } else {
            super.setRequestedOrientation(requestedOrientation);
        }
    }

    /**
     * Only logs, so an intercepted facebook login URL ends here with no sign-in.
     */
    private void onFaceBook(){
        Log.v("facebook", "loading");
    }

    /**
     * Logs out first and ignores the outcome; the login starts without waiting for the logout
     * callback. Kakao Talk login is tried when available. Any error other than the user's cancel
     * falls back to account login, and each success passes its access token to
     * requestKakaoProfile.
     */
    private void onKakao() {
        UserApiClient.getInstance().logout(new Function1<Throwable, Unit>() {
            @Override
            public Unit invoke(Throwable throwable) {
                return null;
            }
        });

        if (UserApiClient.getInstance().isKakaoTalkLoginAvailable(this)) {
            UserApiClient.getInstance().loginWithKakaoTalk(this, new Function2<OAuthToken, Throwable, Unit>() {
                @Override
                public Unit invoke(OAuthToken oAuthToken, Throwable error) {
                    if (error != null) {
                        Log.e(TAG, "카카오톡으로 로그인 실패", error);
                        // A user cancel ends the flow without trying account login.
                        if (error instanceof ClientError && ((ClientError) error).getReason() == ClientErrorCause.Cancelled) {
                            return null;
                        } else {
                            UserApiClient.getInstance().loginWithKakaoAccount(MainActivity.this, new Function2<OAuthToken, Throwable, Unit>() {
                                @Override
                                public Unit invoke(OAuthToken oAuthToken, Throwable error) {
                                    if (error != null) {
                                        Log.e(TAG, "카카오톡으로 로그인 실패", error);
                                    } else if (oAuthToken != null) {
                                        Log.i(TAG, "카카오톡으로 로그인 성공");
                                        requestKakaoProfile(oAuthToken.getAccessToken());
                                    }
                                    return null;
                                }
                            });
                        }
                    } else if (oAuthToken != null) {
                        Log.i(TAG, "카카오톡으로 로그인 성공");
                        requestKakaoProfile(oAuthToken.getAccessToken());
                    }
                    return null;
                }
            });
        } else {
            UserApiClient.getInstance().loginWithKakaoAccount(this, new Function2<OAuthToken, Throwable, Unit>() {
                @Override
                public Unit invoke(OAuthToken oAuthToken, Throwable error) {
                    if (error != null) {
                        Log.e(TAG, "카카오톡으로 로그인 실패", error);
                    } else if (oAuthToken != null) {
                        Log.i(TAG, "카카오톡으로 로그인 성공");
                        requestKakaoProfile(oAuthToken.getAccessToken());
                    }
                    return null;
                }
            });
        }
    }

    /**
     * Fetches the signed-in user and, only if it has an id, fills mUser with type K, the token and
     * the id. A missing or empty account name is replaced by the id, so id 12345 with no name
     * gives nickName 12345. A failed fetch sends nothing.
     */
    private void requestKakaoProfile(final String accessToken){

        UserApiClient.getInstance().me(new Function2<com.kakao.sdk.user.model.User, Throwable, Unit>() {
            @Override
            public Unit invoke(com.kakao.sdk.user.model.User user, Throwable throwable) {
                if (user != null && user.getId() != null) {
                    mUser.userType = "K";
                    mUser.token = accessToken;
                    mUser.userId = user.getId().toString();
                    mUser.userType = "K";
                    Account kakaoAccount = user.getKakaoAccount();
                    if (kakaoAccount != null){
                        mUser.nickName = kakaoAccount.getName();
                    }


                    if (TextUtils.isEmpty(mUser.nickName)) {
                        mUser.nickName = user.getId().toString();
                    }

                    snsLogin("K",mUser);
                }
                return null;
            }
        });
    }



    /**
     * Requests an ID token for the web client id plus the email; the sign-in screen returns to
     * onActivityResult under RC_SIGN_IN.
     */
    private void onGoogle() {

        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.default_web_client_id))
                .requestEmail()
                .build();
        mGoogleSignInClient = GoogleSignIn.getClient(this, gso);

        Intent signInIntent = mGoogleSignInClient.getSignInIntent();
        startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    /**
     * Routes the file chooser result under 9009 and the Google sign-in result under RC_SIGN_IN;
     * other codes fall through with no action.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if(requestCode == 9009) {
            // A cancelled chooser sends an empty array; the callback is answered in every case,
            // because the WebView will not open another file chooser while one is still waiting.
            Uri[] results = new Uri[0];

            if (resultCode == Activity.RESULT_OK) {
                // The camera path returns no data, so the pre-made capture URI stands in for the
                // photo; a gallery pick is parsed from the returned intent.
                if (data == null) {
                    results = new Uri[]{mCapturedImageURI};
                }
                else {
                    results = WebChromeClient.FileChooserParams.parseResult(resultCode, data);
                }
            }

            // Requires onShowFileChooser to have stored the callback first; this code path does
            // not clear it afterwards.
            filePathCallbackLollipop.onReceiveValue(results);
        }

        else if(requestCode == RC_SIGN_IN) {
            // The Task returned from this call is always completed, no need to attach
            // a listener.
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            try {
                // Google Sign In was successful
                GoogleSignInAccount account = task.getResult(ApiException.class);
                // On success the account's id, ID token and display name go into mUser and are
                // posted with type G; an ApiException is only logged.
                mUser.userType = "G";
                mUser.userId = account.getId();
                mUser.token = account.getIdToken();
                mUser.nickName = account.getDisplayName();
                snsLogin("G",mUser);
            } catch (ApiException e) {
                // Google Sign In failed
                Log.v("dev google", "Google sign in failed " + e.toString());
            }

        }
    }

    private void onLine(){
    }
    private void onWechat(){


    }


    /**
     * Builds a form body by concatenating values; for type K with userId 42 and token t it is
     * snsType=kakaotalk&userId=42&token=t. A type matching none of the five leaves the body empty.
     */
    public void snsLogin(String snsType, MUser muser) {
        String url = MAIN_URL_S+"/appOauth";
        String data = "";

        if(snsType == "F") {
            data = "snsType=facebook&userId=" + muser.userId;
        }
        if(snsType == "K") {
            data = "snsType=kakaotalk&userId=" + muser.userId + "&token=" + muser.token;
        }
        if(snsType == "G") {
            data = "snsType=google&userId=" + muser.userId + "&token=" + muser.token;
        }
        if(snsType == "L") {
            data = "snsType=line&userId=" + muser.userId;
        }
        if(snsType == "W") {
            data = "snsType=wechat&userId=" + muser.userId;
        }

        Log.v("dev sns url :: ",url);
        Log.v("dev sns param :: ",data);
        // postUrl sends the bytes, encoded in the platform default charset, as an
        // application/x-www-form-urlencoded POST, and the response page replaces the current one
        // in the WebView.
        mWebView.postUrl(url, data.getBytes());
    }

    /*
     * Android , IOS Bridge 관련
     */

    private class AndroidBridge {

        /**
         * Prints the HTML passed from the page to standard output.
         */
        @JavascriptInterface
        public void getHtml(String html) {                                // 자바스크립트에서 호출할 함수
            System.out.println(html);
            Log.d("fafasfdafd","adasdasds");
        }

        /**
         * Bridge methods run on a WebView background thread, not the UI thread, so view changes
         * and the tag update are posted with runOnUiThread.
         */
        @JavascriptInterface
        public void removeNavi() {								// 하단 메뉴 사라지게
            try {
                runOnUiThread(new Runnable() {				// UI 스레드에서 UI 제어
                    @Override
                    public void run() {
                        bottomNavi.setVisibility(View.INVISIBLE);
                        viewShadow.setVisibility(View.INVISIBLE);
                        tag = 1;

                        Log.v("removeNavi", "removeNavi");
                    }
                });
            }catch (Exception e){

            }
        }

        /**
         * The extra thread only posts to the UI thread. The net effect is to show the bar and
         * reset tag to 0, so onPageFinished manages the bar again.
         */
        @JavascriptInterface
        public void openNavi() {								// 하단 메뉴 보이게
            new Thread(new Runnable() {

                @Override
                public void run() {
                    runOnUiThread(new Runnable() {				// UI 스레드에서 UI 제어
                        @Override
                        public void run() {
                            bottomNavi.setVisibility(View.VISIBLE);
                            viewShadow.setVisibility(View.VISIBLE);
                            tag = 0;
                            Log.v("openNavi", "openNavi");
                        }
                    });
                }
            }).start();


        }



        @JavascriptInterface
        public void appClose() {
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                }
            });
        }

        @JavascriptInterface
        public void snsLogin(String snsType, String snsId,String snsName,String snsImage) {

        }
    }

    public void getAccessToken(final String callback) {
    }

}
