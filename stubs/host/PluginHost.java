/*
 * Stand-in for the host app that loads the plug-in: under Robolectric it starts the stand-in pay
 * server, creates PayApplication (from the manifest), starts LauncherActivity, or the activity named by
 * -Dscreen=<class>, and prints what the screen shows once its requests have answered. With
 * -Dorder=<orderNo>,<price>[,<guarantee price>] it puts that order on the server and, as the example
 * business module (com.lantalio.business.OrderPay), opens the cashier for it from the started screen.
 * Run it with
 * mvn -B -ntp -q test -Dtest=PluginHost -Dsurefire.failIfNoSpecifiedTests=false [-Dscreen=...] [-Dorder=...]
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lantalio.business.OrderPay;
import com.lantalio.patch.IBaseActFrag;
import com.lantalio.pay.activity.core.LauncherActivity;
import com.lantalio.pay.activity.pay.CashierActivity;
import com.lantalio.payserver.PayServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PluginHost {

    @Test
    public void run() throws Exception {
        PayServer.start();
        String screen = System.getProperty("screen", LauncherActivity.class.getName());
        Activity activity = Robolectric.buildActivity(Class.forName(screen).asSubclass(Activity.class)).setup().get();
        idle();
        String order = System.getProperty("order");
        if (order != null) {
            String[] fields = order.split(",");
            String guaranteePrice = fields.length > 2 ? fields[2] : null;
            PayServer.start().order(fields[0], fields[1], guaranteePrice);
            OrderPay.open((IBaseActFrag) activity,
                    new OrderPay.Order(fields[0], Double.parseDouble(fields[1]), guaranteePrice), 1);
            idle();
            activity = Robolectric.buildActivity(CashierActivity.class,
                    shadowOf(activity).getNextStartedActivity()).setup().get();
            idle();
        }
        System.out.println("== " + activity.getClass().getName());
        print(activity.getWindow().getDecorView());
    }

    private static void idle() throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private static void print(View view) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            String shown = text.getText().length() > 0 ? text.getText().toString() : "(" + text.getHint() + ")";
            System.out.println(view.getClass().getSimpleName() + ": " + shown);
        } else if (!(view instanceof ViewGroup)) {
            System.out.println(view.getClass().getSimpleName());
        } else {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i));
            }
        }
    }
}
