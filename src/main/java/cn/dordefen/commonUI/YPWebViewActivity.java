/*
 * Shows a web page named by the "url" intent extra in a WebView and links that page to native
 * screens, sharing and login. If the first URL's host is the app host, the activity registers a
 * WebScriptInterface as "myscript" and, for a logged-in user, sets a utoken cookie. After each
 * page finishes, injected JavaScript sends the page's image list and its pgyshare and pgynavright
 * attributes into that interface, whose main-thread handler then shows or hides the share button
 * or builds the right menu button. shouldOverrideUrlLoading handles image-click URLs, login
 * callback URLs and URLs that YPRedirect sends to local pages. Share panel taps reach onClick,
 * which shares through the Umeng ShareAction.
 */
package cn.dordefen.commonUI;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.dordefen.base.YPAPPBaseActivity;
import cn.dordefen.baselib.framework.YPBaseModel;
import cn.dordefen.common.DPIUtils;
import cn.dordefen.common.YPAccountManager;
import cn.dordefen.common.YPRedirect;
import cn.dordefen.common.YPSyncManager;
import cn.dordefen.commonUI.customgrid.ImagePagerActivity;
import cn.dordefen.login.YPAoFeiLoginModel;
import cn.dordefen.my.options.YPBindAoFeiModel;
import cn.dordefen.square.model.YPShareModel;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;

import m.dordefen.cn.R;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Also acts as the click listener for the share panel views, which pass their dialog in the view
 * tag.
 */
public class YPWebViewActivity extends YPAPPBaseActivity implements View.OnClickListener{

    /**
     * Created from the layout in onCreate and destroyed in onDestroy.
     */
    private WebView webView;

    /**
     * Share platform chosen in onClick just before shareCircle reads it. It stays null until a
     * panel item is tapped.
     */
    private SHARE_MEDIA params;

    /**
     * The three models set this activity as their delegate, so their results arrive in onResponse.
     */
    private YPShareModel shareModel;
    private YPAoFeiLoginModel aoFeiLoginModel;
    private YPBindAoFeiModel bindingModel;

    /**
     * Written by getWebImages on the JavaScript bridge thread and read on the UI thread. Each
     * update swaps in a whole new list, so an index always refers to one page's images.
     */
    private volatile ArrayList<String> imgList = new ArrayList<>();
    /**
     * Set on the UI thread when each page starts and finishes. The bridge methods check it, so a
     * page that has left the app host cannot change state.
     */
    private volatile boolean pageOnAppHost;
    /**
     * Created on the first onChange that has both right-button fields. After that, later pages
     * only change its text.
     */
    private Button rightMenuButton;
    /**
     * The "bind" extra. The value "aofei" sends the login callback's oauthkey to the binding model
     * instead of the login model.
     */
    private String type;
    private String url;

