package com.galridex.leadenergy.stubs;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import io.swagger.client.model.*;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * STAND-IN, not part of the app: a stand-in cloud server for the tests and the start harness, on
 * loopback only (127.0.0.1), keeping everything in memory. It answers the endpoints of
 * io.swagger.client.api from what was sent: users, access tokens, accounts and
 * their members, share grants, and per account the synced devices, rooms, scenes and scene states
 * with a version per section. JSON is written and read with the app's own model classes.
 * <ul>
 * <li>"A" calls take {@code Authorization: bearer <accessToken>} (scheme in any case); an unknown
 * token gets 401. Errors are {@code {"title": ...}} with 400/401/403/404/409; void answers are 204.</li>
 * <li>Mails are not sent but kept: {@link #getMails()}, {@link #lastMailToken(String, String)}. A
 * mail token works once, within {@link #MAIL_TTL_MILLIS}, and not after {@link #expireMails()}.</li>
 * <li>Sync: PUT v2/sync takes a full snapshot per section (what is missing is marked deleted) and bumps
 * a section's version only when something in it changed; POST v2/sync returns, per section, the
 * entities whose last change came after the version the phone sent.</li>
 * <li>Share grants stay usable until the account is deleted. v1/sync and the gateway calls (no callers
 * in the app) answer 404.</li>
 * </ul>
 */
public class FakeCloud implements Closeable {

    public static final int DEFAULT_PORT = 18080;
    public static final String MAIL_VERIFY = "verify";
    public static final String MAIL_RESET = "reset";
    /**
     * The OAuth 2.0 expires_in field tells a client that the access token lapses after this many
     * seconds, here one hour. This stub never drops a token on its own: an entry in mTokens stays
     * valid until DELETE v1/oauth removes it.
     */
    public static final int EXPIRES_IN = 3600;
    public static final long MAIL_TTL_MILLIS = 24L * 60 * 60 * 1000;

    private static final Gson GSON = new Gson();
    private static final Pattern ACCOUNT_PATH = Pattern.compile("v1/account/([^/]+)");

    /** A mail the server "sent": its token goes into the link (leadappverify:// or leadappreset://). */
    public static final class Mail {
        public final String email;
        public final String kind;
        public final String token;
        public final long sentAtMillis;
        private boolean mSpent;

        Mail(String email, String kind, String token, long sentAtMillis) {
            this.email = email;
            this.kind = kind;
            this.token = token;
            this.sentAtMillis = sentAtMillis;
        }

        @Override
        public String toString() {
            return kind + " mail to " + email + ": " + token;
        }
    }

    private static final class User {
        final String mId = newId();
        String mEmail;
        String mPassword;
        String mFirstName;
        String mLastName;
        boolean mVerified;
        final List<String> mAccountIds = new ArrayList<>();
    }

    private static final class Account {
        final String mId = newId();
        String mTitle;
        String mOwnerId;
        final Set<String> mMemberIds = new LinkedHashSet<>();
        final Section mDevices = new Section();
        final Section mRooms = new Section();
        final Section mScenes = new Section();
        final Section mStates = new Section();
    }

    /** One synced item as the phone sent it (ids and payload), with when and at which version it last changed. */
    private static final class Entity {
        JsonObject mItem;
        boolean mDeleted;
        long mTimestamp;
        int mChangeVersion;
    }

    /** One synced section: entities by key, each with the section version of its last change. */
    private static final class Section {
        int mVersion;
        final Map<String, Entity> mEntities = new LinkedHashMap<>();

        /** A full snapshot: new and changed items are stored, missing ones marked deleted. */
        void put(Map<String, JsonObject> snapshot) {
            int next = mVersion + 1;
            long now = System.currentTimeMillis();
            boolean changed = false;
            for (Map.Entry<String, JsonObject> item : snapshot.entrySet()) {
                Entity entity = mEntities.get(item.getKey());
                if (entity == null || entity.mDeleted || !entity.mItem.equals(item.getValue())) {
                    entity = entity != null ? entity : new Entity();
                    entity.mItem = item.getValue();
                    entity.mDeleted = false;
                    mEntities.put(item.getKey(), entity);
                    changed = touch(entity, now, next);
                }
            }
            for (Map.Entry<String, Entity> entry : mEntities.entrySet()) {
                if (!entry.getValue().mDeleted && !snapshot.containsKey(entry.getKey())) {
                    entry.getValue().mDeleted = true;
                    changed = touch(entry.getValue(), now, next);
                }
            }
            if (changed) {
                mVersion = next;
            }
        }

        private static boolean touch(Entity entity, long now, int version) {
            entity.mTimestamp = now;
            entity.mChangeVersion = version;
            return true;
        }

        /** Those changed after the phone's version; all when it knows nothing or is ahead of the server. */
        <T> List<T> since(Version phoneVersion, Class<T> type) {
            int known = phoneVersion == null || phoneVersion.getServerVersion() == null
                    ? 0 : phoneVersion.getServerVersion();
            known = known > mVersion ? 0 : known;
            List<T> changed = new ArrayList<>();
            for (Entity entity : mEntities.values()) {
                if (entity.mChangeVersion > known) {
                    JsonObject item = new JsonObject();
                    for (Map.Entry<String, JsonElement> field : entity.mItem.entrySet()) {
                        item.add(field.getKey(), field.getValue());
                    }
                    item.addProperty("deleted", entity.mDeleted);
                    item.addProperty("timestamp", entity.mTimestamp);
                    changed.add(GSON.fromJson(item, type));
                }
            }
            return changed;
        }

        Version version() {
            Version version = new Version();
            version.setServerVersion(mVersion);
            return version;
        }
    }

    /** Answers the request with an error: {"title": message}. */
    private static final class Failure extends RuntimeException {
        final int mStatus;

        Failure(int status, String title) {
            super(title);
            mStatus = status;
        }
    }

    private final Object mLock = new Object();
    private final int mRequestedPort;
    private HttpServer mServer;

    private final Map<String, User> mUsersByEmail = new LinkedHashMap<>();
    private final Map<String, User> mUsersById = new HashMap<>();
    private final Map<String, String> mTokens = new HashMap<>();
    private final Map<String, Account> mAccounts = new LinkedHashMap<>();
    private final Map<String, String[]> mGrants = new HashMap<>();
    private final List<Mail> mMails = new ArrayList<>();
    private final List<String> mRequests = new ArrayList<>();

    public FakeCloud() {
        this(DEFAULT_PORT);
    }

    /** @param port the port on 127.0.0.1; 0 picks a free one (see {@link #getPort()}) */
    public FakeCloud(int port) {
        mRequestedPort = port;
    }

    public FakeCloud start() throws IOException {
        synchronized (mLock) {
            if (mServer == null) {
                mServer = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), mRequestedPort), 0);
                mServer.createContext("/", this::handle);
                mServer.start();
            }
            return this;
        }
    }

    public void stop() {
        synchronized (mLock) {
            if (mServer != null) {
                mServer.stop(0);
                mServer = null;
            }
        }
    }

    @Override
    public void close() {
        stop();
    }

    public int getPort() {
        synchronized (mLock) {
            return mServer != null ? mServer.getAddress().getPort() : mRequestedPort;
        }
    }

    /** The base URL the app's ApiClient needs, ending with "/". */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    // ---- test hooks ----

    /** Every mail "sent" so far, oldest first. */
    public List<Mail> getMails() {
        synchronized (mLock) {
            return new ArrayList<>(mMails);
        }
    }

    /** The token of the newest mail of that kind ({@link #MAIL_VERIFY}, {@link #MAIL_RESET}) to that e-mail, or null. */
    public String lastMailToken(String email, String kind) {
        synchronized (mLock) {
            for (int i = mMails.size() - 1; i >= 0; i--) {
                Mail mail = mMails.get(i);
                if (mail.email.equalsIgnoreCase(email) && mail.kind.equals(kind)) {
                    return mail.token;
                }
            }
            return null;
        }
    }

    /** Makes every mail token sent so far unusable, as if its TTL had passed. */
    public void expireMails() {
        synchronized (mLock) {
            for (Mail mail : mMails) {
                mail.mSpent = true;
            }
        }
    }

    /** Every request so far as "METHOD path", e.g. "PUT v2/sync", oldest first. */
    public List<String> getRequests() {
        synchronized (mLock) {
            return new ArrayList<>(mRequests);
        }
    }

    public int countRequests(String methodAndPath) {
        synchronized (mLock) {
            return Collections.frequency(mRequests, methodAndPath);
        }
    }

    // ---- HTTP ----

    private void handle(HttpExchange exchange) throws IOException {
        int status;
        Object answer;
        try {
            String body = readBody(exchange.getRequestBody());
            synchronized (mLock) {
                String path = exchange.getRequestURI().getPath().replaceAll("^/+|/+$", "");
                String route = exchange.getRequestMethod().toUpperCase(Locale.ROOT) + " " + path;
                mRequests.add(route);
                answer = route(route, exchange, body);
            }
            status = answer == null ? 204 : 200;
        } catch (Failure failure) {
            status = failure.mStatus;
            answer = error(failure.getMessage());
        } catch (JsonParseException | IllegalArgumentException ex) {
            status = 400;
            answer = error("Malformed request: " + ex.getMessage());
        } catch (RuntimeException ex) {
            status = 500;
            answer = error("Server error: " + ex);
        }
        if (answer == null) {
            exchange.sendResponseHeaders(status, -1);
        } else {
            byte[] bytes = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
        exchange.close();
    }

    private Object route(String route, HttpExchange ex, String body) {
        switch (route) {
            case "POST v1/users": return register(parse(body, UserRegistration.class));
            case "PUT v1/users/profile": return changeProfile(user(ex), parse(body, UserProfile.class));
            case "POST v1/oauth/token": return login(ex, body);
            case "DELETE v1/oauth": user(ex); mTokens.remove(bearer(ex)); return null;
            case "GET v1/oauth/info": return userInfo(user(ex));
            case "POST v1/oauth/email/resend": sendMail(user(ex).mEmail, MAIL_VERIFY); return null;
            case "POST v1/oauth/email/send": sendMail(userByEmail(header(ex, "X-Cloud-Email")).mEmail, MAIL_VERIFY); return null;
            case "POST v1/oauth/email/verify": userByEmail(spendMail(ex, MAIL_VERIFY).email).mVerified = true; return null;
            case "POST v1/oauth/password/reset": sendMail(userByEmail(header(ex, "X-Cloud-Email")).mEmail, MAIL_RESET); return null;
            case "PUT v1/oauth/password/reset": {
                String password = header(ex, "X-Cloud-New-Password");
                userByEmail(spendMail(ex, MAIL_RESET).email).mPassword = password;
                return null;
            }
            case "PUT v1/oauth/password": user(ex).mPassword = header(ex, "X-Cloud-New-Password"); return null;
            case "PUT v1/oauth/email": changeEmail(user(ex), header(ex, "X-Cloud-New-Email")); return null;
            case "POST v1/account": return createAccount(user(ex), parse(body, AccountProfile.class));
            case "POST v1/account/share": return share(user(ex), header(ex, "X-Cloud-Shared-Account-Id"));
            case "POST v1/account/connect":
                return connect(user(ex), header(ex, "X-Cloud-Shared-Account-Id"), header(ex, "X-Cloud-Shared-Account-Token"));
            case "PUT v2/sync": return putSync(user(ex), parse(body, SynchronizationStateRequest.class));
            case "POST v2/sync": return postSync(user(ex), parse(body, SynchronizationRequest.class));
            default:
                break;
        }
        Matcher matcher = ACCOUNT_PATH.matcher(route.substring(route.indexOf(' ') + 1));
        if (matcher.matches()) {
            String accountId = matcher.group(1);
            switch (route.substring(0, route.indexOf(' '))) {
                case "GET": return accountInfo(user(ex), memberAccount(user(ex), accountId));
                case "PUT": return editAccount(user(ex), accountId, parse(body, AccountEditForm.class));
                case "DELETE": deleteAccount(user(ex), memberAccount(user(ex), accountId)); return null;
                default: break;
            }
        }
        throw new Failure(404, "No such endpoint: " + route);
    }

    // ---- users, tokens, mails ----

    private UserResponse register(UserRegistration form) {
        if (isEmpty(form.getEmail()) || isEmpty(form.getPassword())
                || isEmpty(form.getFirstName()) || isEmpty(form.getLastName())) {
            throw new Failure(400, "E-mail, password, first name and last name are required");
        }
        String key = form.getEmail().trim().toLowerCase(Locale.ROOT);
        if (mUsersByEmail.containsKey(key)) {
            throw new Failure(409, "This e-mail is already registered");
        }
        User user = new User();
        user.mEmail = form.getEmail().trim();
        user.mPassword = form.getPassword();
        user.mFirstName = form.getFirstName();
        user.mLastName = form.getLastName();
        mUsersByEmail.put(key, user);
        mUsersById.put(user.mId, user);
        sendMail(user.mEmail, MAIL_VERIFY);
        UserResponse response = new UserResponse();
        response.setUserId(user.mId);
        response.setEmail(user.mEmail);
        return response;
    }

    private AccessTokenResponse login(HttpExchange ex, String body) {
        if (!"password".equals(formField(body, "grantType"))) {
            throw new Failure(400, "grantType must be password");
        }
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        String credentials = "";
        if (auth != null && auth.regionMatches(true, 0, "Basic ", 0, 6)) {
            credentials = new String(Base64.getDecoder().decode(auth.substring(6).trim()), StandardCharsets.UTF_8);
        }
        int colon = credentials.indexOf(':');
        User user = colon < 0 ? null : mUsersByEmail.get(credentials.substring(0, colon).trim().toLowerCase(Locale.ROOT));
        if (user == null || !user.mPassword.equals(credentials.substring(colon + 1))) {
            throw new Failure(401, "Wrong e-mail or password");
        }
        String token = newId();
        mTokens.put(token, user.mId);
        UserMetadata metadata = GSON.fromJson(GSON.toJsonTree(userInfo(user)), UserMetadata.class);
        metadata.setAccountId(user.mAccountIds.isEmpty() ? null : user.mAccountIds.get(0));
        AccessTokenResponse response = new AccessTokenResponse();
        response.setAccessToken(token);
        response.setTokenType("bearer");
        response.setExpiresIn(EXPIRES_IN);
        response.setMetadata(metadata);
        return response;
    }

    private UserInfoResponse userInfo(User user) {
        UserInfoResponse response = new UserInfoResponse();
        response.setUserId(user.mId);
        response.setEmail(user.mEmail);
        response.setEmailVerified(user.mVerified);
        response.setFirstName(user.mFirstName);
        response.setLastName(user.mLastName);
        return response;
    }

    private UserInfoResponse changeProfile(User user, UserProfile profile) {
        if (!isEmpty(profile.getFirstName())) {
            user.mFirstName = profile.getFirstName();
        }
        if (!isEmpty(profile.getLastName())) {
            user.mLastName = profile.getLastName();
        }
        return userInfo(user);
    }

    private void changeEmail(User user, String email) {
        String key = email.trim().toLowerCase(Locale.ROOT);
        if (mUsersByEmail.containsKey(key) && mUsersByEmail.get(key) != user) {
            throw new Failure(409, "This e-mail is already registered");
        }
        mUsersByEmail.remove(user.mEmail.toLowerCase(Locale.ROOT));
        user.mEmail = email.trim();
        user.mVerified = false;
        mUsersByEmail.put(key, user);
        sendMail(user.mEmail, MAIL_VERIFY);
    }

    private void sendMail(String email, String kind) {
        mMails.add(new Mail(email, kind, UUID.randomUUID().toString().replace("-", ""), System.currentTimeMillis()));
    }

    /** The unspent, unexpired mail of that kind whose token is the bearer credential; spent now. */
    private Mail spendMail(HttpExchange ex, String kind) {
        String token = bearer(ex);
        for (Mail mail : mMails) {
            if (mail.token.equals(token) && mail.kind.equals(kind) && !mail.mSpent
                    && System.currentTimeMillis() - mail.sentAtMillis <= MAIL_TTL_MILLIS) {
                mail.mSpent = true;
                return mail;
            }
        }
        throw new Failure(401, "The link is invalid or has expired");
    }

    private User userByEmail(String email) {
        User user = mUsersByEmail.get(email.trim().toLowerCase(Locale.ROOT));
        if (user == null) {
            throw new Failure(404, "No user with this e-mail");
        }
        return user;
    }

    private User user(HttpExchange ex) {
        String userId = mTokens.get(bearer(ex));
        User user = userId == null ? null : mUsersById.get(userId);
        if (user == null) {
            throw new Failure(401, "Not logged in or the session has expired");
        }
        return user;
    }

    // ---- accounts ----

    private AccountResponse createAccount(User user, AccountProfile profile) {
        if (isEmpty(profile.getTitle())) {
            throw new Failure(400, "The account name is required");
        }
        Account account = new Account();
        account.mTitle = profile.getTitle().trim();
        account.mOwnerId = user.mId;
        mAccounts.put(account.mId, account);
        join(user, account);
        return accountResponse(account);
    }

    private SharedAccountResponse share(User user, String accountId) {
        Account account = memberAccount(user, accountId);
        requireOwner(user, account);
        SharedAccountResponse grant = new SharedAccountResponse();
        grant.setId(newId());
        grant.setToken(newId());
        mGrants.put(grant.getId(), new String[]{grant.getToken(), account.mId});
        return grant;
    }

    private AccountResponse connect(User user, String grantId, String grantToken) {
        String[] grant = mGrants.get(grantId);
        if (grant == null || !grant[0].equals(grantToken) || !mAccounts.containsKey(grant[1])) {
            throw new Failure(404, "The shared account was not found");
        }
        Account account = mAccounts.get(grant[1]);
        join(user, account);
        return accountResponse(account);
    }

    private AccountInfoResponse accountInfo(User user, Account account) {
        AccountInfoResponse info = new AccountInfoResponse();
        info.setAccountId(account.mId);
        info.setTitle(account.mTitle);
        info.setIsOwner(account.mOwnerId.equals(user.mId));
        for (String memberId : account.mMemberIds) {
            User member = mUsersById.get(memberId);
            AccountMember item = new AccountMember();
            item.setMemberId(memberId);
            item.setFirstName(member.mFirstName);
            item.setLastName(member.mLastName);
            item.setIsOwner(account.mOwnerId.equals(memberId));
            info.addMembersItem(item);
        }
        info.setGateways(new ArrayList<>());
        return info;
    }

    private AccountInfoResponse editAccount(User user, String accountId, AccountEditForm form) {
        Account account = memberAccount(user, accountId);
        requireOwner(user, account);
        if (form.getTitle() != null && form.getTitle().trim().isEmpty()) {
            throw new Failure(400, "The account name is required");
        }
        List<String> toDelete = form.getMembersToDelete() == null ? new ArrayList<>() : form.getMembersToDelete();
        if (toDelete.contains(account.mOwnerId)) {
            throw new Failure(400, "The owner cannot be removed from the account");
        }
        if (form.getTitle() != null) {
            account.mTitle = form.getTitle().trim();
        }
        for (String memberId : toDelete) {
            leave(mUsersById.get(memberId), account);
        }
        return accountInfo(user, account);
    }

    /** The owner deletes the account with its sync data and grants; any other member leaves it. */
    private void deleteAccount(User user, Account account) {
        if (!account.mOwnerId.equals(user.mId)) {
            leave(user, account);
            return;
        }
        for (String memberId : new ArrayList<>(account.mMemberIds)) {
            leave(mUsersById.get(memberId), account);
        }
        mAccounts.remove(account.mId);
        mGrants.values().removeIf(grant -> grant[1].equals(account.mId));
    }

    private void join(User user, Account account) {
        if (account.mMemberIds.add(user.mId)) {
            user.mAccountIds.add(account.mId);
        }
    }

    private void leave(User user, Account account) {
        if (user != null && account.mMemberIds.remove(user.mId)) {
            user.mAccountIds.remove(account.mId);
        }
    }

    private Account memberAccount(User user, String accountId) {
        Account account = accountId == null ? null : mAccounts.get(accountId);
        if (account == null) {
            throw new Failure(404, "The account was not found");
        }
        if (!account.mMemberIds.contains(user.mId)) {
            throw new Failure(403, "You are not a member of this account");
        }
        return account;
    }

    private static void requireOwner(User user, Account account) {
        if (!account.mOwnerId.equals(user.mId)) {
            throw new Failure(403, "Only the owner of the account can do this");
        }
    }

    private static AccountResponse accountResponse(Account account) {
        AccountResponse response = new AccountResponse();
        response.setAccountId(account.mId);
        response.setTitle(account.mTitle);
        return response;
    }

    // ---- sync ----

    private SynchronizationResponse putSync(User user, SynchronizationStateRequest request) {
        Account account = memberAccount(user, request.getAccountId());
        // Everything is checked before anything is stored; a section sent as null stays as it is.
        Map<String, JsonObject> devices = snapshot(request.getDevices(), "deviceId");
        Map<String, JsonObject> rooms = snapshot(request.getRooms(), "roomId");
        Map<String, JsonObject> scenes = snapshot(request.getScenes(), "sceneId");
        Map<String, JsonObject> states = snapshot(request.getStates(), "deviceId", "sceneId");
        Section[] sections = {account.mDevices, account.mRooms, account.mScenes, account.mStates};
        List<Map<String, JsonObject>> snapshots = java.util.Arrays.asList(devices, rooms, scenes, states);
        for (int i = 0; i < sections.length; i++) {
            if (snapshots.get(i) != null) {
                sections[i].put(snapshots.get(i));
            }
        }
        SynchronizationResponse response = new SynchronizationResponse();
        response.setAccountId(account.mId);
        response.setDevices(account.mDevices.version());
        response.setRooms(account.mRooms.version());
        response.setScenes(account.mScenes.version());
        response.setStates(account.mStates.version());
        return response;
    }

    /** The request items as JSON (the model's own keys) by key; a missing payload becomes {}. */
    private static Map<String, JsonObject> snapshot(List<?> items, String... keyFields) {
        if (items == null) {
            return null;
        }
        Map<String, JsonObject> snapshot = new LinkedHashMap<>();
        for (JsonElement element : GSON.toJsonTree(items).getAsJsonArray()) {
            JsonObject item = element.getAsJsonObject();
            StringBuilder key = new StringBuilder();
            for (String field : keyFields) {
                JsonElement id = item.get(field);
                key.append(required(id == null || id.isJsonNull() ? null : id.getAsString(), field)).append('/');
            }
            if (!item.has("payload")) {
                item.add("payload", new JsonObject());
            }
            snapshot.put(key.toString(), item);
        }
        return snapshot;
    }

    private SynchronizationStateResponse postSync(User user, SynchronizationRequest request) {
        Account account = memberAccount(user, request.getAccountId());
        DeviceStateResponse devices = new DeviceStateResponse();
        devices.setVersion(account.mDevices.mVersion);
        devices.setEntities(account.mDevices.since(request.getDevices(), DeviceState.class));
        RoomStateResponse rooms = new RoomStateResponse();
        rooms.setVersion(account.mRooms.mVersion);
        rooms.setEntities(account.mRooms.since(request.getRooms(), RoomState.class));
        SceneStateResponse scenes = new SceneStateResponse();
        scenes.setVersion(account.mScenes.mVersion);
        scenes.setEntities(account.mScenes.since(request.getScenes(), SceneState.class));
        DeviceSceneStateResponse states = new DeviceSceneStateResponse();
        states.setVersion(account.mStates.mVersion);
        states.setEntities(account.mStates.since(request.getStates(), DeviceSceneState.class));
        SynchronizationStateResponse response = new SynchronizationStateResponse();
        response.setAccountId(account.mId);
        response.setDevices(devices);
        response.setRooms(rooms);
        response.setScenes(scenes);
        response.setStates(states);
        return response;
    }

    // ---- helpers ----

    private <T> T parse(String body, Class<T> type) {
        T value = body.trim().isEmpty() ? null : GSON.fromJson(body, type);
        if (value == null) {
            throw new Failure(400, "A JSON body is required");
        }
        return value;
    }

    /** The credential after "bearer " (any case), or "" when there is none. */
    private static String bearer(HttpExchange ex) {
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        return auth != null && auth.regionMatches(true, 0, "bearer ", 0, 7) ? auth.substring(7).trim() : "";
    }

    private static String header(HttpExchange ex, String name) {
        return required(ex.getRequestHeaders().getFirst(name), name);
    }

    private static String required(String value, String name) {
        if (isEmpty(value)) {
            throw new Failure(400, name + " is required");
        }
        return value;
    }

    private static String formField(String body, String name) {
        try {
            for (String pair : body.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0 && URLDecoder.decode(pair.substring(0, eq), "UTF-8").equals(name)) {
                    return URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                }
            }
        } catch (java.io.UnsupportedEncodingException ex) {
            throw new IllegalStateException(ex);
        }
        return null;
    }

    private static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static LECErrorResponse error(String title) {
        LECErrorResponse error = new LECErrorResponse();
        error.setTitle(title);
        return error;
    }

    private static boolean isEmpty(String value) {
        return value == null || value.trim().isEmpty();
    }

    private static String newId() {
        return UUID.randomUUID().toString();
    }
}
