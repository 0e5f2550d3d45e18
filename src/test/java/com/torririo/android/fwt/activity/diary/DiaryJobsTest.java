/*
 * Exercises the diary feed tab and its editor under Robolectric: paging the feed, opening its
 * pictures and share pop-up, writing a diary with camera and album photos, and the editor's checks
 * on text, network, SD card and the picture limit. Pictures, a content provider registered under
 * the MediaStore authority, lists JPEGs written into external storage, so the album scans real
 * files. Intents between the editor, album and photo viewer pass through a Parcel, and results are
 * handed back with receiveResult, as they would be on a device. Each test starts and ends with
 * freshInstall, which also empties the editor's static bitmap list.
 */
package com.torririo.android.fwt.activity.diary;

import static com.torririo.android.fwt.TestServer.idle;
import static com.torririo.android.fwt.activity.sms.SmsJobsTest.column;
import static com.torririo.android.fwt.activity.sms.SmsJobsTest.loggedIn;
import static com.torririo.android.fwt.activity.sms.SmsJobsTest.row;
import static com.torririo.android.fwt.activity.sms.SmsJobsTest.text;
import static com.torririo.android.fwt.fragment.home.HomeJobsTest.tab;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Parcel;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.torririo.android.fwt.R;
import com.torririo.android.fwt.TestServer;
import com.torririo.android.fwt.activity.ImagePagerActivity;
import com.torririo.android.fwt.activity.MainTabActivity;
import com.torririo.android.fwt.activity.sms.SmsJobsTest;
import com.torririo.android.fwt.fragment.diary.DiaryListFragment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The diary jobs (民情 tab) of 13800000901; the feed of region 53 is seeded in stubs/server/data/accounts.txt. */
@RunWith(RobolectricTestRunner.class)
public class DiaryJobsTest {

    /**
     * Running both before and after resets state in both directions. bitmaps is static, so it
     * would otherwise carry pictures from one test into the next.
     */
    @Before
    @After
    public void freshInstall() {
        new SmsJobsTest().freshInstall();
        // Static members outlive an activity instance, so this list is cleared by hand.
        PeopelDiaryEditActivity.bitmaps.clear();
    }

    /** The device's picture store: the JPEG files under the test's external storage, newest (by name) first. */
    public static class Pictures extends ContentProvider {
        /**
         * Static so that the test and the instance Robolectric creates share one list; the order
         * is the order devicePictures adds files.
         */
        static final List<File> FILES = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Columns are whatever projection the caller asks for, filled by position with path,
            // name, a number falling from 11 to 1 and one rising from 1 to 11. MatrixCursor needs
            // rows exactly as long as the projection, so the query must ask for four columns;
            // selection, arguments and sort order are ignored, so every query returns all files.
            MatrixCursor c = new MatrixCursor(projection);
            for (int i = 0; i < FILES.size(); i++)
                c.addRow(new Object[] {FILES.get(i).getPath(), FILES.get(i).getName(), FILES.size() - i, i + 1});
            return c;
        }

