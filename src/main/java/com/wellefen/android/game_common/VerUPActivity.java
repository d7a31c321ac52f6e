/*
 * Runs the update check that comes before the game. It compares the installed app version with the
 * servers listed in a config file, offers to download and install a newer APK, then checks the
 * native game library by version code and SHA-1 and downloads a new copy if needed. Finally it
 * loads the library and starts the game activity that the subclass names. Worker threads fill
 * m_VersionInforList and post codes to the static ver_up_handler, which moves to the next step on
 * its looper through main_instance. main_instance is set in onCreate and cleared in onDestroy, and
 * threads, callbacks and the handler check it to stop once the activity is gone.
 */
package com.wellefen.android.game_common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellefen.android.LibInfor;
import com.wellefen.android.R;
import com.wellefen.android.helper.AppHelper;
import com.wellefen.android.helper.DataPullHelper;
import com.wellefen.android.helper.DataPullHelperListener;
import com.wellefen.android.helper.ExternalStorageHelper;
import com.wellefen.android.helper.FileSystemHelper;
import com.wellefen.android.helper.NetworkHelper;
import com.wellefen.android.security.HashHelper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Subclasses supply the operating channel, the version code of the bundled library and the game
 * activity class. Everything else in the flow is shared here.
 */
abstract public class VerUPActivity extends Activity
{
	//////////////////// Message ////////////////////
	public static final int MSG_VERUP_APP_VERSION_NOTFOUND = 0;
	public static final int MSG_VERUP_APP_UPGRADE_REQUIRE = 1;
	public static final int MSG_VERUP_APP_UPGRADE_NO_NEED = 2;
	public static final int MSG_VERUP_APP_INSTALL = 3;
	public static final int MSG_VERUP_LIB_GAME_VERSION_NOTFOUND = 4;
	public static final int MSG_VERUP_LIB_GAME_UPGRADE_REQUIRE = 5;
	public static final int MSG_VERUP_LIB_GAME_UPGRADE_NO_NEED = 6;
	public static final int MSG_VERUP_LIB_GAME_VERSION_FORMAT_ERROR = 7;
	
	//////////////////// Dialog ID ////////////////////
	public static final int DIALOG_ID_APP_CHECK_PROGRESS = 1;
	/**
	 * Ids that onCreateDialog maps to dialog builders. The framework passes the same id to
	 * onPrepareDialog.
	 */
	public static final int DIALOG_ID_APP_DOWNLOAD_CONFIRM = 2;
	public static final int DIALOG_ID_APP_DOWNLOAD_PROGRESS = 3;
	public static final int DIALOG_ID_LIB_GAME_CHECK_PROGRESS = 4;
	public static final int DIALOG_ID_LIB_GAME_DOWNLOAD_PROGRESS = 5;
	
	//////////////////// URL ////////////////////
	public static final String URL_CONFIG = "base/data/version_check_config.xml";
	
	//////////////////// STATIC_DATA ////////////////////
	public static final String LOG_TAG = "+++ VerUPActivity +++";
	
	/**
	 * Static so the static handler and the static DownloadTask can reach the live activity. It
	 * also serves as the liveness flag that every background loop and callback tests before it
	 * does more work.
	 */
	public static VerUPActivity main_instance = null;
	
	//////////////////// MEMBER_DATA ////////////////////
	protected RelativeLayout m_ViewRootBottom = null;
	protected RelativeLayout m_ViewRootTop = null;

	protected TextView m_TxtHint = null;
	
	/**
	 * Keeps a current index over the server entries. The app check leaves the index on the server
	 * that answered, and the library check starts from there without a reset. So later download
	 * URLs built from CurrentIPConfig point at the server that answered last.
	 */
	protected VerUPConfigParser m_VerCfgParser = new VerUPConfigParser();
	protected int m_nAppVersionCode = 0;
	protected int m_nLibGameVersionCode = 0;
	/**
	 * Filled by get_libgame_infor_from_list from the library version response. It is compared with
	 * both the bundled and the stored local version codes.
	 */
	protected int m_nServerLibGameVersionCode = 0;
	protected String m_ServerLibGameHashSHA1 = "";
	/**
	 * Decided by LibGameCheckResponseOK and by the library download result, then read by GameStart
	 * to choose which library file is loaded.
	 */
	protected boolean m_isLoadDefaultLibGame = false; 
	
	/**
	 * Written by worker-thread callbacks and read on the main thread. After the app check, index 0
	 * holds the version code and index 2 the APK name. After the library check it holds [version
	 * code, SHA-1].
	 */
	protected ArrayList<String> m_VersionInforList = new ArrayList<String>();
	/**
	 * Each task is created once with the activity. onDestroy cancels both, whether or not they
	 * were started.
	 */
	protected DownloadTask m_AppDLDTask = new DownloadTask( DownloadTask.TaskType.APP );
	protected DownloadTask m_LibGameDLDTask = new DownloadTask( DownloadTask.TaskType.LIBGAME );
	
	/**
	 * Set in onPrepareDialog and cleared in CloseDialog.
	 */
	protected Dialog m_curDialog = null;
	
