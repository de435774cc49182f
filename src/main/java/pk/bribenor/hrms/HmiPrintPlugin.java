/*
 * Bridges a JavaScript print request to Android's print service. The work moves to the UI thread,
 * wraps the bridge's web view in a print adapter and submits it with A4 media, then resolves the
 * call or rejects it with the exception message.
 */
package pk.bribenor.hrms;

import android.content.Context;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintManager;
import android.webkit.WebView;

import com.getcapacitor.Plugin;
import com.getcapacitor.PluginCall;
import com.getcapacitor.PluginMethod;
import com.getcapacitor.annotation.CapacitorPlugin;

// Native Android print for the web view.
// Opens the OS print dialog for the current page on A4 paper.
@CapacitorPlugin(name = "HmiPrint")
public class HmiPrintPlugin extends Plugin {

    @PluginMethod
    public void print(PluginCall call) {
        // When the caller omits name, "HMI HRMS" titles both the adapter and the print job.
        final String jobName = call.getString("name", "HMI HRMS");
        // WebView work must run on the UI thread, so the call is settled inside this lambda rather
        // than when print returns.
        getActivity().runOnUiThread(() -> {
            try {
                WebView webView = getBridge().getWebView();
                PrintManager printManager = (PrintManager) getActivity().getSystemService(Context.PRINT_SERVICE);
                PrintDocumentAdapter adapter = webView.createPrintDocumentAdapter(jobName);
                printManager.print(
                    jobName,
                    adapter,
                    new PrintAttributes.Builder().setMediaSize(PrintAttributes.MediaSize.ISO_A4).build()
                );
                call.resolve();
            } catch (Exception e) {
                call.reject("Printing is not available: " + e.getMessage());
            }
        });
    }
}
