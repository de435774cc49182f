/*
 * Drives the activity's HmiPrint plugin under Robolectric the way the web side does: a bridge
 * message is posted through the web view's JavaScript interface, the loopers are drained, and the
 * last evaluated JavaScript is read back as the reply. A PrintManager shadow records the job name
 * and attributes in static fields. The print helper clears the job before each message, so the
 * tests read those fields only afterward.
 */
package pk.bribenor.hrms;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.os.Looper;
import android.print.*;
import android.webkit.WebView;
import com.getcapacitor.MessageHandler;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.*;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = MainActivityTest.PrintService.class)
public class MainActivityTest {

    // Stands in for the device's print service, which Robolectric lacks: holds the last job handed to it.
    @Implements(PrintManager.class)
    public static class PrintService {
        /**
         * Static so the shadow and the test share them; print resets job to null first, so a null
         * afterwards means no job reached the print manager.
         */
        static String job;
        static PrintAttributes attributes;

        @Implementation
        protected PrintJob print(String name, PrintDocumentAdapter adapter, PrintAttributes attributes) {
            job = name;
            PrintService.attributes = attributes;
            return null;
        }
    }

    /**
     * JUnit makes a new test instance for each test method, so each test gets a freshly set-up
     * activity and bridge.
     */
    private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

    // Sends HmiPrint.print as the web side does and returns the reply the bridge evaluates in the web view.
    private String print(String options) {
        WebView webView = activity.getBridge().getWebView();
        PrintService.job = null;
        ((MessageHandler) shadowOf(webView).getJavascriptInterface("androidBridge")).postMessage(
            "{\"callbackId\":\"1\",\"pluginId\":\"HmiPrint\",\"methodName\":\"print\",\"options\":" + options + "}");
        // Other loopers are idled first so any work queued there runs, then the main looper so a
        // reply posted back to it is evaluated before it is read.
        for (Looper looper : ShadowLooper.getAllLoopers()) shadowOf(looper).idle();
        shadowOf(Looper.getMainLooper()).idle();
        String reply = shadowOf(webView).getLastEvaluatedJavascript();
        System.out.println(reply);
        if (PrintService.job != null) System.out.println("job: " + PrintService.job + ", media: " + PrintService.attributes.getMediaSize().getId());
        return reply;
    }

    @Test
    public void start() {
        assertNotNull(activity.getBridge().getWebView());
        assertNotNull(activity.getBridge().getPlugin("HmiPrint"));
        System.out.println("Bridge up with plugin HmiPrint");
        // Messages are sent only when a name system property is given, for example -Dname=Payslip
        // sends that name and then empty options; otherwise only the bridge and plugin are
        // checked.
        String name = System.getProperty("name");
        if (name != null) {
            print("{\"name\":\"" + name + "\"}");
            print("{}");
        }
    }

    @Test
    public void printsNamedJobOnA4() {
        assertTrue(print("{\"name\":\"Payslip\"}").contains("\"success\":true"));
        assertEquals("Payslip", PrintService.job);
        assertEquals(PrintAttributes.MediaSize.ISO_A4, PrintService.attributes.getMediaSize());
    }

    @Test
    public void defaultsName() {
        print("{}");
        assertEquals("HMI HRMS", PrintService.job);
    }

    @Test
    public void rejectsWhenPrintingFails() {
        shadowOf(activity.getPackageManager()).setSystemFeature(PackageManager.FEATURE_PRINTING, true);
        assertTrue(print("{}").contains("\"message\":\"Printing is not available: "));
    }
}
