/*
 * Keeps a set of model classes in one SQLite file through ORMLite and hands out a typed DAO for
 * each. Callers fetch the one shared helper with getHelper and then ask it for DAOs, which are
 * built on first request and cached in fields. Android calls onCreate when the file does not exist
 * yet, which builds one table per model class. It calls onUpgrade when the stored version is below
 * DATABASE_VERSION, which drops those tables and rebuilds them empty, so every stored row is lost
 * on an upgrade. close releases the connections and clears the shared instance, so the next
 * getHelper call builds a new helper.
 */
package com.torririo.android.fwt.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.torririo.android.fwt.model.ActiveInfo;
import com.torririo.android.fwt.model.BSZNClassList;
import com.torririo.android.fwt.model.BlogList;
import com.torririo.android.fwt.model.ClassList;
import com.torririo.android.fwt.model.DYJYVideo;
import com.torririo.android.fwt.model.DiaryInfo;
import com.torririo.android.fwt.model.Document;
import com.torririo.android.fwt.model.DocumentInfo;
import com.torririo.android.fwt.model.EventList;
import com.torririo.android.fwt.model.GoodsDetail;
import com.torririo.android.fwt.model.GoodsListOvOp;
import com.torririo.android.fwt.model.GroupList;
import com.torririo.android.fwt.model.GroupSMSList;
import com.torririo.android.fwt.model.HotImgNews;
import com.torririo.android.fwt.model.LeaderInfo;
import com.torririo.android.fwt.model.Notice;
import com.torririo.android.fwt.model.PeopleList;
import com.torririo.android.fwt.model.PhoneDwzswdAnswerInfo;
import com.torririo.android.fwt.model.PhoneInterface;
import com.torririo.android.fwt.model.QADWClassify;
import com.torririo.android.fwt.model.Region;
import com.torririo.android.fwt.model.RegionList;
import com.torririo.android.fwt.model.SubjectNews;
import com.torririo.android.fwt.model.TwitterList;
import com.torririo.android.fwt.model.UsefulNumbersInfo;
import com.torririo.android.fwt.model.XCLYNewsInfo;
import com.torririo.android.fwt.model.YLXFNews;
import com.torririo.android.fwt.model.YjMenuInfo;
import com.torririo.android.fwt.model.YjProgramInfo;
import com.torririo.android.fwt.model.ZSWLDJNews;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

