/*
 * Shows a web page through AgentWeb, placed inside a pull-to-refresh layout beneath a title bar.
 * initData reads the start URL from the intent or saved state, builds a padded WebView, loads it,
 * and exposes a "bitbuy" object whose finish() lets page script close the activity. When a page
 * finishes, its title replaces the passed title and the refresh indicator stops. The More menu
 * clears web caches and storage, copies the current URL, opens it in an external browser, or
 * reloads. Resume, pause, destroy and key events are forwarded to AgentWeb.
 */
package cn.com.zendelor.punchforest.common.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.PopupMenu;

import cn.com.zendelor.punchforest.R;

import com.just.agentweb.AgentWeb;
import com.just.agentweb.DefaultWebClient;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import com.android.project.util.ConUtil;
import com.android.project.util.ToastUtils;

/**
 * 网页Activity
 */
public class WebActivity extends BaseActivity {

    /**
     * The start address only; it is not updated during navigation, so recreation reloads the first
     * page, not the current one.
     */
    public String url;
    public AgentWeb agentWeb;

    public TextView titleView;
    public ImageView backButton;
    public ImageView closeButton;
    public ImageView moreButton;
    public SmartRefreshLayout refreshLayout;

    /**
     * Built on the first More tap and reused afterwards.
     */
    public PopupMenu popupMenu;

    /**
     * Opens url here; title shows in the title bar until the page reports its own.
     */
    public static void jump(Activity activity, String url, String title) {
        Intent intent = new Intent(activity, WebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Uses titleView and refreshLayout, so initView must already have run. After recreation
        // only the URL comes back; the title appears once the page finishes loading.
        if (savedInstanceState != null) {
            url = savedInstanceState.getString("url", null);
        } else {
            Intent intent = getIntent();
            if (intent != null) {
                url = intent.getStringExtra("url");
                titleView.setText(intent.getStringExtra("title"));
            }
        }

        // Top padding equal to the title bar's top margin starts content below that offset; with
        // clipToPadding off, scrolled content may still draw into the padding area.
        WebView webView = new WebView(this);
        webView.setClipToPadding(false);
        ViewGroup.LayoutParams params = findViewById(R.id.linear_layout_titlebar).getLayoutParams();
        // The cast requires the title bar's layout params to be MarginLayoutParams; any other type
        // throws ClassCastException.
        webView.setPadding(0, ((ViewGroup.MarginLayoutParams) params).topMargin, 0, 0);

        // The whole chain builds the web component and go(url) starts loading at once.
        agentWeb = AgentWeb
                .with(this)//传入Activity or Fragment
                .setAgentWebParent(refreshLayout, new SmartRefreshLayout.LayoutParams(SmartRefreshLayout.LayoutParams.MATCH_PARENT, SmartRefreshLayout.LayoutParams.MATCH_PARENT))//传入AgentWeb的父控件，如果父控件为 RelativeLayout ，那么第二参数需要传入 RelativeLayout.LayoutParams ,第一个参数和第二个参数应该对应。
                .useDefaultIndicator(-1, 2)//设置进度条颜色与高度，-1为默认颜色，2为高度，单位为dp。
                .setWebViewClient(new WebViewClient() {
                    @Override
                    public void onPageFinished(WebView view, String url) {
                        // A null title keeps whatever the title bar already shows.
                        String title = view.getTitle();
                        if (title != null) {
                            titleView.setText(title);
                        }

                        // 结束刷新，距上次打开不足300ms时补足延迟
                        refreshLayout.finishRefresh(true);
                    }
                })
                .setWebChromeClient(new WebChromeClient() {

                })
                .setWebView(webView)//自定义WebView
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)//严格模式
                .interceptUnkownUrl() //拦截找不到相关页面的Scheme
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)//打开其他应用时，弹窗咨询用户是否前往其他应用
                .setMainFrameErrorView(R.layout.view_web_error, -1)
                .createAgentWeb()//创建AgentWeb
                .ready()
                .go(url);

        //暴露JS接口
        agentWeb.getJsInterfaceHolder().addJavaObject("bitbuy", new Object() {
            // Only methods marked @JavascriptInterface are reachable from page script; the page
            // calls bitbuy.finish() to close this activity.
            @JavascriptInterface
            @SuppressWarnings({"unused"})
            public void finish() {
                WebActivity.this.finish();
            }
        });
    }

    @Override
    public void initView() {
        titleView = findViewById(R.id.text_title);
        backButton = findViewById(R.id.button_back);
        closeButton = findViewById(R.id.button_close);
        moreButton = findViewById(R.id.button_more);
        refreshLayout = findViewById(R.id.refresh_layout);
    }

    @Override
    public void initListener() {
        backButton.setOnClickListener(v -> {
            // Back steps through page history first and closes the activity only when no history
            // is left.
            if (!agentWeb.back()) {
                finish();
            }
        });

        closeButton.setOnClickListener(v -> finish());

        moreButton.setOnClickListener(v -> {
            if (popupMenu == null) {
                popupMenu = new PopupMenu(this, v);
                popupMenu.inflate(R.menu.menu_browser);
                popupMenu.setOnMenuItemClickListener(item -> {
                    switch (item.getItemId()) {
                        case R.id.menu_browser_clear:
                            if (agentWeb != null) {
                                agentWeb.clearWebCache();
                                // Beyond AgentWeb's cache clear, this wipes Web Storage data for
                                // every origin, not just the current page.
                                WebStorage.getInstance().deleteAllData();
                                ToastUtils.showToast(getString(R.string.clear_temp_success));
                            }
                            return true;
                        case R.id.menu_browser_copy:
                            if (agentWeb != null) {
                                // Copies the page currently shown, which can differ from the url
                                // field after navigation.
                                ConUtil.copyString(agentWeb
                                        .getWebCreator()
                                        .getWebView()
                                        .getUrl());
                                ToastUtils.showToast(getString(R.string.copy_to_clipboard_success));
                            }
                            return true;
                        case R.id.menu_browser_open_in_browser:
                            if (agentWeb != null) {
                                String url = agentWeb.getWebCreator().getWebView().getUrl();
                                // Nothing happens when the WebView has no URL yet.
                                if (!TextUtils.isEmpty(url)) {
                                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                    // This is the standard Browser.EXTRA_APPLICATION_ID key, which
                                    // lets a browser reuse one window for links sent from this
                                    // package.
                                    intent.putExtra("com.android.browser.application_id", getPackageName());
                                    startActivity(Intent.createChooser(
                                            intent,
                                            getString(R.string.open_in_browser))
                                    );
                                }
                            }
                            return true;
                        case R.id.menu_browser_refresh:
                            if (agentWeb != null) {
                                agentWeb.getUrlLoader().reload();
                            }
                            return true;
                        default:
                            // Unknown items return false so default menu handling still runs.
                            return false;
                    }
                });
            }

            popupMenu.show();
        });

        // Pull-to-refresh reloads the page; the indicator is stopped in onPageFinished.
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            if (agentWeb != null) {
                agentWeb.getUrlLoader().reload();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Requires agentWeb to be non-null, so initData must have completed before the activity is
        // destroyed.
        agentWeb.getWebLifeCycle().onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        agentWeb.getWebLifeCycle().onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        agentWeb.getWebLifeCycle().onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in initData when the activity is recreated.
        outState.putString("url", url);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // AgentWeb gets each key first (for example, Back moves through history); the default
        // handling runs only when it declines.
        return agentWeb.handleKeyEvent(keyCode, event) || super.onKeyDown(keyCode, event);
    }
}
