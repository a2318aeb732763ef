/*
 * Drives the account screens in Robolectric against FakeCloud, with two users registered up front
 * so one phone can switch between an owner and a member. The static helpers chain into flows:
 * createAccount logs in OWNER and fills the new-account screen, scanShareCode turns the QR image
 * on the share screen back into text, and shareAndJoin logs the owner out and has MEMBER type that
 * text to join. Each test checks results in three places: the profile stored on the phone, the
 * Realm rows, and the requests FakeCloud counted. open, type, await, logIn and profile come from
 * ProfileTest by static import.
 */
package com.galridex.leadenergy;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.galridex.leadenergy.cloud.entities.Account;
import com.galridex.leadenergy.cloud.ui.account.NewAccountActivity;
import com.galridex.leadenergy.cloud.ui.account.ShareAccountActivity;
import com.galridex.leadenergy.cloud.ui.manage.ManageAccountsActivity;
import com.galridex.leadenergy.cloud.ui.profile.ViewProfileActivity;
import com.galridex.leadenergy.db.entities.Room;
import com.galridex.leadenergy.stubs.FakeCloud;
import com.galridex.leadenergy.utils.EntitiesUtils;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

import io.realm.Realm;

import static com.galridex.leadenergy.ProfileTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Accounts: create, share as a QR code, join, manage members, leave, delete; two users on one phone. */
@RunWith(RobolectricTestRunner.class)
public class AccountsTest {

    static final String OWNER = "ann@example.com";
    static final String MEMBER = "bob@example.com";
    /**
     * Both users get this password, so newAccountScreen can log in either of them with the same
     * call.
     */
    static final String PASSWORD = "secret1";

    /**
     * A new instance is started for each test, so request counts such as countRequests("POST
     * v1/account") start at zero every time.
     */
    FakeCloud mCloud;
    /**
     * Rooms and accounts read through this instance are live Realm objects, so a value fetched
     * before a screen acts shows that screen's later writes.
     */
    Realm mRealm;

    @Before
    public void setUp() throws Exception {
        // The database is cleared before any user or row is made, so the Room and Account counts
        // the tests assert start from nothing.
        TestHost.clearDatabase();
        mCloud = new FakeCloud().start();
        // Both users are only registered through the cloud API here; neither is logged in, so
        // every flow begins at the login screen.
        newUser("Ann", OWNER, PASSWORD);
        newUser("Bob", MEMBER, PASSWORD);
        mRealm = Realm.getDefaultInstance();
    }

    @After
    public void tearDown() {
        // Released first, then services and the cloud are stopped.
        mRealm.close();
        TestHost.stopServices();
        mCloud.stop();
    }

    /** A user without an account logs in; the login goes on to the new-account screen. */
    static Activity newAccountScreen(String email) throws Exception {
        // logIn returns the intent the login screen started, and that intent is used to build
        // NewAccountActivity, so the screen gets the extras the app passed.
        return open(NewAccountActivity.class, logIn(email, PASSWORD));
    }

    static void press(Activity activity, int id) throws Exception {
        // Clicks and then idles until the screen finishes; await fails after five seconds if the
        // screen stays open, for example when a field is refused.
        TestHost.click(activity.findViewById(id));
        await(activity::isFinishing);
    }

    static String createAccount(String name) throws Exception {
        // Always logs in as OWNER, so the account made here is owned by that user.
        Activity create = newAccountScreen(OWNER);
        type(create, R.id.account_name, name);
        press(create, R.id.create_account_button);
        // Read from the stored profile once the screen has finished.
        return profile().getCurrentAccountId();
    }

    static ManageAccountsActivity manage() throws Exception {
        // Opened with no intent, as the app's own menu would.
        ManageAccountsActivity manage = open(ManageAccountsActivity.class, null);
        // Returning only once the name is non-null lets callers read the member list and name
        // after the screen has filled them.
        await(() -> manage.getAccountName() != null);
        return manage;
    }

    static RecyclerView members(Activity manage) {
        return (RecyclerView) manage.findViewById(R.id.members_recycler_view);
    }

    static void logOut() throws Exception {
        // press waits until the profile screen finishes, so the next logIn starts from a
        // logged-out phone.
        press(open(ViewProfileActivity.class, null), R.id.logout_button);
    }

    /** The owner's share button; the QR code is read back as a scanning phone reads it. */
    static String scanShareCode(Activity manage) throws Exception {
        // For an owner this button starts ShareAccountActivity; the intent is taken from the
        // shadow and used to build that screen.
        TestHost.click(manage.findViewById(R.id.submit_button));
        Activity share = open(ShareAccountActivity.class, shadowOf(manage).getNextStartedActivity());
        ImageView code = (ImageView) share.findViewById(R.id.qr_code_image);
        // The image arrives after looper work, so the drawable is awaited before it is read.
        await(() -> code.getDrawable() != null);
        Bitmap bitmap = ((BitmapDrawable) code.getDrawable()).getBitmap();
        // One ARGB int per pixel, rows packed with a stride equal to the width, which is the
        // layout RGBLuminanceSource reads.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        // PURE_BARCODE tells ZXing the image holds only the code, unrotated, so it decodes without
        // searching; the decoded text is what the member types to join.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels))),
                Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
    }

