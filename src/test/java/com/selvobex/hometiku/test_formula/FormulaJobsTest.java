/*
 * Walks a user through the formula-card screens under Robolectric. The tests browse points and
 * card groups, dictate cards and mark them remembered or forgotten, review remembered and
 * favourite cards, unlock a locked point and share a card. Each test logs in as a new user and
 * opens the formula screens from the home screen, then taps by visible text or view id. After each
 * step it checks both the counts the screens show and the user's records in the shared server
 * store: the per-card state map, the favourites and the unlocks. Some tests write the store
 * directly, then leave and reopen a screen so its counts are read again.
 */
package com.selvobex.hometiku.test_formula;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.selvobex.home.MainActivity;
import com.selvobex.host.AppDriver;
import com.selvobex.hometiku.test_formula.activity.PopProfessionRememberActivity;
import com.selvobex.hometiku.test_formula.activity.ProfessionAllActivity;
import com.selvobex.hometiku.test_formula.activity.ProfessionNoRememberActivity;
import com.selvobex.hometiku.test_formula.activity.ProfessionRememberActivity;
import com.selvobex.hometiku.test_formula.activity.ProfessionalDoctorActivity;
import com.selvobex.hometiku.test_formula.activity.ShoucangActivity;
import com.selvobex.hometiku.test_formula.activity.ShoucangDetailsActivity;
import com.selvobex.hometiku.test_formula.activity.TestFormulaActivity;
import com.selvobex.server.Store;
import com.selvobex.yishi.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

/**
 * Formula cards (考点口诀, jobs G1–G7): from the home screen's 去背公式 button and formula sub-tab, for a user of
 * 护士资格·专业实务 (seed: 生命体征 with groups 体温 and 血压 of two cards each; 心血管护理 locked).
 */
@RunWith(RobolectricTestRunner.class)
public class FormulaJobsTest {

    /**
     * Card texts double as tap targets; the ids beside them are the keys of the user's card map.
     */
    private static final String CARD1 = "口三腋十肛三分，进食冷热隔半时";   // 90111, group 体温
    private static final String CARD2 = "稽留伤寒大叶肺，弛张败血化脓炎";   // 90112, group 体温

    private final AppDriver app = new AppDriver();
    private Store.User user;

    @Before
    public void noWeChatOnThisDevice() {
        // an explicit intent for an app that is not installed fails as on a device
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
    }

    @Test
    public void g1PointsShowProgressAndLockedOneUnlocksViaTeacherWeChat() {
        login("13900120001");
        // Limits the tap to views inside the tab layout.
        assertTrue(app.tapWithin(app.find("tab_layout"), "考点口诀"));
        String shown = app.shownText();
        // Before any card is remembered, the unlocked point reads 0 of its 4 cards and the locked
        // point is marked 未解锁.
        assertTrue(shown, shown.contains("6个") && shown.contains("已记住：0/4(0%)") && shown.contains("未解锁"));

        tap("心血管护理");
        // Tapping a locked point opens a dialog showing the teacher's WeChat id instead of the
        // point.
        assertTrue(app.shownText(), app.shownText().contains("jtk_teacher02"));
        // the dialog can't be cancelled: a tap on the screen beneath it reaches nothing there
        tap("去记忆 >");
        assertEquals(MainActivity.class, app.top().getClass());
        assertTrue(app.shownText(), app.shownText().contains("jtk_teacher02"));
        // Copying the id puts it on the clipboard and then tries to open WeChat, which fails
        // because no installed app resolves the intent; the unlock is recorded on the user as
        // "3:902".
        tap("textckxq");
        assertEquals("jtk_teacher02", clipboard());
        assertTrue(AppDriver.toasts().contains("检查到您手机没有安装微信，请安装后使用该功能"));
        assertTrue(user.unlocks.contains("3:902"));
        assertTrue(app.shownText().contains("已记住：0/2(0%)"));

        tap("心血管护理");
        assertEquals(ProfessionalDoctorActivity.class, app.top().getClass());
        // The newly unlocked point opens with both of its cards not yet remembered.
        assertEquals("2", text(R.id.tv_noRememberNum));
    }

    @Test
    public void lockedPointUnlocksWhenTheTeacherDialogRunsOut() {
        login("13900120009");
        assertTrue(app.tapWithin(app.find("tab_layout"), "考点口诀"));
        tap("心血管护理");
        // A seven-second wait lets the dialog run out, which unlocks the point without a tap.
        app.waitSeconds(7);
        assertTrue(user.unlocks.contains("3:902"));
        assertTrue(app.shownText(), app.shownText().contains("已记住：0/2(0%)"));
    }