        @Override
        public String getType(Uri uri) {
            // Every URI is typed as JPEG; insert, delete and update change nothing and return null
            // or 0.
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** Writes a small JPEG, as a camera or the photo folders hold. */
    static File jpeg(File f) throws Exception {
        // ImageIO.write does not create folders, so the parent folders are made first.
        f.getParentFile().mkdirs();
        // A black 64x48 RGB image encoded as a real JPEG, so decoding the file succeeds.
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", f);
        return f;
    }

    /** Eleven pictures on the device: seven in DCIM/Camera, four in Pictures/WeiXin. */
    static void devicePictures() throws Exception {
        // Clearing first keeps the list at eleven when this is called again.
        Pictures.FILES.clear();
        File sd = Environment.getExternalStorageDirectory();
        for (int i = 1; i <= 7; i++) Pictures.FILES.add(jpeg(new File(sd, "DCIM/Camera/IMG_" + i + ".jpg")));
        for (int i = 1; i <= 4; i++) Pictures.FILES.add(jpeg(new File(sd, "Pictures/WeiXin/wx_" + i + ".jpg")));
        // Registered after the files exist; MediaStore queries made by the app then reach
        // Pictures.
        Robolectric.setupContentProvider(Pictures.class, MediaStore.AUTHORITY);
    }

    /** The 民情 tab of a logged-in app once its first page is shown. */
    static ListView feed(MainTabActivity main) {
        tab(main, "diary");
        ListView list = main.findViewById(R.id.list_view);
        // Exactly ten rows, one full page, means the first load has been shown.
        TestServer.waitFor(() -> list.getAdapter().getCount() == 10);
        return list;
    }

    static List<String> contents(ListView list) {
        // The diary text of each row, in order, read with the shared column helper.
        return column(list, R.id.tv_diary_content);
    }

    /** The editor the feed's right icon opens, with its (empty) picture grid loaded. */
    static PeopelDiaryEditActivity editor(MainTabActivity main) {
        // The action bar's right icon starts the editor.
        main.findViewById(R.id.actionBarRightButton).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(PeopelDiaryEditActivity.class.getName(), next.getComponent().getClassName());
        PeopelDiaryEditActivity edit = Robolectric.buildActivity(PeopelDiaryEditActivity.class, next).setup().get();
        // Waits for the editor's initial load, so its grid holds only the add tile.
        loaded(edit, 0);
        return edit;
    }

    /** The intent as the other activity receives it on a device: through a Parcel (a copy, not the sender's lists). */
    static Intent parceled(Intent i) {
        Parcel p = Parcel.obtain();
        // setDataPosition(0) rewinds before reading back, and recycle returns the Parcel once the
        // copy exists.
        i.writeToParcel(p, 0);
        p.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(p);
        p.recycle();
        return copy;
    }

    /** Opens the album from the editor's photo pop-up. */
    static AlbumActivity album(PeopelDiaryEditActivity edit) {
        // The tap shows a pop-up, and the latest pop-up window is taken to be that one.
        addTile(edit);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.rl_album).performClick();
        Intent next = shadowOf(edit).getNextStartedActivity();
        // Built from a parcelled copy of the started intent, so the album cannot alter the
        // editor's list of chosen paths through shared objects.
        AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class, parceled(next)).setup().get();
        GridView grid = album.findViewById(R.id.id_gridView);
        // Cells appear once the album's scan of the provider has finished.
        TestServer.waitFor(() -> grid.getAdapter().getCount() > 0);
        return album;
    }

    /** Taps the add tile of the editor's grid (the cell after the pictures). */
    static void addTile(PeopelDiaryEditActivity edit) {
        // The add tile is the last adapter position, one past the pictures; 0 is passed as its id.
        int last = edit.imageGrid.getAdapter().getCount() - 1;
        edit.imageGrid.performItemClick(edit.imageGrid.getAdapter().getView(last, null, edit.imageGrid), last, 0);
    }

    static void pick(AlbumActivity album, int... cells) {
        GridView grid = album.findViewById(R.id.id_gridView);
        // Each cell is inflated and its image view tapped, which toggles the selection; the
        // numbers are positions in the folder currently shown.
        for (int c : cells) grid.getAdapter().getView(c, null, grid).findViewById(R.id.id_item_image).performClick();
    }

    /** 完成: hands the album's selection back to the editor, which loads the pictures. */
    static void done(AlbumActivity album, PeopelDiaryEditActivity edit, int pictures) {
        // 完成 must finish the album before its result is delivered.
        album.findViewById(R.id.actionBarRightButton).performClick();
        assertTrue(album.isFinishing());
        // The album's own start intent serves as the request, and its result is parcelled so the
        // editor gets a copy.
        shadowOf(edit).receiveResult(album.getIntent(), shadowOf(album).getResultCode(), parceled(shadowOf(album).getResultIntent()));
        loaded(edit, pictures);
    }

    /** Waits until the editor's grid holds the chosen pictures (the load it started has ended). */
    static void loaded(PeopelDiaryEditActivity edit, int pictures) {
        // Idling first lets the result or start trigger the load; then bitmaps must hold exactly
        // the given number and the grid one more cell, the add tile.
        idle();
        TestServer.waitFor(() -> edit.imagesLoaded);
        assertEquals(pictures, PeopelDiaryEditActivity.bitmaps.size());
        assertEquals(pictures + 1, edit.imageGrid.getAdapter().getCount());
    }

    /** The rows are newest first: ones posted today (shown as "n分钟前") before the dated ones, which descend. */
    static void newestFirst(ListView list) {
        List<String> times = column(list, R.id.tv_diary_create_time);
        List<String> dated = new ArrayList<>();
        // Times that start with 2025- are dated; the others are shown relative to now.
        for (String t : times) if (t.startsWith("2025-")) dated.add(t);
        // The dated times must form the tail of the column, so every relative, today's row comes
        // before them.
        assertEquals(dated, times.subList(times.size() - dated.size(), times.size()));
        List<String> sorted = new ArrayList<>(dated);
        sorted.sort(java.util.Collections.reverseOrder());
        // Sorting the strings works because the format has a fixed width: 2025-03-12 17:30 sorts
        // after 2025-03-05 08:00, so reverse order is newest first.
        assertEquals(sorted, dated);
    }

    @Test
    public void job5_feedPagesByTimeWithPicturesAndSharing() {
        MainTabActivity main = loggedIn();
        ListView list = feed(main);
        List<String> first = contents(list);
        // Rows are found by their content, not their position, so the test does not depend on the
        // order of rows with equal times.
        int r = first.indexOf("召开村民代表大会，讨论通过了村规民约修订草案。");
        assertEquals("周九", text(list, r, R.id.tv_diary_username));
        assertEquals("2025-03-12 17:30", text(list, r, R.id.tv_diary_create_time));
        assertEquals(View.GONE, row(list, r).findViewById(R.id.tv_diary_unfold).getVisibility()); // short: not folded
        newestFirst(list); // ten a page
        assertFalse(first.contains("今天走访了三户困难群众，了解到春耕资金仍有缺口，已反映到乡里。"));

        // onLoadMore is called directly on the fragment's static instance, in place of a drag
        // gesture.
        DiaryListFragment.instance.onLoadMore(main.findViewById(R.id.refresh_list_view)); // pull up: older ones
        TestServer.waitFor(() -> list.getAdapter().getCount() > 10);
        List<String> all = contents(list);
        // The first ten rows stay on top, so the older page is appended after them.
        assertEquals(first, all.subList(0, 10));
        newestFirst(list);
        assertEquals(Arrays.asList("村里新修的灌溉水渠通水了，群众很满意。", "今天走访了三户困难群众，了解到春耕资金仍有缺口，已反映到乡里。"),
            all.subList(all.size() - 2, all.size()));

        int planting = all.indexOf("今天协助村里开展春季植树，共栽下核桃苗两百余株。"); // four pictures: rows of three
        ViewGroup pictures = row(list, planting).findViewById(R.id.llyt_imgs_lay);
        // Four pictures at three per row make two row layouts.
        assertEquals(2, pictures.getChildCount());
        ((ViewGroup) pictures.getChildAt(0)).getChildAt(1).performClick();
        Intent pager = shadowOf(main).getNextStartedActivity();
        assertEquals(ImagePagerActivity.class.getName(), pager.getComponent().getClassName());
        String pics = "http://xmlapi.example:8001/FWTAPI2/DiaryImages/d-seed-";
        assertArrayEquals(new String[] {pics + "5.jpg", pics + "6.jpg", pics + "7.jpg", pics + "8.jpg"}, pager.getStringArrayExtra("imgs"));
        assertEquals(1, pager.getIntExtra("position", -1));

        row(list, planting).findViewById(R.id.iv_share_diary).performClick();
        PopupWindow share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(share.isShowing());
        // The share pop-up is present and holds the tv_share_weixin entry.
        assertNotNull(share.getContentView().findViewById(R.id.tv_share_weixin));
    }

    @Test
    public void job6_writeADiaryWithPhotosAndSeeItInTheFeed() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // a phone with its SD card
        devicePictures();
        MainTabActivity main = loggedIn();
        ListView list = feed(main);
        PeopelDiaryEditActivity edit = editor(main);
        StringBuilder sb = new StringBuilder("今天在村民议事会上，");
        while (sb.length() < 1490) sb.append("大家围绕村道硬化、饮水安全和产业发展踊跃发言，");
        // Cut to exactly 1490 characters, ten short of the limit the counter shows.
        String content = sb.substring(0, 1490);
        ((EditText) edit.findViewById(R.id.edtv_content)).setText(content);
        assertEquals("1490/1500", ((TextView) edit.findViewById(R.id.tv_word_count)).getText().toString());

        addTile(edit); // a photo from the camera
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.rl_photograph).performClick();
        Intent camera = shadowOf(edit).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera intent names its output file in EXTRA_OUTPUT, and the editor then reads that
        // file, so its path must lie in external storage's temporary folder.
        File shot = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        assertEquals(new File(Environment.getExternalStorageDirectory(), "temporary"), shot.getParentFile());
        // The test writes the JPEG itself, as the camera app would, and returns RESULT_OK with no
        // data, since the editor only needs the file it named.
        jpeg(shot);
        shadowOf(edit).receiveResult(camera, Activity.RESULT_OK, null);
        loaded(edit, 1);
        // selectedPaths now holds only the camera file.
        assertEquals(Arrays.asList(shot.getPath()), edit.selectedPaths);

        AlbumActivity album = album(edit); // then two more from the album: it starts with the photo chosen
        // 11张 counts every provider file.
        assertEquals("11张", ((TextView) album.findViewById(R.id.id_total_count)).getText().toString());
        album.findViewById(R.id.id_bottom_ly).performClick(); // the folders
        ListView folders = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.id_list_dir);
        // All pictures first, then one entry per parent folder in scan order, with counts of 11, 7
        // and 4.
        assertEquals(Arrays.asList("所有图片", "Camera", "WeiXin"), column(folders, R.id.id_dir_item_name));
        assertEquals(Arrays.asList("11", "7", "4"), column(folders, R.id.id_dir_item_count));
        // Row 2 narrows the grid to that folder's four files.
        folders.performItemClick(row(folders, 2), 2, 2);
        assertEquals("4张", ((TextView) album.findViewById(R.id.id_total_count)).getText().toString());
        assertEquals(4, ((GridView) album.findViewById(R.id.id_gridView)).getAdapter().getCount());
        // Cells 0 and 3 of that folder are added after the camera photo, which stays first.
        pick(album, 0, 3);
        done(album, edit, 3);
        assertEquals(3, edit.selectedPaths.size());
        assertEquals(shot.getPath(), edit.selectedPaths.get(0));

        edit.imageGrid.performItemClick(edit.imageGrid.getAdapter().getView(1, null, edit.imageGrid), 1, 0); // view the second and delete it
        Intent view = shadowOf(edit).getNextStartedActivity();
        assertEquals(PhotoEditActivity.class.getName(), view.getComponent().getClassName());
        // The viewer gets a parcelled copy; it deletes the picture shown (the second) and exits
        // with the reduced list as its result.
        PhotoEditActivity photos = Robolectric.buildActivity(PhotoEditActivity.class, parceled(view)).setup().get();
        String deleted = edit.selectedPaths.get(1);
        photos.findViewById(R.id.photo_bt_del).performClick();
        photos.findViewById(R.id.photo_bt_exit).performClick();
        // The result replaces the editor's list, and the grid reloads with two pictures.
        shadowOf(edit).receiveResult(view, shadowOf(photos).getResultCode(), parceled(shadowOf(photos).getResultIntent()));
        loaded(edit, 2);
        assertEquals(2, edit.selectedPaths.size());
        assertFalse(edit.selectedPaths.contains(deleted));

        edit.findViewById(R.id.actionBarRightButton).performClick(); // 发表: two uploads, then the diary
        // The dialog shows at once; the uploads and the post then run until the editor finishes.
        assertTrue(edit.progressDialog.isShowing());
        TestServer.waitFor(edit::isFinishing);
        assertEquals("发表成功", ShadowToast.getTextOfLatestToast());
        TestServer.waitFor(() -> contents(list).contains(content)); // the feed reloads: it is the newest
        assertEquals(content, contents(list).get(0));
        assertEquals("周九", text(list, 0, R.id.tv_diary_username));
        ViewGroup pictures = row(list, 0).findViewById(R.id.llyt_imgs_lay);
        assertEquals(1, pictures.getChildCount());
        @SuppressWarnings("unchecked")
        String[] urls = (String[]) ((java.util.Map<String, Object>) ((ViewGroup) pictures.getChildAt(0)).getChildAt(0).getTag()).get("pics");
        assertEquals(2, urls.length);
        assertTrue(urls[0], urls[0].matches("http://xmlapi\\.example:8001/FWTAPI2/DiaryImages/d\\d+-\\d+\\.jpg"));

        View fold = row(list, 0).findViewById(R.id.tv_diary_unfold); // long text folds
        assertEquals(View.VISIBLE, fold.getVisibility());
        assertEquals("全文", ((TextView) fold).getText().toString());
        // Each tap toggles the label between 全文 and 收起.
        fold.performClick();
        assertEquals("收起", ((TextView) fold).getText().toString());
        fold.performClick();
        assertEquals("全文", ((TextView) fold).getText().toString());
    }

    /** Takes a photo: the camera app writes the file the editor named (or, if written is false, fails to). */
    static Intent shoot(PeopelDiaryEditActivity edit, boolean written) throws Exception {
        Intent camera = camera(edit);
        // EXTRA_OUTPUT holds the file the editor will read.
        File shot = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        // When written is false, any file left is deleted, so the editor finds no photo even
        // though RESULT_OK is sent.
        if (written) jpeg(shot);
        else shot.delete();
        shadowOf(edit).receiveResult(camera, Activity.RESULT_OK, null);
        return camera;
    }

    /** 拍照 in the editor's photo pop-up: the camera app it starts, if any. */
    static Intent camera(PeopelDiaryEditActivity edit) {
        addTile(edit);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.rl_photograph).performClick();
        // Returns null when nothing was started, as when external storage is not mounted.
        return shadowOf(edit).getNextStartedActivity();
    }

    @Test
    public void diaryChecks() throws Exception {
        MainTabActivity main = loggedIn();
        feed(main);
        PeopelDiaryEditActivity edit = editor(main);
        EditText text = edit.findViewById(R.id.edtv_content);
        // Spaces alone count as empty text, so publishing is refused.
        text.setText("  ");
        edit.findViewById(R.id.actionBarRightButton).performClick();
        assertEquals("请先填写民情!", ShadowToast.getTextOfLatestToast());
        char[] tooLong = new char[1600];
        Arrays.fill(tooLong, '情');
        // The box cuts 1600 characters to 1500, the counter shows 1500/1500, and a toast warns
        // about the limit.
        text.setText(new String(tooLong));
        assertEquals(1500, text.getText().length());
        assertEquals("1500/1500", ((TextView) edit.findViewById(R.id.tv_word_count)).getText().toString());
        assertEquals("最多只能输入1500个字", ShadowToast.getTextOfLatestToast());
        text.setText("村口路灯坏了三盏，群众夜间出行不便。");
        // The network returned here is put back afterwards, so the later steps have one.
        android.net.NetworkInfo net = SmsJobsTest.setNetwork(null);
        edit.findViewById(R.id.actionBarRightButton).performClick();
        assertEquals("无网络连接", ShadowToast.getTextOfLatestToast());
        SmsJobsTest.setNetwork(net);

        assertEquals(null, camera(edit)); // no SD card: no camera
        assertEquals("SD卡不可用！", ShadowToast.getTextOfLatestToast());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shoot(edit, false);
        assertEquals("拍照失败！", ShadowToast.getTextOfLatestToast());
        shoot(edit, true);
        // Runs main-looper tasks one at a time, at most 100, until imagesLoaded turns false,
        // catching the editor mid-load so that publishing is refused with the loading toast.
        for (int i = 0; i < 100 && edit.imagesLoaded; i++) shadowOf(android.os.Looper.getMainLooper()).runOneTask(); // the load has begun
        assertFalse(edit.imagesLoaded);
        edit.findViewById(R.id.actionBarRightButton).performClick();
        assertEquals("正在加载图片，请稍后...", ShadowToast.getTextOfLatestToast());
        loaded(edit, 1);

        edit.findViewById(R.id.actionBarRightButton).performClick(); // back while publishing cancels it
        edit.progressDialog.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        assertFalse(edit.progressDialog.isShowing());
        // task is a private field, read by reflection.
        android.os.AsyncTask<?, ?, ?> task = org.robolectric.util.ReflectionHelpers.getField(edit, "task");
        assertTrue(task.isCancelled());
        // After Back the task is cancelled. Once it finishes, the latest toast is still the
        // loading one and the editor stays open, so a cancelled publish neither reports success
        // nor closes the screen.
        TestServer.waitFor(() -> task.getStatus() == android.os.AsyncTask.Status.FINISHED);
        assertEquals("正在加载图片，请稍后...", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
    }

    @Test
    public void atMostNinePictures() throws Exception {
        devicePictures();
        MainTabActivity main = loggedIn();
        feed(main);
        PeopelDiaryEditActivity edit = editor(main);
        AlbumActivity album = album(edit);
        // Nine cells fill the limit. The toast is reset before the tenth tap, so the check sees
        // only the refusal.
        pick(album, 0, 1, 2, 3, 4, 5, 6, 7, 8);
        ShadowToast.reset();
        pick(album, 9);
        assertEquals("最多只能选择9张", ShadowToast.getTextOfLatestToast());
        pick(album, 8); // a chosen one can still be let go, and another taken
        pick(album, 10);
        done(album, edit, 9);
        // Cell 10 in the all-pictures view is the last provider file, so it becomes the ninth
        // chosen path.
        assertEquals(Pictures.FILES.get(10).getPath(), edit.selectedPaths.get(8));
        // With nine pictures, the add tile at position 9 is GONE.
        View addTile = edit.imageGrid.getAdapter().getView(9, null, edit.imageGrid);
        assertEquals(View.GONE, addTile.getVisibility());
        edit.imageGrid.performItemClick(addTile, 9, 0); // a tap there views the pictures instead
        assertEquals(PhotoEditActivity.class.getName(), shadowOf(edit).getNextStartedActivity().getComponent().getClassName());
        // Reusing that hidden view as the convertView for position 8 must make it visible again,
        // or recycled cells would stay hidden.
        assertEquals(View.VISIBLE, edit.imageGrid.getAdapter().getView(8, addTile, edit.imageGrid).getVisibility()); // its cell reused shows
    }

    /** A folder gone since the album's scan, and a photo taken while the editor is recreated (as on turning the phone). */
    @Test
    public void goneFolderAndRecreatedEditor() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        devicePictures();
        MainTabActivity main = loggedIn();
        feed(main);
        AlbumActivity album = album(editor(main));
        // The last file's folder is emptied and removed after the album has scanned it.
        for (File f : Pictures.FILES.get(10).getParentFile().listFiles()) f.delete();
        Pictures.FILES.get(10).getParentFile().delete();
        GridView grid = album.findViewById(R.id.id_gridView);
        // Switches to that gone folder (row 2), then back to all pictures (row 0); the album must
        // not fail, and the grid ends with eleven cells.
        for (int folder : new int[] {2, 0}) {
            album.findViewById(R.id.id_bottom_ly).performClick();
            ListView folders = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.id_list_dir);
            folders.performItemClick(row(folders, folder), folder, folder);
        }
        assertEquals(11, grid.getAdapter().getCount());

        main.findViewById(R.id.actionBarRightButton).performClick();
        // A second editor is opened directly, without the album.
        ActivityController<PeopelDiaryEditActivity> c = Robolectric.buildActivity(PeopelDiaryEditActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        Intent camera = camera(c.get());
        jpeg(new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        // The file is written, then the editor is recreated before the camera result arrives.
        c.recreate();
        // The new instance must still find the photo, so the output path it named survives
        // recreation and one picture loads.
        shadowOf(c.get()).receiveResult(camera, Activity.RESULT_OK, null);
        loaded(c.get(), 1);
    }
}
