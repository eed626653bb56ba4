/*
 * `Application` base class that serves as the app's central registry. It holds a static instance,
 * set in `onCreate`, and lazily creates and caches components whose concrete types come from
 * abstract create methods implemented by subclasses. `onCreate` must run first: it publishes the
 * instance, creates the memory cache, preference store and main handler, then loads the
 * configuration and the channel. When the version code rises, it also clears preferences and
 * deletes font and tex directories. Other helpers wrap an LRU object cache, configure the
 * process-wide image loader, and turn exceptions into toasts or a restart of `MainActivity`.
 */
package com.pelmetor.uda;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.support.v4.util.LruCache;
import android.text.TextUtils;
import android.widget.Toast;

import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.cache.disc.impl.LimitedAgeDiskCache;
import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.tauth.Tencent;
import com.pelmetor.http.RequestExecutor;
import com.pelmetor.richtext.RichTextRenderer;
import com.pelmetor.uda.api2.AccountApi;
import com.pelmetor.uda.api2.ExamApi;
import com.pelmetor.uda.api2.FileApi;
import com.pelmetor.uda.api2.LessonApi;
import com.pelmetor.uda.api2.ModelResolver;
import com.pelmetor.uda.api2.SchoolApi;
import com.pelmetor.uda.api2.TaskApi;
import com.pelmetor.uda.analytics.EventTracker;
import com.pelmetor.uda.api.BookService;
import com.pelmetor.uda.api.DeviceStore;
import com.pelmetor.uda.api.TokenManager;
import com.pelmetor.uda.component.DatabaseHelper;
import com.pelmetor.uda.component.DeviceHelper;
import com.pelmetor.uda.component.payment.OrderLauncher;
import com.pelmetor.uda.component.payment.order.DefaultOrderLauncher;
import com.pelmetor.uda.component.share.ErratumLauncher;
import com.pelmetor.uda.component.share.ShareDataProvider;
import com.pelmetor.uda.component.share.ShareExecutor;
import com.pelmetor.uda.component.storage.StorageDir;
import com.pelmetor.uda.component.webview.UdaJSBridge;
import com.pelmetor.uda.exception.BizException;
import com.pelmetor.uda.exception.ErrorCodeException;
import com.pelmetor.uda.exception.RequestException;
import com.pelmetor.uda.exception.TimeoutException;
import com.pelmetor.uda.exception.WrappedException;
import com.pelmetor.uda.f.c.mapping.ItemParser;
import com.pelmetor.uda.notice.UserProfile;
import com.pelmetor.uda.notice.UserProfile2;
import com.pelmetor.uda.storage.LocalDataStore;
import com.pelmetor.uda.storage.ProgressStore;
import com.pelmetor.uda.storage.QuestionStore;
import com.pelmetor.uda.storage.TokenStore;
import com.pelmetor.uda.ui.ActivityInterceptor;
import com.pelmetor.uda.ui.activity.MainActivity;
import com.pelmetor.uda.util.AppUtils;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.Executor;
import java.util.concurrent.ThreadFactory;

public abstract class UdaApplication extends Application implements ShareDataProvider{

	/**
	 * Null until `onCreate` runs. `SharedPrefsStore`, the properties loaders and `getChannel` all
	 * reach the app through this field.
	 */
	private static UdaApplication instance;
	
	public static UdaApplication getInstance(){
		return instance;
	}
	
	protected Executor taskExecutor;
	
	protected Executor backgroundExecutor;
	
	protected ThreadFactory threadFactory;
	
	private Properties properties;
	
	private String channel;
	
	private UserProfile user;
	private UserProfile2 session;
	
	/**
	 * Created in `onCreate`. The cache helpers check for null, so before that they do nothing and
	 * report nothing cached.
	 */
	private LruCache memoryCache;
	
	protected DisplayImageOptions imageOptions;
	
