/*
 * Robolectric tests that drive the app's listing-publish flow through its screens and then check
 * what the server state holds. Most tests log in with login(), open the issue tab, pick a rent row
 * and a house-type cell to reach the form, and choose a community through the search page. They
 * then fill fields, attach media or call the AI writers, and confirm a dialog. The outcome is read
 * back from server.state(), taking its lock, or from the form's private fields through reflection.
 * The picture picker's config and its click guard are static and outlive a test, so the guard is
 * reset before every picker open. The picker's result callback is then invoked directly.
 */
package com.example.haoduofang.jobs;

import static com.example.haoduofang.jobs.MyTabJobsTest.text;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

import androidx.recyclerview.widget.RecyclerView;

import com.example.haoduofang.AppTestBase;
import com.example.haoduofang.MainActivity;
import com.example.haoduofang.MediaRecorderActivity;
import com.example.haoduofang.R;
import com.example.haoduofang.server.Article;
import com.example.haoduofang.server.User;
import com.example.haoduofang.server.UserTexts;
import com.example.haoduofang.ui.community.CommunityActivity;
import com.example.haoduofang.ui.community.CommunityBaseAdapter;
import com.example.haoduofang.ui.community.CommunitySearchActivity;
import com.example.haoduofang.ui.deepseek.DeepseekCreateDetailActivity;
import com.example.haoduofang.ui.deepseek.DeepseekCreateTitleActivity;
import com.example.haoduofang.ui.home.ArticleInfoActivity;
import com.example.haoduofang.ui.issu.EditTextActivity;
import com.example.haoduofang.ui.issu.HouseRelationshipActivity;
import com.example.haoduofang.ui.issu.IssuFragment;
import com.example.haoduofang.ui.issu.SelectDetailModelActivity;
import com.example.haoduofang.ui.metro.CustomAdapter;
import com.example.haoduofang.ui.my.ArticleBaseAdapter;
import com.example.haoduofang.ui.my.MyArticleListActivity;
import com.example.haoduofang.ui.pojo.ArticleBaseInfo;
import com.example.haoduofang.ui.search.SearchResultActivity;
import com.example.haoduofang.ui.search.SearchResultListAdapter;
import com.example.haoduofang.util.MD5Utils;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.luck.picture.lib.basic.PictureSelectorSupporterActivity;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.utils.DoubleUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.lang.reflect.Field;
import java.time.Duration;
import java.time.Year;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Publishing a listing. */
public class PublishJobsTest extends AppTestBase {
    /**
     * Credentials login() installs on the user; the server keeps only the MD5 of PASSWORD, and
     * several asserts expect PHONE back, either whole or masked.
     */
    private static final String PHONE = "13800138000";
    private static final String PASSWORD = "abc123";

    /**
     * Set by login() or startAccepted() at the start of each test; openIssueTab, openMyList,
     * video, picture and describeVideo all read it, so none of them may run before one of those
     * calls.
     */
    private MainActivity main;

    /**
     * The header shows the user's nickname with a fixed suffix. Grid position 1 is then rendered
     * into a view first built for position 0, as a list recycles rows; that view must show and
     * open position 1's type, so the form's title starts with rent row 1 and that type.
     */
    @Test
    public void issueTabOpensTheFormForTheChosenTypes() {
        main = login();
        IssuFragment issu = openIssueTab();
        TextView name = issu.getView().findViewById(R.id.tv_myname);
        assertEquals(server.state().userByName(PHONE).nickname + "-发布", name.getText().toString());

        // a grid cell reused for another house type opens the form for the type it now shows
        ListView rents = issu.getView().findViewById(R.id.lv_categoryone);
        rents.performItemClick(null, 1, 1);
        GridView cells = issu.getView().findViewById(R.id.gv_category);
        // The inner getView builds a row for position 0, which the outer call reuses as
        // convertView for position 1.
        View reused = cells.getAdapter().getView(1, cells.getAdapter().getView(0, null, cells), cells);
        assertEquals("发布公寓", ((TextView) reused.findViewById(R.id.tv_name)).getText().toString());
        // The click passes the reused view itself, so the type opened must come from the position
        // and not from what the view first held.
        cells.performItemClick(reused, 1, 1);
        HouseRelationshipActivity form = startNext(main, HouseRelationshipActivity.class);
        settle();
        assertTrue(text(form, R.id.tv_pagetitle).startsWith("单间出租-公寓"));
    }

    /**
     * Each of the two lists is checked the same way: a row first built for position 0 and reused
     * for position 1 must end up with position 1's picture and not with position 0's.
     */
    @Test
    public void aReusedCategoryRowShowsItsOwnIcon() {
        main = login();
        IssuFragment issu = openIssueTab();
        for (int id : new int[]{R.id.gv_category, R.id.lv_categoryone}) {
            android.widget.AbsListView list = issu.getView().findViewById(id);
            Bitmap second = icon(list.getAdapter().getView(1, null, list));
            View reused = list.getAdapter().getView(1, list.getAdapter().getView(0, null, list), list);
            // assertNotSame compares object identity, so positions 0 and 1 must yield distinct
            // Bitmap objects for the final check to mean anything.
            assertNotSame(second, icon(list.getAdapter().getView(0, null, list)));
            // The wait ends only when the reused row holds the very Bitmap object that a fresh row
            // for position 1 received.
            waitUntil(() -> icon(reused) == second);
        }
    }

    /** The icon a category row shows once its picture has loaded. */
    private static Bitmap icon(View row) {
        // Pictures arrive after the row is built, so this waits for a BitmapDrawable and returns
        // the Bitmap object itself, which callers compare by identity.
        android.widget.ImageView view = row.findViewById(R.id.iv_icon);
        waitUntil(() -> view.getDrawable() instanceof android.graphics.drawable.BitmapDrawable);
        return ((android.graphics.drawable.BitmapDrawable) view.getDrawable()).getBitmap();
    }

    /**
     * Rent row 0 with the apartment cell sets the title to rent type and house type. Picking a
     * community then fills the location fields and replaces the house type in the title with the
     * community's own kind.
     */
    @Test
    public void pickingACommunityFillsTheLocation() {
        main = login();
        HouseRelationshipActivity form = openForm(openIssueTab(), 0, "公寓");
        assertEquals("整套出租-公寓", text(form, R.id.tv_pagetitle));
        pickCommunity(form, "汇景新城");
        assertEquals("广州市-天河区", text(form, R.id.et_county));
        assertEquals("汇景新城", text(form, R.id.et_community));
        assertEquals("五山街道", text(form, R.id.tv_street));
        assertTrue(text(form, R.id.et_address).contains("天河区"));
        // The metro field shows the line and the station joined by a dash; the listing keeps only
        // the line.
        assertEquals("3号线-五山", text(form, R.id.tv_metro));
        // the community's kind presets the house type
        assertEquals("整套出租-普通住宅", text(form, R.id.tv_pagetitle));
    }

