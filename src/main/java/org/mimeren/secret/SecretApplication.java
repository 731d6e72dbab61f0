/*
 * Sets up process-wide state at startup. It records itself as a static instance, and kills the
 * process if required permissions are missing or the file manager fails to initialize. It then
 * starts statistics, loads settings and runs AppInitializer, and it caches the screen size on
 * first request.
 */
package org.mimeren.secret;

import android.app.Application;
import android.content.Context;
import android.os.Process;
import android.util.DisplayMetrics;

import com.baidu.mobstat.StatService;

import java.io.IOException;

import org.mimeren.secret.browser.FileManager;
import org.mimeren.secret.settings.SettingsHolder;
import org.mimeren.secret.core.init.AppInitializer;
import org.mimeren.secret.permission.PermissionChecker;

public class SecretApplication extends Application {
    private static SecretApplication instance = null;

    public static SecretApplication getInstance() {
        return instance;
    }

    @Override
    public int checkSelfPermission(String permission) {
        return super.checkSelfPermission(permission);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Assigned in attachBaseContext, which runs before onCreate, so getInstance returns this
        // object once the base context exists.
        instance = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        //检查权限，没有必要的权限则杀死进程
        if(!PermissionChecker.hasRequiredPermissions(this)) {
            // Without the permissions PermissionChecker requires, the process is killed before the
            // file manager or the settings are touched.
            Process.killProcess(Process.myPid());
            System.exit(0);
        }

        try {
            //初始化文件管理器
            FileManager.getInstance().init();
        } catch (IOException e) {
            e.printStackTrace();
            // A failed FileManager init is fatal as well: the stack trace is printed and the
            // process ends.
            Process.killProcess(Process.myPid());
            System.exit(0);
        }

        StatService.start(this);

        // settings is created together with the instance, so it already exists when onCreate loads
        // it.
        settings.load();

        AppInitializer.init();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    private final SettingsHolder settings = new SettingsHolder();

    /**
     * Both values are -1 until first read; a width of 0 or less makes either getter read the
     * display metrics again.
     */
    private int screenWidth = -1, screenHeight = -1;

    public final SettingsHolder getSettings() {
        return settings;
    }

    public int getScreenWidth() {
        if(screenWidth <= 0) {
            DisplayMetrics dm = getResources().getDisplayMetrics();
            this.screenWidth = dm.widthPixels;
            this.screenHeight = dm.heightPixels;
        }

        return screenWidth;
    }

    public int getScreenHeight() {
        // The height getter checks the width, since the two values are always filled together.
        if(screenWidth <= 0) {
            DisplayMetrics dm = getResources().getDisplayMetrics();
            this.screenWidth = dm.widthPixels;
            this.screenHeight = dm.heightPixels;
        }

        return screenHeight;
    }
}
