/*
 * Trims locally stored tables so that each keeps only a limited number of rows. deleteDbDatas
 * first calls createDaos, which fills the shared static DAO fields through DatabaseHelper, then
 * handles one table after another. For each table it loads the rows, and when their count passes
 * that table's limit it either deletes the rows from the limit index to the end of the list or,
 * for DYJYVideo, YjMenuInfo, YjProgramInfo and PeopleList, deletes the whole loaded list. Limits
 * come from the two constants below, 20 and 50, with 500 for PeopleList. SubjectNews is handled
 * twice, split by parentID.
 */
package com.torririo.android.utils;

import android.content.Context;

import com.torririo.android.fwt.db.DatabaseHelper;
import com.torririo.android.fwt.model.ActiveInfo;
import com.torririo.android.fwt.model.BlogList;
import com.torririo.android.fwt.model.ClassList;
import com.torririo.android.fwt.model.DYJYVideo;
import com.torririo.android.fwt.model.DiaryInfo;
import com.torririo.android.fwt.model.Document;
import com.torririo.android.fwt.model.DocumentInfo;
import com.torririo.android.fwt.model.EventList;
import com.torririo.android.fwt.model.GoodsListOvOp;
import com.torririo.android.fwt.model.GroupSMSList;
import com.torririo.android.fwt.model.HotImgNews;
import com.torririo.android.fwt.model.LeaderInfo;
import com.torririo.android.fwt.model.Notice;
import com.torririo.android.fwt.model.PeopleList;
import com.torririo.android.fwt.model.RegionList;
import com.torririo.android.fwt.model.SubjectNews;
import com.torririo.android.fwt.model.TwitterList;
import com.torririo.android.fwt.model.UsefulNumbersInfo;
import com.torririo.android.fwt.model.XCLYNewsInfo;
import com.torririo.android.fwt.model.YLXFNews;
import com.torririo.android.fwt.model.YjMenuInfo;
import com.torririo.android.fwt.model.YjProgramInfo;
import com.torririo.android.fwt.model.ZSWLDJNews;
import com.j256.ormlite.dao.RuntimeExceptionDao;

import java.sql.SQLException;
import java.util.List;

/**
 * 这个类用来清理数据库，删除的数据都是各表中超出保留条数之后的数据
 */
public class DatabaseClearUtils {

	/**
	 * Static DAO fields shared by both methods; they are null until createDaos runs and are
	 * overwritten on each later run.
	 */
	private  static RuntimeExceptionDao<HotImgNews, Integer> hotImgNewsDao;
	
	private  static RuntimeExceptionDao<Notice, Integer> noticeDao;
	
	private  static RuntimeExceptionDao<ZSWLDJNews, Integer> zswldjNewsDao;
	
	private  static RuntimeExceptionDao<Document, Integer> documentDao;
	
	private  static RuntimeExceptionDao<YLXFNews, Integer> ylxfNewsDao;
	
	private  static RuntimeExceptionDao<SubjectNews, Integer> subjectNewsDao;
	
	private  static RuntimeExceptionDao<TwitterList, Integer> twitterdao;
	
	private  static RuntimeExceptionDao<ActiveInfo, Integer> activeInfodao;
	
	private  static RuntimeExceptionDao<BlogList, Integer> blogListdao;
	
	private  static RuntimeExceptionDao<YjMenuInfo, Integer> yjDao;
	
	private  static RuntimeExceptionDao<DYJYVideo, Integer> dyDao;
	
	private  static RuntimeExceptionDao<YjProgramInfo, Integer> YjProgramInfodao;
	
	private  static RuntimeExceptionDao<RegionList, Integer> regionListDao;
	
	private  static RuntimeExceptionDao<LeaderInfo, Integer> leaderDao;
	
	private  static  RuntimeExceptionDao<ClassList, Integer>  ClassListdao;
	
	private  static  RuntimeExceptionDao<EventList, Integer>  EventListdao;
	
	private  static  RuntimeExceptionDao<UsefulNumbersInfo, Integer>  phoneDao ;
    
	private static  RuntimeExceptionDao<DocumentInfo, Integer> documentInfoDao;
	
	private static  RuntimeExceptionDao<DiaryInfo, Integer> diaryInfodao;
	
	private static  RuntimeExceptionDao<GroupSMSList, Integer> GroupSMSListdao;
	
