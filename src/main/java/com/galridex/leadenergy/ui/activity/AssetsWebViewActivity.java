package com.galridex.leadenergy.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galridex.leadenergy.R;
import com.galridex.leadenergy.utils.AssetsUtils;

/**
 * Shows one of the static pages shipped in the assets' about folder under a given title.
 */
public class AssetsWebViewActivity extends BaseActivity {

    private static final String EXTRA_FILE_NAME_RES = "EXTRA_FILE_NAME_RES";
    private static final String EXTRA_TITLE_RES = "EXTRA_TITLE_RES";

    /**
     * @param fileNameRes string holding the page's file name inside the about folder
     * @param titleRes    the screen title
     */
    public static void launch(Context context, @StringRes int fileNameRes, @StringRes int titleRes) {
        Intent intent = new Intent(context, AssetsWebViewActivity.class);
        intent.putExtra(EXTRA_FILE_NAME_RES, fileNameRes);
        intent.putExtra(EXTRA_TITLE_RES, titleRes);
        context.startActivity(intent);
    }

    @BindView(R.id.web_view)
    WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assets_web_view);
        // The binding must happen before mWebView is read; the field is null until then.
        ButterKnife.bind(this);

        // Relies on the title and file extras that launch() writes.
        setTitle(getIntent().getIntExtra(EXTRA_TITLE_RES, 0));

        int fileNameRes = getIntent().getIntExtra(EXTRA_FILE_NAME_RES, 0);
        // The file name comes from a string resource, so each locale can point to its own page.
        // The path is the assets prefix, then the about folder, then that name.
        mWebView.loadUrl(AssetsUtils.WEB_VIEW_ASSETS_PATH + AssetsUtils.ASSETS_ABOUT_FOLDER
                + getString(fileNameRes));
    }
}
