/*
 * Robolectric tests of two lists reached from the bubble list on the main screen after logIn: the
 * region's government notices and the documents sent to the region. Each test logs in through
 * AccountJobsTest helpers and taps one bubble row. It then takes the started activity with next
 * and waits on TestServer until the stub server's three rows arrive. Only then does it check
 * titles, the page Intent and the side effects of a tap. loggedOut runs before and after each
 * test, so no login or stored data crosses from one test to another.
 */
package com.torririo.android.fwt.activity.setup;

import static com.torririo.android.fwt.activity.user.AccountJobsTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.torririo.android.fwt.R;
import com.torririo.android.fwt.TestServer;
import com.torririo.android.fwt.activity.MainTabActivity;
import com.torririo.android.fwt.activity.content.OfficialWebContentActivity;
import com.torririo.android.fwt.activity.content.WebContentActivity;
import com.torririo.android.fwt.activity.user.AccountJobsTest;
import com.torririo.android.fwt.db.DatabaseHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The 我 tab's lists of a logged-in user: government notices and received documents. */
@RunWith(RobolectricTestRunner.class)
public class NoticeJobsTest {

    @Before
    @After
    public void loggedOut() {
        // Reuses AccountJobsTest's own reset through a fresh instance, because that method is not
        // static.
        new AccountJobsTest().loggedOut();
    }

    /** 我 → 政务公告: the notices of the user's region, newest first; a tap opens the page and marks it read. */
    @Test
    public void governmentNotices() {
        MainTabActivity main = logIn(start(), "13800000001", "123456");
        ListView bubbles = main.findViewById(R.id.nslv_news_list);
        // Bubble row 0 leads to the notices; row 1, further down, leads to the documents.
        bubbles.performItemClick(null, 0, 0);
        NotificationListActivity notices = next(main, NotificationListActivity.class);
        ListView list = notices.findViewById(R.id.list_view);
        TestServer.waitFor(() -> list.getAdapter().getCount() == 3);
        assertEquals("关于开展农村人居环境整治检查的公告", rowText(list, 0, R.id.txt_news_title));
        assertEquals("关于公布第一批便民服务事项清单的公告", rowText(list, 2, R.id.txt_news_title));

        tapRow(list, 0);
        Intent page = shadowOf(notices).getNextStartedActivity();
        assertEquals(WebContentActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://news.example/FWTWEB/newscontent.aspx?id=8&classid=58", page.getStringExtra("url"));
        // The tap also stores the notice as read: the database row with id 8, the same id as in
        // the page address, must be marked.
        assertTrue(DatabaseHelper.getHelper(notices).getZSWLDJNewsDao().queryForId(8).isRead());
    }

    /** 我 → 接收文件: the documents sent to the user's region; a tap signs one, lowers the badge and opens it with the user's id. */
    @Test
    public void receivedDocuments() {
        MainTabActivity main = logIn(start(), "13800000066", "123456");
        // This user starts with 3 unsigned documents; waiting for that count first means the drop
        // to 2 below comes from the tap alone.
        TestServer.waitFor(() -> MainTabActivity.noticeCount == 3);
        ListView bubbles = main.findViewById(R.id.nslv_news_list);
        bubbles.performItemClick(null, 1, 1);
        OfficialDocumentListActivity docs = next(main, OfficialDocumentListActivity.class);
        ListView list = docs.findViewById(R.id.list_view);
        TestServer.waitFor(() -> list.getAdapter().getCount() == 3);
        assertEquals("关于报送一季度工作信息的函", rowText(list, 0, R.id.tv_official_document_title));
        assertEquals("未签收", rowText(list, 0, R.id.tv_official_document_state));

        tapRow(list, 0);
        // Signing happens on the tap itself: the row's state, the static count and the badge text
        // all change before the page Intent is checked.
        assertEquals("已签收", rowText(list, 0, R.id.tv_official_document_state));
        assertEquals(2, MainTabActivity.noticeCount);
        assertEquals("2", MainTabActivity.badgeView.getText().toString());
        Intent page = shadowOf(docs).getNextStartedActivity();
        assertEquals(OfficialWebContentActivity.class.getName(), page.getComponent().getClassName());
        // u=1067 is the logged-in user's id, added to the document address.
        assertEquals("http://xmlapi.example:8001/FWTWEB/document.aspx?id=3&u=1067", page.getStringExtra("url"));
    }
}
