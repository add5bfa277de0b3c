/*
 * Shows the locally stored offline resources in a list and downloads a resource's zip package over
 * HTTP, reporting progress through messages to a UI handler. onCreate runs initViews and then
 * loadData, which creates the handler, fills the list from ResourceManager and starts the resource
 * and article list requests. The download buttons and the settings result reset a group of shared
 * flags, pick a book list and go through a network check into toggleDownload, which starts a
 * DownloadTask for the book at listIndex. The task streams the zip to disk and posts message 101
 * per chunk and 202 when it finishes, while stop requests reach a running task as messages 111 and
 * 222 on taskHandler. The static Boolean flags belong to the class, so their last values stay
 * visible to later instances and to other classes.
 */
package com.eldero.android.product.components.independent.offlineDownLoad.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.android.common.util.FileUtils;
import com.eldero.android.common.util.NetworkUtils2;
import com.eldero.android.base.widget.dialog.DialogTheme;
import com.eldero.android.base.widget.dialog.LoadingDialog;
import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.platform.widget.ToastUtil;
import com.eldero.android.product.BaseActivity;
import com.eldero.android.product.api.AppConfig;
import com.eldero.android.product.api.UrlBuilder;
import com.eldero.android.product.components.offline.adapter.OfflineMyListAdapter;
import com.eldero.android.product.components.shelf.entity.BookExtra;
import com.eldero.android.product.components.offlinecache.loader.ArticleListFetcher;
import com.eldero.android.product.components.offlinecache.loader.ResourceFetcher;
import com.eldero.android.product.components.offlinecache.loader.ResourceManager;
import com.eldero.android.product.components.offlinecache.loader.ResourcePageLoader;
import com.eldero.android.product.components.offline.db.OfflineResourceDao;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Timer;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.offline_mylist)
public class OfflineMyList extends BaseActivity implements View.OnClickListener {

    /**
     * These public static flags belong to the class rather than to one activity, so their values
     * persist across instances while the class stays loaded; the settings result and the update
     * button reset most of them together before a new download.
     */
    public static Boolean isExiting = false;
    public static Boolean loadingAnimEnabled = true;
    public static Boolean isWifiOnly = false;
    /**
     * Cleared by closePage and by a failed or stopped download; only the update button sets it
     * true.
     */
    public static Boolean isDownloading = false;
    public static Boolean isChecked = false;
    public static Boolean isDownloadingAll = false;
    /**
     * Handed to the adapter when setupAdapter runs, so it must be set before that call to reach
     * the list; loadData sets it true and the settings result sets it false.
     */
    public static Boolean canResume = false;

    /**
     * 删除所有缓存
     */
    @ViewInject(R.id.download_clear)
    private RelativeLayout clearLayout;

    /**
     * 下载列表
     */
    @ViewInject(R.id.download_setting)
    private RelativeLayout settingLayout;

    /**
     * 逗号拼接的备注参数
     */
    private String idsText;

    //获取弹出框布局
    @ViewInject(R.id.popwin)
    LinearLayout popWin;
    //无数据布局
    @ViewInject(R.id.nodata_layout)
    private LinearLayout noDataLayout;
    //页面标题TextView
    @ViewInject(R.id.top_title_txt)
    private TextView titleText;
    //添加下载列
    @ViewInject(R.id.my_offline_add)
    private TextView addButton;
    //显示下载进度
    @ViewInject(R.id.startdownload_state)
    RelativeLayout downloadStateLayout;
    //下载进度条
    @ViewInject(R.id.startdownload_progress)
    ProgressBar downloadProgress;
    //下载的期数
    @ViewInject(R.id.startdownload_no)
    TextView downloadNo;
    //下载的等待
    @ViewInject(R.id.startdownload_text)
    TextView downloadText;
    //下载的百分比
    @ViewInject(R.id.startdownload_pro)
    TextView downloadPro;
    //下载的取消
    @ViewInject(R.id.startdownload_cancel)
    private TextView downloadCancel;
    //下载等待的边框效果
    @ViewInject(R.id.startdownload_explode)
    TextView downloadExplode;
    //更新按钮
    @ViewInject(R.id.updatedownload)
    Button updateButton;
    //设置项存储
    private SharedPreferences prefs;

