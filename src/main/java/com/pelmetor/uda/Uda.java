/*
 * Builds, on first request, the shared services that the UdaApplication base class asks for:
 * thread pools, the HTTP request executor, storage, the database helper, remote API clients, local
 * stores, the token manager, rich-text and social SDK handles, and analytics. Most create methods
 * check an inherited field and fill it only once, so later calls return the same instance. Objects
 * are wired through inherited getters such as getCoreService, getSyncStore and getLocalStore, so
 * the remote clients share one request executor and one token manager. The local stores sit on one
 * database helper. onCreate configures the analytics, update and push SDKs and schedules an alarm,
 * while onSetup prepares LaTeX and the rich-text renderer.
 */
package com.pelmetor.uda;

import android.annotation.TargetApi;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.os.AsyncTask;

import cn.jpush.android.api.JPushInterface;

import com.mf070230.be798.R;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UpdateConfig;
import com.pelmetor.http.RequestExecutor;
import com.pelmetor.richtext.RichTextRenderer;
import com.pelmetor.tex.LaTeX;
import com.pelmetor.tex.TeXException;
import com.pelmetor.uda.analytics.AnalyticsTracker;
import com.pelmetor.uda.analytics.EventTracker;
import com.pelmetor.uda.api.BookService;
import com.pelmetor.uda.api.DeviceStore;
import com.pelmetor.uda.api.TokenManager;
import com.pelmetor.uda.account.BookServiceImpl;
import com.pelmetor.uda.account.DeviceStoreImpl;
import com.pelmetor.uda.account.TokenManagerImpl;
import com.pelmetor.uda.component.DatabaseHelper;
import com.pelmetor.uda.component.DeviceHelper;
import com.pelmetor.uda.component.NamedThreadFactory;
import com.pelmetor.uda.component.network.UserAgentRequest;
import com.pelmetor.uda.component.share.ErratumLauncher;
import com.pelmetor.uda.component.share.ShareContent;
import com.pelmetor.uda.component.share.ShareData;
import com.pelmetor.uda.component.share.ShareExecutor;
import com.pelmetor.uda.component.share.platform.ErratumSubmitLauncher;
import com.pelmetor.uda.component.share.platform.ShareDispatcher;
import com.pelmetor.uda.component.storage.AppStorageDir;
import com.pelmetor.uda.component.storage.ExternalStorageDir;
import com.pelmetor.uda.component.storage.StorageDir;
import com.pelmetor.uda.component.storage.UnavailableStorageDir;
import com.pelmetor.uda.auth.OpenIdToken;
import com.pelmetor.uda.model.question.QuestionFactory;
import com.pelmetor.uda.f.c.mapping.ItemParser;
import com.pelmetor.uda.api2.AccountApi;
import com.pelmetor.uda.api2.ExamApi;
import com.pelmetor.uda.api2.FileApi;
import com.pelmetor.uda.api2.LessonApi;
import com.pelmetor.uda.api2.ModelResolver;
import com.pelmetor.uda.api2.SchoolApi;
import com.pelmetor.uda.api2.TaskApi;
import com.pelmetor.uda.a.remote.AuthApi;
import com.pelmetor.uda.a.remote.CourseApi;
import com.pelmetor.uda.a.remote.HomeworkApi;
import com.pelmetor.uda.a.remote.LearnCircleApi;
import com.pelmetor.uda.a.remote.MiscApiImpl;
import com.pelmetor.uda.a.remote.QuestionApiImpl;
import com.pelmetor.uda.a.remote.UserApi;
import com.pelmetor.uda.storage.LocalDataStore;
import com.pelmetor.uda.storage.ProgressStore;
import com.pelmetor.uda.storage.QuestionStore;
import com.pelmetor.uda.storage.TokenStore;
import com.pelmetor.uda.storage.UdaDatabaseHelper;
import com.pelmetor.uda.receiver.ScheduleReceiver;
import com.pelmetor.uda.question.store.LocalDataStoreImpl;
import com.pelmetor.uda.question.store.LocalTokenStore;
import com.pelmetor.uda.question.store.QuestionDao;
import com.pelmetor.uda.question.store.UserStoreImpl;
import com.pelmetor.uda.ui.ActivityLoginGuard;
import com.pelmetor.uda.ui.FirstUseIntroInterceptor;
import com.pelmetor.uda.ui.IntentDispatchInterceptor;
import com.pelmetor.uda.ui.IntentExtraSaveInterceptor;
import com.pelmetor.uda.ui.LoginGuard;
import com.pelmetor.uda.ui.ProfileCompletionInterceptor;
import com.pelmetor.uda.ui.SplashGuard;
import com.pelmetor.uda.util.IoUtils;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * The cached fields used below are not declared here, so they come from UdaApplication or its
 * ancestors; the synchronized create methods make the check-then-assign on each field atomic, so
 * racing first calls cannot build two instances.
 */
