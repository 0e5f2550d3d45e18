/*
 * Builds the home screen from three cached sources: an image banner, a text banner and a news
 * list. Each is first filled from the local ORMLite tables, then refreshed from the JSON and XML
 * clients on a background task. doInBackground takes a section code (0 for all sections, 1 for
 * more news, 2 for notices, 3 for important documents). Each branch saves what it fetched, reads
 * the table back and publishes it under the same code; onProgressUpdate uses that code to pick the
 * widget to update. The text banner shows important documents when ThemeHelper.hasEnabledSysInfo
 * is true and regional notices otherwise. selectedIndex, autoRefresh and pageSize are shared
 * between the handlers, the background steps and onPostExecute.
 */
package com.torririo.android.fwt.fragment.home;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.torririo.android.fwt.ThemeHelper;
import com.torririo.android.fwt.activity.content.WebContentActivity;
import com.torririo.android.fwt.base.BaseHomeFragment;
import com.torririo.android.fwt.client.JsonClient;
import com.torririo.android.fwt.client.XmlClient;
import com.torririo.android.fwt.db.DatabaseHelper;
import com.torririo.android.fwt.model.Document;
import com.torririo.android.fwt.model.HotImgNews;
import com.torririo.android.fwt.model.Notice;
import com.torririo.android.fwt.model.ZSWLDJNews;
import com.torririo.android.utils.MyDialog;
import com.torririo.android.utils.SPUtils;
import com.torririo.android.utils.TimeUtils;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.stmt.SelectArg;
import com.evranex.android.widget.model.BannerNews;
import com.evranex.android.widget.view.PullToRefreshLayout;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 首页碎片页
 */
public class HomeFragment extends BaseHomeFragment {

    /**
     * Set to the attached fragment in onAttach.
     */
    public static HomeFragment instance;

    private RuntimeExceptionDao<HotImgNews, Integer> hotImgNewsDao;
    private RuntimeExceptionDao<Notice, Integer> noticeDao;
    private RuntimeExceptionDao<ZSWLDJNews, Integer> newsDao;
    private RuntimeExceptionDao<Document, Integer> documentDao;

    /**
     * Written only by loadData, from ThemeHelper.hasEnabledSysInfo rather than a network check.
     */
    private boolean isConnected;
    /**
     * Row limit for cached news and documents. Divided by 10, it also gives the page number sent
     * with the news request, so 30 requests page 3.
     */
    private long pageSize = 10;
    private MyDialog dialog = null;

    /**
     * Clears the whole HotImgNews table first, so the cache holds only the latest batch. Titles
     * are URL-decoded before saving.
     */
    private void saveHotImgNews(List<HotImgNews> hotImgs) throws UnsupportedEncodingException {
        DatabaseHelper.getHelper(getActivity()).ClearCatcheData(HotImgNews.class);

        for (HotImgNews news : hotImgs) {
            news.setNewsTitle(URLDecoder.decode(news.getNewsTitle(), "UTF-8"));
            hotImgNewsDao.createOrUpdate(news);
        }
    }

    /**
     * Also clears its table first; notices are stored as received, without decoding.
     */
    private void saveNotices(List<Notice> notices) {
        DatabaseHelper.getHelper(getActivity()).ClearCatcheData(Notice.class);

        for (Notice notice : notices) {
            noticeDao.createOrUpdate(notice);
        }
    }

    /**
     * Keeps only the first space-separated word of the decoded origin, so a decoded "A B" becomes
     * "A". The page URL is built from the news id and the stored content is blanked.
     */
    private void saveDocuments(List<Document> documents) throws UnsupportedEncodingException {
        for (Document doc : documents) {
            String source = URLDecoder.decode(doc.getNewsOrigin(), "UTF-8").split(" ")[0];

            doc.setNewsTitle(URLDecoder.decode(doc.getNewsTitle(), "UTF-8"));
            doc.setNewsOrigin(source);
            doc.setNewsIntro(URLDecoder.decode(doc.getNewsIntro(), "UTF-8"));
            doc.setPostTime(TimeUtils.stringToString(doc.getPostTime()));
            doc.setPageUrl("http://news.example/web/newscontent.aspx?id=" + doc.getNewsID() + "&classid=2");
            doc.setNewsContent("");

            // The read flag is copied from the stored row, so refetching a document does not mark
            // it unread again.
            Document stored = documentDao.queryForId(doc.getNewsID());

            if (stored != null) {
                doc.setRead(stored.isRead());
            }

            documentDao.createOrUpdate(doc);
        }
    }

