/*
 * Starts the Capacitor bridge activity with the native print plugin registered, so web code can
 * call HmiPrint.
 */
package pk.bribenor.hrms;

import android.os.Bundle;

import com.getcapacitor.BridgeActivity;

public class MainActivity extends BridgeActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Must be registered BEFORE super.onCreate() creates the bridge.
        registerPlugin(HmiPrintPlugin.class);
        super.onCreate(savedInstanceState);
    }
}