public class Uda extends UdaApplication {

    @Override
    @TargetApi(11)
    protected synchronized Executor createTaskExecutor() {
        if (taskExecutor == null) {
            // On API 11 and later the shared AsyncTask pool is reused rather than creating another
            // one; older devices get a fixed pool of four threads.
            if (DeviceHelper.isSdkAtLeast11()) {
                taskExecutor = AsyncTask.THREAD_POOL_EXECUTOR;
            }
            else {
                // Uses the same thread factory as the background executor, so threads from both
                // pools carry the names it assigns.
                taskExecutor = Executors.newFixedThreadPool(4, getThreadFactory());
            }
        }

        return taskExecutor;
    }

    @Override
    protected synchronized Executor createBackgroundExecutor() {
        if (backgroundExecutor == null) {
            // A single worker thread means background jobs run one at a time, in submission order.
            backgroundExecutor = Executors.newSingleThreadExecutor(getThreadFactory());
        }

        return backgroundExecutor;
    }

    @Override
    protected synchronized ThreadFactory createThreadFactory() {
        if (threadFactory == null) {
            threadFactory = new NamedThreadFactory("uda");
        }

        return threadFactory;
    }

    @Override
    protected synchronized RequestExecutor createCoreService() {
        if (coreService == null) {
            // Debug output is switched off before the first request object is built.
            RequestExecutor.setDebug(false);

            // This one request object becomes the core service that every remote API client below
            // is given as its HTTP client.
            UserAgentRequest request = new UserAgentRequest();

            //设置AppName和AppVersion
            try {
                // Flags 0 is enough because only packageName and versionCode are read; if the
                // lookup throws, none of the three setters runs and the request has no name,
                // version or channel set.
                PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                request.setAppName(packageInfo.packageName);
                request.setAppVersion(packageInfo.versionCode);
                request.setChannel(UdaApplication.getInstance().getChannel());

            } catch (PackageManager.NameNotFoundException e) {
                // it can't be happen
            }

            //使用内置的GeoTrust证书建立TLS连接
            if (!DeviceHelper.isSdkAtLeast9()) {
                // Starts null so the finally block can run even when opening the asset fails. The
                // certificate pinning only runs on devices below API 9.
                InputStream caInput = null;
                try {
                    CertificateFactory cf = CertificateFactory.getInstance("X.509");
                    caInput = getAssets().open("GeoTrustGA.cer");
                    // Parses the bundled X.509 certificate from the asset stream.
                    Certificate ca = cf.generateCertificate(caInput);

                    KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
                    // Loading with null initialises an empty keystore; setCertificateEntry would
                    // throw KeyStoreException on an unloaded one.
                    keyStore.load(null, null);
                    keyStore.setCertificateEntry("ca", ca);

                    TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                    // The trust managers built here accept only chains that lead to the single
                    // certificate stored under the alias "ca".
                    tmf.init(keyStore);

                    SSLContext context = SSLContext.getInstance("TLS");
                    // Null key managers mean no client certificate is offered, and null randomness
                    // leaves the default source in use.
                    context.init(null, tmf.getTrustManagers(),null);

                    // Reached only when every step succeeds; each caught exception skips it
                    // silently, so no custom socket factory is set.
                    request.setSocketFactory(context.getSocketFactory());

                } catch (CertificateException e) {
                    // ignore
                } catch (KeyStoreException e) {
                    // ignore
                }
                catch (NoSuchAlgorithmException e) {
                    // ignore
                }
                catch (KeyManagementException e) {
                    // ignore
                }
                catch (IOException e) {
                    // ignore
                }
                finally {
                    // Runs on every path, so the asset stream is released after both success and
                    // failure.
                    IoUtils.closeQuietly(caInput);
                }
            }

            // Cached only after the setup above, so later callers always get the configured
            // object.
            coreService = request;
        }

        return coreService;
    }

