/*
 * Checks the path from an article's source name to the source card dialog. A row of today's report
 * is opened against the stub server. The article and its source are then posted through the page's
 * script bridge, and the source name is clicked. The dialog that appears, the clipboard and the
 * latest toast are then checked.
 */
package com.netease.light.ui.articlepage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.netease.light.R;
import com.netease.light.TestSteps;
import com.netease.light.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


/** J27: the article page's source name opens SourceInfoCard; its copy button copies the WeChat id. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h2000dp")
public class SourceInfoCardTest {

    @Before
    public void setUp() throws Exception {
        // The server must be up before openReportRow, which loads the report from it.
        StubServer.start();
    }

    @After
    public void tearDown() {
        StubServer.stop();
    }

    @Test
    public void sourceCardShowsSourceAndCopiesWeChatId() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Row 0 opens the first article, whose fragment sits at pager position 0.
        ArticlePageActivity activity = TestSteps.openReportRow(0);
        View page = activity.adapter.getFragment(0).getView();
        // The article page's script hands its source to the bridge, as the server's page does.
        WebView webView = (WebView) page.findViewById(R.id.fragment_webview);
        ArticleJsInterface bridge = (ArticleJsInterface) shadowOf(webView).getJavascriptInterface("LIGHTAPI");
        // The JSON has the shape the page's script posts; its source name is what the header shows
        // and its wechatId is what the card copies.
        bridge.postArticle("{\"boardid\":\"light_bbs\",\"docid\":\"A101\",\"source\":{\"name\":\"城市观察\","
                + "\"icon\":\"\",\"wechatId\":\"light_reading\",\"weiboId\":\"\","
                + "\"websiteUrl\":\"http://www.app.example/light\",\"digest\":\"每天两份，读完就好。\",\"createtime\":0}}");
        TextView sourceName = (TextView) page.findViewById(R.id.source_name);
        assertEquals("城市观察", sourceName.getText().toString());
        sourceName.performClick();
        // Idling lets the dialog show before getLatestDialog reads it.
        TestSteps.idle();

        // Views are looked up in the dialog window's decor view because the card is not part of
        // the activity's layout.
        View card = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("城市观察", ((TextView) card.findViewById(R.id.source_name)).getText().toString());
        assertEquals("每天两份，读完就好。", ((TextView) card.findViewById(R.id.source_digest)).getText().toString());
        assertEquals(app.getString(R.string.contact_type_wechat), ((TextView) card.findViewById(R.id.contact_type)).getText().toString());
        // The copy button puts the wechatId value on the clipboard, not the name or website, and
        // confirms this with a toast.
        card.findViewById(R.id.copy_wx_button).performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("light_reading", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(app.getString(R.string.tip_contact_copied), ShadowToast.getTextOfLatestToast());
    }
}