    OfflineMyListAdapter adapter;
    private ResourceFetcher resourceFetcher;
    /**
     * Source of the local resource list; setupAdapter and the cancel button reload allBooks from
     * it.
     */
    ResourceManager resourceManager;
    private ArticleListFetcher articleListFetcher;
    OfflineResourceDao resourceDao;

    /**
     * initViews gives downloadDialog a message and makes it cancelable; busyDialog and waitDialog
     * are only constructed there.
     */
    private ProgressDialog busyDialog, waitDialog, downloadDialog;

    /**
     * Set to 50 each time setupAdapter runs.
     */
    int pageLimit;
    Timer timer;
    Timer retryTimer;
    Handler handler;
    /**
     * Replaced by each DownloadTask constructor, so messages 111 and 222 go to the handler of the
     * most recently created task; it stays null until the first task exists, which is why every
     * send first checks downloadTask.
     */
    private Handler taskHandler;
    DownloadTask downloadTask;

    /**
     * Running count of bytes written for the current download, added to per chunk on the
     * background thread; cancelling and both restart paths reset it to 0. As an int it holds at
     * most 2,147,483,647.
     */
    int downloadedBytes;
    /**
     * Taken from the response's Content-Length, which HttpEntity reports as a negative number when
     * the length is unknown.
     */
    long totalBytes;
    /**
     * Read from the issetting_wifi preference, default false, each time the settings page returns
     * result 44.
     */
    private Boolean wifiSetting;

    //自选添加-------------------------
    String pendingInfo;
    @ViewInject(R.id.my_offline_info_list)
    ListView listView;
    //设置
    @ViewInject(R.id.top_offline_set)
    private Button settingButton;

    private ResourcePageLoader pageLoader;

    /**
     * 加载进度条
     */
    @ViewInject(R.id.my_offline_progressbar)
    private ProgressBar loadingProgress;

    /**
     * loadingDialog
     */
    LoadingDialog loadingDialog;

    /**
     * 返回按钮
     */
    @ViewInject(R.id.top_back_btn)
    private RelativeLayout backButton;
    /**
     * 下载状态列表
     */
    ArrayList<BookExtra> backupList = new ArrayList<BookExtra>();
    /**
     * All local resources as loaded by ResourceManager; setupAdapter and the cancel button replace
     * it, and requestArticleList and collectMissingThumbs read it.
     */
    ArrayList<BookExtra> allBooks = new ArrayList<BookExtra>();
    /**
     * Points at whichever list the last restart path chose, allBooks or selectedBooks; assignment
     * shares the same list object rather than copying it.
     */
    ArrayList<BookExtra> currentBooks = new ArrayList<BookExtra>();
    /**
     * The update button downloads from this list, and only when it is non-empty.
     */
    ArrayList<BookExtra> selectedBooks = new ArrayList<BookExtra>();
    /**
     * Rebuilt by collectMissingThumbs.
     */
    ArrayList<BookExtra> missingThumbs = new ArrayList<BookExtra>();
    ArrayList<BookExtra> extraList = new ArrayList<BookExtra>();
    /**
     * Holds the list last passed to confirmAndDownload.
     */
    ArrayList<BookExtra> pendingBooks = new ArrayList<BookExtra>();
    /**
     * Index of the book being downloaded in the chosen list; startDownload and unzipAndParse both
     * read the book at this index, and both restart paths reset it to 0.
     */
    int listIndex = 0;
    public int scrollPos = 0;
    /**
     * The background copy loop reads isCancelled and keepRunning once per 1 KB chunk: a set
     * isCancelled ends the copy and returns null, a false keepRunning returns "stop".
     */
    boolean isDownloadingNow = false, isCancelled = false, isDone = false, isPaused = false, keepRunning = true;
    public int totalCount = 0;
    /**
     * Both restart paths reset it to "0".
     */
    String statusCode = "0";
    private String titlesParam;
    private ArrayList<String> titles = new ArrayList<String>();
    private ArrayList<String> remarks = new ArrayList<String>();
    BookExtra tempBook = new BookExtra();
    ArrayList<BookExtra> tempBooks = new ArrayList<BookExtra>();

