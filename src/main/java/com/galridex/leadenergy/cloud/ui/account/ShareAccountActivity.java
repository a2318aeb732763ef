/*
 * Each time the screen starts, it asks the account API for a share grant of the account id passed
 * in the launch intent. It shows the grant as a QR code of its JSON and as id and token text.
 * getShareCode and parseShareCode are the two ends of that JSON form, and NewAccountActivity calls
 * parseShareCode on text pasted into its id field. onCreate builds the API client, Gson and token
 * source, and onStart needs all three to send its request.
 */
package com.galridex.leadenergy.cloud.ui.account;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.galridex.leadenergy.R;
import com.galridex.leadenergy.cloud.AccessTokenProvider;
import com.galridex.leadenergy.cloud.utils.ErrorHelper;
import com.galridex.leadenergy.network.utils.json.JsonUtils;
import com.galridex.leadenergy.ui.activity.BaseActivity;
import com.galridex.leadenergy.utils.interceptors.HeadersInterceptor;

import io.swagger.client.ApiClient;
import io.swagger.client.api.AccountApi;
import io.swagger.client.model.SharedAccountResponse;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Asks the cloud for a share grant of the account and shows it as a QR code (and as text), for
 * the person who joins on NewAccountActivity.
 */
public class ShareAccountActivity extends BaseActivity {

    private static final String TAG = ShareAccountActivity.class.getSimpleName();

    /**
     * Both extras are set by launch. A missing name falls back to the default title, and a missing
     * id is passed to the grant request as null.
     */
    private static final String EXTRA_ACCOUNT_ID = "ShareAccountActivity.extra.ACCOUNT_ID";
    private static final String EXTRA_ACCOUNT_NAME = "ShareAccountActivity.extra.ACCOUNT_NAME";

    /**
     * The width and height requested from the encoder, in pixels; createQrCode sizes the bitmap
     * from the matrix it gets back, not from this value.
     */
    private static final int QR_CODE_SIZE = 480;

    @BindView(R.id.qr_code_layout)
    View mLayout;

    @BindView(R.id.qr_code_image)
    ImageView mCodeView;

    private AccountApi mClientApi;
    private Gson mGson;

    public static void launch(Context context, String accountId, String accountName) {
        Intent intent = new Intent(context, ShareAccountActivity.class);
        intent.putExtra(EXTRA_ACCOUNT_ID, accountId);
        intent.putExtra(EXTRA_ACCOUNT_NAME, accountName);
        context.startActivity(intent);
    }

    /**
     * The text the QR code carries: the grant as JSON, {"id": ..., "token": ...}.
     */
    public static String getShareCode(Gson gson, SharedAccountResponse sharedAccount) {
        return gson.toJson(sharedAccount);
    }

    /**
     * Reads a share code back; null when the text is not one.
     */
    public static SharedAccountResponse parseShareCode(Gson gson, String shareCode) {
        // Text that does not start with { after trimming is never parsed, so an id typed by hand
        // returns null without throwing.
        if (shareCode == null || !shareCode.trim().startsWith("{")) {
            return null;
        }
        try {
            // A JSON object that lacks a field still parses, so both id and token must be
            // non-empty. For example, {"id":"a1"} returns null.
            SharedAccountResponse sharedAccount = gson.fromJson(shareCode, SharedAccountResponse.class);
            if (sharedAccount != null && !TextUtils.isEmpty(sharedAccount.getId())
                    && !TextUtils.isEmpty(sharedAccount.getToken())) {
                return sharedAccount;
            }
        } catch (JsonSyntaxException ex) {
            // not a share code
        }
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The app component has no inject() for this screen, so it builds its cloud client the
        // way CloudModule does, reading the same stored profile.
        Context context = getApplicationContext();
        // mGson and mAccessTokenProvider must be set here, because onStart reads both to send the
        // request.
        mGson = JsonUtils.getGson();
        mAccessTokenProvider = new AccessTokenProvider(context,
                PreferenceManager.getDefaultSharedPreferences(context), mGson);
        ApiClient apiClient = new ApiClient();
        apiClient.getOkBuilder().addInterceptor(new HeadersInterceptor(context));
        mClientApi = apiClient.createService(AccountApi.class);

        setContentView(R.layout.activity_share_account);
        ButterKnife.bind(this);
        // The title falls back to the generic share title when no name was passed or the name is
        // empty.
        String accountName = getIntent().getStringExtra(EXTRA_ACCOUNT_NAME);
        setTitle(TextUtils.isEmpty(accountName) ? getString(R.string.title_share_account) : accountName);
    }

    /**
     * Errors only show a toast, so a code shown before stays on screen.
     */
    @Override
    protected void onStart() {
        super.onStart();
        // A fresh grant each time the screen shows.
        unsubscribeOnStop(mClientApi.grantAccessToAccount(mAccessTokenProvider.getAccessToken(),
                getIntent().getStringExtra(EXTRA_ACCOUNT_ID))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showShareCode, throwable ->
                        Toast.makeText(this, ErrorHelper.getErrorMessage(mGson, throwable), Toast.LENGTH_LONG).show()));
    }

    private void showShareCode(SharedAccountResponse sharedAccount) {
        try {
            // The QR code holds the whole grant as JSON, the same text that parseShareCode reads
            // back.
            mCodeView.setImageBitmap(createQrCode(getShareCode(mGson, sharedAccount), QR_CODE_SIZE));
        } catch (WriterException ex) {
            // If encoding fails the toast shows, but the id and token text below is still set, so
            // the grant can be typed in by hand.
            Toast.makeText(this, ex.getMessage(), Toast.LENGTH_LONG).show();
        }
        ((TextView) findViewById(R.id.share_account_id)).setText(getString(R.string.account_share_id, sharedAccount.getId()));
        ((TextView) findViewById(R.id.share_account_token)).setText(getString(R.string.account_share_token, sharedAccount.getToken()));
    }

    private static Bitmap createQrCode(String content, int size) throws WriterException {
        // The encoder returns a grid of dark and light modules, asked for at size by size, which
        // is 480 by 480 here.
        BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size);
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        // One ARGB int per pixel, stored row by row at index y*width+x. With a width of 480, the
        // pixel at x=2, y=1 is at index 482.
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Set modules become black and the others white; both colours are fully opaque.
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // The stride equals width because the array holds whole rows with no padding between them.
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }
}
