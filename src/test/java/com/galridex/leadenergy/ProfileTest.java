/*
 * Tests the profile screens (register, log in, view, log out, forgot and reset password, e-mail
 * verification) against FakeCloud, and holds the static helpers AccountsTest imports. Screens are
 * built with Robolectric and driven by setting field text and clicking; await idles the main
 * looper until a condition holds, because cloud replies come back on it. Results are checked
 * through the profile read back from default SharedPreferences, the requests FakeCloud records,
 * and the mail tokens it issues, which are opened as deep links through DeepLinkingActivity.
 */
package com.galridex.leadenergy;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import com.galridex.leadenergy.cloud.AccessTokenProvider;
import com.galridex.leadenergy.cloud.DeepLinkingActivity;
import com.galridex.leadenergy.cloud.entities.Profile;
import com.galridex.leadenergy.cloud.ui.account.NewAccountActivity;
import com.galridex.leadenergy.cloud.ui.profile.ForgotPasswordActivity;
import com.galridex.leadenergy.cloud.ui.profile.LoginProfileActivity;
import com.galridex.leadenergy.cloud.ui.profile.RegisterProfileActivity;
import com.galridex.leadenergy.cloud.ui.profile.ResetPasswordActivity;
import com.galridex.leadenergy.cloud.ui.profile.ViewProfileActivity;
import com.galridex.leadenergy.network.utils.json.JsonUtils;
import com.galridex.leadenergy.stubs.FakeCloud;
import com.galridex.leadenergy.ui.activity.MainActivity;
import com.galridex.leadenergy.ui.fragment.DashboardFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import io.swagger.client.ApiClient;
import io.swagger.client.api.UsersApi;
import io.swagger.client.model.UserRegistration;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Profile and the verify/reset links, against the stand-in cloud. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    static final String EMAIL = "ann@example.com";
    static final String PASSWORD = "secret1";

    /**
     * New for each test, so recorded requests and mails start empty, which
     * registrationMistakesShowOnFieldsAndSendNothing relies on.
     */
    FakeCloud mCloud;

    @Before
    public void setUp() throws Exception {
        TestHost.clearDatabase();
        mCloud = new FakeCloud().start();
    }

    @After
    public void tearDown() {
        TestHost.stopServices();
        mCloud.stop();
    }

    /** Idles the main looper until the condition holds (network calls come back on it). */
    static void await(BooleanSupplier condition) throws Exception {
        // The condition is checked before each idle, so one that already holds returns at once;
        // the 5 ms sleep gives other threads time to reply, and after 5000 ms the assertion fails
        // with timed out.
        for (long end = System.currentTimeMillis() + 5000; !condition.getAsBoolean(); Thread.sleep(5)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            TestHost.idle();
        }
    }

    static <T extends Activity> T open(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Types into fields: id, text, id, text ... */
    static void type(Activity activity, Object... idsAndTexts) {
        // Read two at a time; an odd count fails on the last id, and an id that is not an Integer
        // or a text that is not a String fails the cast.
        for (int i = 0; i < idsAndTexts.length; i += 2) {
            ((TextView) activity.findViewById((Integer) idsAndTexts[i])).setText((String) idsAndTexts[i + 1]);
        }
    }

    static void submit(Activity activity) throws Exception {
        // Clicks the form's submit button and waits until the screen finishes.
        TestHost.click(activity.findViewById(R.id.submit_button));
        await(activity::isFinishing);
    }

    /** The profile as stored on the phone. */
    static Profile profile() {
        // A new provider reads the stored profile on each call, so it reflects logins and logouts
        // since; the tests treat null as logged out.
        return new AccessTokenProvider(TestHost.app(),
                PreferenceManager.getDefaultSharedPreferences(TestHost.app()), JsonUtils.getGson()).getProfile();
    }

    /** A user the cloud knows (made as another phone would); the cloud mails a verification. */
    static void newUser(String name, String email, String password) {
        UserRegistration user = new UserRegistration();
        user.setEmail(email);
        user.setPassword(password);
        user.setFirstName(name);
        user.setLastName("Lee");
        // Registers straight through the generated API client, blocking for the first response,
        // without touching the app's screens or stored profile.
        new ApiClient().createService(UsersApi.class).registration(user).toBlocking().first();
    }

    /** Logs in on the login screen; returns what it opens next (null when it failed). */
    static Intent logIn(String email, String password) throws Exception {
        // Clearing toasts first means only a toast from this attempt can end the wait.
        ShadowToast.reset();
        LoginProfileActivity login = open(LoginProfileActivity.class, null);
        type(login, R.id.profile_email, email, R.id.profile_password, password);
        TestHost.click(login.findViewById(R.id.submit_button));
        // Success finishes the screen and failure shows a toast, so either ends the wait; on
        // failure no screen was started and the result is null.
        await(() -> login.isFinishing() || ShadowToast.getLatestToast() != null);
        return shadowOf(login).getNextStartedActivity();
    }

    static String next(Activity activity) {
        // Takes the next started intent off the shadow and gives its class name; the call fails if
        // nothing was started.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    static Activity openLink(String link) {
        // Handed to DeepLinkingActivity as ACTION_VIEW, the way a mail app opens a link.
        return open(DeepLinkingActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
    }

    @Test
    public void registerLogsInAndGoesOnToNewAccount() throws Exception {
        LoginProfileActivity login = open(LoginProfileActivity.class, null);
        TestHost.click(login.findViewById(R.id.create_profile_button));
        Activity register = open(RegisterProfileActivity.class, shadowOf(login).getNextStartedActivity());
        type(register, R.id.profile_name, "Ann", R.id.profile_surname, "Lee", R.id.profile_email, EMAIL,
                R.id.profile_password, PASSWORD, R.id.profile_password_confirm, PASSWORD);
        // The terms box must be ticked; registrationMistakesShowOnFieldsAndSendNothing shows the
        // error when it is not.
        TestHost.click(register.findViewById(R.id.profile_terms_of_service_check));
        submit(register);

        assertTrue(mCloud.getRequests().contains("POST v1/users"));
        assertEquals(EMAIL, profile().getEmail());
        // Registering stores the profile as logged in, and since a new user has no account, the
        // next screen is NewAccountActivity.
        assertEquals(NewAccountActivity.class.getName(), next(register));
    }

    @Test
    public void profileMenuLogsInShowsUserAndLogsOut() throws Exception {
        newUser("Ann", EMAIL, PASSWORD);
        MainActivity main = open(MainActivity.class, null);
        // While logged out, the profile menu item starts the login screen.
        shadowOf(main).clickMenuItem(R.id.action_profile);
        assertEquals(LoginProfileActivity.class.getName(), next(main));
        logIn(EMAIL, PASSWORD);
        assertEquals(EMAIL, profile().getEmail());
        // After logging in, the stored profile carries both the address and an access token.
        assertNotNull(profile().getAccessToken());

        // Logged in, the same menu item now opens the profile view, built from the intent it
        // started.
        shadowOf(main).clickMenuItem(R.id.action_profile);
        Activity view = open(ViewProfileActivity.class, shadowOf(main).getNextStartedActivity());
        // The view shows first name and surname joined by a space, the surname being the Lee
        // newUser sets.
        assertEquals("Ann Lee", ((TextView) view.findViewById(R.id.profile_name)).getText().toString());
        assertEquals(EMAIL, ((TextView) view.findViewById(R.id.profile_email)).getText().toString());
        TestHost.click(view.findViewById(R.id.logout_button));
        await(view::isFinishing);
        assertNull(profile());
        // Logging out clears the stored profile and sends exactly one DELETE v1/oauth.
        assertEquals(1, mCloud.countRequests("DELETE v1/oauth"));
    }

    @Test
    public void forgotPasswordMailLinkSetsNewPassword() throws Exception {
        newUser("Ann", EMAIL, PASSWORD);
        LoginProfileActivity login = open(LoginProfileActivity.class, null);
        // The typed address travels on to the forgot-password screen, whose submit makes FakeCloud
        // record a reset mail.
        type(login, R.id.profile_email, EMAIL);
        TestHost.click(login.findViewById(R.id.forgot_password_button));
        submit(open(ForgotPasswordActivity.class, shadowOf(login).getNextStartedActivity()));
        String token = mCloud.lastMailToken(EMAIL, FakeCloud.MAIL_RESET);
        assertNotNull(token);

        Activity link = openLink("leadappreset://" + token);
        // The reset link's token leads to ResetPasswordActivity, built from the intent the link
        // screen started.
        Activity reset = open(ResetPasswordActivity.class, shadowOf(link).getNextStartedActivity());
        type(reset, R.id.profile_password, "newSecret", R.id.profile_password_confirm, "newSecret");
        submit(reset);

        // A successful login with the new password proves the reset stored it.
        logIn(EMAIL, "newSecret");
        assertEquals(EMAIL, profile().getEmail());
    }

    @Test
    public void dashboardCardResendsMailAndLinkVerifies() throws Exception {
        newUser("Ann", EMAIL, PASSWORD);
        logIn(EMAIL, PASSWORD);
        MainActivity main = open(MainActivity.class, null);
        View card = main.findViewById(R.id.email_verification_card_view);
        // newUser leaves the address unverified, so the dashboard shows the verification card.
        assertEquals(View.VISIBLE, card.getVisibility());

        TestHost.click(main.findViewById(R.id.verify_email_button));
        // Resending shows a dialog found by its tag and sends one resend request.
        await(() -> main.getSupportFragmentManager().findFragmentByTag(DashboardFragment.DIALOG_VERIFICATION) != null);
        assertEquals(1, mCloud.countRequests("POST v1/oauth/email/resend"));

        Activity link = openLink("leadappverify://" + mCloud.lastMailToken(EMAIL, FakeCloud.MAIL_VERIFY));
        // The verify link's screen finishes once the cloud has accepted the token.
        await(link::isFinishing);
        assertTrue(profile().isEmailVerified());
        // Idling lets the dashboard react to the verified profile and hide the card.
        TestHost.idle();
        assertEquals(View.GONE, card.getVisibility());
    }

    @Test
    public void wrongPasswordShowsServerError() throws Exception {
        newUser("Ann", EMAIL, PASSWORD);
        // A refused login stays on the login screen, so logIn returns null and the server's
        // message is shown as a toast.
        assertNull(logIn(EMAIL, "wrong"));
        assertEquals("Wrong e-mail or password", ShadowToast.getTextOfLatestToast());
        assertNull(profile());
    }

    @Test
    public void registrationMistakesShowOnFieldsAndSendNothing() throws Exception {
        Activity register = open(RegisterProfileActivity.class, null);
        type(register, R.id.profile_name, "Ann", R.id.profile_surname, "Lee", R.id.profile_email, EMAIL,
                R.id.profile_password, PASSWORD, R.id.profile_password_confirm, "other");
        // One submit with a mismatched confirmation and unticked terms.
        TestHost.click(register.findViewById(R.id.submit_button));

        // Both mistakes get an error on their field, nothing is sent and the screen stays open.
        assertNotNull(((TextView) register.findViewById(R.id.profile_password_confirm)).getError());
        assertNotNull(((TextView) register.findViewById(R.id.profile_terms_of_service_check)).getError());
        assertTrue(mCloud.getRequests().isEmpty());
        assertFalse(register.isFinishing());
    }

    @Test
    public void expiredOrUnknownVerificationLinkShowsError() throws Exception {
        newUser("Ann", EMAIL, PASSWORD);
        logIn(EMAIL, PASSWORD);
        String token = mCloud.lastMailToken(EMAIL, FakeCloud.MAIL_VERIFY);
        // Expiring the mails makes the real token fail like an unknown one.
        mCloud.expireMails();
        for (String link : new String[]{"leadappverify://" + token, "leadappverify://unknown"}) {
            ShadowToast.reset();
            // Each link screen finishes with the same error toast, and the profile stays
            // unverified.
            await(openLink(link)::isFinishing);
            assertEquals("The link is invalid or has expired", ShadowToast.getTextOfLatestToast());
        }
        assertFalse(profile().isEmailVerified());
    }
}