	private static  RuntimeExceptionDao<PeopleList,Integer> peopelListDao;
	
	private static   RuntimeExceptionDao<GoodsListOvOp, Integer> goodsListDao;
	
	private static   RuntimeExceptionDao<XCLYNewsInfo, Integer> xclyNewsInfosDao;
	
	/**
	 * Number of rows kept, not rows deleted, for most tables: the loops start deleting at index
	 * 20.
	 */
	private static final int deleteNewsNumbers = 20;
	
	/**
	 * Limit of 50 used in three ways. It is the trim size for ZSWLDJNews, child SubjectNews,
	 * RegionList, DiaryInfo and GroupSMSList. It is the whole-delete threshold for DYJYVideo,
	 * YjMenuInfo and YjProgramInfo. Times 10, it is the threshold for PeopleList.
	 */
	private static final int deletevideoNumbers = 50;
	
	/**
	 * 创建需要去操作的表对象的实例
	 */
	private static void createDaos(Context context){
		
		hotImgNewsDao = DatabaseHelper.getHelper(context).getHotImgNewsDao();
		
		noticeDao = DatabaseHelper.getHelper(context).getNoticeDao();
		
		zswldjNewsDao = DatabaseHelper.getHelper(context).getZSWLDJNewsDao();
		
		documentDao = DatabaseHelper.getHelper(context).getDocumentDaoDao();
		
		ylxfNewsDao = DatabaseHelper.getHelper(context).getYLXFNewsDao();
		
		subjectNewsDao = DatabaseHelper.getHelper(context).getSubjectNewsDao();
		
		twitterdao = DatabaseHelper.getHelper(context).getTwitterListDao();
		
		activeInfodao = DatabaseHelper.getHelper(context).getActiveInfoDao();
		
		blogListdao = DatabaseHelper.getHelper(context).getBlogListDao();
		
		yjDao = DatabaseHelper.getHelper(context).getYjMenuInfoDao();
		
		dyDao = DatabaseHelper.getHelper(context).getDYJYVideoDao();
		
		YjProgramInfodao = DatabaseHelper.getHelper(context).getYJProgramDao();
		
		regionListDao = DatabaseHelper.getHelper(context).getRegionListDao();
		
		leaderDao = DatabaseHelper.getHelper(context).getleaderInfoDao();
		
		ClassListdao = DatabaseHelper.getHelper(context).getClassListDao();
		
		EventListdao = DatabaseHelper.getHelper(context).getEventListDao();
		
		phoneDao = DatabaseHelper.getHelper(context).getPhoneDao();
		
		documentInfoDao = DatabaseHelper.getHelper(context).getDocumentInfoDao();
		
		diaryInfodao = DatabaseHelper.getHelper(context).getDiaryInfoDao();
		
		GroupSMSListdao = DatabaseHelper.getHelper(context).getGroupSmsListDao();
		
		peopelListDao = DatabaseHelper.getHelper(context).getPeopleListDao();
		
		goodsListDao = DatabaseHelper.getHelper(context).getGoodsListOvOpDao();
		
		xclyNewsInfosDao = DatabaseHelper.getHelper(context).getXCLYNewsInfoDao();
		
	}
	