    @Test
    public void g2PointSplitsCardsIntoNotRememberedRememberedAndAll() {
        openPoint("13900120002");
        assertEquals("生命体征", text(R.id.tv_all));
        // With no card states stored, all four cards count as not remembered.
        assertEquals("4", text(R.id.tv_noRememberNum));
        assertEquals("0", text(R.id.tv_RememberNum));
        assertEquals("4", text(R.id.tv_wholeNum));

        tap("全部");
        tap("血压");
        tap("四定：定时间、定部位、定体位、定血压计");
        assertEquals(ProfessionAllActivity.class, app.top().getClass());
        // The all-cards page opens on the tapped card, the second of its group, so it shows 2 of
        // /2.
        assertEquals("2", text(R.id.tv));
        assertEquals("/2", text(R.id.tv_all));
        assertTrue(app.shownText().contains("四定：定时间、定部位、定体位、定血压计"));
    }

    @Test
    public void g3MemoriseCardByDictationThenMarkRemembered() {
        openPoint("13900120003");
        tap("体温");
        tap(CARD1);
        assertEquals(ProfessionNoRememberActivity.class, app.top().getClass());
        assertEquals("/2", text(R.id.tv_all));

        tap("默写");
        // A partial answer, which 对答案 then shows beside the full card.
        app.type("et_content", "口三腋十");
        tap("对答案");
        String card = app.shownText();
        assertTrue(card, card.contains("我的默写") && card.contains("口三腋十") && card.contains(CARD1));
        tap("记住了");
        // 记住了 stores 1 under the card id, drops the card from this page's group, which becomes /1,
        // and moves on to the other card.
        assertEquals(Integer.valueOf(1), cards().get("90111"));
        assertEquals("/1", text(R.id.tv_all));
        assertTrue(app.shownText().contains(CARD2));

        app.back();
        // Each back rereads the counts: 3 and 1 on the point, then 1条 and 1/4, or 25%, on the
        // formula home.
        assertEquals("3", text(R.id.tv_noRememberNum));
        assertEquals("1", text(R.id.tv_RememberNum));
        app.back();
        assertEquals("1条", text(R.id.tv_remember_num));
        assertTrue(app.shownText().contains("已记住：1/4(25%)"));
    }

    @Test
    public void g4ReviewOfRememberedCardsOnlyWhenThereAreSome() {
        openFormulas("13900120004");
        tap("已记住");
        // With no card remembered, the review is refused with a prompt and the formula home stays
        // in front.
        assertTrue(app.shownText().contains("貌似一个都没记住，先去看一看吧"));
        tap("确定");
        assertEquals(TestFormulaActivity.class, app.top().getClass());

        // Marks card 90121 remembered straight in the store; leaving and reopening the formula
        // home makes it read the count again.
        cards().put("90121", 1);
        app.back();
        tap("lin_keypoints");
        assertEquals("1条", text(R.id.tv_remember_num));
        tap("已记住");
        assertTrue(app.shownText().contains("词条复习，是否随机抽查我已记住的词条？"));
        tap("确定");
        assertEquals(ProfessionRememberActivity.class, app.top().getClass());
        assertTrue(app.shownText().contains("袖带过窄、过松测得血压偏高；袖带过宽、过紧测得血压偏低。"));
        tap("忘记了");
        // 忘记了 during review stores 2 under the card id, so the remembered count drops back to 0条.
        assertEquals(Integer.valueOf(2), cards().get("90121"));
        tap("确定");
        assertEquals(TestFormulaActivity.class, app.top().getClass());
        assertEquals("0条", text(R.id.tv_remember_num));
    }

    @Test
    public void g5ReviewFavouriteCards() {
        openFormulas("13900120005");
        JSONObject fav = new JSONObject();
        fav.put("kind", "card");
        fav.put("item_id", "90112");
        fav.put("subject_id", "3701");
        fav.put("type", "6");
        // Favourites are keyed kind:id and carry the card id, subject 3701 and type 6; reopening
        // the formula home rereads its 1条 count.
        user.favourites.put("card:90112", fav);
        app.back();
        tap("lin_keypoints");
        assertEquals("1条", text(R.id.tv_collection_num));

        tap("我的收藏");
        assertEquals(ShoucangActivity.class, app.top().getClass());
        tap("生命体征");
        tap(CARD2);
        assertEquals(ShoucangDetailsActivity.class, app.top().getClass());
        assertEquals("/1", text(R.id.tv_all));
        assertTrue(app.shownText().contains(CARD2));
        tap("ti_Collection");
        assertTrue(AppDriver.toasts().contains("收藏取消"));
        // Toggling the bookmark removes the store entry, and a point left with no favourites drops
        // out of the favourites list.
        assertFalse(user.favourites.containsKey("card:90112"));
        app.back();
        assertFalse(app.shownText().contains("生命体征"));
    }