	//////////////////// MESSAGE_HANDLER ////////////////////
	public static Handler ver_up_handler = new Handler()
	{
		// Runs on the looper of the thread that first initialised this class, because the
		// no-argument Handler constructor binds to that thread. Messages that arrive after
		// onDestroy has cleared main_instance are dropped.
		public void handleMessage(Message msg)
		{
			if( main_instance != null )
			{
				switch( msg.what )
				{
				case MSG_VERUP_APP_VERSION_NOTFOUND:
					main_instance.SetHintText(R.string.jyzy_error_app_version_not_found);
					break;
				case MSG_VERUP_APP_UPGRADE_REQUIRE:
					main_instance.SetHintText(R.string.jyzy_app_upgrade_require);
					// The positive button of this dialog is the only path in this class into
					// AppDownloadStart.
					main_instance.showDialog(DIALOG_ID_APP_DOWNLOAD_CONFIRM);
					break;
				case MSG_VERUP_APP_UPGRADE_NO_NEED:
					// The app is current, so the flow moves on to the native library check.
					main_instance.LibGameCheckStart();
					break;
				case MSG_VERUP_APP_INSTALL:
					// msg.obj is the APK path set by DownloadTask.onPostExecute. The activity
					// finishes once the file is handed to the installer.
					AppHelper.install_app(main_instance, (String)msg.obj);
					main_instance.finish();
					break;
					
				case MSG_VERUP_LIB_GAME_VERSION_NOTFOUND:
					main_instance.SetHintText(R.string.jyzy_error_lib_game_version_not_found);
					break;
				case MSG_VERUP_LIB_GAME_UPGRADE_REQUIRE:
					// The library is outdated, missing or fails its hash check, so it is fetched
					// from the current server.
					main_instance.LibGameDownloadStart();
					break;
				case MSG_VERUP_LIB_GAME_UPGRADE_NO_NEED:
					// Either the bundled library or a verified local copy will be loaded;
					// m_isLoadDefaultLibGame already records which.
					main_instance.GameStart();
					break;
				case MSG_VERUP_LIB_GAME_VERSION_FORMAT_ERROR:
					main_instance.SetHintText(R.string.jyzy_error_lib_game_version_format_error);
					break;
				}
			}
		}
	};

	
	//////////////////// METHOD ////////////////////
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		// Keeps the screen awake while checks and downloads run.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		setContentView(R.layout.jyzy_version_upgrade);
		
		main_instance = this;
		
		// Both values must be set before the info log below, which reads the default library
		// version code, and before any later version comparison.
		OperatingChannel.eOperChanlID = GetOperatingChannelID();
		LibGameHelper.set_default_version_code( GetDefaultLibGameVersionCode() );
		
		Log.e(LOG_TAG, "++++++++++ onCreate ++++++++++" + get_libandroid_and_app_and_libgame_infor());
		
		// InitUI must run before LogicStart, because SetHintText returns -1 and shows nothing
		// while m_TxtHint is still null.
		InitLogic();
		
		InitUI();
		