    /**
     * Decodes title, origin, intro and page URL and reformats the post time. As with documents,
     * the stored read flag is kept.
     */
    private void saveNews(List<ZSWLDJNews> news) throws UnsupportedEncodingException {
        for (ZSWLDJNews item : news) {
            item.setNewsTitle(URLDecoder.decode(item.getNewsTitle(), "UTF-8"));
            item.setNewsOrigin(URLDecoder.decode(item.getNewsOrigin(), "UTF-8"));
            item.setNewsIntro(URLDecoder.decode(item.getNewsIntro(), "UTF-8"));
            item.setPageUrl(URLDecoder.decode(item.getPageUrl(), "UTF-8"));
            item.setPostTime(TimeUtils.stringToString(item.getPostTime()));

            ZSWLDJNews stored = newsDao.queryForId(item.getNewsID());

            if (stored != null) {
                item.setRead(stored.isRead());
            }

            newsDao.createOrUpdate(item);
        }
    }

    /**
     * Newest first. Titles containing 节目日播出表 are skipped, and at most 4 items are returned.
     */
    private List<HotImgNews> queryHotImgNews() throws SQLException {
        List<HotImgNews> allHotImgs = hotImgNewsDao.queryBuilder().orderBy("PostTime", false).query();
        List<HotImgNews> hotImgList = new ArrayList<HotImgNews>();

        if (allHotImgs != null && allHotImgs.size() > 0) {
            for (HotImgNews imgNews : allHotImgs) {
                if (imgNews.getNewsTitle().indexOf("节目日播出表") != -1)
                    continue;

                hotImgList.add(imgNews);

                if (hotImgList.size() >= 4)
                    break;
            }
        }

        return hotImgList;
    }

    /**
     * Reads all notices with no row limit. Each becomes a banner item with the "简讯" hint, the
     * region name as source and no URL.
     */
    private List<BannerNews> queryBannerNotices() throws SQLException {
        List<Notice> notices = noticeDao.queryBuilder().orderBy("time", false).query();
        List<BannerNews> news = new ArrayList<BannerNews>();

        if (notices != null && notices.size() > 0) {
            for (Notice notice : notices) {
                BannerNews banner = new BannerNews();
                banner.setHint("简讯");
                banner.setTitle(notice.getContent());
                banner.setSource(notice.getRegionName());
                banner.setTime(notice.getTime());
                news.add(banner);
            }
        }

        return news;
    }

    /**
     * Reads only ClassID 3206, at most pageSize rows. URL, intro and image are carried so
     * onTxtBannerClickListener can open the document.
     */
    private List<BannerNews> queryImportantDocuments() throws SQLException {
        List<Document> documents = documentDao.queryBuilder().orderBy("PostTime", false).limit(pageSize).where().eq("ClassID", new SelectArg("3206")).query();
        List<BannerNews> news = new ArrayList<BannerNews>();

        if (documents != null && documents.size() > 0) {
            for (Document doc : documents) {
                BannerNews banner = new BannerNews();
                banner.setHint("重要文件");
                banner.setTitle(doc.getNewsTitle());
                banner.setSource(doc.getNewsOrigin());
                banner.setUrl(doc.getPageUrl());
                banner.setIntro(doc.getNewsIntro());
                banner.setImgUrl(doc.getThumImgUrl());
                news.add(banner);
            }
        }

        return news;
    }

    /**
     * Feeds the text banner: documents (code 3) when ThemeHelper allows, otherwise notices for the
     * cache_psp region_id, "53" by default (code 1). Either branch overwrites selectedIndex.
     */
    private void loadRemoteData() throws UnsupportedEncodingException, SQLException {
        if (ThemeHelper.hasEnabledSysInfo(getActivity())) {
            List<Document> documents = JsonClient.getDocument("3206", "10");

            if (documents != null && documents.size() > 0) {
                selectedIndex = 0;
                saveDocuments(documents);
            } else selectedIndex = -1;

            publishTaskProgress(3, queryImportantDocuments());
        } else {
            List<Notice> notices = JsonClient.getNotice(
                    (String) SPUtils.get(getActivity().getApplicationContext(), "cache_psp", "region_id", "53"));

            if (notices != null && notices.size() > 0) {
                selectedIndex = 0;
                saveNotices(notices);
            } else selectedIndex = -1;

            publishTaskProgress(1, queryBannerNotices());
        }
    }

    private List<ZSWLDJNews> queryNews() throws SQLException {
        // News is limited to classes 10671, 3198, 3063, 2733 and 2707, at most pageSize rows,
        // newest first.
        List<ZSWLDJNews> cacheNews = newsDao.queryBuilder().orderBy("PostTime", false)
                .limit(pageSize).where()
                .in("ClassID", "10671", "3198", "3063", "2733", "2707")
                .query();

        return cacheNews;
    }