/**
 *
 * 类描述：数据库管理类
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

	// name of the database file for your application -- change to something
	// appropriate for your app
	private static final String DATABASE_NAME = "FWT.db";
	// any time you make changes to your database objects, you may have to
	// increase the database version
	private static final int DATABASE_VERSION = 19;

	/**
	 * Shared helper that getHelper returns. It is null before the first call and again after
	 * close, and a non-null value is reused whatever context later callers pass.
	 */
	private static DatabaseHelper instance;

	/**
	 * Each DAO field stays null until its getter first runs, then holds that DAO for the life of
	 * this helper object. A new helper created after close starts with all of them null again.
	 */
	private RuntimeExceptionDao<BlogList, Integer> blogListDao = null;
	private RuntimeExceptionDao<TwitterList, Integer> twitterListDao = null;
	private RuntimeExceptionDao<HotImgNews, Integer> hotImgNewsDao = null;
	private RuntimeExceptionDao<Notice, Integer> noticeDao = null;
	/**
	 * Holds the ZSWLDJNews DAO. It is the only cached DAO that close resets.
	 */
	private RuntimeExceptionDao<ZSWLDJNews, Integer> newsDao = null;
	private RuntimeExceptionDao<PhoneInterface, Integer> piDao = null;
	private RuntimeExceptionDao<SubjectNews, Integer> subDao = null;
	private RuntimeExceptionDao<DYJYVideo, Integer> dyjyVideoDao = null;
	private RuntimeExceptionDao<YLXFNews, Integer> ylxfNewsDao = null;
	private RuntimeExceptionDao<UsefulNumbersInfo, Integer> phoneDao = null;
	private RuntimeExceptionDao<BSZNClassList, Integer> bsznClassDao = null;
	private RuntimeExceptionDao<ClassList, Integer> classListDao = null;
	private RuntimeExceptionDao<YjMenuInfo, Integer> yjMenuInfoDao = null;
	private RuntimeExceptionDao<YjProgramInfo, Integer> yjProgramDao = null;
	private RuntimeExceptionDao<LeaderInfo, Integer> leaderDao = null;

	private RuntimeExceptionDao<DocumentInfo, Integer> documentInfoDao = null;
	private RuntimeExceptionDao<EventList, Integer> eventListDao = null;
	private RuntimeExceptionDao<Region, Integer> regionDao = null;
	private RuntimeExceptionDao<RegionList, Integer> regionListDao = null;
	private RuntimeExceptionDao<ActiveInfo, Integer> activeInfoDao = null;
	private RuntimeExceptionDao<QADWClassify, Integer> qadwClassifyDao = null;
	private RuntimeExceptionDao<PhoneDwzswdAnswerInfo, Integer> qadwQuestionDao = null;
	private RuntimeExceptionDao<Document, Integer> documentDao = null;
	private RuntimeExceptionDao<DiaryInfo, Integer> diaryInfoDao = null;
	private RuntimeExceptionDao<GroupList, Integer> groupListDao = null;
	private RuntimeExceptionDao<PeopleList, Integer> peopleListDao = null;
	private RuntimeExceptionDao<GroupSMSList, Integer> groupSmsListDao = null;
	private RuntimeExceptionDao<GoodsListOvOp, Integer> goodsListOvOpDao = null;
	private RuntimeExceptionDao<GoodsDetail, Integer> goodsDetailDao = null;
	private RuntimeExceptionDao<XCLYNewsInfo,Integer> XCLYNewsInfoDao = null;
	/**
	 * @Description: 单例初始化DatabaseHelper
	 * @param @param context
	 * @param @return 设定文件
	 * @return DatabaseHelper 返回类型
	 * @throws
	 */
	public static synchronized DatabaseHelper getHelper(Context context) {
	      // Only the first call uses its context to build the helper. Every later call returns
	      // that same object and ignores the context argument, until close clears instance.
	      if(instance == null) {
	    	   synchronized (DatabaseHelper.class) {
	                // Checked again inside the class lock, so only one helper is built even if two
	                // callers pass the first check together.
	                if(instance  == null)
	                   instance = new DatabaseHelper(context);
	            }
	      }
	      // Callers share this object, so a DAO taken from it by one caller is the same cached DAO
	      // another caller gets.
	      return instance;
	 }
	  /**
	   * A null cursor factory selects the default cursors. The version passed here is compared
	   * with the one stored in the file, and a higher value makes Android call onUpgrade on the
	   * next open. Calling this constructor directly gives a separate helper that getHelper does
	   * not return.
	   */
	  public DatabaseHelper(Context context) {
	     super(context,DATABASE_NAME, null, DATABASE_VERSION);
	  }

	/**
	 * Runs only when the database file is first created, and also from onUpgrade after the tables
	 * are dropped.
	 */
	@Override
	public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
		// All the createTable calls share one try block. If one throws, the classes after it get
		// no table and the error is only printed, and the method returns normally.
		try {
			// createTable is called without an if-not-exists check, so it fails on a table that
			// already exists. onUpgrade therefore drops every table before it calls this method.
			TableUtils.createTable(connectionSource, HotImgNews.class);
			TableUtils.createTable(connectionSource, Notice.class);
			TableUtils.createTable(connectionSource, ZSWLDJNews.class);
			TableUtils.createTable(connectionSource, PhoneInterface.class);
			TableUtils.createTable(connectionSource, SubjectNews.class);
			TableUtils.createTable(connectionSource, DYJYVideo.class);
			TableUtils.createTable(connectionSource, YLXFNews.class);
			TableUtils.createTable(connectionSource, UsefulNumbersInfo.class);
			TableUtils.createTable(connectionSource, BSZNClassList.class);
			TableUtils.createTable(connectionSource, ClassList.class);
			TableUtils.createTable(connectionSource, YjMenuInfo.class);
			TableUtils.createTable(connectionSource, YjProgramInfo.class);
			TableUtils.createTable(connectionSource, EventList.class);
			TableUtils.createTable(connectionSource, Region.class);
			TableUtils.createTable(connectionSource, RegionList.class);
			TableUtils.createTable(connectionSource, ActiveInfo.class);
			TableUtils.createTable(connectionSource, BlogList.class);
			TableUtils.createTable(connectionSource, TwitterList.class);
			TableUtils.createTable(connectionSource, QADWClassify.class);
			TableUtils.createTable(connectionSource, PhoneDwzswdAnswerInfo.class);
			TableUtils.createTable(connectionSource, Document.class);
			TableUtils.createTable(connectionSource, LeaderInfo.class);
			TableUtils.createTable(connectionSource, DocumentInfo.class);
			TableUtils.createTable(connectionSource, DiaryInfo.class);
			TableUtils.createTable(connectionSource, GroupList.class);
			TableUtils.createTable(connectionSource, PeopleList.class);
			TableUtils.createTable(connectionSource, GroupSMSList.class);
			TableUtils.createTable(connectionSource, GoodsListOvOp.class);
			TableUtils.createTable(connectionSource, GoodsDetail.class);
			TableUtils.createTable(connectionSource, XCLYNewsInfo.class);
		} catch (SQLException e) {
			// The exception is swallowed here, so the open still succeeds and the missing tables
			// only fail later, when their DAOs are used.
			e.printStackTrace();
		}
	}

	
	/**
	 * @Description: 在应用升级时 删除之前的表 然后在创建新表
	 * @param @param database
	 * @param @param connectionSource
	 * @param @param oldVersion
	 * @param @param newVersion 设定文件
	 * @return void 返回类型
	 * @throws
	 */
	@Override
	public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
		// The drop list names the same thirty classes that onCreate creates. A class added to one
		// list must be added to the other, or its table would survive upgrades or never be built.
		try {
			// Passing true makes dropTable ignore errors such as a missing table, so an upgrade
			// from a version that lacked a newer table still reaches onCreate.
			TableUtils.dropTable(connectionSource, HotImgNews.class, true);
			TableUtils.dropTable(connectionSource, Notice.class, true);
			TableUtils.dropTable(connectionSource, ZSWLDJNews.class, true);
			TableUtils.dropTable(connectionSource, PhoneInterface.class, true);
			TableUtils.dropTable(connectionSource, SubjectNews.class, true);
			TableUtils.dropTable(connectionSource, DYJYVideo.class, true);
			TableUtils.dropTable(connectionSource, YLXFNews.class, true);
			TableUtils.dropTable(connectionSource, UsefulNumbersInfo.class, true);
			TableUtils.dropTable(connectionSource, BSZNClassList.class, true);
			TableUtils.dropTable(connectionSource, ClassList.class, true);
			TableUtils.dropTable(connectionSource, YjMenuInfo.class, true);
			TableUtils.dropTable(connectionSource, YjProgramInfo.class, true);
			TableUtils.dropTable(connectionSource, EventList.class, true);
			TableUtils.dropTable(connectionSource, Region.class, true);
			TableUtils.dropTable(connectionSource, RegionList.class, true);
			TableUtils.dropTable(connectionSource, ActiveInfo.class, true);
			TableUtils.dropTable(connectionSource, BlogList.class, true);
			TableUtils.dropTable(connectionSource, TwitterList.class, true);
			// Order does not matter here, because each drop is independent and every table is
			// rebuilt afterwards.
			TableUtils.dropTable(connectionSource, Document.class, true);
			TableUtils.dropTable(connectionSource, QADWClassify.class, true);
			TableUtils.dropTable(connectionSource, PhoneDwzswdAnswerInfo.class, true);
			TableUtils.dropTable(connectionSource, LeaderInfo.class, true);
			TableUtils.dropTable(connectionSource, DocumentInfo.class, true);
			TableUtils.dropTable(connectionSource, DiaryInfo.class, true);
			TableUtils.dropTable(connectionSource, GroupList.class, true);
			TableUtils.dropTable(connectionSource, PeopleList.class, true);
			TableUtils.dropTable(connectionSource, GroupSMSList.class, true);
			TableUtils.dropTable(connectionSource, GoodsListOvOp.class, true);
			TableUtils.dropTable(connectionSource, GoodsDetail.class, true);
			TableUtils.dropTable(connectionSource, XCLYNewsInfo.class, true);
			// Example: a file stored at version 18 is opened with DATABASE_VERSION 19, so Android
			// calls onUpgrade, all thirty tables are dropped, and onCreate rebuilds them with no
			// rows.
			onCreate(database, connectionSource);
		} catch (SQLException e) {
			// If a drop throws, onCreate is skipped. Any tables already dropped then stay missing
			// until the next version bump.
			e.printStackTrace();
		}
	}
	/**
	 * @Description: 使用这个方法来清楚数据 直接传入你想清楚表的名字
	 * @param @param className 设定文件
	 * @return void 返回类型
	 * @throws
	 */
	public void ClearCatcheData(Class<?> className){
		// Uses the helper's own connection source, so this clears the table in this helper's
		// database file.
		ConnectionSource c=getConnectionSource();
		try {
			// Deletes every row of the table mapped to the given class but keeps the table and its
			// columns. Passing a class that has no table here ends in the printed SQLException,
			// not a thrown one.
			TableUtils.clearTable(c, className);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	// 获取————————————————————————————————————————————————————————————

	public RuntimeExceptionDao<BlogList, Integer> getBlogListDao() {
		// Every getter follows this pattern: the first call builds the DAO, and later calls return
		// the cached one. Because it is a RuntimeExceptionDao, SQL errors from its calls surface
		// as unchecked exceptions, not as SQLException.
		if (blogListDao == null) {
			blogListDao = getRuntimeExceptionDao(BlogList.class);
		}
		return blogListDao;
	}

	public RuntimeExceptionDao<TwitterList, Integer> getTwitterListDao() {
		if (twitterListDao == null) {
			twitterListDao = getRuntimeExceptionDao(TwitterList.class);
		}
		return twitterListDao;
	}

	public RuntimeExceptionDao<HotImgNews, Integer> getHotImgNewsDao() {
		if (hotImgNewsDao == null) {
			hotImgNewsDao = getRuntimeExceptionDao(HotImgNews.class);
		}
		return hotImgNewsDao;
	}

	public RuntimeExceptionDao<Notice, Integer> getNoticeDao() {
		if (noticeDao == null) {
			noticeDao = getRuntimeExceptionDao(Notice.class);
		}
		return noticeDao;
	}

	/**
	 * Serves ZSWLDJNews rows through the newsDao field.
	 */
	public RuntimeExceptionDao<ZSWLDJNews, Integer> getZSWLDJNewsDao() {
		if (newsDao == null) {
			newsDao = getRuntimeExceptionDao(ZSWLDJNews.class);
		}
		return newsDao;
	}

	/**
	 * Serves PhoneInterface rows.
	 */
	public RuntimeExceptionDao<PhoneInterface, Integer> getPIDao() {
		if (piDao == null) {
			piDao = getRuntimeExceptionDao(PhoneInterface.class);
		}
		return piDao;
	}

	public RuntimeExceptionDao<SubjectNews, Integer> getSubjectNewsDao() {
		if (subDao == null) {
			subDao = getRuntimeExceptionDao(SubjectNews.class);
		}
		return subDao;
	}

	public RuntimeExceptionDao<DYJYVideo, Integer> getDYJYVideoDao() {
		if (dyjyVideoDao == null) {
			dyjyVideoDao = getRuntimeExceptionDao(DYJYVideo.class);
		}
		return dyjyVideoDao;
	}

	public RuntimeExceptionDao<YLXFNews, Integer> getYLXFNewsDao() {
		if (ylxfNewsDao == null) {
			ylxfNewsDao = getRuntimeExceptionDao(YLXFNews.class);
		}
		return ylxfNewsDao;
	}
	
	/**
	 * Serves UsefulNumbersInfo rows.
	 */
	public RuntimeExceptionDao<UsefulNumbersInfo, Integer> getPhoneDao() {
		if (phoneDao == null) {
			phoneDao = getRuntimeExceptionDao(UsefulNumbersInfo.class);
		}
		return phoneDao;
	}
	
	

	public RuntimeExceptionDao<BSZNClassList, Integer> getBSZNClassListDao() {
		if (bsznClassDao == null) {
			bsznClassDao = getRuntimeExceptionDao(BSZNClassList.class);
		}
		return bsznClassDao;
	}
	
	public RuntimeExceptionDao<ClassList, Integer> getClassListDao() {
		if (classListDao == null) {
			classListDao = getRuntimeExceptionDao(ClassList.class);
		}
		return classListDao;
	}
	
	public RuntimeExceptionDao<YjMenuInfo, Integer> getYjMenuInfoDao() {
		if (yjMenuInfoDao == null) {
			yjMenuInfoDao = getRuntimeExceptionDao(YjMenuInfo.class);
		}
		return yjMenuInfoDao;
	}
	
	/**
	 * Serves YjProgramInfo rows.
	 */
	public RuntimeExceptionDao<YjProgramInfo, Integer> getYJProgramDao() {
		if (yjProgramDao == null) {
			yjProgramDao = getRuntimeExceptionDao(YjProgramInfo.class);
		}
		return yjProgramDao;
	}
	
	public RuntimeExceptionDao<EventList, Integer> getEventListDao() {
		if (eventListDao == null) {
			eventListDao = getRuntimeExceptionDao(EventList.class);
		}
		return eventListDao;
	}
	
	public RuntimeExceptionDao<Region, Integer> getRegionDao() {
		if (regionDao == null) {
			regionDao = getRuntimeExceptionDao(Region.class);
		}
		return regionDao;
	}	
	
	
	public RuntimeExceptionDao<RegionList, Integer> getRegionListDao() {
		if (regionListDao == null) {
			regionListDao = getRuntimeExceptionDao(RegionList.class);
		}
		return regionListDao;
	}	
	
	
	public RuntimeExceptionDao<ActiveInfo, Integer> getActiveInfoDao() {
		if (activeInfoDao == null) {
			activeInfoDao = getRuntimeExceptionDao(ActiveInfo.class);
		}
		return activeInfoDao;
	}
	
	public RuntimeExceptionDao<QADWClassify, Integer> getQADWClassifyDao() {
		if (qadwClassifyDao == null) {
			qadwClassifyDao = getRuntimeExceptionDao(QADWClassify.class);
		}
		return qadwClassifyDao;
	}
	
	
	/**
	 * Serves PhoneDwzswdAnswerInfo rows through the qadwQuestionDao field.
	 */
	public RuntimeExceptionDao<PhoneDwzswdAnswerInfo, Integer> getQADWQuestionDao() {
		if (qadwQuestionDao == null) {
			qadwQuestionDao = getRuntimeExceptionDao(PhoneDwzswdAnswerInfo.class);
		}
		return qadwQuestionDao;
	}
	
	/**
	 * Serves Document rows.
	 */
	public RuntimeExceptionDao<Document, Integer> getDocumentDaoDao() {
		if (documentDao == null) {
			documentDao = getRuntimeExceptionDao(Document.class);
		}
		return documentDao;
	}
	
	/**
	 * Serves LeaderInfo rows.
	 */
	public RuntimeExceptionDao<LeaderInfo, Integer> getleaderInfoDao() {
		if (leaderDao == null) {
			leaderDao = getRuntimeExceptionDao(LeaderInfo.class);
		}
		return leaderDao;
	}
	
	public RuntimeExceptionDao<DocumentInfo, Integer> getDocumentInfoDao() {
		if (documentInfoDao == null) {
			documentInfoDao = getRuntimeExceptionDao(DocumentInfo.class);
		}
		return documentInfoDao;
	}

	public RuntimeExceptionDao<DiaryInfo, Integer> getDiaryInfoDao() {
		if (diaryInfoDao == null) {
			diaryInfoDao = getRuntimeExceptionDao(DiaryInfo.class);
		}
		return diaryInfoDao;
	}
	
	public RuntimeExceptionDao<GroupList, Integer> getGroupListDao() {
		if (groupListDao == null) {
			groupListDao = getRuntimeExceptionDao(GroupList.class);
		}
		return groupListDao;
	}
	
	public RuntimeExceptionDao<PeopleList, Integer> getPeopleListDao() {
		if (peopleListDao == null) {
			peopleListDao = getRuntimeExceptionDao(PeopleList.class);
		}
		return peopleListDao;
	}
	
	public RuntimeExceptionDao<GroupSMSList, Integer> getGroupSmsListDao() {
		if (groupSmsListDao == null) {
			groupSmsListDao = getRuntimeExceptionDao(GroupSMSList.class);
		}
		return groupSmsListDao;
	}
	
	public RuntimeExceptionDao<GoodsListOvOp, Integer> getGoodsListOvOpDao() {
		if (goodsListOvOpDao == null) {
			goodsListOvOpDao = getRuntimeExceptionDao(GoodsListOvOp.class);
		}
		return goodsListOvOpDao;
	}
	
	public RuntimeExceptionDao<GoodsDetail, Integer> getGoodsDetailDao() {
		if (goodsDetailDao == null) {
			goodsDetailDao = getRuntimeExceptionDao(GoodsDetail.class);
		}
		return goodsDetailDao;
	}
	
	/**
	 * Serves XCLYNewsInfo rows. Its table is the last one created in onCreate and the last one
	 * dropped in onUpgrade.
	 */
	public RuntimeExceptionDao<XCLYNewsInfo, Integer> getXCLYNewsInfoDao() {
		if (XCLYNewsInfoDao == null) {
			XCLYNewsInfoDao = getRuntimeExceptionDao(XCLYNewsInfo.class);
		}
		return XCLYNewsInfoDao;
	}
	
	
	
	
	/**
	 * Close the database connections, drop the cached news DAO and reset the singleton instance.
	 */
	@Override
	public void close() {
		// Releases the ORMLite connection source before the fields are reset, so DAOs already
		// handed out should not be used after this point.
		super.close();
		// Only this cached DAO is cleared. The others stay on this object, which getHelper no
		// longer returns once instance is null.
		newsDao = null;
		// Clearing the shared instance makes the next getHelper call build a fresh helper from
		// that call's context.
		instance = null;
	}
}