	protected RequestExecutor coreService;
	protected AccountApi dataService;
	/**
	 * Assigned in `onCreate` and never created lazily, so `getPreferences()` returns null before
	 * then.
	 */
	private KeyValueStore preferences;
	/**
	 * Filled once by `createDialogMap` on the first `getDialog` call.
	 */
	protected Map uiComponents;
	protected StorageDir viewComponent;
	protected DatabaseHelper dialogComponent;
	protected LocalDataStore localStore;
	protected IWXAPI wxApi;
	protected Tencent tencentApi;
	protected IWeiboShareAPI weiboApi;
	protected LessonApi syncService;
	protected ModelResolver repository;
	protected ExamApi requestQueue;
	protected BookService resourceLoader;
	protected TaskApi networkService;
	protected EventTracker statsManager;
	protected SchoolApi apiService;
	protected FileApi downloader;
	protected TokenStore cacheStore;
	protected QuestionStore dataStore;
	protected ProgressStore userStore;
	protected DeviceStore settingsStore;
	protected TokenManager syncStore;
	protected ItemParser sessionManager;
	
	protected RichTextRenderer richTextConfig;
	
	/**
	 * Static and set by `createMainHandler` in `onCreate`. `getImageOptions` hands it to the image
	 * loader as the handler for display callbacks.
	 */
	private static Handler mainHandler;
	
	public void onSetup(){
		
	}
	
	/**
	 * Returns a new `DefaultOrderLauncher` on every call; the result is not cached.
	 */
	public OrderLauncher createViewHelper(){
		return new DefaultOrderLauncher();
	}
	
	/**
	 * This getter and the others like it create the component through the subclass factory on the
	 * first call and then return the field. If a factory returns null, it is called again on the
	 * next request.
	 */
	public LocalDataStore getLocalStore(){
		if (localStore == null){
			localStore = createLocalStore();
		}
		return localStore;
	}
	
	protected abstract FileApi createDownloader();
	
	public BookService getResourceLoader(){
		if (resourceLoader == null){
			resourceLoader = createResourceLoader();
		}
		return resourceLoader;
	}
	
	public ItemParser getSessionManager(){
		if (sessionManager == null){
			sessionManager = createSessionManager();
		}
		return sessionManager;
	}
	
	public ProgressStore getUserStore(){
		if (userStore == null){
			userStore = createUserStore();
		}
		return userStore;
	}
	
	public StorageDir getViewComponent(){
		if (viewComponent == null){
			viewComponent = createViewComponent();
		}
		return viewComponent;
	} 
	
	public DatabaseHelper getDialogComponent(){
		if (dialogComponent == null){
			dialogComponent = createDialogComponent();
		}
		return dialogComponent;
	}
	
	public RichTextRenderer getRichTextConfig() {
		if (richTextConfig == null){
			richTextConfig = createRichTextConfig();
		}
		return richTextConfig;
	}
	
	public Tencent getTencentApi() {
		if (tencentApi == null){
			tencentApi = createTencentApi();
		}
		return tencentApi;
	}
	
	public IWeiboShareAPI getWeiboApi() {
		if (weiboApi == null){
			weiboApi = createWeiboApi();
		}
		return weiboApi;
	}

	public IWXAPI getWxApi(){
		if (wxApi == null){
			wxApi = createWxApi();
		}
		return wxApi;
	}
	
	public UdaJSBridge createJsBridge(){
		return new UdaJSBridge();
	}

	/**
	 * Unlike the cached getters, this calls the factory on every request, so each caller gets
	 * whatever `createWebHandler` returns at that time.
	 */
	public ShareExecutor getWebHandler(){
		return createWebHandler();
	}
	
	/**
	 * Also not cached; `createWebNavigator` runs on every call.
	 */
	public ErratumLauncher getWebNavigator(){
		return createWebNavigator();
	}
	
	/**
	 * Built once. `default_img` is used while loading, on failure and for empty URIs. Images are
	 * cached in memory and on disk, and views are reset before loading.
	 */
	public DisplayImageOptions getImageOptions(){
		if (imageOptions == null){
			imageOptions = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.default_img)
			.showImageOnFail(R.drawable.default_img)
			.showImageForEmptyUri(R.drawable.default_img)
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.handler(getMainHandler())
			.resetViewBeforeLoading(true).build();
		}