    @Override
    public Object doInBackground(Object... params) {
        // Any exception in any branch sets selectedIndex to -1. The method always returns null,
        // since results reach the widgets through publishTaskProgress.
        try {
            switch ((Integer) params[0]) {
                // Runs banner, text banner and news in that order. Each step overwrites
                // selectedIndex, so only the news step's outcome reaches onPostExecute.
                case 0: //首页幻灯片
                    List<HotImgNews> hotImgs = JsonClient.getBannerNews("53", 20);

                    if (hotImgs != null && hotImgs.size() > 0) {
                        selectedIndex = 0;
                        saveHotImgNews(hotImgs);
                    } else selectedIndex = -1;

                    publishTaskProgress(0, queryHotImgNews()); //query hotImgs from local sqlite directly

                    loadRemoteData();

                    // After a refresh pageSize is 10, so page 1 is requested.
                    List<ZSWLDJNews> news = XmlClient.getDangJianNewestNewsList("",
                            (int) (pageSize / 10), "", 10, "10671|3198,3063,2733,2707");

                    if (news != null && news.size() > 0) {
                        selectedIndex = 0;
                        saveNews(news);
                    } else selectedIndex = -1;

                    publishTaskProgress(2, queryNews()); //query news from local sqlite directly
                    break;

                case 1: //推荐资讯
                    // The fetch outcome is not recorded here; onProgressUpdate sets selectedIndex
                    // when it compares the result with the list size.
                    List<ZSWLDJNews> moreNews = XmlClient.getDangJianNewestNewsList("",
                            (int) (pageSize / 10), "", 10, "10671|3198,3063,2733,2707");

                    if (moreNews != null && moreNews.size() > 0) {
                        saveNews(moreNews);
                    }

                    publishTaskProgress(2, queryNews()); //query news from local sqlite directly
                    break;

                case 2: //简讯
                    // When documents occupy the text banner, no notices are fetched or published.
                    if (ThemeHelper.hasEnabledSysInfo(getActivity()))
                        break;

                    List<Notice> notices = JsonClient.getNotice(
                            (String) SPUtils.get(getActivity().getApplicationContext(), "cache_psp", "region_id", "53"));

                    if (notices != null && notices.size() > 0) {
                        saveNotices(notices);
                    }

                    publishTaskProgress(1, queryBannerNotices()); //query notices from local sqlite directly

                    break;

                case 3://重要文件
                    loadRemoteData();
                    break;
            }

        } catch (Exception e) {
            selectedIndex = -1;
            e.printStackTrace();
        }

        return null;
    }

