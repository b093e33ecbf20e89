/*
 * Stand-in for the host app that loads the plug-in: under Robolectric it starts the stand-in pay
 * server, creates PayApplication (from the manifest), starts LauncherActivity, or the activity named by
 * -Dscreen=<class>, or hands the URI of -Duri=<uri> to SchemeActivity as ACTION_VIEW and follows the
 * screens it opens, and prints what the last screen shows once its requests have answered. The setting
 * env.hosts (host names, comma separated) points those hosts of the URI at the stand-in pay server, as
 * the host app's environment setting would. With -Dorder=<orderNo>,<price>[,<guarantee price>] it puts
 * that order on the server and, as the example business module (com.lantalio.business.OrderPay), opens
 * the cashier for it from the started screen. Run it with
 * mvn -B -ntp -q test -Dtest=PluginHost -Dsurefire.failIfNoSpecifiedTests=false [-Dscreen=...|-Duri=...] [-Dorder=...]
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lantalio.atomenv.GlobalEnv;
import com.lantalio.business.OrderPay;
import com.lantalio.patch.IBaseActFrag;
import com.lantalio.pay.activity.core.LauncherActivity;
import com.lantalio.pay.activity.core.SchemeActivity;
import com.lantalio.pay.activity.pay.CashierActivity;
import com.lantalio.payserver.PayServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PluginHost {

    @Test
    public void run() throws Exception {
        PayServer.start();
        String uri = System.getProperty("uri");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(),
                Class.forName(System.getProperty("screen", LauncherActivity.class.getName())));
        if (uri != null) {
            for (String host : System.getProperty("env.hosts", "").split(",")) {
                if (!host.isEmpty()) {
                    uri = uri.replace("https://" + host, GlobalEnv.getInstance().getPayUrl())
                            .replace("http://" + host, GlobalEnv.getInstance().getPayUrl());
                }
            }
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri)).setClass(RuntimeEnvironment.getApplication(),
                    SchemeActivity.class);
        }
        Activity activity = null;
        while (intent != null) {
            activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup().get();
            idle();
            System.out.println("== " + activity.getClass().getName());
            intent = next(shadowOf(activity).getNextStartedActivity());
        }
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
            System.out.println("== " + activity.getClass().getName());
        }
        print(activity.getWindow().getDecorView());
    }

    private static void idle() throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** The plug-in's screen that the intent opens, or null when it leaves the plug-in (then printed). */
    private static Intent next(Intent intent) {
        if (intent == null) {
            return null;
        }
        if (intent.getComponent() == null) {
            ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
            if (info == null) {
                System.out.println("-> " + intent.getAction() + " " + intent.getDataString());
                return null;
            }
            intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        }
        return intent;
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