    /**
     * Only request 33, started by the setting and add buttons, coming back with result 44 triggers
     * a full restart; any other pair is just passed to super.
     */
    @Override
    // 响应OfflineSetting的返回
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //更改设置, 重新下载
        if (requestCode == 33 && resultCode == 44) {
            // Resets the download state and reloads the list before choosing books, because
            // setupAdapter replaces allBooks and the download must use the fresh list.
            retryTimer = new Timer();
            listIndex = 0;
            isDownloadingAll = true;
            isDownloadingNow = false;
            isCancelled = false;
            isDone = false;
            isPaused = false;
            keepRunning = true;
            // With this false, startDownload launches a LoadDataThread before the task.
            loadingAnimEnabled = false;
            isWifiOnly = false;
            isChecked = false;
            statusCode = "0";
            downloadedBytes = 0;
            totalCount = 0;
            downloadNo.setText("");
            downloadText.setText("");
            downloadPro.setText("");
            downloadStateLayout.setVisibility(View.GONE);
            loadingProgress.setVisibility(View.VISIBLE);
            // Must be false before setupAdapter, which hands it to the new adapter.
            canResume = false;
            //setup adapter
            setupAdapter();
            //弹出框
            popWin.setVisibility(View.GONE);
            //读取WiFi设置
            wifiSetting = prefs.getBoolean("issetting_wifi", false);
            // totalCount and currentBooks are set before the download starts; an empty list starts
            // nothing.
            totalCount = allBooks.size();
            currentBooks = allBooks;
            if (allBooks.size() > 0) {
                // With the Wi-Fi-only setting a mobile connection only shows a toast; without it a
                // mobile connection asks for confirmation first. With no network at all neither
                // path downloads.
                if (wifiSetting) {
                    downloadOnWifiOnly(allBooks);
                } else {
                    confirmAndDownload(allBooks);
                }
            }
        }
    }

    @Override
    public void onClick(View view) {

        // Dispatches by view id; the clear, setting and cancel branches first ask a running task
        // to stop through taskHandler, with code 111 for clear and setting and 222 for cancel.
        int id = view.getId();
        if (id == R.id.top_back_btn) {
            closePage();
        } else if (id == R.id.download_clear) {
            // A fresh Timer for each clear request is handed to ResourceManager.startTasks.
            timer = new Timer();
            //停止下载
            if (downloadTask != null && downloadTask.getStatus() == AsyncTask.Status.RUNNING) {
                Message msg = taskHandler.obtainMessage();
                msg.what = 111;
                taskHandler.sendMessage(msg);
            }
            LoadingDialog.LoadingDialogBuilder builder = new LoadingDialog.LoadingDialogBuilder(this);
            builder.theme(DialogTheme.LIGHT);
            builder.content(R.string.offline_clearnow);
            // Indeterminate and not cancelable, so the dialog blocks the page until loadingDialog
            // is dismissed.
            builder.progress(true, 0);
            builder.cancelable(false);
            loadingDialog = builder.show();

            // commit writes the preference synchronously before the clear tasks start.
            prefs.edit().putBoolean("issetting_all", false).commit();
            resourceManager.startTasks(timer, OfflineMyList.this, handler);
        } else if (id == R.id.download_setting) {
            //停止下载
            if (downloadTask != null && downloadTask.getStatus() == AsyncTask.Status.RUNNING) {
                Message msg = taskHandler.obtainMessage();
                msg.what = 111;
                taskHandler.sendMessage(msg);
            }
            //下载列表处理
            Intent downloadIntent = new Intent();
            downloadIntent.setClass(OfflineMyList.this, OfflineSetting.class);
            // Request code 33 is what onActivityResult checks for.
            startActivityForResult(downloadIntent, 33);
        } else if (id == R.id.my_offline_add) {
            //下载列表处理
            Intent myOfflineAdd = new Intent();
            myOfflineAdd.setClass(OfflineMyList.this, OfflineSetting.class);
            startActivityForResult(myOfflineAdd, 33);
        } else if (id == R.id.updatedownload) {
            // Restarts only the selected books; unlike the settings path it keeps
            // loadingAnimEnabled true, so no LoadDataThread starts, and it sets isWifiOnly and
            // isDownloading.
            retryTimer = new Timer();
            canResume = true;
            isDownloadingAll = true;
            listIndex = 0;
            isDownloadingNow = false;
            isCancelled = false;
            isDone = false;
            isPaused = false;
            keepRunning = true;
            loadingAnimEnabled = true;
            isWifiOnly = true;
            isDownloading = true;
            isChecked = false;
            statusCode = "0";
            downloadedBytes = 0;
            totalCount = 0;
            downloadNo.setText("");
            downloadText.setText("");
            downloadPro.setText("");
            downloadStateLayout.setVisibility(View.GONE);
            popWin.setVisibility(View.GONE);

            // Because isDownloadingNow was just reset to false, toggleDownload here always starts
            // a download rather than cancelling one.
            if (selectedBooks.size() > 0) {
                toggleDownload(selectedBooks);
                totalCount = selectedBooks.size();
                currentBooks = selectedBooks;
            }
        } else if (id == R.id.startdownload_cancel) {
            //停止下载
            if (downloadTask != null && downloadTask.getStatus() == AsyncTask.Status.RUNNING) {
                Message msg = taskHandler.obtainMessage();
                msg.what = 222;
                taskHandler.sendMessage(msg);
            }
            // After the stop request the list is reloaded from ResourceManager and the article
            // list is requested again for it.
            canResume = true;
            allBooks = resourceManager.loadAllResources();
            requestArticleList();
        } else if (id == R.id.top_offline_set) {
            // The settings button toggles the popup; onTouchEvent hides it on any press or release
            // on the page.
            if (popWin.isShown()) {
                popWin.setVisibility(View.GONE);
            } else {
                popWin.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initViews must run first: it creates resourceManager and prefs, which loadData and
        // setupAdapter use.
        initViews();
        loadData();

    }

    // 返回键的处理方法
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event is handled, stopping any running download before finishing;
        // auto-repeat events go to super.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            closePage();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Both finger down and finger up hide the popup, and the event still goes to super.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            popWin.setVisibility(View.GONE);
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            popWin.setVisibility(View.GONE);
        }
        return super.onTouchEvent(event);
    }

    /**
     * 初始化界面
     */
    private void initViews() {
        titleText.setText("离线下载");
        // 状态栏边框
        downloadExplode.setVisibility(View.GONE);
        // handler is still null here, because loadData creates it after initViews. The
        // ResourceManager is therefore built with a null handler.
        resourceManager = new ResourceManager(this, handler);
        // 异步加载json
        pageLoader = new ResourcePageLoader(this);
        // 获取选项值
        prefs = getSharedPreferences("Weimenhui", MODE_PRIVATE);
        // 初始化对话框
        busyDialog = new ProgressDialog(this);
        waitDialog = new ProgressDialog(this);
        downloadDialog = new ProgressDialog(this);
        downloadDialog.setMessage(getString(R.string.offline_download));
        downloadDialog.setCancelable(true);
    }

    /**
     * 初始化数据
     */
    private void loadData() {
        // The handler is created before setupAdapter and the fetchers so that each of them
        // receives it.
        handler = new OfflineListHandler(this);
        resourceDao = new OfflineResourceDao(this);
        canResume = true;
        // 将本地书籍列表放入内存
        setupAdapter();
        // 获取资源列表
        resourceFetcher = new ResourceFetcher(this, handler);
        resourceFetcher.loadResourceList();
        // 获取文章列表
        articleListFetcher = new ArticleListFetcher(this, handler);
        // Uses allBooks as just filled by setupAdapter, so nothing is requested when no local
        // resources exist.
        requestArticleList();

        listView.setOnItemClickListener(itemClickListener);
        backButton.setOnClickListener(this);
        settingButton.setOnClickListener(this);
        clearLayout.setOnClickListener(this);
        settingLayout.setOnClickListener(this);
        addButton.setOnClickListener(this);
        downloadCancel.setOnClickListener(this);
        // view手势监听
        listView.setOnTouchListener(new HideBarTouchListener(this));
        updateButton.setOnClickListener(this);
    }

    /**
     * 初始化数据, 列表渲染
     */
    final void setupAdapter() {
        pageLimit = 50;
        allBooks = resourceManager.loadAllResources();
        loadingProgress.setVisibility(View.GONE);
        // The adapter gets the handler and canResume values current at construction, so later
        // reassignments of either reach it only through another setupAdapter call.
        adapter = new OfflineMyListAdapter(allBooks, this, handler, canResume);
        listView.setAdapter(adapter);
        // An empty list shows the no-data layout instead of the list.
        if (allBooks.size() > 0) {
            noDataLayout.setVisibility(View.GONE);
        } else {
            noDataLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Both the back button and the back key come here; a running download is asked to stop with
     * message 111 and isDownloading is cleared before finishing.
     */
    public void closePage() {
        //停止下载
        if (downloadTask != null && downloadTask.getStatus() == AsyncTask.Status.RUNNING) {
            Message msg = taskHandler.obtainMessage();
            msg.what = 111;
            taskHandler.sendMessage(msg);
        }
        isDownloading = false;
        finish();
    }

    /**
     * TextUtils.isEmpty counts both a null and an empty thumbnail as missing; the list is rebuilt
     * from scratch on each call.
     */
    public void collectMissingThumbs() {
        missingThumbs.clear();
        for (int i = 0; i < allBooks.size(); i++) {
            if (TextUtils.isEmpty(allBooks.get(i).getThumbnail())) {
                missingThumbs.add(allBooks.get(i));
            }
        }
    }

    /**
     * 请求文章列表
     */
    public void requestArticleList() {
        // Does nothing when no local resources exist.
        if (allBooks.size() > 0) {
            titles.clear();
            remarks.clear();
            for (int i = 0; i < allBooks.size(); i++) {
                titles.add(allBooks.get(i).getTitle());
                remarks.add(allBooks.get(i).getRemark());
            }
            // ArrayList.toString gives "[a, b]"; removing the brackets and every space yields
            // "a,b". Spaces inside a title go too, and a null title becomes the text null: titles
            // "A B" and "C" give "AB,C".
            titlesParam = titles.toString();
            titlesParam = titlesParam.replace("[", "");
            titlesParam = titlesParam.replace("]", "");
            titlesParam = titlesParam.replace(" ", "");
            // Remarks are joined the same way and in the same order, so the i-th title and the
            // i-th id come from the same book.
            idsText = remarks.toString();
            idsText = idsText.replace("[", "");
            idsText = idsText.replace("]", "");
            idsText = idsText.replace(" ", "");
            articleListFetcher.fetchList(titlesParam, idsText);
        }
    }

    private void startDownload(ArrayList<BookExtra> bookList) {
        // Runs only when loadingAnimEnabled is false, as the settings path leaves it.
        if (!loadingAnimEnabled) {
            //启动下载进度框
            new LoadDataThread(OfflineMyList.this).start();
        }

        updateButton.setVisibility(View.GONE);
        downloadStateLayout.setVisibility(View.VISIBLE);
        isDownloadingNow = true;
        // Only the book at listIndex is downloaded, so the list must hold more than listIndex
        // entries; the restart paths here ensure this by resetting listIndex to 0 and checking
        // that the list is non-empty.
        downloadTask = new DownloadTask(bookList.get(listIndex));
        downloadTask.execute();
    }

    /**
     * 根据下载状态启动或取消下载
     */
    public void toggleDownload(ArrayList<BookExtra> bookList) {
        // 若未处于下载状态
        if (!isDownloadingNow) {
            // Starting clears any earlier cancel so the new copy loop does not stop at its first
            // chunk.
            isCancelled = false;
            isDownloadingNow = true;
            startDownload(bookList);
        } else {
            // A call while downloading cancels instead: the flag stops the copy loop and
            // cancel(true) interrupts the task, after which AsyncTask calls onCancelled instead of
            // onPostExecute.
            isCancelled = true;
            downloadedBytes = 0;
            if (downloadTask != null && downloadTask.getStatus() == AsyncTask.Status.RUNNING) {
                downloadTask.cancel(true);
            }
            downloadText.setText("准备下载");
            isDownloadingNow = false;
            downloadStateLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 解压下载包并解析json数据
     */
    public void unzipAndParse(ArrayList<BookExtra> bookList) {
        // Unzips clientId + "res" + title + ".zip", the path DownloadTask writes, into
        // clientSecret + "/res" + title; for a title of 7 the JSON is then read from clientSecret
        // + "/res7/7/json.txt".
        FileUtils.unzip(AppConfig.clientId + "res" + bookList.get(listIndex).getTitle() + ".zip", AppConfig.clientSecret + "/res" + bookList.get(listIndex).getTitle(), handler);
        // 解压下来的json数据路径
        String jsonPath = AppConfig.clientSecret + "/res" + bookList.get(listIndex).getTitle() + "/" + bookList.get(listIndex).getTitle() + "/json.txt";
        new FileUtils();
        // isDone ends true either way; only non-empty JSON is handed to the page loader, together
        // with listIndex and totalCount.
        String jsonData = FileUtils.readFile(jsonPath);
        // 若获取的json数据为空
        if (jsonData == null || "".equals(jsonData)) {
            isDone = true;
        } else {
            pageLoader.parseInBackground(jsonData, handler, listIndex, totalCount);
            isDone = true;
        }
    }

    /**
     * 判断当前网络
     */
    public void downloadOnWifiOnly(ArrayList<BookExtra> bookList) {
        // On mobile data this only shows a toast and with no network it does nothing; unlike
        // confirmAndDownload it offers no way to continue.
        if (NetworkUtils2.isWifiConnected(OfflineMyList.this)) {
            toggleDownload(bookList);
        } else if (NetworkUtils2.isNetworkConnected(OfflineMyList.this)) {
            ToastUtil.getInstance().show("当前非WiFi网络,请设置！", OfflineMyList.this);
        }
    }


    /**
     * Downloads one book's zip. It returns "badNet" on an IOException or a non-200 response, "stop"
     * when keepRunning is cleared, and null otherwise.
     */
    class DownloadTask extends AsyncTask<String, Integer, String> {

        private BookExtra book;

        DownloadTask(BookExtra book) {
            this.book = book;
            // Each new task replaces the activity's taskHandler, bound to the main looper so stop
            // messages are handled on the UI thread.
            taskHandler = new DownloadTaskHandler(this, getMainLooper(), OfflineMyList.this);
        }

        @Override
        protected String doInBackground(String... params) {
            HttpClient httpclient = new DefaultHttpClient();
            String url = UrlBuilder.getInstance().buildResourceUrl(String.valueOf(book.getTitle()));
            HttpGet request = new HttpGet(url);

            // 10 seconds to connect and 30 seconds of socket read timeout.
            HttpParams httpParameters = httpclient.getParams();
            HttpConnectionParams.setConnectionTimeout(httpParameters, 10000);
            HttpConnectionParams.setSoTimeout(httpParameters, 30000);
            try {
                HttpResponse response = httpclient.execute(request);
                StatusLine status = response.getStatusLine();
                // Any status other than 200 skips the copy and reaches the badNet return after the
                // connection manager is shut down.
                if (status.getStatusCode() == HttpStatus.SC_OK) {
                    InputStream inputStream = response.getEntity().getContent();
                    totalBytes = response.getEntity().getContentLength();
                    // The folder is created on first use so the zip path inside it can be opened
                    // for writing.
                    File folder = new File(AppConfig.clientId);
                    if (!folder.exists()) {
                        folder.mkdirs();
                    }
                    // An existing zip for the same title is overwritten.
                    File resFile = new File(
                            AppConfig.clientId + "res" + book.getTitle() + ".zip");
                    FileOutputStream outstream = new FileOutputStream(resFile);
                    byte[] buf = new byte[1024];
                    int ch = -1;
                    // Copies in 1 KB chunks; each written chunk adds to downloadedBytes and posts
                    // message 101 to handler on the UI thread.
                    while ((ch = inputStream.read(buf)) != -1) {
                        // keepRunning is checked before isCancelled, so a stop request wins and
                        // returns "stop" at once.
                        if (!keepRunning) {
                            return "stop";
                        }
                        // A cancel leaves the loop, closes both streams and returns null just as a
                        // finished download does.
                        if (isCancelled) {
                            break;
                        } else {
                            outstream.write(buf, 0, ch);
                            downloadedBytes += ch;
                            Message msg = handler.obtainMessage();
                            msg.what = 101;
                            handler.sendMessage(msg);
                        }
                    }
                    if (inputStream != null)
                        inputStream.close();
                    outstream.flush();
                    outstream.close();
                    return null;
                }
            } catch (IOException e) {
                e.printStackTrace();
                // Network and file errors alike are reported as badNet.
                return "badNet";
            } finally {
                // Runs on every return path, including stop and errors, releasing the client's
                // connections.
                httpclient.getConnectionManager().shutdown();
            }
            return "badNet";
        }

        @Override
        protected void onPostExecute(String result) {

            // badNet and stop both clear all three download flags and hide the progress row, and
            // stop also hides the waiting border; any other result, including null, posts message
            // 202 to handler.
            if ("badNet".equals(result)) {
                isDownloadingNow = false;
                isDownloading = false;
                isDownloadingAll = false;
                downloadStateLayout.setVisibility(View.GONE);
                ToastUtil.getInstance().show(getString(R.string.bad_net), OfflineMyList.this);
            } else if ("stop".equals(result)) {
                isDownloadingNow = false;
                isDownloading = false;
                isDownloadingAll = false;
                downloadStateLayout.setVisibility(View.GONE);
                downloadExplode.setVisibility(View.GONE);
                ToastUtil.getInstance().show("停止下载", OfflineMyList.this);
            } else {
                Message msg = handler.obtainMessage();
                msg.what = 202;
                handler.sendMessage(msg);
                super.onPostExecute(result);
            }

        }
    }

    /**
     * 自选添加
     */
    private AdapterView.OnItemClickListener itemClickListener = new ItemOpenClickListener(this);

    /**
     * The list is kept in pendingBooks before the network check; on Wi-Fi the download starts at
     * once, on another connection a dialog asks first, and with no connection nothing happens.
     */
    public void confirmAndDownload(final ArrayList<BookExtra> bookList) {
        pendingBooks = bookList;
        if (NetworkUtils2.isWifiConnected(OfflineMyList.this)) {
            toggleDownload(pendingBooks);
        } else if (NetworkUtils2.isNetworkConnected(OfflineMyList.this)) {
            // The positive button, labelled cancel, has no listener and only dismisses the dialog;
            // continuing is the negative button, whose listener receives this activity.
            AlertDialog.Builder builder = new AlertDialog.Builder(OfflineMyList.this)
                    .setPositiveButton(R.string.cancle, null)
                    .setNegativeButton("继续下载", new ConfirmClickListener(this))
                    .setMessage("当前非WiFi网络，是否继续下载？");
            builder.show();
        }
    }
}