    @Override
    public void onPostExecute(Object result) {
        // onProgressUpdate turns pull-up off whenever news arrives, so load more becomes available
        // again only once the list holds at least 10 items. With 7 items it stays off.
        if (news.size() >= 10)
            scrollView.setPullUp(true);

        // The outcome goes to the finish call that matches the gesture that started the task.
        if (autoRefresh) {
            refreshLayout.refreshFinish(selectedIndex);
        } else {
            refreshLayout.loadmoreFinish(selectedIndex);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onProgressUpdate(Object... values) {
        // values[0] is the section code given to publishTaskProgress, and values[1] is the list
        // read from the cache.
        switch ((Integer) values[0]) {
            case 0:
                List<HotImgNews> hotImgs = (List<HotImgNews>) values[1];

                if (hotImgs != null)
                    imageBanner.reset(hotImgs);
                else selectedIndex = -1;
                break;

            case 1:
                List<BannerNews> notices = (List<BannerNews>) values[1];

                if (notices != null)
                    textBanner.reset(notices);
                else selectedIndex = -1;
                break;

            case 2:
                List<ZSWLDJNews> news = (List<ZSWLDJNews>) values[1];

                if (news != null) {
                    if (!autoRefresh) {
                        // Load-more case: if the adapter shows 10 and the query with pageSize 20
                        // returns 10, nothing new arrived (1); any other count gives 0.
                        if (news.size() == adapter.getCount()) {
                            selectedIndex = 1;
                        } else {
                            selectedIndex = 0;
                        }
                    }

                    scrollView.setPullUp(false);

                    // The shared list is replaced in place, then the adapter is told to redraw.
                    this.news.clear();
                    this.news.addAll(news);
                    this.adapter.notifyDataSetChanged();
                } else selectedIndex = -1;

                // After a refresh the scroll to the top is posted, so it runs after this update
                // instead of during it.
                if (autoRefresh)
                    scrollView.post(new ScrollToTopRunnable(HomeFragment.this));
                break;

            case 3:
                List<BannerNews> doucments = (List<BannerNews>) values[1];

                if (doucments != null)
                    textBanner.reset(doucments);
                else selectedIndex = -1;
                break;
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void loadData() {
        try {
            // Every widget is filled from the cache before the background task starts, so cached
            // content shows at once.
            imageBanner.init(queryHotImgNews());
            isConnected = ThemeHelper.hasEnabledSysInfo(getActivity());

            if (isConnected) {
                this.textBanner.init(queryImportantDocuments());
            } else {
                this.textBanner.init(queryBannerNotices());
            }

            List<ZSWLDJNews> cacheNews = queryNews();

            if (cacheNews != null && cacheNews.size() > 0) {
                this.news.addAll(cacheNews);
                this.adapter.notifyDataSetChanged();

                // Pull-up is not turned on here; it waits for onPostExecute to see at least 10
                // items.
                scrollView.post(new ScrollToTopOnResetRunnable(HomeFragment.this));
            } else {
                scrollView.setPullUp(false);
            }

            // Code 0 refreshes every section from the network.
            executeTask(new Object[]{0});
        } catch (SQLException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reruns one section of the feed; code as in doInBackground (2 notices, 3 documents).
     */
    public void refresh(int code) {
        // code becomes params[0] in doInBackground.
        executeTask(code);
    }

    @Override
    public void onAttach(Activity activity) {
        // The DAOs are obtained here, before loadData and the save and query helpers use them.
        super.onAttach(activity);

        instance = this;

        hotImgNewsDao = DatabaseHelper.getHelper(activity).getHotImgNewsDao();
        noticeDao = DatabaseHelper.getHelper(activity).getNoticeDao();
        newsDao = DatabaseHelper.getHelper(activity).getZSWLDJNewsDao();
        documentDao = DatabaseHelper.getHelper(activity).getDocumentDaoDao();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onImgBannerClickListener(int position, List<?> news) {
        // The banner passes back the list it was given, the HotImgNews rows from queryHotImgNews.
        HotImgNews hotImg = ((List<HotImgNews>) news).get(position);

        Intent intent = new Intent(getActivity(), WebContentActivity.class);
        intent.putExtra("title", "新闻资讯");
        intent.putExtra("url", hotImg.getPageUrl());
        intent.putExtra("imgUrl", hotImg.getThemeImgUrl());
        intent.putExtra("newsTitle", hotImg.getNewsTitle());
        startActivity(intent);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // position is used directly as an index into the shared news list.
        ZSWLDJNews news = this.news.get(position);

        // Only the first click writes the read flag to the database and redraws the list.
        if (!news.isRead()) {
            news.setRead(true);
            newsDao.update(news); //一经点击立即更新
            adapter.notifyDataSetChanged();
        }

        news.setRead(true);

        Intent intent = new Intent(getActivity(), WebContentActivity.class);
        intent.putExtra("title", "推荐资讯");
        intent.putExtra("url", news.getPageUrl());
        intent.putExtra("intro", news.getNewsIntro());
        intent.putExtra("imgUrl", news.getThumImgUrl());
        intent.putExtra("newsTitle", news.getNewsTitle());
        startActivity(intent);
    }

    /* (non-Javadoc)
     * @see com.evranex.android.widget.view.PullToRefreshLayout.OnRefreshListener#onLoadMore(com.evranex.android.widget.view.PullToRefreshLayout)
     */
    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        autoRefresh = false;
        // Example: 10 items shown gives pageSize 20, page 2 of the request, and code 1, which
        // refetches news only.
        pageSize = adapter.getCount() + 10;
        executeTask(new Object[]{1});
    }

    /* (non-Javadoc)
     * @see com.evranex.android.widget.view.PullToRefreshLayout.OnRefreshListener#onRefresh(com.evranex.android.widget.view.PullToRefreshLayout)
     */
    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        autoRefresh = true;
        // Goes back to page 1 and reloads every section.
        pageSize = 10;
        executeTask(new Object[]{0});
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onTxtBannerClickListener(int position, List<?> news) {
        // position is checked against the list size. The same ThemeHelper test that picked the
        // banner source decides how a click is handled.
        if (news != null && news.size() > position) {
            if (ThemeHelper.hasEnabledSysInfo(getActivity())) {
                BannerNews doctument = ((List<BannerNews>) news).get(position);

                Intent intent = new Intent(getActivity(), WebContentActivity.class);
                intent.putExtra("title", "重要文件");
                intent.putExtra("url", doctument.getUrl());
                intent.putExtra("intro", doctument.getIntro());
                intent.putExtra("imgUrl", doctument.getImgUrl());
                intent.putExtra("newsTitle", doctument.getTitle());
                // SINGLE_TOP reuses an instance of the content screen that is already at the top,
                // rather than stacking a new one.
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            } else {
                BannerNews notice = ((List<BannerNews>) news).get(position);

                // A single dialog is created on first use and reused for later notice clicks.
                if (dialog == null) {
                    dialog = new MyDialog(getActivity());
                }

                dialog.show(notice.getSource(), notice.getTime(), notice.getTitle());
            }
        }
    }
}
