/*
 * Robolectric tests that walk the party-work screen opened from a home column: its tabs that show
 * posts and page links with paging, the knowledge tab's categories, questions and answers, and the
 * two keyword searches over them. Each test starts from openFromHome. It reaches deeper screens by
 * tapping rows and turning the started Intent into the next activity with open or follow. It waits
 * on TestServer for lists that fill from the stub server. Every test is bracketed by reset, which
 * runs both before and after it.
 */
package com.torririo.android.fwt.activity.partywork;

import static com.torririo.android.fwt.activity.news.NewsJobsTest.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.torririo.android.fwt.R;
import com.torririo.android.fwt.TestServer;
import com.torririo.android.fwt.activity.content.WebContentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PartyWorkJobsTest {

    /**
     * Runs before and after each test, so each one starts from what reset leaves and leaves
     * nothing behind for the next.
     */
    @org.junit.Before
    @org.junit.After
    public void freshInstall() {
        reset();
    }

    /**
     * Reads the text of a TextView found by id on a whole activity, for the content screens that
     * are not lists; the cast fails if the id names another kind of view.
     */
    static String shown(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void partyWorkLists() throws Exception {
        PartyWorkActivity work = openFromHome(R.id.llyt_home_column_dwgl, PartyWorkActivity.class);
        // 党员微博: ten newest posts, then the rest from page 2
        View blog = tab(work, 0).getView();
        assertEquals(10, count(blog));
        assertEquals("周敏", text(blog, 0, R.id.name_tv));
        assertEquals("服务站今天接待群众六十余人次。", text(blog, 0, R.id.content_tv));
        loadMore(blog);
        // The first page holds ten posts, and loadMore brings the two remaining ones, giving 12,
        // so row 11 is the last post of page 2.
        assertEquals(12, count(blog));
        assertEquals("春节后第一次组织生活会，大家畅谈新年打算。", text(blog, 11, R.id.content_tv));
        // 组织活动 and 党员博文 open their pages
        View actives = tab(work, 1).getView();
        assertEquals(2, count(actives));
        assertEquals("党员志愿服务周", text(actives, 0, R.id.news_title_tv));
        // tap gives back the Intent the row started, and the test reads the page address from its
        // url extra.
        Intent page = tap(work, actives, 0);
        assertEquals(WebContentActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://sns.example/FWTWEB/sns.aspx?id=5", page.getStringExtra("url"));
        View posts = tab(work, 2).getView();
        assertEquals(2, count(posts));
        assertEquals("网格员工作心得", text(posts, 0, R.id.news_title_tv));
        assertEquals("http://sns.example/FWTWEB/sns.aspx?id=7", tap(work, posts, 0).getStringExtra("url"));
    }

    /** 党务知识 tab of PartyWorkActivity (row 0 of its list is the search header). */
    static View knowledge(PartyWorkActivity work) {
        View quiz = tab(work, 3).getView();
        // Row 0 is the search header and rows 1-9 are the nine categories, so 10 rows with "(5)"
        // in the last one mean the list and its last count have arrived.
        TestServer.waitFor(() -> count(quiz) == 10 && text(quiz, 9, R.id.tv_qa_dw_total).equals("(5)"));
        return quiz;
    }

    @Test
    public void partyKnowledge() throws Exception {
        PartyWorkActivity work = openFromHome(R.id.llyt_home_column_dwgl, PartyWorkActivity.class);
        View quiz = knowledge(work);
        String[] counts = {"(8)", "(20)", "(23)", "(195)", "(22)", "(137)", "(62)", "(5)", "(5)"};
        // counts[i] belongs to row i + 1, the offset skipping the search header; for example, row
        // 2 shows "(20)".
        for (int i = 0; i < 9; i++) assertEquals(counts[i], text(quiz, i + 1, R.id.tv_qa_dw_total));
        assertEquals("九、工作问答", text(quiz, 9, R.id.tv_qa_dw_title));
        assertNull(tap(work, quiz, 0)); // the search row (here and below) opens nothing
        // a bundled category: its questions, then an answer
        PartyKnowledgeIssueActivity issues = open(tap(work, quiz, 2), PartyKnowledgeIssueActivity.class);
        View list = issues.getWindow().getDecorView();
        // Row 2's category shows "(20)", so its list is the search header plus 20 questions, 21
        // rows, and row n holds question 2-n.
        assertEquals(21, count(list));
        assertEquals("示例问题 2-1：党的民主集中制", text(list, 1, R.id.tv_qa_dw_title));
        assertNull(tap(issues, list, 0));
        PartyKnowledgeContentActivity content = open(tap(issues, list, 3), PartyKnowledgeContentActivity.class);
        assertEquals("示例问题 2-3：党的民主集中制", shown(content, R.id.tv_party_knowledge_content_title));
        assertEquals("示例答案 2-3", shown(content, R.id.tv_party_knowledge_content));
        // 九、工作问答: the questions from the server (190060)
        PartyKnowledgeIssueActivity work10 = open(tap(work, quiz, 9), PartyKnowledgeIssueActivity.class);
        View list10 = work10.getWindow().getDecorView();
        // This category's count is "(5)", so 6 rows are the header and its five questions, which
        // arrive after the screen opens.
        TestServer.waitFor(() -> count(list10) == 6);
        assertEquals("发展党员要经过哪些程序？", text(list10, 1, R.id.tv_qa_dw_title));
        // a server id above 591 is kept beside the renumbered ones, not written over one of them
        assertEquals("预备党员的预备期是多久？", text(list10, 5, R.id.tv_qa_dw_title));
        // Opening row 4 checks that a question from the server reaches the content screen with
        // both its title and its answer.
        content = open(tap(work10, list10, 4), PartyKnowledgeContentActivity.class);
        assertEquals("党费交纳标准是什么？", shown(content, R.id.tv_party_knowledge_content_title));
        assertEquals("党费按月交纳，标准依据党员的月收入按比例确定。", shown(content, R.id.tv_party_knowledge_content));
    }

    /**
     * Types the keyword into the screen's search box and presses its search button; both search
     * screens use these view ids.
     */
    static void search(android.app.Activity a, String keyword) {
        ((EditText) a.findViewById(R.id.etSearch)).setText(keyword);
        a.findViewById(R.id.llyt_btn_search).performClick();
    }

    @Test
    public void knowledgeSearch() throws Exception {
        PartyWorkActivity work = openFromHome(R.id.llyt_home_column_dwgl, PartyWorkActivity.class);
        View quiz = knowledge(work);
        // all categories: the hits grouped under their category rows
        quiz.findViewById(R.id.llyt_search).performClick();
        // follow turns the activity that the knowledge tab started into the search screen over all
        // categories.
        PartyKnowledgeIssueSearchListAllActivity all = follow(work, PartyKnowledgeIssueSearchListAllActivity.class);
        View allList = all.getWindow().getDecorView();
        // The blanks around the keyword are part of the typed text, and the expected hit below
        // shows they do not stop 党费 from matching.
        search(all, " 党费 ");
        // The 3 rows are the search row, the 工作问答 category row and its one hit under it.
        TestServer.waitFor(() -> count(allList) == 3);
        assertEquals("工作问答", text(allList, 1, R.id.tv_qa_dw_title));
        assertEquals("党费交纳标准是什么？", text(allList, 2, R.id.tv_qa_dw_title));
        assertNull(tap(all, allList, 0)); // the search row opens nothing
        search(all, "组织史");
        // The 7 rows are the search row plus category rows, each followed by its hits; row 2, the
        // first hit under 组织史编纂工作, opens answer 9-1.
        TestServer.waitFor(() -> count(allList) == 7);
        assertEquals("组织史编纂工作", text(allList, 1, R.id.tv_qa_dw_title));
        PartyKnowledgeContentActivity content = open(tap(all, allList, 2), PartyKnowledgeContentActivity.class);
        assertEquals("示例答案 9-1", shown(content, R.id.tv_party_knowledge_content));
        // one category (from its question list)
        PartyKnowledgeIssueActivity issues = open(tap(work, quiz, 1), PartyKnowledgeIssueActivity.class);
        issues.findViewById(R.id.llyt_search).performClick();
        PartyKnowledgeIssueSearchListActivity one = follow(issues, PartyKnowledgeIssueSearchListActivity.class);
        View oneList = one.getWindow().getDecorView();
        search(one, "1-7");
        // Only question 1-7 matches "1-7", so the list holds the search row and that one hit.
        TestServer.waitFor(() -> count(oneList) == 2);
        assertEquals("示例问题 1-7：总论", text(oneList, 1, R.id.tv_qa_dw_title));
        assertNull(tap(one, oneList, 0));
        search(one, "党费");
        // A keyword with no hit in this category gives a toast and leaves only the search row,
        // even though 党费 matched in the all-category search.
        TestServer.waitFor(() -> "暂无相关内容！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, count(oneList));
    }

    @Test
    public void searchRules() throws Exception {
        PartyWorkActivity work = openFromHome(R.id.llyt_home_column_dwgl, PartyWorkActivity.class);
        knowledge(work).findViewById(R.id.llyt_search).performClick();
        PartyKnowledgeIssueSearchListAllActivity all = follow(work, PartyKnowledgeIssueSearchListAllActivity.class);
        View allList = all.getWindow().getDecorView();
        View clear = all.findViewById(R.id.ivDeleteText);
        EditText input = all.findViewById(R.id.etSearch);
        // an empty or blank keyword is refused before any search
        assertEquals(View.GONE, clear.getVisibility());
        search(all, "   ");
        assertEquals("请输入关键字查询！", ShadowToast.getTextOfLatestToast());
        // Even blank text makes the clear button show, although the search itself was refused.
        assertEquals(View.VISIBLE, clear.getVisibility());
        // hits are replaced by the next search; no hits empty the list
        search(all, "民主集中制");
        // This keyword gives 22 rows; the next search, which has no hit, must bring the list back
        // to just the search row, so the old hits are dropped.
        TestServer.waitFor(() -> count(allList) == 22);
        search(all, "没有这个词");
        TestServer.waitFor(() -> "暂无相关内容！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, count(allList));
        // the clear button empties the box and hides itself
        clear.performClick();
        assertEquals("", input.getText().toString());
        assertEquals(View.GONE, clear.getVisibility());
        // After clearing, an empty keyword gets the same refusal as the blank one.
        search(all, "");
        assertEquals("请输入关键字查询！", ShadowToast.getTextOfLatestToast());
    }
}