    //分享按钮点击监听者
    UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            if (scriptInterface.type != null && scriptInterface.relatedid != null) {
                shareModel.callBack(scriptInterface.type, scriptInterface.relatedid);
            }
            Toast.makeText(YPWebViewActivity.this, platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(YPWebViewActivity.this, platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(YPWebViewActivity.this, platform + " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * The script interface is built before the WebView is set up, because the interface object
     * must exist before it is registered and before the client's callbacks refer to it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        shareModel = new YPShareModel(this);
        shareModel.setDelegate(this);
        aoFeiLoginModel = new YPAoFeiLoginModel(this);
        aoFeiLoginModel.setDelegate(this);
        bindingModel = new YPBindAoFeiModel(this);
        bindingModel.setDelegate(this);

        //添加分享按钮
        final ImageButton shareBtn = new ImageButton(this);
        shareBtn.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        shareBtn.setBackgroundColor(Color.parseColor("#00000000"));
        shareBtn.setImageResource(R.drawable.btn_my_share2x);
        shareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        addRightView(shareBtn);
        shareBtn.setVisibility(View.GONE);

        // Runs on the main thread after every bridge update. Right-button fields take priority:
        // when both are present, the share button's visibility is left as it was.
        scriptInterface = new WebScriptInterface(new WebScriptInterfaceListener() {
            @Override
            public void onChange() {
                // Once the button exists, only its text is updated. The click handler reads
                // rightBtnAction when it is tapped, so a new action takes effect without adding
                // another view.
                if (scriptInterface.rightBtnAction != null && scriptInterface.rightBtnTitle != null) {
                    if (rightMenuButton != null) {
                        rightMenuButton.setText(scriptInterface.rightBtnTitle);
                        return;
                    }
                    //添加菜单按钮
                    Button button = new Button(YPWebViewActivity.this);
                    button.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    button.setBackgroundColor(Color.parseColor("#00000000"));
                    button.setTextSize(DPIUtils.px2dip(getResources().getDimension(R.dimen.MID_FONT)));
                    button.setTextColor(getResources().getColor(R.color.color_purple_bd6aff));
                    button.setText(scriptInterface.rightBtnTitle);
                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (scriptInterface.rightBtnAction != null) {
                                URI urlObj;
                                try {
                                    urlObj = new URI(scriptInterface.rightBtnAction);
                                } catch (URISyntaxException e) {
                                    e.printStackTrace();
                                    return;
                                }
                                // A URL that YPRedirect maps to a local page does something here
                                // only when its path is "/share", which opens the share panel.
                                // Every other URL loads in the WebView.
                                if (YPRedirect.getInstance().shouldJumpToLocalPage(scriptInterface.rightBtnAction)) {
                                    if (urlObj.getPath().equals("/share")) {
                                        //添加弹出分享View
                                        Dialog dialog = new Dialog(YPWebViewActivity.this, R.style.Theme_Light_Dialog);
                                        View view = LayoutInflater.from(YPWebViewActivity.this).inflate(R.layout.share_layout,null);
                                        final Window window = dialog.getWindow();
                                        window.setGravity(Gravity.BOTTOM);
                                        window.setWindowAnimations(R.style.dialogStyle);
                                        window.getDecorView().setPadding(0,0,0,0);
                                        WindowManager.LayoutParams lp = window.getAttributes();
                                        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                                        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

                                        window.setAttributes(lp);

                                        dialog.setContentView(view);

                                        RelativeLayout shareCwechat = (RelativeLayout) view.findViewById(R.id.share_layout_cwechat_layout);
                                        final RelativeLayout shareWechat = (RelativeLayout) view.findViewById(R.id.share_layout_wechat_layout);
                                        final TextView textView= (TextView) view.findViewById(R.id.share_layout_delete);
                                        View line = view.findViewById(R.id.share_layout_line);
                                        TextView cancel = (TextView) view.findViewById(R.id.share_layout_cancel);

                                        // The delete entry and its divider are hidden, so the
                                        // panel shows only the two share targets and cancel.
                                        textView.setVisibility(View.GONE);
                                        line.setVisibility(View.GONE);
                                        // Each clickable view carries the dialog in its tag so
                                        // that onClick can dismiss it.
                                        cancel.setTag(dialog);
                                        cancel.setOnClickListener(YPWebViewActivity.this);
                                        shareCwechat.setTag(dialog);
                                        shareWechat.setTag(dialog);
                                        shareWechat.setOnClickListener(YPWebViewActivity.this);
                                        shareCwechat.setOnClickListener(YPWebViewActivity.this);
                                        dialog.show();
                                    }
                                }
                                else {
                                    webView.loadUrl(scriptInterface.rightBtnAction);
                                }
                            }
                        }
                    });
                    addRightView(button);
                    rightMenuButton = button;
                }
                else if (scriptInterface.title != null && scriptInterface.text != null && scriptInterface.url != null
                        && scriptInterface.img != null && scriptInterface.from != null) {
                    shareBtn.setVisibility(View.VISIBLE);
                }
                else {
                    shareBtn.setVisibility(View.GONE);
                }
            }
        });

        setContentView(R.layout.webview_activity);

        // This placeholder stays until onPageFinished replaces it with the page title. If url is
        // null, it is never replaced.
        setTitle("加载中...");
        webView = (WebView) findViewById(R.id.webView);
        // 启用JAVASCRIPT支持
        webView.getSettings().setJavaScriptEnabled(true);

        // 允许访问文件
        webView.getSettings().setAllowFileAccess(true);
        // 允许访问Content Provider
        webView.getSettings().setAllowContentAccess(true);
        // 启用文档存储支持
        webView.getSettings().setDomStorageEnabled(true);

        type = getIntent().getStringExtra("bind");
        url = getIntent().getStringExtra("url");