	/**
	 * 这个方法是来删除数据库中的指定的表中的内容
	 */
	public static void  deleteDbDatas (Context context) 
		throws SQLException {
		
		// Fills every DAO field first, since each step below reads one. The declared SQLException
		// comes from the SubjectNews query builder steps; the other DAO calls go through
		// RuntimeExceptionDao, which reports failures as unchecked exceptions. No transaction
		// wraps the steps, so a failure partway leaves earlier tables trimmed and later ones
		// untouched.
		createDaos(context);
		//1.第一步删除热门图片新闻
		 List<HotImgNews> hotImgNews = hotImgNewsDao.queryForAll();
		 
		 // Example: with 25 rows, indices 20 to 24 are deleted one at a time and the first 20
		 // stay. No order is requested, so which rows survive follows the order queryForAll
		 // returns them in. With 20 or fewer rows, or a null list, nothing is deleted.
		 if (hotImgNews != null && hotImgNews.size()> deleteNewsNumbers) {
			// size() is read again on each pass, but the list itself does not shrink; the deletes
			// act only on database rows.
			for (int i = deleteNewsNumbers; i < hotImgNews.size(); i++) {
				hotImgNewsDao.delete(hotImgNews.get(i));
			}
		 }
		 
		 // Documents, notices and the other 20-row tables below follow the same tail-trimming
		 // pattern as the first step.
		 List<Document> documents = documentDao.queryForAll();
		 
		 if (documents != null && documents.size() > deleteNewsNumbers) {
			for (int i = deleteNewsNumbers; i < documents.size(); i++) {
				documentDao.delete(documents.get(i));
			}
		 }
		 
		 List<Notice> notices = noticeDao.queryForAll();
		 
		 if (notices != null && notices.size() > deleteNewsNumbers) {
			for (int i = deleteNewsNumbers; i < notices.size(); i++) {
				noticeDao.delete(notices.get(i));
			}
		 }
		 // ZSWLDJNews keeps 50 rows rather than 20.
		 List<ZSWLDJNews> wldjNews = zswldjNewsDao.queryForAll();
		 
		 if ( wldjNews!= null && wldjNews.size() > deletevideoNumbers) {
			for (int i = deletevideoNumbers; i < wldjNews.size(); i++) {
				zswldjNewsDao.delete(wldjNews.get(i));
			}
		 }
		 
		 List<YLXFNews> ylxfNews = ylxfNewsDao.queryForAll();
		 
		 if (ylxfNews != null && ylxfNews.size()> deleteNewsNumbers) {
				for (int i = deleteNewsNumbers; i < ylxfNews.size(); i++) {
					ylxfNewsDao.delete(ylxfNews.get(i));
				}
		 }
		 
		 // SubjectNews is trimmed in two groups: rows whose parentID equals "0" keep 20, and all
		 // other rows keep 50.
		 List<SubjectNews> subjectnews = subjectNewsDao.queryBuilder().where().eq("parentID", "0").query();
		 
		 if (subjectnews != null && subjectnews.size() > deleteNewsNumbers) {
			for (int i = deleteNewsNumbers; i < subjectnews.size(); i++) {
				subjectNewsDao.delete(subjectnews.get(i));
			}
		 }
		 
		 // Runs after the first group's deletes, but the ne filter excludes parentID "0" rows
		 // anyway, so the two groups do not overlap.
		 List<SubjectNews> subChildNews = subjectNewsDao.queryBuilder().where().ne("parentID", "0").query();
		 
		 if (subChildNews != null && subChildNews.size() > deletevideoNumbers) {
			for (int i = deletevideoNumbers; i < subChildNews.size(); i++) {
				subjectNewsDao.delete(subChildNews.get(i));
			}
		 }
		 
		 List<TwitterList> twitterlists = twitterdao.queryForAll();
		 
		 if (twitterlists != null &&twitterlists.size() > deleteNewsNumbers) {
			for (int i = deleteNewsNumbers; i < twitterlists.size(); i++) {
				twitterdao.delete(twitterlists.get(i));
			}
		 }
		 
		 List<ActiveInfo> activeinfos = activeInfodao.queryForAll();
		 
		 if (activeinfos != null && activeinfos.size() > deleteNewsNumbers) {
			for (int i = deleteNewsNumbers; i < activeinfos.size(); i++) {
				activeInfodao.delete(activeinfos.get(i));
			}
		 }
		 
		 List<BlogList> blogList = blogListdao.queryForAll();
		 
		 if (blogList != null && blogList.size() > deleteNewsNumbers) {
			for (int i = deleteNewsNumbers; i < blogList.size(); i++) {
				blogListdao.delete(blogList.get(i));
			}
		 }
		 
		 List<DYJYVideo> vedios = dyDao.queryForAll();
		 
		 // Here the whole loaded list is deleted once it passes 50 rows, not just the tail: 51
		 // rows leaves 0, while 50 rows are left untouched.
		 if (vedios != null && vedios.size() > deletevideoNumbers) {
			 // delete with a collection removes every item in the list in one call.
			 dyDao.delete(vedios);
		 }
		 
		 List<YjMenuInfo> yjinfos = yjDao.queryForAll();
		 
		 // Same whole-list delete as the videos above, at the same 50-row threshold.
		 if (yjinfos != null && yjinfos.size() > deletevideoNumbers) {
			 yjDao.delete(yjinfos);
		 }
		 
		 List<YjProgramInfo> yjprogramVideoinfos = YjProgramInfodao.queryForAll();
		 
		 // Also deleted as a whole once it is over 50 rows.
		 if (yjprogramVideoinfos != null && yjprogramVideoinfos.size() > deletevideoNumbers) {
			 YjProgramInfodao.delete(yjprogramVideoinfos);
		 }
		 
		 List<RegionList> regionlists = regionListDao.queryForAll();
		 
		 // RegionList is trimmed by index down to 50 rows.
		 if (regionlists != null && regionlists.size() > deletevideoNumbers) {
			for (int i = deletevideoNumbers; i < regionlists.size(); i++) {
				regionListDao.delete(regionlists.get(i));
			}
		 }
		 
		 List<LeaderInfo> leaderInfos = leaderDao.queryForAll();
		 
		 if (leaderInfos != null && leaderInfos.size() > deleteNewsNumbers) {
			for (int i = deleteNewsNumbers; i < leaderInfos.size(); i++) {
				leaderDao.delete(leaderInfos.get(i));
			}
		 }
		 
		 List<ClassList> classLists = ClassListdao.queryForAll();
		 
		 if (classLists != null && classLists.size() > deleteNewsNumbers) {
			for (int i = deleteNewsNumbers; i < classLists.size(); i++) {
				ClassListdao.delete(classLists.get(i));
			}
		 }
		 
		 List<EventList> eventLists = EventListdao.queryForAll();
		 
		 if (eventLists != null && eventLists.size() > deleteNewsNumbers) {
			for (int i = deleteNewsNumbers; i < eventLists.size(); i++) {
				EventListdao.delete(eventLists.get(i));
			}
		 }
		 
		 List<UsefulNumbersInfo> phoneInfos = phoneDao.queryForAll();
		 
		 if (phoneInfos != null && phoneInfos.size() > deleteNewsNumbers) {
			for (int i = deleteNewsNumbers; i < phoneInfos.size(); i++) {
				phoneDao.delete(phoneInfos.get(i));
			}
		 }
		 
		 List<DocumentInfo> documentInfos = documentInfoDao.queryForAll();
		 
		 if (documentInfos != null && documentInfos.size() > deleteNewsNumbers) {
			 for (int i = deleteNewsNumbers; i < documentInfos.size(); i++) {
				documentInfoDao.delete(documentInfos.get(i));
			}
		 }
		 
		 List<DiaryInfo> diaryInfos = diaryInfodao.queryForAll();
		 
		 // DiaryInfo and GroupSMSList below keep 50 rows each.
		 if (diaryInfos != null && diaryInfos.size()> deletevideoNumbers) {
			for (int i = deletevideoNumbers; i < diaryInfos.size(); i++) {
				diaryInfodao.delete(diaryInfos.get(i));
			}
		 }
		 
		 List<GroupSMSList>  groupSMSLists = GroupSMSListdao.queryForAll();
		 
		 if (groupSMSLists != null && groupSMSLists.size() > deletevideoNumbers) {
			for (int i = deletevideoNumbers; i < groupSMSLists.size(); i++) {
				GroupSMSListdao.delete(groupSMSLists.get(i));
			}
		 }
		 
		 List<PeopleList> peopleLists = peopelListDao.queryForAll();
		 
		 // Threshold is 50 * 10 = 500: at 501 rows every loaded PeopleList row is deleted, and at
		 // 500 none are.
		 if (peopleLists != null && peopleLists.size() > deletevideoNumbers * 10) {
			peopelListDao.delete(peopleLists);
		 }
		 
		 List<GoodsListOvOp> goodsListOvOps = goodsListDao.queryForAll();
		 
		 // GoodsListOvOp and XCLYNewsInfo, the last two steps, keep 20 rows each.
		 if (goodsListOvOps != null && goodsListOvOps.size() > deleteNewsNumbers) {
			for (int i = deleteNewsNumbers; i < goodsListOvOps.size(); i++) {
				goodsListDao.delete(goodsListOvOps.get(i));
			}
		 }
		 
		 List<XCLYNewsInfo> xclyNewsInfos = xclyNewsInfosDao.queryForAll();
		 
		 if (xclyNewsInfos != null && xclyNewsInfos.size() > deleteNewsNumbers) {
			for (int i = deleteNewsNumbers; i < xclyNewsInfos.size(); i++) {
				xclyNewsInfosDao.delete(xclyNewsInfos.get(i));
			}
		 }
	}
}