    @Test
    public void g6BookmarkCardAndTakeItBack() {
        openPoint("13900120006");
        tap("体温");
        tap(CARD1);
        tap("ti_Collection");
        assertTrue(AppDriver.toasts().contains("收藏成功"));
        // Bookmarking adds the card:90111 entry; two backs reach the formula home, which rereads
        // its count.
        assertTrue(user.favourites.containsKey("card:90111"));
        app.back();
        app.back();
        assertEquals("1条", text(R.id.tv_collection_num));

        tap("生命体征");
        tap("体温");
        tap(CARD1);
        // The same button on the same card takes the bookmark back.
        tap("ti_Collection");
        assertTrue(AppDriver.toasts().contains("收藏取消"));
        assertFalse(user.favourites.containsKey("card:90111"));
    }

    @Test
    public void g7ShareCard() {
        openPoint("13900120007");
        tap("体温");
        tap(CARD1);
        tap("iv_share");
        assertTrue(app.shownText().contains("朋友圈"));
        tap("微信好友");
        // Sharing to a friend fails for lack of the WeChat client, while 复制链接 copies a share-page
        // link that carries the user's uid.
        assertTrue(AppDriver.toasts().contains("请安装微信客户端"));
        tap("复制链接");
        assertTrue(AppDriver.toasts().contains("复制成功"));
        assertTrue(clipboard(), clipboard().contains("/page/share/1?uid="));
    }

    @Test
    public void countsFollowEachCardRememberedAndForgotten() {
        openPoint("13900120008");
        tap("体温");
        tap(CARD2);
        // CARD2 is the second card of its group, so the page shows 2.
        assertEquals("2", text(R.id.tv));
        tap("默写");
        tap("对答案");
        // Checking an empty dictation reports that nothing was answered, yet the card can still be
        // marked.
        assertTrue(app.shownText().contains("您未作答"));
        tap("记住了");
        assertEquals(Integer.valueOf(1), cards().get("90112"));
        assertTrue(app.shownText().contains(CARD1));
        tap("记住了");
        assertEquals(Integer.valueOf(1), cards().get("90111"));
        // Once both 体温 cards are remembered the page says so, and the point then shows 2 cards not
        // remembered and 2 remembered.
        assertTrue(app.shownText().contains("厉害哟，词条全部都记住了"));
        tap("确定");
        assertEquals("2", text(R.id.tv_noRememberNum));
        assertEquals("2", text(R.id.tv_RememberNum));

        tap("已记住");
        tap("体温");
        tap(CARD2);
        // Remembered cards open in their own review page.
        assertEquals(PopProfessionRememberActivity.class, app.top().getClass());
        tap("忘记了");
        // Forgetting CARD2 stores 2 for it and leaves CARD1 at 1, so one remembered card remains
        // in the group and the page moves to it.
        assertEquals(Integer.valueOf(2), cards().get("90112"));
        assertEquals(Integer.valueOf(1), cards().get("90111"));
        assertEquals("/1", text(R.id.tv_all));
        assertTrue(app.shownText().contains("口温3分钟"));
        app.back();
        // The counts follow the change: 3 not remembered, 1 remembered, and 1条 on the formula
        // home.
        assertEquals("3", text(R.id.tv_noRememberNum));
        assertEquals("1", text(R.id.tv_RememberNum));
        app.back();
        assertEquals("1条", text(R.id.tv_remember_num));
    }

    // ---- steps ----

    /** Logs in by SMS code and chooses 护士资格·专业实务 on the home screen. */
    private void login(String phone) {
        assertEquals(MainActivity.class, app.loginBySms(phone).getClass());
        tap("textView_chooseSuject");
        tap("护士资格");
        tap("专业实务");
        tap("确定");
        assertEquals(MainActivity.class, app.top().getClass());
        // Keeps the store's user for the card, favourite and unlock checks.
        user = AppDriver.server().store.userByMobile(phone);
    }

    /** Home → 去背公式. */
    private void openFormulas(String phone) {
        login(phone);
        tap("lin_keypoints");
        assertEquals(TestFormulaActivity.class, app.top().getClass());
    }

    /** Home → 去背公式 → 生命体征. */
    private void openPoint(String phone) {
        openFormulas(phone);
        tap("生命体征");
        assertEquals(ProfessionalDoctorActivity.class, app.top().getClass());
    }

    private void tap(String target) {
        assertTrue(target + " is not shown:\n" + app.screen(), app.tap(target));
    }

    private Map<String, Integer> cards() {
        // Maps card id to state as the assertions use it: 1 after 记住了 and 2 after 忘记了.
        return AppDriver.server().store.userData.cards(user);
    }

    private String text(int id) {
        return ((android.widget.TextView) app.top().findViewById(id)).getText().toString();
    }

    private static String clipboard() {
        ClipboardManager cm = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // Asserts a clip exists before reading its first item's text.
        assertNotNull(cm.getPrimaryClip());
        return cm.getPrimaryClip().getItemAt(0).getText().toString();
    }
}