        // The interface and cookie depend only on the starting URL. Later navigation is gated per
        // page by pageOnAppHost.
        boolean appHost = isAppHost(url);

        if (appHost) {
            webView.addJavascriptInterface(scriptInterface, "myscript");
        }

        // The token cookie is set only for the starting URL, and only when a user is logged in.
        if (appHost && YPAccountManager.getInstance().getCurrentUser() != null) {
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            String utoken = "utoken=" + YPAccountManager.getInstance().getCurrentUser().userToken;
            cookieManager.setCookie(url, utoken);
        }

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                boolean ret = false;
                if (url != null) {
                    // The injected getImages script produces these URLs. For "myweb:imageClick:3",
                    // the suffix "3" opens the image pager at position 3 of imgList. A suffix that
                    // is not a number makes parseInt throw.
                    if (url.contains("myweb:imageClick:")) {
                        String index = url.substring("myweb:imageClick:".length());
                        imageBrower(Integer.parseInt(index), imgList);
                        ret = true;
                    }
                    else {
                        URI urlObj;
                        try {
                            urlObj = new URI(url);

                            // Login interception compares only the paths. With a stored callback
                            // path "/cb" and a URL whose path is "/cb" and whose query is
                            // "oauthkey=abc&s=1", the key "abc" goes to the binding or login model
                            // and the load is cancelled.
                            HashMap data = YPSyncManager.getInstance().getData("alpha_login_info");
                            if (data != null) {
                                String callbackUrl = (String) data.get("alpha_callback_url");
                                try {
                                    URI callbackUrlObj = new URI(callbackUrl);
                                    if (urlObj.getPath() != null && urlObj.getPath().equals(callbackUrlObj.getPath())) {
                                        HashMap params = getParamFrom(urlObj.getQuery());
                                        if (type != null && type.equals("aofei")) {
                                            bindingModel.loadAofei((String) params.get("oauthkey"));
                                        }
                                        else {
                                            aoFeiLoginModel.load((String) params.get("oauthkey"));
                                        }
                                        ret = true;
                                        return ret;
                                    }
                                } catch (URISyntaxException e) {
                                    // If the stored callback URL cannot be parsed, every
                                    // navigation is cancelled while login info is present.
                                    e.printStackTrace();
                                    ret = true;
                                    return ret;
                                }
                            }
                        } catch (URISyntaxException e) {
                            // A URL that URI cannot parse is cancelled instead of being loaded.
                            e.printStackTrace();
                            ret = true;
                            return ret;
                        }

                        // Local-page URLs are always cancelled. A "/share" URL is dropped without
                        // a jump, because sharing is opened from the right button.
                        if (YPRedirect.getInstance().shouldJumpToLocalPage(url)) {
                            if (!urlObj.getPath().equals("/share")) {
                                YPRedirect.getInstance().jumpByUrl(url, YPWebViewActivity.this);
                            }
                            ret = true;
                        }
                    }
                }

                return ret;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Resetting the flag here means bridge calls made during the new page's load are
                // checked against the new host.
                pageOnAppHost = isAppHost(url);
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                pageOnAppHost = isAppHost(url);
                setTitle(webView.getTitle());
                // clear() nulls the share and right-button fields and posts onChange, which hides
                // the share button. An existing right button stays with its last title.
                scriptInterface.clear();
                // 添加js函数
                String temp = "function getImages(){    var objs = document.getElementsByTagName(\"img\");    var images = [];    var helper = function (i){    return function (){    document.location=\"myweb:imageClick:\"+i;    };    };    for(var i=0;i<objs.length;i++){    var src = objs[i].getAttribute('data-src');    var img_id = objs[i].getAttribute('id');    if(!src){    src=objs[i].src;    }    if(src && 'js_profile_qrcode_img' != img_id){    objs[i].onclick = helper(images.length);    images.push(src);    }    };    return JSON.stringify(images);    };";
                webView.loadUrl("javascript:" + temp);
                // Hands the JSON array string from getImages to getWebImages.
                webView.loadUrl("javascript:myscript.getWebImages(getImages())");

                //loadPgyShareComponents: 1=>title, 2=>text, 3=>url, 4=>img, 5=>from, 6=>rightBtnAction, 7=>rightBtnTitle, 8=>type, 9=>relatedid.

