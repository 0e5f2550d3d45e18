package com.torririo.android.fwt.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.torririo.android.fwt.model.Phrases;
import com.torririo.android.fwt.model.SysInfo;
import com.torririo.android.fwt.model.UserInfo;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

/**
 *
 * 类描述：数据库管理类
 */
public class UserInfoDBHelper extends OrmLiteSqliteOpenHelper {

	// name of the database file for your application -- change to something
	// appropriate for your app
	private static final String DATABASE_NAME = "UserInfo.db";
	// any time you make changes to your database objects, you may have to
	// increase the database version
	private static final int DATABASE_VERSION = 1;

	/**
	 * Shared helper for UserInfo.db, a file separate from FWT.db. getHelper fills it and close
	 * clears it.
	 */
	private static UserInfoDBHelper instance;
	
	//权限或系统配置dao  类
	private RuntimeExceptionDao<SysInfo, Integer> sysInfoDao = null;
	//人员信息dao  类
	private RuntimeExceptionDao<UserInfo, Integer> userInfoDao = null;
	//常用词语dao  类
	private RuntimeExceptionDao<Phrases, Integer> getPhraseDao = null;

	/**
	 * @Description: 单例初始化UserInfoDBHelper
	 * @param @param context
	 * @param @return 设定文件
	 * @return UserInfoDBHelper 返回类型
	 * @throws
	 */
	public static synchronized UserInfoDBHelper getHelper(Context context) {
	      // Only the first call's context builds the helper. Later calls get that instance until
	      // close clears it.
	      if(instance == null) {
	    	   synchronized (UserInfoDBHelper.class) {
	                if(instance  == null)
	                   instance = new UserInfoDBHelper(context);
	            }
	      }
	      return instance;
	 }
	  public UserInfoDBHelper(Context context) {
	     super(context,DATABASE_NAME, null, DATABASE_VERSION);
	  }

	@Override
	public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
		try {
			TableUtils.createTable(connectionSource, Phrases.class);
			TableUtils.createTable(connectionSource, SysInfo.class);
			TableUtils.createTable(connectionSource, UserInfo.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * @Description: 在应用升级时 删除之前的表 然后在创建新表
	 * @param @param database
	 * @param @param connectionSource
	 * @param @param oldVersion
	 * @param @param newVersion    设定文件
	 * @return void    返回类型
	 * @throws
	 */
	@Override
	public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
		// Runs only once DATABASE_VERSION is raised above 1. Phrases, SysInfo and UserInfo are
		// then dropped and recreated empty, so stored user rows are lost. Passing true makes
		// dropTable ignore errors for tables that are missing.
		try {
			TableUtils.dropTable(connectionSource, Phrases.class, true);
			TableUtils.dropTable(connectionSource, SysInfo.class, true);
			TableUtils.dropTable(connectionSource, UserInfo.class, true);
			onCreate(database, connectionSource);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * @Description: 使用这个方法来清楚数据 直接传入你想清楚表的名字
	 * @param @param className    设定文件
	 * @return void    返回类型
	 * @throws
	 */
	public void ClearCatcheData(Class<?> className) {
		// Empties the given class's table in UserInfo.db only. A class from FWT.db has no table
		// here, and the resulting SQLException is printed, not thrown.
		ConnectionSource c = getConnectionSource();
		try {
			TableUtils.clearTable(c, className);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	// 获取————————————————————————————————————————————————————————————
	public RuntimeExceptionDao<Phrases, Integer> getPhraseDao() {
		if (getPhraseDao == null) {
			getPhraseDao = getRuntimeExceptionDao(Phrases.class);
		}
		return getPhraseDao;
	}

	public RuntimeExceptionDao<SysInfo, Integer> getSysInfoDao() {
		if (sysInfoDao == null) {
			sysInfoDao = getRuntimeExceptionDao(SysInfo.class);
		}
		return sysInfoDao;
	}

	public RuntimeExceptionDao<UserInfo, Integer> getUserInfoDao() {
		if (userInfoDao == null) {
			userInfoDao = getRuntimeExceptionDao(UserInfo.class);
		}
		return userInfoDao;
	}

	/**
	 * Close the database connections and reset the singleton instance.
	 */
	@Override
	public void close() {
		super.close();
		// Cleared so the next getHelper builds a new helper rather than returning the closed one.
		instance = null;
	}
}