    @Override
    protected synchronized StorageDir createViewComponent() {
        if (viewComponent == null) {
            // External storage is preferred whenever the device reports it available.
            if (DeviceHelper.getInstance().isExternalStorageAvailable()) {
                viewComponent = new ExternalStorageDir();
            }
            else {
                // 应用内部存储无法创建时退回 UnavailableStorageDir
                try {
                    // Any exception from the app-internal directory falls back to
                    // UnavailableStorageDir, so this method always caches a non-null directory
                    // object.
                    viewComponent = new AppStorageDir(this);
                } catch (Exception ignore) {
                    viewComponent = new UnavailableStorageDir();
                }
            }
        }
        return viewComponent;
    }

    @Override
    protected synchronized DatabaseHelper createDialogComponent() {
        if (dialogComponent == null) {
            String validate = getProperty("db.uda.name");
            // The version property must be a decimal integer string; otherwise parseInt throws
            // NumberFormatException and nothing is cached, so the next call tries again.
            int version = Integer.parseInt(getProperty("db.uda.version"));
            dialogComponent = new UdaDatabaseHelper(this, validate, null, version);
        }
        return dialogComponent;
    }

    @Override
    protected synchronized AccountApi createDataService() {
        if (dataService == null) {
            // MiscApiImpl serves as the AccountApi; like the other authenticated clients, it
            // shares the core request executor and the token manager.
            MiscApiImpl api = new MiscApiImpl();
            api.setHttpClient(getCoreService());
            api.setAuthProvider(getSyncStore());
            dataService = api;
        }

        return dataService;
    }

    @Override
    protected synchronized ExamApi createRequestQueue() {
        if (requestQueue == null) {
            QuestionApiImpl api = new QuestionApiImpl();
            api.setHttpClient(getCoreService());
            api.setAuthProvider(getSyncStore());
            // In addition to the HTTP client and token manager, the question client is given the
            // QuestionFactory from createSessionManager as its store.
            api.setStore(getSessionManager());
            requestQueue = api;
        }

        return requestQueue;
    }

    @Override
    protected synchronized ModelResolver createRepository() {
        if (repository == null) {
            // This is the client that the token manager in createSyncStore is built on, and unlike
            // the other clients it is given no auth provider.
            AuthApi repo = new AuthApi();
            repo.setHttpClient(getCoreService());
            repository = repo;
        }

        return repository;
    }

    @Override
    protected synchronized SchoolApi createApiService() {
        if (apiService == null) {
            UserApi service = new UserApi();
            service.setHttpClient(getCoreService());
            service.setAuthProvider(getSyncStore());
            apiService = service;
        }

        return apiService;
    }

    @Override
    protected synchronized FileApi createDownloader() {
        if (downloader == null) {
            LearnCircleApi dlr = new LearnCircleApi();
            dlr.setHttpClient(getCoreService());
            dlr.setAuthProvider(getSyncStore());
            downloader = dlr;
        }
        return downloader;
    }

    @Override
    protected synchronized LessonApi createSyncService() {
        if (syncService == null) {
            CourseApi q = new CourseApi();
            q.setHttpClient(getCoreService());
            q.setAuthProvider(getSyncStore());
            syncService = q;
        }
        return syncService;
    }

    @Override
    protected TaskApi createNetworkService() {
        if (networkService == null) {
            // Wired the same way as the other authenticated clients: core request executor plus
            // token manager.
            HomeworkApi service = new HomeworkApi();
            service.setHttpClient(getCoreService());
            service.setAuthProvider(getSyncStore());
            networkService = service;
        }

        return networkService;
    }

    @Override
    protected synchronized TokenStore createCacheStore() {
        if (cacheStore == null) {
            // Token cache chain: LocalTokenStore uses the local data store, which in turn uses the
            // database helper.
            LocalTokenStore store = new LocalTokenStore();
            store.setLocalData(getLocalStore());
            cacheStore = store;
        }

        return cacheStore;
    }

