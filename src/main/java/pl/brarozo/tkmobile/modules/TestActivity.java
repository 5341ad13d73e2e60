/*
 * Shows the eODKTpl.html asset in a WebView with JavaScript enabled. HelperAssets reads the page
 * text, which is loaded as UTF-8 HTML with no base URL, so it is rendered from the string rather
 * than fetched.
 */
package pl.brarozo.tkmobile.modules;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import pl.brarozo.tkmobile.R;
import pl.brarozo.tkmobile.helper.HelperAssets;

public class TestActivity extends AppCompatActivity {

    @BindView(R.id.wvTest)
    WebView wvTest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        ButterKnife.bind(this);

        loadWebView();
    }

    private void loadWebView(){

        // enable javascript
        wvTest.getSettings().setJavaScriptEnabled( true );

        String html = HelperAssets.LoadData(this, "eODKTpl.html");
        wvTest.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
    }
}