    /**
     * Every field set here is read back from the one stored listing below. The spinner indexes map
     * to the labels asserted there: decoration 1, bedroom 2, facing 2.
     */
    @Test
    public void theDetailsOfTheFormReachTheListing() {
        HouseRelationshipActivity form = loggedInForm();
        pickCommunity(form, "汇景新城");
        // The phone is shown masked in the form but stored whole, as the showphone assert further
        // down checks.
        assertEquals("138****8000", ((EditText) form.findViewById(R.id.et_phone)).getText().toString());
        ((Spinner) form.findViewById(R.id.spinner_decoration)).setSelection(1);
        ((Spinner) form.findViewById(R.id.spinner_bedroom)).setSelection(2);
        ((Spinner) form.findViewById(R.id.spinner_face)).setSelection(2);
        type(form, R.id.et_size, "88.5");
        type(form, R.id.et_price, "6800");
        // Ticking the checkbox turns into the pricediscuss label checked after publishing.
        click(form, R.id.cb_price_discuss);
        // Floor 6 of 18 is stored together with a derived floor band and a lift flag, both
        // asserted below.
        type(form, R.id.et_floor, "6");
        type(form, R.id.et_allfloor, "18");
        type(form, R.id.et_year, "2010");
        GridView devices = form.findViewById(R.id.gv_device);
        // Tapping device cell 0 switches it from on to off; the other devices keep their defaults,
        // as the microwave flag of 1 shows.
        devices.performItemClick(null, 0, 0);           // 电视机 off
        type(form, R.id.et_title, "南北通透两房");
        type(form, R.id.et_detail, "采光好，拎包入住");
        // a highlight from the highlights page
        click(form, R.id.tv_highlights);
        // The highlights page is a Dialog; its first offered entry is read first so it can be
        // compared with the keywords field afterwards.
        Dialog highlights = ShadowDialog.getLatestDialog();
        ListView offered = highlights.findViewById(R.id.lv_highlightslist);
        String first = (String) offered.getAdapter().getItem(0);
        offered.performItemClick(null, 0, 0);
        // Add moves the picked entry into the choice, and OK writes it into the keywords field,
        // which is compared after trimming.
        highlights.findViewById(R.id.tv_add).performClick();
        highlights.findViewById(R.id.btn_ok).performClick();
        settle();
        assertEquals(first, ((EditText) form.findViewById(R.id.et_keywords)).getText().toString().trim());

        click(form, R.id.btn_ok);
        confirm("发布成功");
        Article a = onlyListing();
        assertEquals(88.5, a.housesize(), 0.001);
        assertEquals(6800, a.price());
        assertEquals("可面议", a.str("pricediscuss"));
        assertEquals("精装修", a.str("decroation"));
        assertEquals("2室", a.str("bedroom"));
        assertEquals("南北", a.str("houseface"));
        assertEquals(6, a.num("housefloor"));
        assertEquals(18, a.num("houseallfloor"));
        assertEquals("低", a.str("housefloor2"));
        assertEquals("有", a.str("lifttype"));
        assertEquals(2010, a.num("year"));
        assertEquals(0, a.num("havetv"));
        assertEquals(1, a.num("havemicrowave"));
        assertEquals("采光好，拎包入住", a.str("detail"));
        assertEquals(first, a.str("keywords").trim());
        assertEquals(PHONE, a.str("showphone"));
        assertEquals("五山街道", a.str("street"));
        // Only the text before the dash of the displayed metro value is stored.
        assertEquals("3号线", a.str("metro"));
    }

    @Test
    public void aLoneMinusInTheFloorIsStoredAsZero() {
        HouseRelationshipActivity form = loggedInForm();
        pickCommunity(form, "汇景新城");
        fillDetails(form, "90", "6500");
        // A lone minus sign, the start of a negative floor, does not block publishing and is
        // stored as 0.
        type(form, R.id.et_floor, "-");
        click(form, R.id.btn_ok);
        confirm("发布成功");
        assertEquals(0, onlyListing().num("housefloor"));
    }

    @Test
    public void photosAndAVideoFillTheSlots() throws IOException {
        HouseRelationshipActivity form = loggedInForm();
        // Permissions are granted up front so the slot menu's buttons go straight to their action
        // instead of asking first.
        grantMedia(form);
        // a picture from the gallery
        pickPhotos(form, 2, R.id.btn_upload_pic, picture("a.jpg"));
        assertEquals(picture("a.jpg"), slotPath(form, 2));
        // a photo from the camera, which writes it into the media store row the form made
        tapSlotMenu(form, 3, R.id.btn_take_pic);
        Intent camera = shadowOf(form).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The form creates a media store row before launching the camera and passes its Uri as the
        // output target.
        Uri row = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        String shot = mediaStoreFile(form, row);
        // No real camera runs under Robolectric, so the test writes a 640x480 JPEG into the file
        // behind that row itself.
        writeJpeg(new File(shot), 640, 480);
        // The result Intent is null, so the form has to find the photo through the row it created
        // rather than through the returned data.
        shadowOf(form).receiveResult(camera, Activity.RESULT_OK, null);
        settle();
        assertEquals(shot, slotPath(form, 3));
        // a video from the gallery in slot 1
        String video = video("v.mp4", 30_000);
        // Without this reset the picker would ignore an open that falls within its click window,
        // counted from an earlier open.
        resetPickerClickGuard();
        tapSlotMenu(form, 1, R.id.btn_upload_video);
        pickerResult(video);
        assertEquals("1:视频", slotLabel(form, 1));
        // A 4096-byte video stays below the size that shows the big-file notice; the 70 MiB case
        // further down shows it.
        assertEquals(View.GONE, form.findViewById(R.id.tv_bigfile_notify).getVisibility());
        // a long press empties a slot
        form.findViewById(2).performLongClick();
        assertEquals("", slotPath(form, 2));
    }

