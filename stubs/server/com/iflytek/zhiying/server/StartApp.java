// The start command (README): starts the stand-in servers, points the app at them and launches it under Robolectric, the host here.
package com.iflytek.zhiying.server;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.iflytek.zhiying.LaunchActivity;
import com.iflytek.zhiying.R;
import com.iflytek.zhiying.dialog.AgreementDialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 启动应用：首次启动时同意协议，跟随打开的页面，打印到达的页面和其可见文字，并把截图存到 target/start-screen.png
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        StandInServer server = StandInServer.start();
        System.setProperty("zhiying.server", server.url());
        try {
            Activity screen = Robolectric.buildActivity(LaunchActivity.class).setup().get();
            settle();
            DialogFragment agreement = (DialogFragment) ((LaunchActivity) screen).getSupportFragmentManager()
                    .findFragmentByTag("agreement");
            if (agreement instanceof AgreementDialogFragment) {
                System.out.println("== first start: the agreement dialog");
                printTexts(agreement.getDialog().getWindow().getDecorView());
                agreement.getDialog().findViewById(R.id.tv_agree_and_continue).performClick();
                settle();
            }
            for (Intent next = shadowOf(screen).getNextStartedActivity(); next != null;
                 next = shadowOf(screen).getNextStartedActivity()) {
                Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                screen = Robolectric.buildActivity(cls, next).setup().get();
                settle();
            }
            System.out.println("== screen reached: " + screen.getClass().getName());
            View root = screen.getWindow().getDecorView();
            printTexts(root);
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File png = new File("target/start-screen.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("== screenshot: " + png.getAbsolutePath());
        } finally {
            server.stop();
            System.clearProperty("zhiying.server");
        }
    }

    private static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            String shown = text.getText().length() > 0 ? text.getText().toString()
                    : text.getHint() == null ? "" : "(" + text.getHint() + ")";
            if (!shown.isEmpty()) {
                System.out.println("  " + shown);
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