		return imageOptions;
	}
	
	/**
	 * `ImageLoader` is a process-wide singleton, so it is configured only on the first call. Later
	 * calls return it unchanged, even if the executors or options have changed since.
	 */
	public ImageLoader getImageLoader(){
		ImageLoader imageLoader = ImageLoader.getInstance();
		if (!imageLoader.isInited()){
			DiskCache diskCache = null;
			try {
				File cacheDir = getViewComponent().getCacheFile("images");
				// Preferred disk cache: an LRU cache of 20 * 1024 * 1024 = 20,971,520 bytes in the
				// "images" cache directory, with MD5-hashed file names.
				diskCache = new LruDiskCache(cacheDir, new Md5FileNameGenerator(), 20 * 1024 * 1024);
			} catch (Exception e) {
				// getCacheFile rethrows TimeoutException undeclared; the constructor throws
				// IOException.
			}
			if (diskCache == null){
				// Fallback when the LRU cache could not be created: entries in `getCacheDir()`
				// expire after 7 * 24 * 60 * 60 = 604,800 seconds, which is one week.
				diskCache = new LimitedAgeDiskCache(getCacheDir(), null, new Md5FileNameGenerator(), 7 * 24 * 60 * 60);
			}
			
			ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(getApplicationContext());
			// Images decoded for memory are capped at 800x1280 and for disk at 1080x1280. Both
			// network and cached loads share the task executor. Only one size per image is kept in
			// memory, and the memory cache is limited to 16 percent of the app's available memory.
			builder.memoryCacheExtraOptions(800, 1280).diskCacheExtraOptions(1080, 1280, null)
				.taskExecutor(getTaskExecutor())
				.taskExecutorForCachedImages(getTaskExecutor())
				.denyCacheImageMultipleSizesInMemory()
				.memoryCacheSizePercentage(16)
				.diskCache(diskCache)
				.defaultDisplayImageOptions(getImageOptions());
			
			imageLoader.init(builder.build());
		}
		return imageLoader;
	}
	
	
	/**
	 * Returns null when the cache is not created yet, the key is null, the key is absent, or the
	 * stored object is not an instance of `type`. A type mismatch therefore reads as a miss, not
	 * an exception.
	 */
	public Object getCachedObject(String key, Class type){
		if (memoryCache != null && key != null){
			Object value = memoryCache.get(key);
			if (value != null && type.isInstance(value)){
				return type.cast(value);
			}
		}
		return null;
	}
	
	/**
	 * With `LruCache`'s default `sizeOf` of 1 per entry, the limit of 1048576 counts entries, not
	 * bytes, unless a subclass overrides `sizeOf`.
	 */
	protected LruCache createMemoryCache(){
		return new LruCache(1048576);
	}
	
	protected abstract Executor createTaskExecutor();
	
	public Executor getBackgroundExecutor(){
		if (backgroundExecutor == null)
			backgroundExecutor = createBackgroundExecutor();
		return backgroundExecutor;
	}
	
	public Executor getTaskExecutor(){
		if (taskExecutor == null){
			taskExecutor = createTaskExecutor();
		}
		return taskExecutor;
	}
	
	public ThreadFactory getThreadFactory(){
		if (threadFactory == null){
			threadFactory = createThreadFactory();
		}
		return threadFactory;
	}
	
	protected abstract Executor createBackgroundExecutor();

	protected abstract ThreadFactory createThreadFactory();
	
	protected abstract RequestExecutor createCoreService();
	
	protected abstract StorageDir createViewComponent();
	
	protected abstract DatabaseHelper createDialogComponent();

	public  RequestExecutor getCoreService(){
		if (coreService == null)
			coreService = createCoreService();
		return coreService;
	}
	
	public  AccountApi getDataService(){
		if (dataService == null){
			dataService = createDataService();
		}
		return dataService;
	}
	
	public  ExamApi getRequestQueue(){
		if (requestQueue == null){
			requestQueue = createRequestQueue();
		}
		return requestQueue;
	}
	
	/**
	 * Protected, unlike the public getters around it, so only subclasses and classes in this
	 * package can reach the resolver.
	 */
	protected  ModelResolver getRepository(){
		if (repository == null){
			repository = createRepository();
		}
		return repository;
	}
	
	public  SchoolApi getApiService(){
		if (apiService == null){
			apiService = createApiService();
		}
		return apiService;
	}
	
	public  TaskApi getNetworkService(){
		if (networkService == null){
			networkService = createNetworkService();
		}
		return networkService;
	}
	
	public  LessonApi getSyncService(){
		if (syncService == null){
			syncService = createSyncService();
		}
		return syncService;
	}
	
	public  FileApi getDownloader(){
		if (downloader == null){
			downloader = createDownloader();
		}
		return downloader;
	}
	
	public  TokenStore getCacheStore(){
		if (cacheStore == null){
			cacheStore = createCacheStore();
		}
		return cacheStore;
	}
	
	public  QuestionStore getDataStore(){
		if (dataStore == null){
			dataStore = createDataStore();
		}
		return dataStore;
	}
	
	public  DeviceStore getSettingsStore(){
		if (settingsStore == null){
			settingsStore = createSettingsStore();
		}
		return settingsStore;
	}
	
	public  TokenManager getSyncStore(){
		if (syncStore == null){
			syncStore = createSyncStore();
		}
		return syncStore;
	}
	
	public EventTracker getStatsManager(){
		if (statsManager == null){
			statsManager = createStatsManager();
		}
		return statsManager;
	}
	
	protected abstract  AccountApi createDataService();
	protected abstract ExamApi createRequestQueue();

	protected abstract ModelResolver createRepository();

	protected abstract SchoolApi createApiService();

	protected abstract LessonApi createSyncService();

	protected abstract TaskApi createNetworkService();
	
	protected abstract TokenStore createCacheStore();

	protected abstract LocalDataStore createLocalStore();

	protected abstract QuestionStore createDataStore();

	protected abstract ProgressStore createUserStore();
	
	protected abstract DeviceStore createSettingsStore();
	
	protected abstract TokenManager createSyncStore();

	protected abstract BookService createResourceLoader();

	protected abstract ItemParser createSessionManager();
	
	protected abstract Map createDialogMap();
	
	protected abstract RichTextRenderer createRichTextConfig();
	
	protected abstract Tencent createTencentApi();
	
	protected abstract IWXAPI createWxApi();
	
	protected abstract IWeiboShareAPI createWeiboApi();
	
	protected abstract ShareExecutor createWebHandler();
	
	protected abstract ErratumLauncher createWebNavigator();
	
	protected abstract EventTracker createStatsManager();
	
	public KeyValueStore getPreferences(){
		
		return preferences;
	}
	
	/**
	 * Returns null for a name missing from the map. A value that is not an `ActivityInterceptor`
	 * fails the cast with `ClassCastException`.
	 */
	public ActivityInterceptor getDialog(String name){
		if (uiComponents == null){
			uiComponents = createDialogMap();
		}
		return (ActivityInterceptor)uiComponents.get(name);
	}
	
	/**
	 * Reads the "appMode" meta-data value from the manifest. An empty value, or a failed lookup of
	 * this package, falls back to "product", which `AssetPropertiesLoader` then adds after
	 * "common".
	 */
	public String getAppMode(){
		try {
			ApplicationInfo appInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
			String appMode = appInfo.metaData.getString("appMode");
			return TextUtils.isEmpty(appMode) ? "product" : appMode;
		} catch (PackageManager.NameNotFoundException e) {
		}
		return "product";
	}
	
	/**
	 * Lookup order: the cached field, then the stored "app.channel" preference, then the channel
	 * read from the APK, then "official". A value found by either of the last two steps is saved,
	 * so later launches skip the APK read.
	 */
	public String getChannel(){
		
		if (channel == null){
			channel = getInstance().getPreferences().getString("app.channel");
			if (TextUtils.isEmpty(channel)){
				channel = AppUtils.getChannelFromApk();
				if (TextUtils.isEmpty(channel)){
					channel = "official";
				}
				getInstance().getPreferences().putString("app.channel", channel);
			}
		}
		return channel;
	}
	
	protected PropertiesLoader createPropertiesLoader(){
		return new XmlPropertiesLoader();
	}
	
	/**
	 * Configuration is loaded once, on the first call, by `createPropertiesLoader()`, which is
	 * `XmlPropertiesLoader` unless overridden. The field is assigned only after loading finishes.
	 * Unknown names return null.
	 */
	public String getProperty(String name){
		if (properties == null){
			Properties properties = new Properties();
			createPropertiesLoader().loadProperties(this, properties);
			this.properties = properties;
		}
		return properties.getProperty(name);
	}
	
	/**
	 * Read from the user store on the first call and cached. If the store returns null, it is
	 * asked again on the next call. `setUser` replaces the cached value.
	 */
	public UserProfile getUserProfile(){
		if (user == null){
			user = getUserStore().getCurrent();
		}
		return user;
	}
	
	/**
	 * Caches the user store's first record, `getRecordAt(0)`, and re-reads it while that record is
	 * null.
	 */
	public UserProfile2 getSession(){
		if (session == null){
			session = getUserStore().getRecordAt(0);
		}
		return session;
	}
	
	public void setUser(UserProfile user){
		this.user = user;
	}
	
	public void setSession(UserProfile2 session){
		this.session = session;
	}
	
	/**
	 * `new Handler()` binds to the looper of the calling thread. Since `onCreate` runs on the main
	 * thread, that is the main looper.
	 */
	protected Handler createMainHandler(){
		return new Handler();
	}
	
	public Handler getMainHandler(){
		return mainHandler;
	}
	
	@Override
	public void onCreate(){
		super.onCreate();
		// Must come first, because the preference store, the properties loaders and `getChannel`
		// all go through `getInstance()`.
		instance = this;
		memoryCache = createMemoryCache();
		DeviceHelper.init(this);
		// Must precede `getChannel()` below, which reads and writes through `getPreferences()`.
		preferences = new SharedPrefsStore();
		mainHandler = createMainHandler();
		// Loads and caches the whole configuration now, so later `getProperty` calls only read the
		// cached `Properties`.
		getProperty("url.resource.root");
		getChannel();
		
		// 版本升级时清空偏好设置，并删除 atex 字体目录和 tex 目录
		PackageManager manager = getPackageManager();
		try {
			PackageInfo packageInfo = manager.getPackageInfo(getPackageName(), 0);
			int versionCode = packageInfo.versionCode;
			// `getInt("version")` defaults to 0, so a first install also takes this branch. For
			// example, with version code 12, the check 12 > 0 clears preferences and stores 12.
			if (versionCode > getPreferences().getInt("version")){
				// This also drops the "app.channel" value that `getChannel()` may have just saved.
				// The field keeps the channel for this process, and the next launch works it out
				// again.
				getPreferences().clear();
				getPreferences().putInt("version", versionCode);
				
				// That is `<filesDir>/atex/fonts` here and `<filesDir>/tex` below.
				String path = getFilesDir().getPath() + File.separator + "atex" + File.separator + "fonts";
				File file = new File(path);
				AppUtils.deleteRecursively(file);
				path = getFilesDir().getPath() + File.separator + "tex";
				file = new File(path);
				AppUtils.deleteRecursively(file);
			}

		} catch (PackageManager.NameNotFoundException e) {
		}
	}

	public void handleException(Exception e){
		handleException(this, e);
	}
	
	/**
	 * Rethrowing lets the catch clauses sort the exception by type, and the first matching clause
	 * handles it. `RuntimeException`s not caught earlier propagate to the caller, while any other
	 * checked exception gets a generic toast.
	 */
	public void handleException(Context context, Exception ex){
		
		try {
			throw ex;
		}catch(TimeoutException e){
			Toast.makeText(context, "内存不足，存储失败", Toast.LENGTH_SHORT).show();
		}catch(WrappedException e){
			Toast.makeText(context, getString(R.string.network_error), Toast.LENGTH_SHORT).show();
		}catch(RequestException e){
			// A `RequestException` opens `MainActivity` with "need_splash" set to true instead of
			// showing a toast.
			Intent intent = new Intent(context, MainActivity.class);
			intent.putExtra("need_splash", true);
			context.startActivity(intent);
		}catch(ErrorCodeException e){
			Toast.makeText(context, e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
		}catch(BizException e){
			Toast.makeText(context, getString(R.string.server_error), Toast.LENGTH_SHORT).show();
		}catch(RuntimeException e){
			throw e;
		}catch(Exception e){
			Toast.makeText(context, "发生未知错误，请重启应用", Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Does nothing when the cache is missing or the key is null. `LruCache` throws
	 * `NullPointerException` for a null value.
	 */
	public void putCachedObject(String key, Object value){
		if (memoryCache != null && key != null){
			memoryCache.put(key, value);
		}
	}
	
	public void removeCachedObject(String key){
		if (memoryCache != null && key != null){
			memoryCache.remove(key);
		}
	}
	
	/**
	 * `snapshot()` is a copy, so clearing it leaves the cache untouched. Unlike `get`, this check
	 * does not change which entry is least recently used.
	 */
	public boolean hasCachedObject(String key){
		if (memoryCache != null){
			Map snapshot= memoryCache.snapshot();
			if (snapshot != null){
				boolean ret = snapshot.containsKey(key);
				snapshot.clear();
				return ret;
			}
		}
		return false;
	}
}