    /** The owner creates an account and shares it; the member logs in on the same phone and joins. */
    static String shareAndJoin() throws Exception {
        String accountId = createAccount("Home");
        String code = scanShareCode(manage());
        // Both users share one phone, so the owner must log out before the member logs in.
        logOut();
        Activity join = newAccountScreen(MEMBER);
        type(join, R.id.shared_account_id, code);
        press(join, R.id.connect_account_button);
        // The member's current account being the owner's id proves the join worked.
        assertEquals(accountId, profile().getCurrentAccountId());
        return accountId;
    }

    /** Presses the positive button of the confirmation (a support AlertDialog). */
    static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    Room localRoom() {
        // Made before any account exists, so tests can see whether creating or removing an account
        // touches local data.
        mRealm.executeTransaction(r -> EntitiesUtils.createRoom(r, null));
        // findFirst is unambiguous because the database was cleared, leaving this the only room.
        return mRealm.where(Room.class).findFirst();
    }

    @Test
    public void createdAccountBecomesCurrentAndTakesLocalData() throws Exception {
        Room room = localRoom();
        String accountId = createAccount("Home");

        assertNotNull(accountId);
        Account account = mRealm.where(Account.class).equalTo("accountId", accountId).findFirst();
        assertEquals("Home", account.getAccountName());
        assertTrue(account.isOwner());
        // The room was created with no account; seeing the new id on it shows that creating an
        // account claims local rooms.
        assertEquals(accountId, room.getAccountId());
    }

    @Test
    public void emptyAccountNameIsRefused() throws Exception {
        Activity create = newAccountScreen(OWNER);
        // Clicked without a name and not through press, since the screen is expected to stay open.
        TestHost.click(create.findViewById(R.id.create_account_button));
        assertNotNull(((TextView) create.findViewById(R.id.account_name)).getError());
        assertFalse(create.isFinishing());
        // Zero POST requests shows validation stops creation before any network call.
        assertEquals(0, mCloud.countRequests("POST v1/account"));
    }

    @Test
    public void sharedAccountJoinedByMemberWhomOwnerRemovesAndRenames() throws Exception {
        String accountId = shareAndJoin();
        // shareAndJoin ends logged in as the member; switching back to the owner gives the view
        // with both members listed.
        logOut();
        logIn(OWNER, PASSWORD);
        ManageAccountsActivity manage = manage();
        assertEquals(2, members(manage).getAdapter().getItemCount());

        // The edit action puts the member list into edit mode, where each row has a delete button.
        shadowOf(manage).clickMenuItem(R.id.action_edit_account);
        TestHost.idle();
        RecyclerView list = members(manage);
        // Walks the laid-out rows and presses delete only on the member's row, found by the start
        // of the shown name.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = (TextView) list.getChildAt(i).findViewById(R.id.list_item_member_name);
            if (name.getText().toString().startsWith("Bob")) {
                TestHost.click(list.getChildAt(i).findViewById(R.id.list_item_member_delete));
            }
        }
        type(manage, R.id.account_name, "Flat");
        TestHost.click(manage.findViewById(R.id.submit_button));
        // Waits for exactly one PUT for this account, so the removal and rename have reached the
        // cloud before the screen is reopened.
        await(() -> mCloud.countRequests("PUT v1/account/" + accountId) == 1);
        // A freshly opened screen shows what is stored after the edit, not what the old screen
        // displayed.
        manage = manage();
        assertEquals(1, members(manage).getAdapter().getItemCount());
        assertEquals("Flat", manage.getAccountName());
    }

    @Test
    public void memberLeavesInsteadOfSharing() throws Exception {
        // A local room made first lets the test check that leaving removes local data too.
        localRoom();
        String accountId = shareAndJoin();
        ManageAccountsActivity manage = manage();
        TextView submit = (TextView) manage.findViewById(R.id.submit_button);
        // For a member the submit button offers leave instead of share.
        assertEquals(manage.getString(R.string.account_leave), submit.getText().toString());

        TestHost.click(submit);
        // Leaving asks for confirmation; confirm presses its positive button.
        confirm();
        await(manage::isFinishing);
        assertEquals(1, mCloud.countRequests("DELETE v1/account/" + accountId));
        // After leaving, no current account, rooms or accounts remain on the phone.
        assertNull(profile().getCurrentAccountId());
        assertEquals(0, mRealm.where(Room.class).count());
        assertEquals(0, mRealm.where(Account.class).count());
    }

    @Test
    public void ownerDeletesAccountAndItsLocalData() throws Exception {
        localRoom();
        String accountId = createAccount("Home");
        ManageAccountsActivity manage = manage();
        // Delete asks for confirmation; the screen finishes only after the positive button is
        // pressed.
        shadowOf(manage).clickMenuItem(R.id.action_delete_account);
        confirm();
        await(manage::isFinishing);

        // One DELETE for the account, with local rooms, accounts and the current account all gone,
        // shows deletion clears the cloud and the phone.
        assertEquals(1, mCloud.countRequests("DELETE v1/account/" + accountId));
        assertEquals(0, mRealm.where(Room.class).count());
        assertEquals(0, mRealm.where(Account.class).count());
        assertNull(profile().getCurrentAccountId());
    }
}