		LogicStart();
	}
	@Override
	protected void onDestroy()
	{
		Log.e(LOG_TAG, "++++++++++ onDestroy ++++++++++");
		
		// Clearing the instance first makes the check loops, the read callbacks and the handler
		// stop. cancel(true) then interrupts the download tasks.
		main_instance = null;
		
		m_AppDLDTask.cancel(true);
		m_LibGameDLDTask.cancel(true);
		
		super.onDestroy();
	}
	
	/**
	 * Loads the chosen native library into the process before the game activity starts. It returns
	 * -1 and leaves this activity open when the subclass returns no class.
	 */
	protected int GameStart()
	{
		// Errors from System.load or loadLibrary, such as UnsatisfiedLinkError, are not caught
		// here and propagate to the caller.
		LoadLib( m_isLoadDefaultLibGame );
		
		Log.e(LOG_TAG, "++++++++++ GameStart ++++++++++" + get_libandroid_and_app_and_libgame_infor());
		
		int nRetV = -1;
		
		Class<? extends Activity> clsGameActivity = GetGameActivityClass();
		if( clsGameActivity != null )
		{
			Intent intent = new Intent(this, clsGameActivity);
			startActivity(intent);
			// release current activity
			finish();
			nRetV = 0;
		}
		
		return nRetV;
	}
	
	protected int InitLogic()
	{
		m_VerCfgParser.LoadConfig(this, URL_CONFIG);
		m_nAppVersionCode = AppHelper.get_version_code(this);
		// The version code stored for the downloaded local library. DownloadTask updates it only
		// after a successful hash check.
		m_nLibGameVersionCode = LibGameHelper.load_version_code(this);
		m_isLoadDefaultLibGame = false;
		return 0;
	}
	protected int InitUI()
	{
		m_ViewRootBottom = (RelativeLayout)findViewById(R.id.view_root_bottom);
		m_ViewRootTop = (RelativeLayout)findViewById(R.id.view_root_top);
		m_TxtHint = (TextView)findViewById(R.id.txt_hint);
		return InitCustomUI();
	}
	
	/**
	 * Returns 1 when the bundled library is loaded by name through loadLibrary, and 0 when the
	 * downloaded file is loaded by absolute path through System.load.
	 */
	protected int LoadLib( boolean isUseDefaultLibGame )
	{
		int nRetV = 0;
		if( isUseDefaultLibGame )
		{
			System.loadLibrary("game");
			
			nRetV = 1;
		}
		else
		{
			System.load(LibGameHelper.get_full_path_of_local(this));
			
			nRetV = 0;
		}
		
		return nRetV;
	}
	
	/**
	 * The app check starts only if an active network is connected. Otherwise the hint shows the
	 * no-network message and nothing in this class retries.
	 */
	protected int LogicStart()
	{
		SetHintText(R.string.jyzy_network_checking_msg);
		
		boolean isNetConnected = NetworkHelper.is_connected_of_active_network(this);
		if( isNetConnected )
		{
			AppCheckStart();
		}
		else
		{
			SetHintText(R.string.jyzy_network_not_available);
		}
		
		return 0;
	}
	
	@Override
	protected Dialog onCreateDialog(int id)
	{
		// Unknown ids yield null, so the framework shows no dialog for them.
		Dialog dialog = null;
		
		switch(id)
		{
		case DIALOG_ID_APP_CHECK_PROGRESS:
			dialog = CreateDialog_AppCheckProgress();
			break;
		case DIALOG_ID_APP_DOWNLOAD_CONFIRM:
			dialog = CreateDialog_AppDownloadConfirm();
			break;
		case DIALOG_ID_APP_DOWNLOAD_PROGRESS:
			dialog = CreateDialog_AppDownloadProgress();
			break;
		case DIALOG_ID_LIB_GAME_CHECK_PROGRESS:
			dialog = CreateDialog_GameLibCheckProgress();
			break;
		case DIALOG_ID_LIB_GAME_DOWNLOAD_PROGRESS:
			dialog = CreateDialog_LibGameDownloadProgress();
			break;
		default:break;
		}
		return dialog;
	}
	@Override
	protected void onPrepareDialog(int id, Dialog dialog)
	{
		com.wellefen.android.util.Log.e(LOG_TAG, "onPrepareDialog >> " + id);
		m_curDialog = dialog;
		super.onPrepareDialog(id, dialog);
	}
	
	protected int AppCheckStart()
	{
		SetHintText(R.string.jyzy_app_checking_msg);
		
		// The version pull does network I/O, which Android does not allow on the main thread, so
		// it runs on its own thread and reports back only through handler messages.
		Thread thread = new Thread(new Runnable()
		{
			public void run()
			{
				DataPullHelper helper = new DataPullHelper( DataPullHelper.PullMode.VERSION );
				helper.SetListener(new DataPullHelperListener()
				{
					// Each line of the response is added to the shared list. BREAK is returned
					// once the activity is gone so the pull ends early.
					public DataPullHelper.ExeCBCRead DataPullHelper_Version_ReadLine(DataPullHelper helper, String strData)
					{
						DataPullHelper.ExeCBCRead eRet = DataPullHelper.ExeCBCRead.CONTINUE;
						
						if( VerUPActivity.main_instance == null )
						{
							eRet = DataPullHelper.ExeCBCRead.BREAK;
						}
						else
						{
							m_VersionInforList.add(strData);
							
							eRet = DataPullHelper.ExeCBCRead.CONTINUE;
						}
						
						return eRet;
					}

					// This helper runs in VERSION mode, so a download read here is refused at
					// once.
					public DataPullHelper.ExeCBCRead DataPullHelper_Download_Read(DataPullHelper helper, byte[] datas)
					{
						return DataPullHelper.ExeCBCRead.BREAK;
					}
				});
				
				// Starts from the first server entry on each app check.
				m_VerCfgParser.ResetIndex();
				
				// try each configured server until one answers
				while( main_instance != null )
				{
					// Lines from a failed attempt would otherwise mix with the next server's
					// response.
					m_VersionInforList.clear();
					
					String strIPConfig = m_VerCfgParser.CurrentIPConfig();
					if( strIPConfig != null )
					{
						helper.SetUrl( VerUPConfigHelper.get_app_version_url(strIPConfig) );
						DataPullHelper.ExeResult eResultCode = helper.Execute();
						
						com.wellefen.android.util.Log.e(LOG_TAG, "AppCheck > result = " + eResultCode + ", infor = " + m_VersionInforList.toString());
						
						if( eResultCode == DataPullHelper.ExeResult.OK )
						{
							if( is_app_upgrade_require(m_nAppVersionCode, m_VersionInforList) )
							{
								ver_up_handler.sendEmptyMessage( MSG_VERUP_APP_UPGRADE_REQUIRE );
							}
							else
							{
								ver_up_handler.sendEmptyMessage( MSG_VERUP_APP_UPGRADE_NO_NEED );
							}
							break;
						}
					}
					
					if( m_VerCfgParser.IsCurrentIndexEnd() )
					{
						ver_up_handler.sendEmptyMessage( MSG_VERUP_APP_VERSION_NOTFOUND );
						break;
					}
					m_VerCfgParser.NextIndex();
				}
			}
		}, "App Version Check");
		
		thread.start();
		
		return 0;
	}
	/**
	 * Builds the APK path from the third line of the app version response, so that response must
	 * have at least three lines. It then starts the APP download task.
	 */
	protected int AppDownloadStart()
	{
		SetHintText(R.string.jyzy_app_downloading_msg);
		
		String strCacheRootPath = VerUPCache.get_apk_cache_root_path(this);

		String strApkFile = strCacheRootPath + m_VersionInforList.get(2) + ".apk";
		// Canonical path resolution makes sure a name that holds path segments such as ".." still
		// resolves to a file inside the cache folder before anything is written.
		if( !is_file_inside_folder(strCacheRootPath, strApkFile) )
		{
			com.wellefen.android.util.Log.e(LOG_TAG, "AppDownloadStart > apk path outside cache > " + strApkFile);
			SetHintText(R.string.jyzy_error_app_download);
			return -1;
		}

		// Uses the server entry that answered the app check, because the index was left on it.
		m_AppDLDTask.strUrl = VerUPConfigHelper.get_app_apk_url(m_VerCfgParser.CurrentIPConfig(), m_VersionInforList.get(2));
		m_AppDLDTask.strFile = strApkFile;
		m_AppDLDTask.isStop = false;
		m_AppDLDTask.execute();
		
		return 0;
	}
	
	/**
	 * Canonical paths resolve ".." and symbolic links before the prefix test. For example,
	 * "/c/a/../x.apk" under folder "/c/a" becomes "/c/x.apk" and is rejected. A file equal to the
	 * folder itself is rejected too, since it lacks the trailing separator.
	 */
	private static boolean is_file_inside_folder(String strFolder, String strFile)
	{
		if( strFolder == null || strFile == null )
		{
			return false;
		}
		try
		{
			String strFolderPath = new File(strFolder).getCanonicalPath();
			String strFilePath = new File(strFile).getCanonicalPath();
			if( !strFolderPath.endsWith(File.separator) )
			{
				// Without the trailing separator, folder "/c/a" would also accept "/c/ab/x.apk".
				strFolderPath += File.separator;
			}
			return strFilePath.startsWith(strFolderPath);
		}
		catch(IOException e)
		{
			return false;
		}
	}
	
	/**
	 * Same server loop as the app check, but with no ResetIndex. It begins at the server that
	 * answered the app check and only moves forward from there.
	 */
	protected int LibGameCheckStart()
	{
		SetHintText(R.string.jyzy_lib_game_checking_msg);
		
		Thread thread = new Thread(new Runnable()
		{
			public void run()
			{
				DataPullHelper helper = new DataPullHelper( DataPullHelper.PullMode.VERSION );
				helper.SetListener(new DataPullHelperListener()
				{
					public DataPullHelper.ExeCBCRead DataPullHelper_Version_ReadLine(DataPullHelper helper, String strData)
					{
						DataPullHelper.ExeCBCRead eRet = DataPullHelper.ExeCBCRead.CONTINUE;
						
						if( VerUPActivity.main_instance == null )
						{
							eRet = DataPullHelper.ExeCBCRead.BREAK;
						}
						else
						{
							m_VersionInforList.add(strData);
							
							eRet = DataPullHelper.ExeCBCRead.CONTINUE;
						}
						
						return eRet;
					}

					public DataPullHelper.ExeCBCRead DataPullHelper_Download_Read(DataPullHelper helper, byte[] datas)
					{
						return DataPullHelper.ExeCBCRead.BREAK;
					}
				});

				while( main_instance != null )
				{
					m_VersionInforList.clear();
					
					String strIPConfig = m_VerCfgParser.CurrentIPConfig();
					if( strIPConfig != null )
					{
						helper.SetUrl( VerUPConfigHelper.get_lib_game_version_url(strIPConfig) );
						DataPullHelper.ExeResult eResultCode = helper.Execute();
						
						com.wellefen.android.util.Log.e(LOG_TAG, "LibGameCheck > result = " + eResultCode + ", infor = " + m_VersionInforList.toString());
						
						if( eResultCode == DataPullHelper.ExeResult.OK )
						{
							// Runs on this worker thread, so the file hashing inside
							// LibGameCheckResponseOK stays off the main thread. Its results reach
							// the UI only through handler messages.
							main_instance.LibGameCheckResponseOK();
							break;
						}
					}
					
					if( m_VerCfgParser.IsCurrentIndexEnd() )
					{
						ver_up_handler.sendEmptyMessage( MSG_VERUP_LIB_GAME_VERSION_NOTFOUND );
						break;
					}
					m_VerCfgParser.NextIndex();
				}
			}
		}, "Lib Game Version Check");
		
		thread.start();
		
		return 0;
	}
	
	// returns 1 when the default lib is used, 0 when the local lib was checked, -1 on bad version info
	protected int LibGameCheckResponseOK()
	{
		// A response with fewer than two lines or an unparsable version code stops the flow with a
		// format error hint.
		if( get_libgame_infor_from_list() != 0 )
		{
			ver_up_handler.sendEmptyMessage( MSG_VERUP_LIB_GAME_VERSION_FORMAT_ERROR );
			
			return -1;
		}
		else
		{
			// no need upgrade
			if( is_default_lib_game_available() )
			{
				// The bundled library wins whenever it is at least as new as the server's or its
				// hash matches. The local copy is then neither checked nor downloaded.
				m_isLoadDefaultLibGame = true;
				
				ver_up_handler.sendEmptyMessage( MSG_VERUP_LIB_GAME_UPGRADE_NO_NEED );
				
				return 1;
			}
			else
			{
				m_isLoadDefaultLibGame = false;
				
				// Reached only when the bundled library cannot be used. The stored local copy is
				// then compared by version code and hash.
				if( is_lib_game_upgrade_require() )
				{
					ver_up_handler.sendEmptyMessage( MSG_VERUP_LIB_GAME_UPGRADE_REQUIRE );
				}
				else
				{
					ver_up_handler.sendEmptyMessage( MSG_VERUP_LIB_GAME_UPGRADE_NO_NEED );
				}
			}
		}
		
		return 0;
	}

	/**
	 * Downloads straight to the local library path that LoadLib(false) later loads. DownloadTask
	 * verifies the file's hash before it is used.
	 */
	protected int LibGameDownloadStart()
	{
		SetHintText(R.string.jyzy_lib_game_downloading_msg);
		
		m_LibGameDLDTask.strUrl = VerUPConfigHelper.get_lib_game_sofile_url( m_VerCfgParser.CurrentIPConfig() );
		m_LibGameDLDTask.strFile = LibGameHelper.get_full_path_of_local( this );
		m_LibGameDLDTask.isStop = false;
		m_LibGameDLDTask.execute();
		
		return 0;
	}
	
	/**
	 * Only the first line is read. With current code 12, ["13"] gives true, while ["12"] gives
	 * false. ["x"] fails to parse, is logged and gives false. A null or empty list also gives
	 * false.
	 */
	protected static boolean is_app_upgrade_require(int nCurVersionCode, ArrayList<String> newVerInfor)
	{
		boolean isUpgradeRequire = false;
		if( newVerInfor != null )
		{
			if( !newVerInfor.isEmpty() )
			{
				try
				{
					String strNewVersionCode = newVerInfor.get(0);
					
					int nNewVersionCode = Integer.parseInt(strNewVersionCode);
					
					com.wellefen.android.util.Log.e(LOG_TAG, "is_app_upgrade_require > " + newVerInfor.toString() + ", NewVerCode = " + nNewVersionCode + ", CurVerCode = " + nCurVersionCode);
					
					if( nNewVersionCode > nCurVersionCode )
					{
						isUpgradeRequire = true;
					}
				}
				catch(Exception e)
				{
					com.wellefen.android.util.Log.e(LOG_TAG, "is_app_upgrade_require > Exception" + e.toString());
				}
			}
		}
		return isUpgradeRequire;
	}
	
	/**
	 * Returns 0 on success, -1 when fewer than two lines arrived, and -10 when the first line is
	 * not an integer. Lines after the second are ignored. With ["25", h], the server version
	 * becomes 25 and the server hash becomes h.
	 */
	protected int get_libgame_infor_from_list()
	{
		Log.e(LOG_TAG, "get_libgame_infor_from_list > LIST " + m_VersionInforList.toString() + ", CurVerCode = " + m_nLibGameVersionCode);
		
		int nRetV = 0;
		
		// expects [ version code, sha1 hash ]
		if( m_VersionInforList.size() < 2 )
		{
			Log.e(LOG_TAG, "get_libgame_infor_from_list > WRONG SIZE > " + m_VersionInforList.size());
			
			nRetV = -1;
		}
		else
		{
			// The hash is stored before the version is parsed, so after a -10 return the hash
			// field is updated while the version field keeps its old value.
			m_ServerLibGameHashSHA1 = m_VersionInforList.get(1);
			try
			{
				String strNewVersionCode = m_VersionInforList.get(0);
				m_nServerLibGameVersionCode = Integer.parseInt(strNewVersionCode);
			}
			catch(Exception e)
			{
				Log.e(LOG_TAG, "get_libgame_infor_from_list > Exception > " + e.toString());
				
				return -10;
			}
			
			Log.e(LOG_TAG, "get_libgame_infor_from_list > OK > ServerVerCode = " + m_nServerLibGameVersionCode + ", ServerHash = " + m_ServerLibGameHashSHA1);
		}
		
		return nRetV;
	}
	
	/**
	 * With bundled version 25 and server version 25, the result is true without hashing. With
	 * bundled 20 and server 25, the bundled file must match the server SHA-1. A null path or a
	 * missing file gives false.
	 */
	protected boolean is_default_lib_game_available()
	{
		boolean isGameLibAvailable = false;

		String strDefaultLibGameFile = LibGameHelper.get_full_path_of_default( this );
		if( strDefaultLibGameFile == null )
		{
			Log.e(LOG_TAG, "is_default_lib_game_available >> !!!!!!!!!! lib file is null !!!!!!!!!!");
		}
		else
		{
			File fileGameLib = new File(strDefaultLibGameFile);
			if( !fileGameLib.exists() )
			{
				Log.e(LOG_TAG, "is_default_lib_game_available >> !!!!!!!!!! lib file not exists !!!!!!!!!! " + strDefaultLibGameFile);
			}
			else
			{
				Log.e(LOG_TAG, "is_default_lib_game_available >> dvc = " + LibGameHelper.get_default_version_code() + ", svc = " + m_nServerLibGameVersionCode);
				
				if( LibGameHelper.get_default_version_code() >= m_nServerLibGameVersionCode )
				{
					Log.e(LOG_TAG, "is_default_lib_game_available >> OK by vc check");
					
					isGameLibAvailable = true;
				}
				else
				{
					isGameLibAvailable = is_libgame_hash_same_with_server(fileGameLib);
					
					Log.e(LOG_TAG, "is_default_lib_game_available > is same? = " + isGameLibAvailable);
				}
			}
		}
		
		return isGameLibAvailable;
	}
	
	/**
	 * Returns false when no local path is available and true when the file is missing. With local
	 * version 20 and server 25 it returns true. With both at 25 the hash decides: a file that
	 * differs from the server SHA-1 still needs a download.
	 */
	protected boolean is_lib_game_upgrade_require()
	{
		boolean isLibGameUpgradeRequire = true;
		String strLocalLibGameFile = LibGameHelper.get_full_path_of_local(this);
		if( strLocalLibGameFile == null )
		{
			Log.e(LOG_TAG, "is_lib_game_upgrade_require >> !!!!!!!!!! lib file is null !!!!!!!!!!");
			
			isLibGameUpgradeRequire = false;
		}
		else
		{
			File fileGameLib = new File(strLocalLibGameFile);
			if( !fileGameLib.exists() )
			{
				Log.e(LOG_TAG, "is_lib_game_upgrade_require >> !!!!!!!!!! lib file not exists !!!!!!!!!! " + strLocalLibGameFile);
			}
			else
			{
				Log.e(LOG_TAG, "is_lib_game_upgrade_require >> lvc = " + m_nLibGameVersionCode + ", svc = " + m_nServerLibGameVersionCode);
				
				if( m_nServerLibGameVersionCode > m_nLibGameVersionCode )
				{
					Log.e(LOG_TAG, "is_lib_game_upgrade_require >> NEED by vc check");
					
					isLibGameUpgradeRequire = true;
				}
				else
				{
					boolean isLibGameSame = is_libgame_hash_same_with_server(fileGameLib);
					
					Log.e(LOG_TAG, "is_lib_game_upgrade_require > is same? = " + isLibGameSame);
					
					if( isLibGameSame )
					{
						isLibGameUpgradeRequire = false;
					}
					else
					{
						isLibGameUpgradeRequire = true;
					}
				}
			}
		}
		
		return isLibGameUpgradeRequire;
	}
	
	protected boolean is_local_libgame_hash_same_with_server()
	{
		return is_libgame_hash_same_with_server( LibGameHelper.get_full_path_of_local(this) );
	}
    /**
     * A null path counts as a mismatch.
     */
    protected boolean is_libgame_hash_same_with_server(String file)
    {
    	boolean isSame = false;
    	if( file == null )
    	{
    		Log.e(LOG_TAG, "is_local_libgame_hash_same_with_server > str file is null");
    		
    		isSame = false;
    	}
    	else
    	{
    		isSame = is_libgame_hash_same_with_server( new File(file) );
    	}
    	
    	return isSame;
    }
    /**
     * Also false when the local hash cannot be computed.
     */
    protected boolean is_libgame_hash_same_with_server(File file)
    {
    	boolean isSame = false;
		String strLocalHashSHA1 = HashHelper.get_file_hash_sha1(file);
		if( strLocalHashSHA1 == null )
		{
			Log.e(LOG_TAG, "is_libgame_hash_same_with_server > local hash get failed");
			
			isSame = false;
		}
		else
		{
			Log.e(LOG_TAG, "is_libgame_hash_same_with_server > local hash = " + strLocalHashSHA1);
			Log.e(LOG_TAG, "is_libgame_hash_same_with_server > server hash = " + m_ServerLibGameHashSHA1);
			
			// String.equals is case-sensitive, so the server's hex digest must use the same letter
			// case as HashHelper produces.
			isSame = strLocalHashSHA1.equals(m_ServerLibGameHashSHA1);
		}
		
		return isSame;
    }
    
    /**
     * Clears the tracked dialog before dismissing it by id.
     */
    protected int CloseDialog(int nDialogID)
    {
    	m_curDialog = null;
    	dismissDialog(nDialogID);
    	return 0;
    }
	
	/**
	 * Returns 0 when the text is shown, -1 before InitUI has found the view and -2 for a null
	 * string. It touches a View, so it must be called on the main thread; every caller in this
	 * class runs there.
	 */
	protected int SetHintText(int id)
	{
		return SetHintText( getString(id) );
	}
	protected int SetHintText(String strInfor)
	{
		int nRetV = 0;
		if( m_TxtHint == null )
		{
			nRetV = -1;
		}
		else if( strInfor == null )
		{
			nRetV = -2;
		}
		else
		{
			m_TxtHint.setText(strInfor);
			
			nRetV = 0;
		}
		return nRetV;
	}
	protected int SetHintTextColor(int color)
	{
		int nRetV = 0;
		if( m_TxtHint == null )
		{
			nRetV = -1;
		}
		else
		{
			m_TxtHint.setTextColor(color);
			
			nRetV = 0;
		}
		return nRetV;
	}
	
	
    protected Dialog CreateDialog_AppCheckProgress()
    {
        ProgressDialog pDialog = new ProgressDialog(this);
        pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pDialog.setTitle( getString(R.string.jyzy_app_checking_title) );
        pDialog.setMessage( getString(R.string.jyzy_app_checking_msg) );
        pDialog.setIndeterminate(false);
        // Cancelable spinner dialogs only log their dismissal and leave the check running.
        pDialog.setCancelable(true);
        pDialog.setOnDismissListener(new DialogInterface.OnDismissListener()
		{
			public void onDismiss(DialogInterface dialog)
			{
				com.wellefen.android.util.Log.e(LOG_TAG, "App Check Dialog dismiss");
			}
		});
        return pDialog;
    }
    protected Dialog CreateDialog_AppDownloadProgress()
    {
        ProgressDialog pDialog = new ProgressDialog(this);
        pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pDialog.setTitle( getString(R.string.jyzy_app_downloading_title) );
        pDialog.setMessage( getString(R.string.jyzy_app_downloading_msg) );
        pDialog.setIndeterminate(false);
        pDialog.setCancelable(true);
        pDialog.setOnDismissListener(new DialogInterface.OnDismissListener()
		{
			public void onDismiss(DialogInterface dialog)
			{
				com.wellefen.android.util.Log.e(LOG_TAG, "App Download Dialog dismiss");
				
		        // Dismissing this dialog sets the stop flag, so the next download read callback
		        // returns BREAK and ends the pull.
		        m_AppDLDTask.isStop = true;
			}
		});
        return pDialog;
    }
    protected Dialog CreateDialog_AppDownloadConfirm()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle( getString(R.string.jyzy_app_download_confirm_title) );
        builder.setMessage( getString(R.string.jyzy_app_download_confirm_msg) );
        builder.setPositiveButton(R.string.jyzy_ok, new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int which)
			{
				// The confirm dialog closes before the APK download begins.
				dismissDialog(DIALOG_ID_APP_DOWNLOAD_CONFIRM);
				AppDownloadStart();
			}
		});
        builder.setNegativeButton(R.string.jyzy_cancel, new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int which)
			{
				// Cancelling leaves the upgrade-required hint in place. No further step follows in
				// this class.
				dismissDialog(DIALOG_ID_APP_DOWNLOAD_CONFIRM);
			}
		});
        
        AlertDialog dialog = builder.create();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener()
		{
			public void onDismiss(DialogInterface dialog)
			{
				com.wellefen.android.util.Log.e(LOG_TAG, "AppDownloadConfirm Dialog dismiss");
			}
		});
        return dialog;
    }
    
    protected Dialog CreateDialog_GameLibCheckProgress()
    {
        ProgressDialog pDialog = new ProgressDialog(this);
        pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pDialog.setTitle( getString(R.string.jyzy_lib_game_checking_title) );
        pDialog.setMessage( getString(R.string.jyzy_lib_game_checking_msg) );
        pDialog.setIndeterminate(false);
        pDialog.setCancelable(true);
        pDialog.setOnDismissListener(new DialogInterface.OnDismissListener()
		{
			public void onDismiss(DialogInterface dialog)
			{
				com.wellefen.android.util.Log.e(LOG_TAG, "GameLib Check Dialog dismiss");
			}
		});
        return pDialog;
    }
    protected Dialog CreateDialog_LibGameDownloadProgress()
    {
    	ProgressDialog pDialog = new ProgressDialog(this);
        pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pDialog.setTitle( getString(R.string.jyzy_lib_game_downloading_title) );
        pDialog.setMessage( getString(R.string.jyzy_lib_game_downloading_msg) );
        pDialog.setIndeterminate(false);
        pDialog.setCancelable(true);
        pDialog.setOnDismissListener(new DialogInterface.OnDismissListener()
		{
			public void onDismiss(DialogInterface dialog)
			{
				com.wellefen.android.util.Log.e(LOG_TAG, "LibGame Download Dialog dismiss");
				
		        // Same stop mechanism as the app download dialog, but for the library task.
		        m_LibGameDLDTask.isStop = true;
			}
		});
        return pDialog;
    }
	
    /**
     * Reports external storage space when it is available and app data space otherwise. The text
     * is appended to the APP download progress hint.
     */
    protected String get_storage_available_size()
    {
    	String strInfor = null;
    	if( ExternalStorageHelper.is_available() )
    	{
    		strInfor = get_external_storage_available_size();
    	}
    	else
    	{
    		strInfor = get_app_data_available_size();
    	}
    	return strInfor;
    }
    
    /**
     * Returns null when no size text is available. Otherwise it joins the type label, the title
     * and the size, skipping any null label.
     */
    protected String get_external_storage_available_size()
    {
    	String strSize = FileSystemHelper.get_file_size_txt( FileSystemHelper.get_available_size( ExternalStorageHelper.get_root_path() ) );
    	if( strSize == null )
    	{
    		return null;
    	}
    	else
    	{
    		String strTmpInfor = null;
    		String strTypeInfor = getString(R.string.jyzy_sd_card);
    		strTmpInfor = "";
    		if( strTypeInfor != null )
    		{
    			strTmpInfor += strTypeInfor;
    		}
    		String strTitle = getString(R.string.jyzy_available_size);
    		if( strTitle != null )
    		{
    			strTmpInfor += strTitle;
    		}
    		strTmpInfor += strSize;
    		return strTmpInfor;
    	}
    }
    protected String get_app_data_available_size()
    {
    	String strSize = FileSystemHelper.get_file_size_txt( FileSystemHelper.get_available_size( AppHelper.get_app_data_root_path(this) ) );
    	if( strSize == null )
    	{
    		return null;
    	}
    	else
    	{
    		String strTmpInfor = null;
    		String strTypeInfor = getString(R.string.jyzy_app_data_path);
    		strTmpInfor = "";
    		if( strTypeInfor != null )
    		{
    			strTmpInfor += strTypeInfor;
    		}
    		String strTitle = getString(R.string.jyzy_available_size);
    		if( strTitle != null )
    		{
    			strTmpInfor += strTitle;
    		}
    		strTmpInfor += strSize;
    		return strTmpInfor;
    	}
    }
    /**
     * Produces "{ libA = <lib info> ~ app = <app info> }", with a fixed placeholder for any part
     * that is unavailable. The download error hints reuse this text.
     */
    protected String get_libandroid_and_app_infor()
    {
    	String strLibInfor = null;
 		strLibInfor = LibInfor.get_version_infor();
 		if( strLibInfor == null )
 		{
 			strLibInfor = "[ libA ver info unkwn ]";
 		}
 		
    	String strAppInfor = null;
 		strAppInfor = AppHelper.get_version_infor( this );
 		if( strAppInfor == null )
 		{
 			strAppInfor = "[ app ver info unkwn ]";
 		}

 		String strInfor = null;
 		strInfor = "{ libA = ";
 		if( strLibInfor != null )
 		{
 			strInfor += strLibInfor;
 		}
 		strInfor += " ~ app = ";
 		if( strAppInfor != null )
 		{
 			strInfor += strAppInfor;
 		}
 		strInfor += " }";
 		return strInfor;
    }
    /**
     * Same as get_libandroid_and_app_infor, plus the bundled version code and the stored local
     * library version code, which is read again on each call.
     */
    protected String get_libandroid_and_app_and_libgame_infor()
    {
    	String strLibInfor = null;
 		strLibInfor = LibInfor.get_version_infor();
 		if( strLibInfor == null )
 		{
 			strLibInfor = "[ libA ver info unkwn ]";
 		}
 		
    	String strAppInfor = null;
 		strAppInfor = AppHelper.get_version_infor( this );
 		if( strAppInfor == null )
 		{
 			strAppInfor = "[ app ver info unkwn ]";
 		}

 		String strInfor = null;
 		strInfor = "{ libA = ";
 		if( strLibInfor != null )
 		{
 			strInfor += strLibInfor;
 		}
 		strInfor += " ~ app = ";
 		if( strAppInfor != null )
 		{
 			strInfor += strAppInfor;
 		}
 		strInfor += " ~ DlibG = ";
 		strInfor += LibGameHelper.get_default_version_code();
 		strInfor += " ~ libG = ";
 		strInfor += LibGameHelper.load_version_code(this);
 		strInfor += " }";
 		return strInfor;
    }
    
    //////////////////// interface ////////////////////
    protected int InitCustomUI()
    {
    	try
    	{
    		LayoutInflater inflater = LayoutInflater.from(this);
    		// Inflates the default layout into the bottom root, then decodes a background image
    		// from the assets. Any failure along the way only switches the hint text to white.
    		View view = inflater.inflate(R.layout.jyzy_main_default, m_ViewRootBottom);
        	ImageView imgBG = (ImageView)view.findViewById(R.id.img_bg);
        	Display display = getWindowManager().getDefaultDisplay();
        	// The scale value is only logged.
        	float fScale = 1.0f * display.getWidth() / 800;
        	com.wellefen.android.util.Log.e(LOG_TAG, "InitUI Screen[ " + display.getWidth() + ", " + display.getHeight() + " ] " + fScale);
    		InputStream in = getAssets().open("base/texture/base_home_bg.jpg");
    		Bitmap bmp = BitmapFactory.decodeStream(in);
    		in.close();
    		imgBG.setImageBitmap(bmp);
    	}
    	catch(Exception e)
    	{
            SetHintTextColor(Color.WHITE);
    	}
    	
    	return 0;
    }
    
    /**
     * Called in onCreate before any other step so the channel id is set early.
     */
    abstract protected OperatingChannel.OperChanlID GetOperatingChannelID();
    
    /**
     * Version code of the library shipped in the APK. It is compared with the server version in
     * is_default_lib_game_available.
     */
    abstract protected int GetDefaultLibGameVersionCode();
    
    abstract protected Class<? extends Activity> GetGameActivityClass();
    
    //////////////////// NESTED_CLASS ////////////////////
    static class DownloadTask extends AsyncTask<Void, Float, DataPullHelper.ExeResult>
    {
    	enum TaskType
        {
        	APP,
        	LIBGAME
        }
    	
    	DataPullHelper dataPullHelper = new DataPullHelper( DataPullHelper.PullMode.DOWNLOAD );
    	public TaskType eTaskType = TaskType.APP;
    	public String strUrl = null;
    	public String strFile = null;
    	public boolean isStop = false;
    	
    	public DownloadTask(TaskType eType)
        {
            eTaskType = eType;
            dataPullHelper.SetListener( new DataPullHelperListener()
    		{
    			public DataPullHelper.ExeCBCRead DataPullHelper_Version_ReadLine(DataPullHelper helper, String strData)
    			{
    				return DataPullHelper.ExeCBCRead.CONTINUE;
    			}

    			public DataPullHelper.ExeCBCRead DataPullHelper_Download_Read(DataPullHelper helper, byte[] datas)
    			{
    				DataPullHelper.ExeCBCRead eRet = DataPullHelper.ExeCBCRead.CONTINUE;
    				// Ends the download when a dialog dismissal has set isStop or the activity has
    				// been destroyed.
    				if( ( isStop )||( VerUPActivity.main_instance == null ) )
    				{
    					com.wellefen.android.util.Log.e(LOG_TAG, "DataPullHelper_Download_Read > Stop At > " + helper.GetProgress() + " -> " + helper.GetDownloadedSize() + ", " + helper.GetDataSize());
    					
    					eRet = DataPullHelper.ExeCBCRead.BREAK;
    				}
    				else
    				{
    					// Called on the background thread. publishProgress delivers the value to
    					// onProgressUpdate on the UI thread.
    					publishProgress( helper.GetProgress() );
    					eRet = DataPullHelper.ExeCBCRead.CONTINUE;
    				}
    				
    				return eRet;
    			}
    		});
        }
    	
    	protected DataPullHelper.ExeResult doInBackground(Void... params)
        {
    		dataPullHelper.SetUrl(strUrl);
    		dataPullHelper.SetDesFile(strFile);
    		// Cleared again here so that a flag left by an earlier dialog dismissal does not end
    		// the new download at its first read.
    		isStop = false;
    		DataPullHelper.ExeResult eResultCode = dataPullHelper.Execute();
    		if( strUrl != null )
            {
            	com.wellefen.android.util.Log.e(LOG_TAG, "DownloadTask FNISH URL >> " + strUrl);
            }
            if( strFile != null )
            {
            	com.wellefen.android.util.Log.e(LOG_TAG, "DownloadTask FNISH FILE >> " + strFile);
            }
        	com.wellefen.android.util.Log.e(LOG_TAG, "DownloadTask FNISH RET >> " + eResultCode);
   			return eResultCode;
        }
    	
    	protected void onCancelled()
        {
            super.onCancelled();
        }
        /**
         * Runs on the UI thread after doInBackground. It installs the APK, verifies and starts the
         * library, or shows the interrupted or error hint, depending on the result and the task
         * type.
         */
        protected void onPostExecute(DataPullHelper.ExeResult result)
        {
            super.onPostExecute(result);
            
            if( main_instance != null )
            {
            	if( eTaskType == TaskType.APP )
            	{
            		Log.e(LOG_TAG, "!!! App DownloadTask [ FINISH ] >> " + result);
            		
                	if( result == DataPullHelper.ExeResult.OK )
                	{
                		Message msg = new Message();
                		msg.what = MSG_VERUP_APP_INSTALL;
                		msg.obj = strFile;
                		ver_up_handler.sendMessage(msg);
                	}
                	else if( result == DataPullHelper.ExeResult.INTERRUPT_BY_CALLBACK )
                	{
                		main_instance.SetHintText(R.string.jyzy_app_upgrade_require);
                	}
                	else
                	{
                		String strAppVerInfor = main_instance.get_libandroid_and_app_infor();
                		String strInfor = main_instance.getString(R.string.jyzy_error_app_download);
                		if( strAppVerInfor != null )
                		{
                			strInfor = strInfor + strAppVerInfor;
                		}
                		strInfor = strInfor + " ExeResult: " + result;
                		main_instance.SetHintText(strInfor);
                	}
            	}
            	else if( eTaskType == TaskType.LIBGAME )
            	{
            		Log.e(LOG_TAG, "!!! LibGame DownloadTask  [ FINISH ] >> " + result);
            		
                	if( result == DataPullHelper.ExeResult.OK )
                	{
                		Log.e(LOG_TAG, "!!! LibGame DownloadTask  [ FINISH ] >> verify start");
                		
        				// The downloaded file's hash must match the server SHA-1 before its
        				// version code is saved. A file that fails the check is never recorded as
        				// current, and the game does not start.
        				if( main_instance.is_local_libgame_hash_same_with_server() )
        				{
        					LibGameHelper.save_version_code(main_instance, main_instance.m_nServerLibGameVersionCode);
        					// The newly verified local file is loaded instead of the bundled
        					// library.
        					main_instance.m_isLoadDefaultLibGame = false; 
        					main_instance.GameStart();
        				}
        				else
        				{
        					main_instance.SetHintText(R.string.jyzy_error_lib_game_hash_verify_fail_after_dld);
        				}
                	}
                	else if( result == DataPullHelper.ExeResult.INTERRUPT_BY_CALLBACK )
                	{
                		// A download stopped by the callback returns the hint to the
                		// upgrade-required text.
                		main_instance.SetHintText(R.string.jyzy_lib_game_upgrade_require);
                	}
                	else
                	{
                		String strLibGameVerInfor = main_instance.get_libandroid_and_app_infor();
                		String strInfor = main_instance.getString(R.string.jyzy_error_lib_game_download);
                		if( strLibGameVerInfor != null )
                		{
                			strInfor = strInfor + strLibGameVerInfor;
                		}
                		strInfor = strInfor + " ExeResult: " + result;
                		main_instance.SetHintText(strInfor);
                	}
            	}
            }
        }
        
        protected void onPreExecute()
        {
            super.onPreExecute();
            
            if( main_instance != null )
        	{
            	if( eTaskType == TaskType.APP )
            	{
            	}
            	else if( eTaskType == TaskType.LIBGAME )
            	{
            	}
        	}
        }
        protected void onProgressUpdate(Float... values)
        {
            super.onProgressUpdate(values);
            
            if( main_instance != null )
			{
            	// The progress is treated as a fraction: 0.375 gives (int)37.5, which is 37.
            	int nProgress = (int)(values[0] * 100);
            	
            	String strInfor = null;
            	String strStorageAvaSize = null;
            	if( eTaskType == TaskType.APP )
            	{
            		strInfor = main_instance.getString(R.string.jyzy_app_downloading_msg);
            		if( strInfor == null )
            		{
            			strInfor = "App Download";
            		}
            		strStorageAvaSize = main_instance.get_storage_available_size();
            	}
            	else if( eTaskType == TaskType.LIBGAME )
            	{
            		strInfor = main_instance.getString(R.string.jyzy_lib_game_downloading_msg);
            		if( strInfor == null )
            		{
            			strInfor = "LibGame Download";
            		}
            		// The LIBGAME task always reports app data space and never checks for external
            		// storage.
            		strStorageAvaSize = main_instance.get_app_data_available_size();
            	}
            	if( strInfor == null )
        		{
        			strInfor = "Downloading";
        		}
            	strInfor = strInfor + " [";
            	String strTmpInfor = FileSystemHelper.get_file_size_txt( dataPullHelper.GetDownloadedSize() );
            	if( strTmpInfor != null )
            	{
            		strInfor = strInfor + strTmpInfor;
            	}
            	strTmpInfor = FileSystemHelper.get_file_size_txt( dataPullHelper.GetDataSize() );
            	if( strTmpInfor != null )
            	{
            		strInfor = strInfor + "/";
                	strInfor = strInfor + strTmpInfor;
            	}
            	// The final text reads "<message> [<downloaded>/<total>] - <percent>% <space
            	// info>". A size part is left out when its text is null.
            	strInfor = strInfor + "] - " + nProgress + "% ";
            	if( strStorageAvaSize != null )
            	{
            		strInfor = strInfor + strStorageAvaSize;
            	}
            	main_instance.SetHintText(strInfor);
			}
        }
    }
}
