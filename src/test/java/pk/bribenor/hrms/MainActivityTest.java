package pk.bribenor.hrms;

import static org.junit.Assert.assertNotNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNotNull(activity.getBridge().getWebView());
        assertNotNull(activity.getBridge().getPlugin("HmiPrint"));
        System.out.println("Bridge up with plugin HmiPrint");
    }
}