                //读取网页中pgyshare、pgynavright元素的属性
                webView.loadUrl("javascript:myscript.loadPgyShareComponents(document.getElementsByName('pgyshare')[0].getAttribute('title'), 1)");
                // Each call reads one attribute and passes it with its field number. If the named
                // element is absent, that script throws and the call does not happen. Every call
                // that does reach the bridge posts a message, so onChange can run up to nine times
                // for one page.
                webView.loadUrl("javascript:myscript.loadPgyShareComponents(document.getElementsByName('pgyshare')[0].getAttribute('text'), 2)");
                webView.loadUrl("javascript:myscript.loadPgyShareComponents(document.getElementsByName('pgyshare')[0].getAttribute('url'), 3)");
                webView.loadUrl("javascript:myscript.loadPgyShareComponents(document.getElementsByName('pgyshare')[0].getAttribute('img'), 4)");
                webView.loadUrl("javascript:myscript.loadPgyShareComponents(document.getElementsByName('pgyshare')[0].getAttribute('type'), 8)");
                webView.loadUrl("javascript:myscript.loadPgyShareComponents(document.getElementsByName('pgyshare')[0].getAttribute('relatedid'), 9)");
                webView.loadUrl("javascript:myscript.loadPgyShareComponents(document.getElementsByName('pgyshare')[0].getAttribute('from'), 5)");
                // The nav-right fields are read last. Once both are set, later onChange calls take
                // the right-button branch.
                webView.loadUrl("javascript:myscript.loadPgyShareComponents(document.getElementsByName('pgynavright')[0].getAttribute('action'), 6)");
                webView.loadUrl("javascript:myscript.loadPgyShareComponents(document.getElementsByName('pgynavright')[0].getAttribute('title'), 7)");
            }
        });

        // With no url extra, nothing is loaded.
        if (url != null) {
            webView.loadUrl(url);
        }


    }
    //分享面板点击监听
    @Override
    public void onClick(View v) {
        // Panel views are told apart by id. Each share case stores the platform first, because
        // shareCircle reads params.
        switch (v.getId()){
            case R.id.share_layout_delete:
                break;
            case R.id.share_layout_cancel:
                Dialog dialog = (Dialog) v.getTag();
                dialog.dismiss();
                break;
            case R.id.share_layout_cwechat_layout:
                params = SHARE_MEDIA.WEIXIN_CIRCLE;
                // The share is skipped unless title, text, url and img were all read. The dialog
                // is dismissed in either case.
                if (scriptInterface.title != null && scriptInterface.text != null && scriptInterface.url != null
                        && scriptInterface.img != null) {
                    shareCircle(scriptInterface.title, scriptInterface.text, scriptInterface.url, scriptInterface.img);
                }
                Dialog dialogCwechat = (Dialog) v.getTag();
                dialogCwechat.dismiss();
                break;
            case R.id.share_layout_wechat_layout:
                params = SHARE_MEDIA.WEIXIN;
                if (scriptInterface.title != null && scriptInterface.text != null && scriptInterface.url != null
                        && scriptInterface.img != null) {
                    shareCircle(scriptInterface.title, scriptInterface.text, scriptInterface.url, scriptInterface.img);
                }
                Dialog dialogWechat = (Dialog) v.getTag();
                dialogWechat.dismiss();
                break;
        }
    }
    
    /**
     * Parses the address and compares its host without regard to case. For example,
     * "A.WEBAPP.EXAMPLE" matches as a subdomain, while "otherwebapp.example" does not, because the
     * suffix must begin with a dot. A null address, a parse error or a missing host gives false.
     */
    private static boolean isAppHost(String address) {
        if (address == null) {
            return false;
        }
        String host;
        try {
            host = new URI(address).getHost();
        } catch (URISyntaxException e) {
            return false;
        }
        if (host == null) {
            return false;
        }
        host = host.toLowerCase(java.util.Locale.ROOT);
        return host.equals("webapp.example") || host.endsWith(".webapp.example");
    }

    /**
     * Splits the query on "&" and then "=". Pieces that do not split into exactly two parts are
     * skipped, so "a=1&b&c=x=y" gives only {a=1}. A later duplicate key overwrites an earlier one.
     */
    HashMap getParamFrom(String paramString) {
        HashMap params = new HashMap();
        if (paramString != null) {
            String[] result = paramString.split("&");
            for (String param : result) {
                String[] pair = param.split("=");
                if (pair != null && pair.length == 2) {
                    String key = pair[0];
                    String value = pair[1];
                    params.put(key, value);
                }
            }
        }
        return params;
    }

    /**
     * Its fields are written on the bridge thread and read on the main thread after the handler
     * message arrives.
     */
    public class WebScriptInterface {

        public WebScriptInterfaceListener listener;
        public Handler hanlder;
        public String title;
        public String text;
        public String url;
        public String img;
        public String from;
        public String rightBtnTitle;
        public String rightBtnAction;
        public String type;
        public String relatedid;

        public WebScriptInterface(WebScriptInterfaceListener listener) {
            this.listener = listener;
            // The handler runs on the main looper so that onChange can change views. The message's
            // content is ignored, and each message triggers one onChange.
            hanlder = new Handler(Looper.getMainLooper(), new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    if (WebScriptInterface.this.listener != null) {
                        WebScriptInterface.this.listener.onChange();
                    }
                    return true;
                }
            });
        }

        @JavascriptInterface
        public void getWebImages(String webImgArr) {
            // Calls from a page that is not on the app host are ignored.
            if (!pageOnAppHost) {
                return;
            }
            // Invalid JSON leaves the previous list in place.
            try {
                JSONArray array = new JSONArray(webImgArr);
                // 图片序号按当前页面计算，用新列表替换上一页的图片
                ArrayList<String> list = new ArrayList<>();
                for (int x = 0; x < array.length(); x++) {
                    String temp = array.getString(x);
                    list.add(temp);
                }
                imgList = list;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        @JavascriptInterface
        public void loadPgyShareComponents(String content, int type) {
            if (!pageOnAppHost) {
                return;
            }
            switch (type) {
                case 1:
                    title = content;
                    break;
                case 2:
                    text = content;
                    break;
                case 3:
                    url = content;
                    break;
                case 4:
                    img = content;
                    break;
                case 5:
                    from = content;
                    break;
                case 6:
                    rightBtnAction = content;
                    break;
                case 7:
                    rightBtnTitle = content;
                    break;
                case 8:
                    this.type = content;
                    break;
                case 9:
                    relatedid = content;
                    break;
                default:
                    break;
            }
            hanlder.sendEmptyMessage(0);
        }

        /**
         * type and relatedid are not reset here, so they keep the last values a page supplied.
         */
        public void clear() {
            title = null;
            text = null;
            img = null;
            url = null;
            from = null;
            rightBtnTitle = null;
            rightBtnAction = null;
            hanlder.sendEmptyMessage(0);
        }
    }

    private WebScriptInterface scriptInterface;

    @Override
    public void onResponse(boolean success, YPBaseModel model) {
        super.onResponse(success, model);

        if (model == aoFeiLoginModel && success) {
            if (aoFeiLoginModel.dataEntity != null && aoFeiLoginModel.dataEntity.code == 0) {
                Intent data = new Intent();
                data.putExtra("activity", aoFeiLoginModel.dataEntity);
                setResult(RESULT_OK, data);
                finish();
            }
            else {
                Toast.makeText(this, "登录失败", Toast.LENGTH_SHORT).show();
            }
        }

        // A successful binding returns RESULT_OK with no data.
        if (model == bindingModel && success) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to the Umeng share API so that it can finish a share started from
        // this activity.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    //添加分享方法
    public void shareCircle(String title, String content, String url, String thumb) {
        UMImage image = new UMImage(this, thumb);
        new ShareAction(this).setPlatform(params).setCallback(umShareListener).withText(content).withTargetUrl(url)
                .withTitle(title).withMedia(image).share();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Destroys the WebView after the activity's own teardown.
        webView.destroy();
    }

    /**
     * Opens the image pager with the URL list and the starting index under "image_urls" and
     * "image_index".
     */
    protected void imageBrower(int position, ArrayList<String> urls2) {
        Intent intent = new Intent(this, ImagePagerActivity.class);
        intent.putExtra("image_urls", urls2);
        intent.putExtra("image_index", position);
        startActivity(intent);
    }

    /**
     * Called on the main thread each time the script interface's fields change.
     */
    public interface WebScriptInterfaceListener {
        void onChange();
    }
}
