/*
 * Exercises the app's non-screen code under Robolectric. XmlUtils builds a command envelope whose
 * head carries a per-call sequence. ZSWLDJNewsFactory parses a reply into news objects and leaves
 * the reply's state code in a static field. TimeUtils and RegionNameUtils reshape server values
 * for display, and the ORMLite tables accept a write and come back empty after an upgrade. Only
 * the database test depends on earlier tests, because the helper it uses is shared with background
 * tasks they started.
 */
package com.torririo.android.fwt.client;

import static org.junit.Assert.assertEquals;

import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.torririo.android.fwt.TestServer;
import com.torririo.android.fwt.db.DatabaseHelper;
import com.torririo.android.fwt.model.ZSWLDJNews;
import com.torririo.android.fwt.xml.factory.XMLBubble;
import com.torririo.android.fwt.xml.factory.ZSWLDJNewsFactory;
import com.torririo.android.utils.RegionNameUtils;
import com.torririo.android.utils.TimeUtils;
import com.torririo.android.utils.XmlUtils;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The non-screen layer: the XML command envelope, an answer's handler, the ORMLite tables. */
@RunWith(RobolectricTestRunner.class)
public class ClientLayerTest {

    @Test
    public void commandEnvelopeCarriesHeadAndBody() throws Exception {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("Token", "t1");
        params.put("PageSize", 10);
        // A null value is kept in the map to show that the envelope writes the element with the
        // literal text "null" instead of leaving it out.
        params.put("Empty", null);
        Document first = DocumentHelper.parseText(XmlUtils.toXML("401000029", params));
        // The same command is built twice so the Sequence head fields can be compared: each call
        // to toXML takes the next number, so the second is the first plus one.
        Document second = DocumentHelper.parseText(XmlUtils.toXML("401000029", params));
        assertEquals("401000029", first.valueOf("/Message/Head/CommandID"));
        assertEquals("1", first.valueOf("/Message/Head/Version"));
        assertEquals("t1", first.valueOf("/Message/Body/Token"));
        assertEquals("10", first.valueOf("/Message/Body/PageSize"));
        assertEquals("null", first.valueOf("/Message/Body/Empty"));
        assertEquals(Integer.parseInt(first.valueOf("/Message/Head/Sequence")) + 1,
                Integer.parseInt(second.valueOf("/Message/Head/Sequence")));

        // Only the first two constructor arguments are checked; the list overload of toXML writes
        // them under BubReqList/BubList as ClassIDs and ClassType.
        XMLBubble bubble = new XMLBubble("58", "1", "");
        Document bubbles = DocumentHelper.parseText(XmlUtils.toXML("401000015", params, Collections.singletonList(bubble)));
        assertEquals("58", bubbles.valueOf("/Message/Body/BubReqList/BubList/ClassIDs"));
        assertEquals("1", bubbles.valueOf("/Message/Body/BubReqList/BubList/ClassType"));
    }

    @Test
    public void handlerTurnsItemsIntoObjectsAndKeepsTheStateCode() {
        // The two NewsInfo items come back in reply order, with NewsID read as an int (7, then 8)
        // and the Chinese titles kept as they are.
        List<ZSWLDJNews> news = ZSWLDJNewsFactory.parseResult("<?xml version=\"1.0\" encoding=\"UTF-8\"?><Message><Body>"
                + "<StateCode>0</StateCode><NewsList><NewsInfo><NewsID>7</NewsID><NewsTitle>标题</NewsTitle><NewsType>1</NewsType></NewsInfo>"
                + "<NewsInfo><NewsID>8</NewsID><NewsTitle>第二</NewsTitle><NewsType>0</NewsType></NewsInfo></NewsList></Body></Message>");
        // stateCode is a static field set as a side effect of parseResult, so it must be read
        // after the call and reflects only the latest reply.
        assertEquals(0, ZSWLDJNewsFactory.stateCode);
        assertEquals(2, news.size());
        assertEquals(7, news.get(0).getNewsID());
        assertEquals("标题", news.get(0).getNewsTitle());
        assertEquals("第二", news.get(1).getNewsTitle());

        // A reply without StateCode reads as -1 (the clients then report a failed load), not as the previous code.
        assertEquals(0, ZSWLDJNewsFactory.parseResult("<Message><Body></Body></Message>").size());
        assertEquals(-1, ZSWLDJNewsFactory.stateCode);
    }

    /** Server times and region names as shown: a date alone stays, an ethnic name goes whole. */
    @Test
    public void timesAndRegionNamesForDisplay() {
        // Slashes become dashes, and the time part is kept when present; a date-only input stays
        // date-only rather than gaining 00:00:00.
        assertEquals("2013-10-22 10:06:28", TimeUtils.stringToString("2013/10/22 10:06:28"));
        assertEquals("2025-03-12", TimeUtils.stringToString("2025/03/12"));
        // The full name 湘西土家族苗族自治州 comes back as 湘西州: the ethnic part is dropped and 自治州 shortens
        // to 州.
        assertEquals("湘西州", RegionNameUtils.getRegionName("湘西土家族苗族自治州"));
    }

    @Test
    public void databaseTablesAreCreatedAndRebuiltEmptyOnUpgrade() {
        // The helper is shared with the tasks that earlier tests started: let them end first.
        TestServer.waitForTasks();
        DatabaseHelper helper = DatabaseHelper.getHelper(RuntimeEnvironment.getApplication());
        RuntimeExceptionDao<ZSWLDJNews, Integer> dao = helper.getZSWLDJNewsDao();
        ZSWLDJNews item = new ZSWLDJNews();
        item.setNewsID(41);
        item.setNewsTitle("缓存");
        dao.createOrUpdate(item);
        assertEquals("缓存", dao.queryForId(41).getNewsTitle());
        // The upgrade is run from version 1 to 2 on the live writable database; the zero count
        // shows that it rebuilds the table instead of migrating rows, and that the DAO taken
        // before the upgrade still works on the new table.
        helper.onUpgrade(helper.getWritableDatabase(), helper.getConnectionSource(), 1, 2);
        assertEquals(0, dao.countOf());
    }
}
