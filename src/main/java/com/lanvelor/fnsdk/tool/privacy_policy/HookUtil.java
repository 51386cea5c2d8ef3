/*
 * Intercepts activity creation by replacing the main thread's Instrumentation with a proxy that
 * swaps the launcher activity for FNPolicyActivity. hookLaunchActivity reflects from the given
 * context to its ActivityThread, reads the current mInstrumentation and writes back a
 * ProxyInstrumentation wrapping it. The reflective getField and setField helpers print and swallow
 * lookup errors, returning null where a value is expected. The proxy stores the original class
 * name in the launcher_activity_hook extra, which CommonUtil later reads to start the real
 * activity.
 */
package com.lanvelor.fnsdk.tool.privacy_policy;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.lanvelor.fnsdk.core.LogUtil;
import com.lanvelor.fnsdk.core.support.v4.app.ActivityCompat;

import java.lang.reflect.Field;

public class HookUtil {

    public static final String LAUNCHER_ACTIVITY_HOOK = "launcher_activity_hook";
    /**
     * Reads a declared field of the named class from obj, returning null if the class or field is
     * absent or inaccessible.
     */
    private static Object getField(String className, String fieldName, Object obj) {
        Class cls = null;
        Object fieldObj = null;
        try {
            cls = Class.forName(className);
            Field field = cls.getDeclaredField(fieldName);
            field.setAccessible(true);
            fieldObj = field.get(obj);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return fieldObj;
    }

    /**
     * 获取属性值
     */
    private static Object getField(Class cls, String fieldName, Object obj) {
        Object fieldObj = null;
        try {
            Field field = cls.getDeclaredField(fieldName);
            field.setAccessible(true);
            fieldObj = field.get(obj);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return fieldObj;
    }

    /**
     * Reads a static field; the Class object is passed as the receiver, which reflection ignores
     * for static fields.
     */
    private static Object getField(String className, String fieldName) {
        Class cls = null;
        Object fieldObj = null;
        try {
            cls = Class.forName(className);
            Field field = cls.getDeclaredField(fieldName);
            field.setAccessible(true);
            fieldObj = field.get(cls);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return fieldObj;
    }

    /**
     * 获取字段
     */
    private static Field getField(Class cls, String fieldName) {
        Field field = null;
        try {
            field = cls.getDeclaredField(fieldName);
            field.setAccessible(true);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        return field;
    }

    /**
     * Writes objValue into the declared field on obj; on error it prints the exception and leaves
     * the field unchanged.
     */
    private static void setField(Class cls, Object obj, String fieldName, Object objValue) {
        try {
            Field field = cls.getDeclaredField(fieldName);
            field.setAccessible(true);
            field.set(obj, objValue);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }


    /**
     * 替换ActivityThread的mInstrumentation，以拦截启动Activity的创建
     */
    public static void hookLaunchActivity(Context context) {
        try {
            // mMainThread is declared on ContextImpl, so context must be an instance of that
            // class; otherwise the reflective read throws, the outer catch handles it and the hook
            // is not installed.
            Class<?> mContextImplClass = Class.forName("android.app.ContextImpl");
            Object mActivityThread = HookUtil.getField(mContextImplClass, "mMainThread", context);

            Class<?> mActivityThreadClass = Class.forName("android.app.ActivityThread");
            Field mInstrumentationField = HookUtil.getField(mActivityThreadClass, "mInstrumentation");
            Instrumentation mInstrumentation = null;

            // Only an existing instrumentation is wrapped, so a null field or value leaves the
            // thread untouched.
            if (mInstrumentationField != null) {
                mInstrumentation = (Instrumentation) mInstrumentationField.get(mActivityThread);
                if (mInstrumentation != null) {
                    // From here on, every activity this thread creates goes through
                    // ProxyInstrumentation.newActivity.
                    setField(mActivityThreadClass, mActivityThread, "mInstrumentation", new ProxyInstrumentation(mInstrumentation, context.getPackageManager()));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Wraps the original instrumentation and overrides newActivity, delegating the actual
     * construction to the wrapped instance.
     */
    private static class ProxyInstrumentation extends Instrumentation {
        private Instrumentation instrumentation;
        private PackageManager packageManager;

        public ProxyInstrumentation(Instrumentation instrumentation, PackageManager packageManager) {
            this.instrumentation = instrumentation;
            this.packageManager = packageManager;
        }

        /**
         * 获取每个Activity对象，Activity是在这里初始化的
         */
        @Override
        public Activity newActivity(ClassLoader cl, String className, Intent intent)
                throws InstantiationException, IllegalAccessException,
                ClassNotFoundException {

            String intentName = "";
            String action = intent.getAction();
            // Only an intent with action MAIN and the LAUNCHER category is redirected. For such an
            // intent, the real class name is saved in the extra and FNPolicyActivity is built in
            // its place, so the launcher entry activity does not run until CommonUtil starts it by
            // class name.
            if (intent.getCategories() != null && action != null && !TextUtils.isEmpty(action)
                    && action.equals(Intent.ACTION_MAIN) && intent.getCategories().contains(Intent.CATEGORY_LAUNCHER)) {
                intentName = "com.lanvelor.fnsdk.tool.privacy_policy.FNPolicyActivity";
                intent.putExtra(LAUNCHER_ACTIVITY_HOOK, className);
            }

            if (TextUtils.isEmpty(intentName)) {
                LogUtil.i("intentName is null, className is " + className);
                // Any other activity, including the one CommonUtil starts afterwards, is created
                // unchanged.
                return instrumentation.newActivity(cl, className, intent);
            } else {
                LogUtil.i("intentName is " + intentName);
                // The same intent object is passed along, so the new policy activity sees the
                // saved extra through getIntent.
                return instrumentation.newActivity(cl, intentName, intent);
            }
        }

    }


    private static class HookActivityActivityCompat extends ActivityCompat {
    }

    public static void hookRequestPermission() {
        try {
            Class<?> forName = Class.forName("android.support.v4.app.ActivityCompat");
            forName.getDeclaredMethod("requestPermissions", Activity.class, String[].class, int.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