    @Override
    protected synchronized LocalDataStore createLocalStore() {
        if (localStore == null) {
            LocalDataStoreImpl dataStore = new LocalDataStoreImpl();
            // Shares the single database helper with the question DAO below.
            dataStore.setDbHelper(getDialogComponent());
            localStore = dataStore;
        }

        return localStore;
    }

    @Override
    protected synchronized QuestionStore createDataStore() {
        if (dataStore == null) {
            // The question DAO talks to the database helper directly rather than going through the
            // local data store.
            QuestionDao store = new QuestionDao();
            store.setDbHelper(getDialogComponent());
            dataStore = store;
        }

        return dataStore;
    }

    @Override
    protected synchronized ProgressStore createUserStore() {
        if (userStore == null) {
            UserStoreImpl store = new UserStoreImpl();
            // The user store keeps its data through the same local data store that backs the token
            // cache.
            store.setStorage(getLocalStore());
            userStore = store;
        }

        return userStore;
    }

    @Override
    protected synchronized DeviceStore createSettingsStore() {
        if (settingsStore == null) {
            DeviceStoreImpl store = new DeviceStoreImpl();
            // The device store works through the account API client built in createDataService.
            store.setAccountApi(getDataService());
            settingsStore = store;
        }

        return settingsStore;
    }

    @Override
    protected synchronized TokenManager createSyncStore() {
        if (syncStore == null) {
            TokenManagerImpl tokenManager = new TokenManagerImpl();
            // Combines the remote auth client with the local token cache; every client that calls
            // setAuthProvider receives this same instance.
            tokenManager.setApiClient(getRepository());
            tokenManager.setLocalStorage(getCacheStore());
            syncStore = tokenManager;
        }

        return syncStore;
    }

    @Override
    protected synchronized BookService createResourceLoader() {
        if (resourceLoader == null) {
            BookServiceImpl dl = new BookServiceImpl();
            // The book service reads from the progress store and uses the school API client as its
            // session store.
            dl.setPreferences(getUserStore());
            dl.setSessionStore(getApiService());
            resourceLoader = dl;
        }

        return resourceLoader;
    }

    @Override
    protected synchronized ItemParser createSessionManager() {
        if (sessionManager == null) {
            // QuestionFactory is what callers receive as the ItemParser.
            sessionManager = new QuestionFactory();
        }

        return sessionManager;
    }

    @Override
    protected synchronized Map createDialogMap() {
        Map map;
        // An existing map is reused, so entries under other keys survive.
        if (uiComponents == null) {
            map = new HashMap();
        }
        else {
            map = uiComponents;
        }
        // The seven puts run on every call, replacing any earlier interceptor under the same keys.
        // Calling twice on an empty map still leaves exactly seven entries, each a new instance.
        map.put("edit_profile", new ProfileCompletionInterceptor());
        map.put("login", new LoginGuard());
        map.put("first_use", new FirstUseIntroInterceptor());
        map.put("dispatcher_prepare", new IntentExtraSaveInterceptor());
        map.put("dispatcher", new IntentDispatchInterceptor());
        map.put("splash", new SplashGuard());
        map.put("account_bind", new ActivityLoginGuard());

        uiComponents = map;
        return uiComponents;
    }

    @Override
    protected synchronized RichTextRenderer createRichTextConfig() {
        if (richTextConfig == null) {
            AssetManager assets = getAssets();
            String text = null;
            Closeable reader = null;
            try {
                // The whole asset is read into one string before the placeholder substitution.
                text = IoUtils.readString(assets.open("format.json"));

                // 将 format.json 中的 R.drawable.ic_annotation 替换为硬编码的资源id
                text = text.replace("R.drawable.ic_annotation", "2130837680");
                RichTextRenderer formatter = RichTextRenderer.getInstance();
                // The chain sets the host listener, calls reset, then loads the source, and the
                // value returned by setSource is what gets cached. On IOException the field stays
                // null, so a later call reads the asset again.
                richTextConfig = formatter.setHost(new UdaRichTextListener())
                        .reset()
                        .setSource(text);

            } catch (IOException e) {
                // 略过。
            } finally {
                IoUtils.closeQuietly(reader);
            }
        }

        return richTextConfig;
    }