    @Test
    public void aRecordedVideoFillsSlotOne() throws IOException {
        HouseRelationshipActivity form = loggedInForm();
        ActivityController<MediaRecorderActivity> controller = openRecorder(form);
        MediaRecorderActivity recorder = controller.get();
        // A pause and resume closes the camera and must open it again, which is checked through
        // the camera manager's cameraDevice field.
        controller.pause().resume();
        settle();
        assertTrue("the camera opens again after a pause", cameraOpen(recorder));
        // The same button starts and then stops the recording; a completed take makes the send
        // button visible.
        click(recorder, R.id.iv_start_record_video);
        click(recorder, R.id.iv_start_record_video);
        assertTrue(text(recorder, R.id.tv_duration).startsWith("视频录制完成"));
        assertEquals(View.VISIBLE, recorder.findViewById(R.id.iv_send).getVisibility());
        click(recorder, R.id.iv_send);
        assertTrue(recorder.isFinishing());
        // Sending finishes the recorder and returns the video path under the extra videofilename.
        String path = shadowOf(recorder).getResultIntent().getStringExtra("videofilename");
        assertTrue(path.endsWith(".mp4"));
        // the recorder's output file, as the camera wrote it
        File file = new File(path);
        // The test writes 4 KB to that path and registers an 8-second duration and a first frame,
        // so the form can read the file's metadata.
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[4096]);
        }
        describeVideo(file, 8000);
        returnResult(form, recorder);
        assertEquals("1:视频", slotLabel(form, 1));
    }

    /**
     * A take whose recording is cut by a pause must not be offered, even though the button is
     * tapped again to stop it.
     */
    @Test
    public void aTakeInterruptedByAPauseIsNotOfferedForSending() {
        ActivityController<MediaRecorderActivity> controller = openRecorder(loggedInForm());
        MediaRecorderActivity recorder = controller.get();
        click(recorder, R.id.iv_start_record_video);
        controller.pause().resume();
        settle();
        click(recorder, R.id.iv_start_record_video);
        assertNotEquals("an interrupted take is not offered", View.VISIBLE, recorder.findViewById(R.id.iv_send).getVisibility());
        assertFalse(text(recorder, R.id.tv_duration).startsWith("视频录制完成"));
    }

    @Test
    public void aStopTappedRightAfterTheStartStopsTheRecording() {
        MediaRecorderActivity recorder = openRecorder(loggedInForm()).get();
        View record = recorder.findViewById(R.id.iv_start_record_video);
        // both taps come before the camera thread has set up the recording session
        Looper camera = ((Handler) cameraState(recorder, "backgroundHandler")).getLooper();
        shadowOf(camera).pause();
        record.performClick();
        record.performClick();
        // After the unpause, settle() runs the queued start and stop in order; the recording must
        // still end as stopped.
        shadowOf(camera).unPause();
        settle();
        // cameraState returns a boxed Boolean, so it is compared with false through assertEquals.
        assertEquals("the recording stops", false, cameraState(recorder, "isRecording"));
    }

    @Test
    public void afterTheTwoMinuteStopTheCameraIsReadyForTheNextTake() {
        MediaRecorderActivity recorder = openRecorder(loggedInForm()).get();
        click(recorder, R.id.iv_start_record_video);
        // the recorder's timer ticks once a second
        for (int i = 0; i < 120; i++) recorder.updateDuration();
        settle();
        assertTrue(text(recorder, R.id.tv_duration).startsWith("录制完成"));
        assertEquals(View.VISIBLE, recorder.findViewById(R.id.iv_send).getVisibility());
        assertTrue("the camera opens again for the next take", cameraOpen(recorder));
    }

    /**
     * The preview stores nothing; publishing from the preview stores the listing and finishes both
     * the preview and the form.
     */
    @Test
    public void thePreviewShowsTheListingAndPublishesFromThere() {
        HouseRelationshipActivity form = loggedInForm();
        pickCommunity(form, "维多利广场");
        assertEquals("整套出租-写字楼", text(form, R.id.tv_pagetitle));
        fillDetails(form, "90", "6500");
        click(form, R.id.btn_preview);
        ShadowActivity.IntentForResult asked = shadowOf(form).peekNextStartedActivityForResult();
        // The form starts the preview for a result with request code 30.
        assertEquals(30, asked.requestCode);
        ArticleInfoActivity preview = startNext(form, ArticleInfoActivity.class);
        settle();
        assertEquals("预览：写字楼-整套出租", text(preview, R.id.tv_pagetitle));
        assertEquals(View.VISIBLE, preview.findViewById(R.id.ll_btnfuntion).getVisibility());
        // At this point the preview has been shown but nothing has been published.
        assertTrue(server.state().articles.listings.isEmpty());

        click(preview, R.id.btn_ok);
        confirm("发布成功");
        assertTrue(preview.isFinishing());
        // The preview's result, handed back to the form, makes the form finish with RESULT_OK.
        returnResult(form, preview);
        assertTrue(form.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        assertEquals("南北通透两房", onlyListing().str("title"));
        // This community's kind gives house type id 105; the residential pick in the next test
        // gives 101.
        assertEquals(105, onlyListing().num("housetypeid"));
    }

    @Test
    public void publishingStoresThePhotosAndTheListingIsFound() throws IOException {
        HouseRelationshipActivity form = loggedInForm();
        pickCommunity(form, "汇景新城");
        fillDetails(form, "90", "6500");
        pickPhotos(form, 1, R.id.btn_upload_pic, picture("a.jpg"));
        // A multi-pick of two files starting at slot 2 fills slots 2 and 3. Media keys count from
        // 0, so picture0 through picture2 are set and picture3 stays empty.
        pickPhotos(form, 2, R.id.btn_upload_pic_mul, picture("b.jpg"), picture("c.jpg"));

        click(form, R.id.btn_ok);
        confirm("发布成功");
        assertTrue(form.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());

        Article a = onlyListing();
        assertEquals(0, a.draft);
        assertEquals("汇景新城", a.community());
        assertEquals(101, a.num("housetypeid"));
        assertEquals("普通住宅", a.housetype);
        assertFalse(a.media.get("picture0").isEmpty());
        assertFalse(a.media.get("picture1").isEmpty());
        assertFalse(a.media.get("picture2").isEmpty());
        assertTrue(a.media.get("picture3").isEmpty());
        // The stored media value is a key that the server's file store can resolve.
        assertNotNull(server.state().files.find(a.media.get("picture1")));

        // it is found by the search and listed among my listings
        SearchResultActivity search = Robolectric.buildActivity(SearchResultActivity.class,
                new Intent(main, SearchResultActivity.class).putExtra("searchname", "汇景新城")
                        .putExtra("renttypeid", 1).putExtra("housetypeid", 0)).setup().get();
        // The search is started with the community name, rent type 1 and house type 0. The wait
        // ends once a result row carries this listing's id.
        ListView results = search.findViewById(R.id.lv_searchresultlist);
        long id = a.id;
        waitUntil(() -> results.getAdapter() != null && ((SearchResultListAdapter) results.getAdapter())
                .getArticleBaseInfos().stream().anyMatch(r -> r.id == id));
        settle();
        // List type 50 is opened from the issue tab's own entry, and the new listing is its first
        // row.
        assertEquals(id, myRows(openMyList(50)).get(0).id);
    }

    @Test
    public void aDraftIsSavedAndListedAmongTheDrafts() {
        HouseRelationshipActivity form = loggedInForm();
        pickCommunity(form, "华港花园");
        // a draft needs only the place
        click(form, R.id.btn_savedraft);
        // A draft needs only the community. It is confirmed with a different dialog title from
        // publishing and is stored with draft flag 1, against 0 for a published listing.
        confirm("保存成功");
        assertTrue(form.isFinishing());
        Article a = onlyListing();
        assertEquals(1, a.draft);
        assertEquals("华港花园", a.community());

        // Type 52 lists drafts and is opened by an explicit intent, as openMyList builds it.
        MyArticleListActivity drafts = openMyList(52);
        assertEquals(a.id, myRows(drafts).get(0).id);
    }

    @Test
    public void editingKeepsTheUntouchedPhotos() throws IOException {
        main = login();
        IssuFragment issu = openIssueTab();
        HouseRelationshipActivity first = openForm(issu, 0, "住宅");
        pickCommunity(first, "汇景新城");
        fillDetails(first, "90", "6500");
        pickPhotos(first, 1, R.id.btn_upload_pic, picture("a.jpg"));
        pickPhotos(first, 2, R.id.btn_upload_pic, picture("b.jpg"));
        click(first, R.id.btn_ok);
        confirm("发布成功");
        Article a = onlyListing();
        // The stored keys of slots 1 and 2 are kept so the edit can be checked slot by slot.
        String keptPicture = a.media.get("picture0");
        String replacedPicture = a.media.get("picture1");

        MyArticleListActivity mine = openMyList(50);
        // Button 0 of row 0's menu opens the form for editing the stored listing.
        swipeMenu(mine, 0, 0);
        HouseRelationshipActivity form = startNext(mine, HouseRelationshipActivity.class);
        // the stored pictures are fetched and copied to local files before the buttons come back
        waitUntil(() -> form.findViewById(R.id.btn_ok).isEnabled() && slotPath(form, 2).contains("issutempimage"));
        assertEquals("南北通透两房", ((EditText) form.findViewById(R.id.et_title)).getText().toString());
        type(form, R.id.et_title, "精装两房");
        // Only slot 2 is replaced; slot 1 is left as it was loaded.
        pickPhotos(form, 2, R.id.btn_upload_pic, picture("c.jpg"));
        click(form, R.id.btn_ok);
        confirm("发布成功");
        returnResult(mine, form);

        a = onlyListing();
        assertEquals("精装两房", a.str("title"));
        // The untouched slot keeps its stored key, while the replaced slot gets a new, non-empty
        // one.
        assertEquals(keptPicture, a.media.get("picture0"));
        assertNotEquals(replacedPicture, a.media.get("picture1"));
        assertFalse(a.media.get("picture1").isEmpty());
        // After the result returns, the list shows the edited title in its first row.
        assertEquals("精装两房", myRows(mine).get(0).title);
    }

    @Test
    public void aFutureCheckInSurvivesAnEdit() {
        main = login();
        HouseRelationshipActivity first = openForm(openIssueTab(), 0, "住宅");
        pickCommunity(first, "汇景新城");
        fillDetails(first, "90", "6500");
        click(first, R.id.btn_ok);
        confirm("发布成功");
        // 30 days is 30 × 24 × 3600 × 1000 = 2,592,000,000 ms, which is beyond int range, so the
        // 30L keeps the arithmetic in long.
        long future = System.currentTimeMillis() + 30L * 24 * 3600 * 1000;
        // The server state is written under its own lock, as every other access to it in this
        // class is.
        synchronized (server.state()) {
            onlyListing().checkintime = future;
        }

        MyArticleListActivity mine = openMyList(50);
        swipeMenu(mine, 0, 0);
        HouseRelationshipActivity form = startNext(mine, HouseRelationshipActivity.class);
        // the button is enabled before the stored listing has filled the form
        waitUntil(() -> form.findViewById(R.id.btn_ok).isEnabled() && text(form, R.id.et_title).equals("南北通透两房"));
        click(form, R.id.btn_ok);
        confirm("发布成功");
        // Publishing the edit keeps the stored check-in time instead of replacing it with one
        // taken from the form.
        assertEquals(future, onlyListing().checkintime);
    }

    @Test
    public void aSavedTemplateFillsTheDescription() {
        HouseRelationshipActivity form = loggedInForm();
        click(form, R.id.btn_select_detail_model);
        SelectDetailModelActivity models = startNext(form, SelectDetailModelActivity.class);
        settle();
        writeTemplate(models, R.id.btn_create_model, "交通便利，生活配套齐全");
        // Selecting page 0 finishes the templates page, and its text is returned into the form's
        // description field.
        pressPageButton(models.rvDetail, 0);
        assertTrue(models.isFinishing());
        returnResult(form, models);
        assertEquals("交通便利，生活配套齐全", ((EditText) form.findViewById(R.id.et_detail)).getText().toString());
    }

    @Test
    public void templatesAreCreatedChangedAndDeleted() {
        HouseRelationshipActivity form = loggedInForm();
        click(form, R.id.btn_select_detail_model);
        SelectDetailModelActivity models = startNext(form, SelectDetailModelActivity.class);
        settle();
        writeTemplate(models, R.id.btn_create_model, "模板一");
        writeTemplate(models, R.id.btn_create_model, "模板二");
        // The adapter's count and the server's template order must both match the order in which
        // the templates were created.
        assertEquals(2, models.adapterDetail.getItemCount());
        assertEquals(Arrays.asList("模板一", "模板二"), templates());

        // the selected page (the first) is changed
        writeTemplate(models, R.id.btn_modify_model, "模板一（改）");
        assertEquals(Arrays.asList("模板一（改）", "模板二"), templates());
        // After the change, the adapter's selection holds the changed text.
        assertEquals("模板一（改）", models.adapterDetail.getSelectDetail());

        // Deleting asks first in a dialog carrying that title; confirming shows a toast and
        // removes the selected, first template.
        click(models, R.id.btn_delete_model);
        confirm("好多房");
        assertEquals("已删除详情模板", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("模板二"), templates());
        assertEquals(1, models.adapterDetail.getItemCount());
    }

    @Test
    public void anAiTitleGoesIntoTheTitle() {
        HouseRelationshipActivity form = loggedInForm();
        pickCommunity(form, "汇景新城");
        fillDetails(form, "90", "6500");
        click(form, R.id.btn_deepseek_create_title);
        DeepseekCreateTitleActivity titles = startNext(form, DeepseekCreateTitleActivity.class);
        click(titles, R.id.btn_deepseek_create_title);
        ListView list = titles.findViewById(R.id.lv_title_list);
        // Each tap generates one title, so a count of one means the request has finished.
        waitUntil(() -> list.getAdapter().getCount() == 1);
        String title = (String) list.getAdapter().getItem(0);
        assertTrue(title.contains("汇景新城"));
        list.performItemClick(null, 0, 0);
        click(titles, R.id.btn_select);
        returnResult(form, titles);
        assertEquals(title, ((EditText) form.findViewById(R.id.et_title)).getText().toString());
        // The daily count and the date are kept in MyPreferences. The first title of the day
        // raises the count to 1 and leaves the points untouched.
        SharedPreferences prefs = main.getSharedPreferences("MyPreferences", 0);
        assertEquals(1, prefs.getInt("createTitleCount", 0));
        assertFalse(prefs.getString("currentDate", "").isEmpty());
        assertEquals(0, server.state().userByName(PHONE).pointcount);
    }

    @Test
    public void anAiDescriptionIsChargedAtTheTierShown() throws JSONException {
        // With four tiers the highlighted default and the charged tier must be the same one
        synchronized (server.state()) {
            // A fourth tier is appended (800 words for 20 points), so the list has more entries
            // than the default view shows.
            server.state().ref.raw.optJSONArray("aiTiers").put(new JSONObject()
                    .put("name", "%d字，消耗%d积分").put("wordcount", 800).put("subpoint", 20));
        }
        // The user is created here with 100 points; login() reuses that same user, so the points
        // survive.
        server.state().newUser(PHONE).pointcount = 100;
        HouseRelationshipActivity form = loggedInForm();
        pickCommunity(form, "汇景新城");
        fillDetails(form, "90", "6500");
        click(form, R.id.btn_deepseek_create_detail);
        DeepseekCreateDetailActivity writer = startNext(form, DeepseekCreateDetailActivity.class);
        ListView tiers = writer.findViewById(R.id.lv_userdeepseekpointtypelist);
        waitUntil(() -> tiers.getAdapter() != null);
        String shown = ((CustomAdapter) tiers.getAdapter()).getAllSelectedDataName();
        // The highlighted default is still the 400-word tier at 10 points, not the appended one.
        assertEquals("400字，消耗10积分", shown);

        click(writer, R.id.btn_deepseek_create_detail);
        AlertDialog ask = waitForDialog();
        // The confirm dialog quotes the charge in brackets, and it must be the shown tier's 10.
        assertTrue(shadowOf(ask).getMessage().toString().contains("【10】"));
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> writer.findViewById(R.id.rv_detaillist).getVisibility() == View.VISIBLE);
        settle();
        // 100 − 10 = 90, so the charge matched the tier shown; the appended tier would have left
        // 80.
        assertEquals(90, server.state().userByName(PHONE).pointcount);
        RecyclerView pages = writer.findViewById(R.id.rv_detaillist);
        String detail = pressPageButton(pages, 0);
        assertTrue(writer.isFinishing());
        returnResult(form, writer);
        assertEquals(detail, ((EditText) form.findViewById(R.id.et_detail)).getText().toString());
        assertTrue(detail.contains("汇景新城"));
    }

    @Test
    public void anEmptyTierListLeavesTheWriterOpen() {
        synchronized (server.state()) {
            JSONArray tiers = server.state().ref.raw.optJSONArray("aiTiers");
            while (tiers.length() > 0) tiers.remove(0);
        }
        HouseRelationshipActivity form = loggedInForm();
        pickCommunity(form, "汇景新城");
        fillDetails(form, "90", "6500");
        click(form, R.id.btn_deepseek_create_detail);
        DeepseekCreateDetailActivity writer = startNext(form, DeepseekCreateDetailActivity.class);
        settle();
        // With no tiers the list gets no adapter at all, and the writer page stays open instead of
        // closing.
        assertNull(((ListView) writer.findViewById(R.id.lv_userdeepseekpointtypelist)).getAdapter());
        assertFalse(writer.isFinishing());
    }

    // ------------------------------------------------------------------ rules, branches, errors

    @Test
    public void publishingAsksForALoginFirst() {
        // startAccepted() starts the app without logging in, so the header shows the login prompt
        // instead of a nickname.
        main = startAccepted();
        IssuFragment issu = openIssueTab();
        assertEquals("点击登录", ((TextView) issu.getView().findViewById(R.id.tv_myname)).getText().toString());
        GridView cells = issu.getView().findViewById(R.id.gv_category);
        cells.performItemClick(cells.getAdapter().getView(0, null, cells), 0, 0);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        // A null here means the tap started no activity; only the toast appeared.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /**
     * Validation runs in a fixed order: community, size, price, then year. Each refusal is a
     * toast, and nothing is sent or opened.
     */
    @Test
    public void aMissingRequiredFieldIsRefusedBeforeAnyRequest() {
        HouseRelationshipActivity form = loggedInForm();
        // The community check comes first and applies to publishing, to saving a draft and to the
        // preview alike.
        refused(form, R.id.btn_ok, "[小区]必须选择！");
        refused(form, R.id.btn_savedraft, "[小区]必须选择！");
        refused(form, R.id.btn_preview, "[小区]必须选择！");
        pickCommunity(form, "汇景新城");
        refused(form, R.id.btn_ok, "[面积]必须填写且不能小于1！");
        type(form, R.id.et_size, "90");
        // A price of 5 is below the minimum of 10.
        type(form, R.id.et_price, "5");
        refused(form, R.id.btn_ok, "[价格]必须填写且不能小于10！");
        type(form, R.id.et_price, "6500");
        type(form, R.id.et_year, "1975");
        refused(form, R.id.btn_ok, "[年代]不能小于1980！");
        // a year still to come is turned into this year
        type(form, R.id.et_year, "2999");
        // Typing a future year alone triggers the toast and replaces the year with the current
        // one, without any button press.
        assertEquals("年代输入错误", ShadowToast.getTextOfLatestToast());
        assertEquals(String.valueOf(Year.now().getValue()),
                ((EditText) form.findViewById(R.id.et_year)).getText().toString());
        assertTrue(server.state().articles.listings.isEmpty());
        assertFalse(form.isFinishing());
    }

    @Test
    public void theServersRefusalIsShownAndTheFormStaysOpen() {
        // A publish quota of 0 is set on the user before login() reuses it.
        server.state().newUser(PHONE).canissucount = 0;
        HouseRelationshipActivity form = loggedInForm();
        pickCommunity(form, "汇景新城");
        fillDetails(form, "90", "6500");
        click(form, R.id.btn_ok);
        settle();
        // The refusal toast includes the quota, here 0, and the listing count stays at zero.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("您最多可同时发布0套房源"));
        assertFalse(form.isFinishing());
        assertTrue(server.state().articles.listings.isEmpty());
    }

    @Test
    public void aVideoOverTwoMinutesIsRefusedAndABigOneIsFlagged() throws IOException {
        HouseRelationshipActivity form = loggedInForm();
        grantMedia(form);
        resetPickerClickGuard();
        tapSlotMenu(form, 1, R.id.btn_upload_video);
        pickerResult(video("long.mp4", 150_000));
        AlertDialog box = waitForDialog();
        // 150 seconds exceeds the 120-second limit, so a dialog reports both figures and the slot
        // stays empty.
        assertEquals("当前视频时长150秒\n上传视频不能超过120秒", shadowOf(box).getMessage().toString());
        assertEquals("", slotPath(form, 1));

        File big = new File(main.getExternalCacheDir(), "big.mp4");
        try (java.io.RandomAccessFile f = new RandomAccessFile(big, "rw")) {
            // setLength makes the file 70 × 1024 × 1024 = 73,400,320 bytes without writing them.
            // At 60 seconds it is accepted but flagged as big.
            f.setLength(70L * 1024 * 1024);
        }
        describeVideo(big, 60_000);
        resetPickerClickGuard();
        tapSlotMenu(form, 1, R.id.btn_upload_video);
        pickerResult(big.getAbsolutePath());
        assertEquals("1:视频", slotLabel(form, 1));
        assertEquals(View.VISIBLE, form.findViewById(R.id.tv_bigfile_notify).getVisibility());
    }

    @Test
    public void theAiIsRefusedWhenPointsAreShort() {
        HouseRelationshipActivity form = loggedInForm();
        pickCommunity(form, "汇景新城");
        fillDetails(form, "90", "6500");
        // a description costs points from the first one
        click(form, R.id.btn_deepseek_create_detail);
        DeepseekCreateDetailActivity writer = startNext(form, DeepseekCreateDetailActivity.class);
        ListView tiers = writer.findViewById(R.id.lv_userdeepseekpointtypelist);
        waitUntil(() -> tiers.getAdapter() != null);
        // The test gives this user no points, so even the first description is refused.
        click(writer, R.id.btn_deepseek_create_detail);
        assertEquals("您的积分不足", ShadowToast.getTextOfLatestToast());
        assertEquals("提示", shadowOf(waitForDialog()).getTitle().toString());
        settle();
        // After the refusal the list of generated pages stays hidden.
        assertEquals(View.GONE, writer.findViewById(R.id.rv_detaillist).getVisibility());

        // two titles a day are free, the third costs points
        click(form, R.id.btn_deepseek_create_title);
        DeepseekCreateTitleActivity titles = startNext(form, DeepseekCreateTitleActivity.class);
        ListView list = titles.findViewById(R.id.lv_title_list);
        click(titles, R.id.btn_deepseek_create_title);
        waitUntil(() -> list.getAdapter().getCount() == 1);
        click(titles, R.id.btn_deepseek_create_title);
        waitUntil(() -> list.getAdapter().getCount() == 2);
        // The third title of the day costs points the user lacks, so it is refused and the list
        // keeps two entries.
        click(titles, R.id.btn_deepseek_create_title);
        assertEquals("您的积分不足", ShadowToast.getTextOfLatestToast());
        settle();
        assertEquals(2, list.getAdapter().getCount());
        synchronized (server.state()) {
            // Two AI records and an empty ledger show that both free titles were generated and
            // that nothing was charged.
            assertEquals(2, server.state().texts.aiRecords.size());
            assertTrue(server.state().ledger.isEmpty());
        }
    }

    @Test
    public void aPermissionGrantResumesTheActionThatAskedForIt() {
        HouseRelationshipActivity form = loggedInForm();
        // "upload video" asks, and after the grant the video picker opens
        resetPickerClickGuard();
        tapSlotMenu(form, 1, R.id.btn_upload_video);
        // Upload video asks with request code 14; after the grant the picker opens in video mode.
        grantLastRequest(form, 14);
        assertEquals(SelectMimeType.ofVideo(), SelectorProviders.getInstance().getSelectorConfig().chooseMode);
        assertEquals(PictureSelectorSupporterActivity.class.getName(),
                shadowOf(form).getNextStartedActivity().getComponent().getClassName());

        // "take photo" asks, and after the grant the camera opens
        shadowOf(form.getApplication()).denyPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES);
        // Permissions are denied again first so the form must ask anew; take photo asks with code
        // 13 and then launches the camera Intent.
        tapSlotMenu(form, 1, R.id.btn_take_pic);
        grantLastRequest(form, 13);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(form).getNextStartedActivity().getAction());

        // "upload picture" asks, and after the grant the picture picker opens
        shadowOf(form.getApplication()).denyPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES);
        resetPickerClickGuard();
        tapSlotMenu(form, 1, R.id.btn_upload_pic);
        // Upload picture asks with code 11; after the grant the picker is set to image mode.
        grantLastRequest(form, 11);
        assertEquals(SelectMimeType.ofImage(), SelectorProviders.getInstance().getSelectorConfig().chooseMode);
    }

    @Test
    public void postingFromACommunityPagePresetsItsHouseType() {
        main = login();
        CommunitySearchActivity search = Robolectric.buildActivity(CommunitySearchActivity.class).setup().get();
        settle();
        CommunityActivity page = openCommunity(search, "维多利广场");
        // The community page fills its county text once its data has loaded; only then is the
        // publish button used.
        waitUntil(() -> !text(page, R.id.tv_county).isEmpty());
        settle();
        click(page, R.id.btn_issuhouse);
        HouseRelationshipActivity form = startNext(page, HouseRelationshipActivity.class);
        settle();
        // The form opened from the community page presets the type spinner and the community field
        // from that page.
        assertEquals("写字楼", ((Spinner) form.findViewById(R.id.spinner_type)).getSelectedItem());
        assertEquals("维多利广场", ((EditText) form.findViewById(R.id.et_community)).getText().toString());
        assertTrue(text(form, R.id.tv_pagetitle).endsWith("-写字楼"));
        fillDetails(form, "200", "30000");
        click(form, R.id.btn_ok);
        confirm("发布成功");
        assertEquals("写字楼", onlyListing().housetype);
        // The preset kind is stored both as the house type name and as id 105.
        assertEquals(105, onlyListing().num("housetypeid"));
    }

    // ------------------------------------------------------------------ helpers

    private void refused(HouseRelationshipActivity form, int button, String why) {
        // The toast record is cleared first, so a toast left from an earlier step cannot satisfy
        // the check.
        ShadowToast.reset();
        click(form, button);
        assertEquals(why, ShadowToast.getTextOfLatestToast());
        // No activity was started, so the refusal kept the form in place.
        assertNull(shadowOf(form).getNextStartedActivity());
    }

    /** The system's answer to the form's last permission request: granted. */
    private static void grantLastRequest(HouseRelationshipActivity form, int requestCode) {
        ShadowActivity.PermissionsRequest request = shadowOf(form).getLastRequestedPermission();
        assertEquals(requestCode, request.requestCode);
        shadowOf(form.getApplication()).grantPermissions(request.requestedPermissions);
        // A new int array is all zeros, and 0 is PackageManager.PERMISSION_GRANTED, so every
        // requested permission reads as granted.
        int[] granted = new int[request.requestedPermissions.length];
        // The result is delivered directly to the form, as the system would deliver it after its
        // permission dialog.
        form.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        settle();
    }

    private CommunityActivity openCommunity(CommunitySearchActivity search, String community) {
        // Unlike pickCommunity, this stops at the first exact name match and opens the community's
        // own page instead of returning to a form.
        type(search, R.id.et_searchname, community);
        click(search, R.id.iv_search);
        ListView list = search.findViewById(R.id.lv_communitybase_list);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        CommunityBaseAdapter found = (CommunityBaseAdapter) list.getAdapter();
        for (int i = 0; i < found.getDataList().size(); i++) {
            if (found.getDataList().get(i).name.equals(community)) {
                list.performItemClick(null, i, i);
                CommunityActivity page = startNext(search, CommunityActivity.class);
                settle();
                return page;
            }
        }
        throw new AssertionError("community not found");
    }

    /** Opens the template editor with a button of the templates page, writes the text and returns. */
    private void writeTemplate(SelectDetailModelActivity models, int button, String text) {
        // The clock is idled one second before the editor is looked for and again after its result
        // comes back, with the button chosen by the caller.
        click(models, button);
        idle(Duration.ofSeconds(1));
        EditTextActivity editor = startNext(models, EditTextActivity.class);
        type(editor, R.id.et_content, text);
        click(editor, R.id.btn_ok);
        returnResult(models, editor);
        idle(Duration.ofSeconds(1));
        settle();
    }

    private List<String> templates() {
        // The texts are copied out under the lock, so the caller gets a fixed list that later
        // server changes cannot alter.
        synchronized (server.state()) {
            List<String> list = new ArrayList<>();
            for (UserTexts.Template t : server.state().texts.templates) list.add(t.detail);
            return list;
        }
    }

    /** Lays out a page list and taps the select button of a page; returns the page's text. */
    private static String pressPageButton(RecyclerView pages, int position) {
        // A RecyclerView creates no view holders until it has been measured and laid out, so a
        // 1080x1200 exact layout is forced first.
        pages.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        pages.layout(0, 0, 1080, 1200);
        // Without that layout, or for a page outside the laid-out area, this lookup returns null
        // and the assert fails.
        RecyclerView.ViewHolder holder = pages.findViewHolderForAdapterPosition(position);
        assertNotNull(holder);
        String text = ((TextView) holder.itemView.findViewById(R.id.tv_detail)).getText().toString();
        holder.itemView.findViewById(R.id.btn_select).performClick();
        // The click's follow-up work is run on the main looper before the page text is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return text;
    }

    /** startLoggedIn() for a user the test may have made already (with points or a quota). */
    private MainActivity login() {
        // A user made earlier by the test, with points or a quota, is reused so those settings
        // survive; only the password hash is set.
        User user = server.state().userByName(PHONE);
        (user == null ? server.state().newUser(PHONE) : user).passwordMd5 = MD5Utils.string2MD5(PASSWORD);
        return logIn(PHONE, PASSWORD);
    }

    private HouseRelationshipActivity loggedInForm() {
        // Rent row 0 and the residential cell give the form most tests use; the listing then
        // stores house type id 101.
        main = login();
        return openForm(openIssueTab(), 0, "住宅");
    }

    private IssuFragment openIssueTab() {
        // Selecting the issue board item must leave an IssuFragment as the current fragment.
        BottomNavigationView nav = main.findViewById(R.id.nav_view);
        nav.setSelectedItemId(R.id.navigation_issuboard);
        settle();
        assertTrue(main.currentFragment instanceof IssuFragment);
        return (IssuFragment) main.currentFragment;
    }

    /** Picks the rent type row and the house type cell named houseType, as a tap does. */
    private HouseRelationshipActivity openForm(IssuFragment issu, int rentRow, String houseType) {
        // The rent row is tapped first, and the cells are then scanned for a name containing
        // houseType.
        View root = issu.getView();
        ListView rents = root.findViewById(R.id.lv_categoryone);
        rents.performItemClick(null, rentRow, rentRow);
        GridView cells = root.findViewById(R.id.gv_category);
        Adapter adapter = cells.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each cell is built fresh for its position, and that same view is passed to the
            // click.
            View cell = adapter.getView(i, null, cells);
            if (((TextView) cell.findViewById(R.id.tv_name)).getText().toString().contains(houseType)) {
                cells.performItemClick(cell, i, i);
                HouseRelationshipActivity form = startNext(main, HouseRelationshipActivity.class);
                settle();
                return form;
            }
        }
        throw new AssertionError("no cell " + houseType);
    }

    /** Searches the community on the form's community page and picks it. */
    private void pickCommunity(HouseRelationshipActivity form, String community) {
        // Tapping the community field opens the search page. If several rows match exactly, the
        // last one is picked, because row is overwritten on every match.
        click(form, R.id.et_community);
        CommunitySearchActivity search = startNext(form, CommunitySearchActivity.class);
        settle();
        type(search, R.id.et_searchname, community);
        click(search, R.id.iv_search);
        ListView list = search.findViewById(R.id.lv_communitybase_list);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        CommunityBaseAdapter found = (CommunityBaseAdapter) list.getAdapter();
        int row = -1;
        for (int i = 0; i < found.getDataList().size(); i++) {
            if (found.getDataList().get(i).name.equals(community)) row = i;
        }
        assertTrue("community not found", row >= 0);
        list.performItemClick(null, row, row);
        // The search page's result is handed back to the form, which fills its location fields
        // from it.
        returnResult(form, search);
        settle();
    }

    private void fillDetails(HouseRelationshipActivity form, String size, String price) {
        // With a community picked, size, price and title are enough to pass the checks in
        // aMissingRequiredFieldIsRefusedBeforeAnyRequest; the title is asserted elsewhere.
        type(form, R.id.et_size, size);
        type(form, R.id.et_price, price);
        type(form, R.id.et_title, "南北通透两房");
    }

    private static void grantMedia(Activity form) {
        // Camera, gallery images and audio cover the photo, picture and recording actions, so the
        // slot menus open their targets without asking.
        shadowOf(form.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.RECORD_AUDIO);
    }

    /** The file a slot holds, as the form sends it. */
    private static String slotPath(HouseRelationshipActivity form, int slot) {
        try {
            Field f = HouseRelationshipActivity.class.getDeclaredField("picFilepathList");
            f.setAccessible(true);
            // Slots count from 1 but the list from 0; an empty slot holds an empty string.
            return (String) ((List<?>) f.get(form)).get(slot - 1);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static String slotLabel(HouseRelationshipActivity form, int slot) {
        // The slot's view id is its number, and the label shows the number and the media kind.
        return ((TextView) form.findViewById(slot).findViewById(R.id.tv_iconnumber)).getText().toString();
    }

    /** A video file the media framework reports with this duration and a first frame. */
    private String video(String name, int millis) throws IOException {
        // 4096 zero bytes are enough for file checks; the duration and frame come from
        // describeVideo.
        File file = new File(main.getExternalCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[4096]);
        }
        describeVideo(file, millis);
        return file.getAbsolutePath();
    }

    private void describeVideo(File file, int millis) {
        // The duration is registered under the file's DataSource, so a retriever opened on that
        // file reports it.
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(main, Uri.fromFile(file)),
                MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(millis));
        // A 1280x720 frame at time 0 gives the form a first frame to read.
        ShadowMediaMetadataRetriever.addFrame(file.getAbsolutePath(), 0,
                Bitmap.createBitmap(1280, 720, Bitmap.Config.ARGB_8888));
    }

    /** A JPEG on the device, as the gallery holds it. */
    private String picture(String name) throws IOException {
        // An 800x600 JPEG is written in the external cache directory, where the picker results
        // point.
        File file = new File(main.getExternalCacheDir(), name);
        writeJpeg(file, 800, 600);
        return file.getAbsolutePath();
    }

    private static void writeJpeg(File file, int width, int height) throws IOException {
        // The parent directories are created because a media store path may not exist yet.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    /** The file behind a media store row. */
    private static String mediaStoreFile(Activity activity, Uri row) {
        try (Cursor c = activity.getContentResolver().query(row, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            // The row must exist; its DATA column holds the file path the camera is expected to
            // write.
            assertTrue(c.moveToFirst());
            return c.getString(0);
        }
    }

    /** Opens the slot's menu, taps one of its picture buttons and picks the files in the picker. */
    private void pickPhotos(HouseRelationshipActivity form, int slot, int button, String... paths) {
        // Grant, guard reset, menu tap, then the result: the result callback must belong to the
        // picker opened by this tap.
        grantMedia(form);
        resetPickerClickGuard();
        tapSlotMenu(form, slot, button);
        pickerResult(paths);
    }

    /** Hands the open picker's result callback the picked files, as the picker does on confirm. */
    private static void pickerResult(String... paths) {
        // Path and real path are both set to the same file, so whichever the form reads finds it.
        ArrayList<LocalMedia> result = new ArrayList<>();
        for (String p : paths) {
            LocalMedia m = new LocalMedia();
            m.setPath(p);
            m.setRealPath(p);
            result.add(m);
        }
        // The callback is taken from the current static config, which holds the listener the most
        // recent picker open installed.
        SelectorProviders.getInstance().getSelectorConfig().onResultCallListener.onResult(result);
        settle();
    }

    private void tapSlotMenu(HouseRelationshipActivity form, int slot, int button) {
        // Tapping a slot opens its menu as a PopupWindow, found as the application's latest popup.
        form.findViewById(slot).performClick();
        PopupWindow popup = shadowOf(form.getApplication()).getLatestPopupWindow();
        assertNotNull(popup);
        View b = popup.getContentView().findViewById(button);
        assertNotNull("no menu button", b);
        b.performClick();
        settle();
    }

    /** The picker ignores a second open within 600 ms of the clock, kept in a static across tests. */
    private static void resetPickerClickGuard() {
        try {
            Field f = DoubleUtils.class.getDeclaredField("lastClickTime");
            f.setAccessible(true);
            // Long.MIN_VALUE / 2 keeps now minus this value from overflowing. With Long.MIN_VALUE,
            // 1000 − Long.MIN_VALUE wraps around to a negative value, which would look like a
            // recent click.
            f.setLong(null, Long.MIN_VALUE / 2);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits for the dialog with this title and taps its OK button. */
    private void confirm(String title) {
        // The dialog must be showing and carry the expected title before its positive button is
        // clicked.
        AlertDialog dialog = waitForDialog();
        assertEquals(title, shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    /** My listings (50) or my drafts (52), opened from the issue tab's or my tab's entry. */
    private MyArticleListActivity openMyList(int type) {
        // Type 50 is opened through the issue tab's entry, and the Intent it started is reused.
        // Any other type gets the type and an empty search name.
        Intent intent = new Intent(main, MyArticleListActivity.class);
        if (type == 50) {
            openIssueTab().getView().findViewById(R.id.iv_my_issuance).performClick();
            intent = shadowOf(main).getNextStartedActivity();
        } else {
            intent.putExtra("type", type);
            intent.putExtra("searchname", "");
        }
        MyArticleListActivity list = Robolectric.buildActivity(MyArticleListActivity.class, intent).setup().get();
        // This waits for at least one row, so it must only be called once a matching listing
        // exists.
        waitUntil(() -> !myRows(list).isEmpty());
        settle();
        return list;
    }

    private static List<ArticleBaseInfo> myRows(MyArticleListActivity list) {
        ListAdapter adapter = ((ListView) list.findViewById(R.id.lv_articlelist)).getAdapter();
        if (adapter == null) return new ArrayList<>();
        // A list with headers or footers wraps its adapter, so the wrapper is removed to reach the
        // rows.
        if (adapter instanceof WrapperListAdapter) adapter = ((WrapperListAdapter) adapter).getWrappedAdapter();
        return ((ArticleBaseAdapter) adapter).getArticleBaseInfos();
    }

    /** Swipes a row open and taps a button of its menu. */
    private static void swipeMenu(MyArticleListActivity list, int row, int button) {
        // No swipe gesture is played. The list is measured 1080 wide and at most 1920 high, laid
        // out so its children exist, and the menu button is tapped directly.
        ListView lv = list.findViewById(R.id.lv_articlelist);
        lv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        lv.layout(0, 0, 1080, lv.getMeasuredHeight());
        // Child indexes count from the first visible row, so that position is subtracted from the
        // row number.
        ViewGroup menuRow = (ViewGroup) lv.getChildAt(row - lv.getFirstVisiblePosition());
        // Child 1 of a row is its menu; its children are the buttons, picked by index.
        ViewGroup menu = (ViewGroup) menuRow.getChildAt(1);
        menu.getChildAt(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private AlertDialog waitForDialog() {
        // The latest alert dialog has to be showing, not just created, before it is returned.
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private Article onlyListing() {
        synchronized (server.state()) {
            // Exactly one listing must exist; the lock keeps the size check and the read
            // consistent with each other.
            assertEquals(1, server.state().articles.listings.size());
            return server.state().articles.listings.values().iterator().next();
        }
    }

    /** The video recorder the slot's menu opens, its camera (the device's back camera) started. */
    private ActivityController<MediaRecorderActivity> openRecorder(HouseRelationshipActivity form) {
        grantMedia(form);
        // A back-facing camera with id 0 is registered so the recorder finds a camera to open.
        CameraCharacteristics back = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(back).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK);
        shadowOf((CameraManager) form.getSystemService(Context.CAMERA_SERVICE)).addCamera("0", back);

        tapSlotMenu(form, 1, R.id.btn_shoot_video);
        ShadowActivity.IntentForResult asked = shadowOf(form).peekNextStartedActivityForResult();
        // The recorder is started for a result with request code 15; its Intent is used to build
        // the activity.
        assertEquals(15, asked.requestCode);
        ActivityController<MediaRecorderActivity> controller =
                Robolectric.buildActivity(MediaRecorderActivity.class, asked.intent).create();
        ((TextureView) controller.get().findViewById(R.id.id_textureView)).setSurfaceTexture(new SurfaceTexture(false));
        // The activity is only created before this, so the TextureView already has its
        // SurfaceTexture when start and resume open the camera.
        controller.start().postCreate(null).resume().visible();
        settle();
        return controller;
    }

    /** Whether the recorder's camera is open: it works on the recorder's camera thread. */
    private static boolean cameraOpen(MediaRecorderActivity recorder) {
        // A non-null cameraDevice means the camera is open.
        return cameraState(recorder, "cameraDevice") != null;
    }

    /** A field of the recorder's camera manager. */
    private static Object cameraState(MediaRecorderActivity recorder, String name) {
        try {
            // camera2Manager is read from the recorder, and the named field is then read from that
            // object's own class.
            java.lang.reflect.Field m = MediaRecorderActivity.class.getDeclaredField("camera2Manager");
            m.setAccessible(true);
            Object manager = m.get(recorder);
            java.lang.reflect.Field d = manager.getClass().getDeclaredField(name);
            d.setAccessible(true);
            return d.get(manager);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