    @Override
    protected synchronized Tencent createTencentApi() {
        if (tencentApi == null) {
            // The app id comes from the application properties.
            String id = getProperty("id.openapi.tencent.appId");
            Tencent tencent = Tencent.createInstance(id, getApplicationContext());

            //若本地保存有有效授权信息，注册到API上
            OpenIdToken token = getCacheStore().getTencentToken();
            if (null != token) {
                // The expiry is turned into a string by concatenation; for example, an expiresIn
                // of 3600 is passed as "3600".
                tencent.setAccessToken(token.getAccessToken(), token.getExpiresIn() + "");
                tencent.setOpenId(token.getOpenId());
            }
            tencentApi = tencent;
        }

        return tencentApi;
    }

    @Override
    protected synchronized IWXAPI createWxApi() {
        if (wxApi == null) {
            String id = getProperty("id.openapi.weixin.appId");
            // The third argument asks the SDK to check the app signature, and registerApp
            // registers the same id with WeChat before the handle is cached.
            IWXAPI api = WXAPIFactory.createWXAPI(this, id, true);
            api.registerApp(id);
            wxApi = api;
        }

        return wxApi;
    }

    @Override
    protected synchronized IWeiboShareAPI createWeiboApi() {
        if (weiboApi == null) {
            String key = getProperty("id.openapi.weibo.appKey");
            IWeiboShareAPI api = WeiboShareSDK.createWeiboAPI(this, key);
            // The Weibo handle is registered once, when it is first created, and then cached.
            api.registerApp();
            weiboApi = api;
        }

        return weiboApi;
    }

    @Override
    protected ShareExecutor createWebHandler() {
        // Not cached: each call returns a new ShareDispatcher.
        return new ShareDispatcher();
    }

    @Override
    protected ErratumLauncher createWebNavigator() {
        // Also not cached, so every call builds a fresh launcher.
        return new ErratumSubmitLauncher();
    }

    @Override
    protected synchronized EventTracker createStatsManager() {
        if (statsManager == null) {
            // Created once, and the same tracker is returned on every later call.
            statsManager = new AnalyticsTracker();
        }
        return statsManager;
    }

    @Override
    public ShareData getData() {
        // Each call builds new share content from the two string resources and the deep-share URL
        // property.
        ShareContent content = new ShareContent();

        content.setTitle(getString(R.string.share_app_title));
        content.setSummary(getString(R.string.share_app));
        content.setTargetUrl(getProperty("url.deepshare.href"));

        return content;
    }

    @Override
    public void onSetup() {
        // The base setup runs first. If LaTeX init throws TeXException, getRichTextConfig in the
        // same try is skipped as well, so the renderer is instead built on first use.
        super.onSetup();
        try {
            LaTeX.instance().init(this);
            getRichTextConfig();
        } catch (TeXException ignore) {}
    }

    @Override
    public void onCreate() {
        // Base initialisation runs before any SDK configuration below.
        super.onCreate();

        /**
         * 设置友盟统计的AppKey和渠道，并关闭Activity时长统计。
         */
        AnalyticsConfig.setAppkey(this, getProperty("id.umeng.appKey"));
        // The same Umeng key property is read again for the update agent, so analytics and update
        // checks share one key and one channel.
        AnalyticsConfig.setChannel(getChannel());
        MobclickAgent.openActivityDurationTrack(false);

        /**
         * 设置好渠道和APP密钥。
         */
        UpdateConfig.setAppkey(getProperty("id.umeng.appKey"));
        // The update agent uses the channel from getChannel, the same one given to analytics.
        UpdateConfig.setChannel(getChannel());
        UmengUpdateAgent.setUpdateCheckConfig(false);

        /**
         * 关闭JPush统计并初始化JPush。
         */
        JPushInterface.setStatisticsEnable(false);
        // setStatisticsEnable is called before init, so the setting is already made when JPush
        // starts.
        JPushInterface.init(this);

        // The local reminder (MsgWakeupService) is woken by this alarm.
        ScheduleReceiver.schedule(this);
    }
}
