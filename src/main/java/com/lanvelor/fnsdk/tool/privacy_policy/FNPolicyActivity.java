/*
 * Full-screen screen that hosts the privacy prompt and ignores the back key. onCreate loads the
 * activity_policy layout by name, makes the window immersive and cutout-aware, paints a background
 * and then calls CommonUtil.showPolicy, which finishes this activity and starts the real launcher
 * activity once the prompt is answered. The background prefers a bundled image, then an
 * orientation-specific default image, then the colour in FNToolConfig.bdColor; each image is
 * centre-cropped to the screen by scaleBitmap.
 */
package com.lanvelor.fnsdk.tool.privacy_policy;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.lanvelor.fnsdk.core.LogUtil;
import com.lanvelor.fnsdk.core.SsjjFNSDK;

public class FNPolicyActivity extends Activity {



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is looked up by name at runtime rather than through R, so it resolves against
        // whatever package this activity is installed in.
        int layoutId = getResources().getIdentifier("activity_policy", "layout", this.getPackageName());
        // requestWindowFeature must be called before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(layoutId);
        InitView();
        CommonUtil.showPolicy(this);

    }

    private void InitView() {

        //刘海屏适配处理
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            Window window = getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            // SHORT_EDGES lets the window extend into the cutout area along the short screen
            // edges.
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            window.setAttributes(lp);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            View decorView = getWindow().getDecorView();
            // These flags hide the status and navigation bars and lay content out beneath them;
            // IMMERSIVE_STICKY brings the bars back only briefly after a swipe.
            int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_FULLSCREEN;
            decorView.setSystemUiVisibility(uiOptions);
        }

        // Invokes the SDK's unAdaptCutout function for this screen; showPolicy invokes adaptCutout
        // afterwards, so the two calls bracket this screen.
        SsjjFNSDK.getInstance().invoke(this, "unAdaptCutout", null, null);
        setBackground();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The call is forwarded only when the SDK reports that it supports this function.
        if (SsjjFNSDK.getInstance().isSurportFunc("onAttachedToWindow")) {
            SsjjFNSDK.getInstance().invoke(this, "onAttachedToWindow", null, null);
        }
    }

    // 禁用返回键
    @Override
    public void onBackPressed() {
        // 什么都不做，禁用返回键
    }


    /**
     * Picks the window background in this order: fnpolicy_bd.png, then the landscape or portrait
     * default image, then the configured colour. Any exception, such as a colour string that is
     * not hex, falls back to plain white.
     */
    private void setBackground() {
        try {
            String bdColor = FNToolConfig.bdColor;
            if (TextUtils.isEmpty(bdColor)) {
                bdColor = "0xFFFFFFFF";
            }

            // 移除 0x 前缀并转换为整数
            if (bdColor != null && (bdColor.startsWith("0x") || bdColor.startsWith("0X"))) {
                bdColor = bdColor.substring(2);
            }

            // 转换为整数颜色值
            int defaultColor = (int) Long.parseLong(bdColor, 16);

            Bitmap bitmap = CommonUtil.getBitmapByAssets(this, "fnpolicy/fnpolicy_bd.png");
            if (bitmap != null) {
                Drawable drawable = scaleBitmap(bitmap);
                getWindow().setBackgroundDrawable(drawable);
            } else {
                // 检测当前屏幕方向
                int orientation = getResources().getConfiguration().orientation;
                LogUtil.i("FNPolicyActivity", "Current orientation: " + orientation);
                bitmap = null;
                // An orientation other than landscape or portrait leaves bitmap null and goes
                // straight to the colour.
                if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    // 当前为横屏
                    bitmap = CommonUtil.getBitmapByAssets(this, "fnpolicy/default_policy_bd_land.png");
                } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                    // 当前为竖屏
                    bitmap = CommonUtil.getBitmapByAssets(this, "fnpolicy/default_policy_bd_port.png");
                }
                if (bitmap != null) {
                    Drawable drawable = scaleBitmap(bitmap);
                    getWindow().setBackgroundDrawable(drawable);
                } else {
                    ColorDrawable drawable = new ColorDrawable(defaultColor);
                    getWindow().setBackgroundDrawable(drawable);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            ColorDrawable drawable = new ColorDrawable(Color.WHITE);
            getWindow().setBackgroundDrawable(drawable);
        }
    }

    /**
     * Centre-crops the bitmap onto a screen-sized canvas: the larger scale factor makes the image
     * cover both dimensions, and the translation centres the overflow. For a 1920x1080 screen and
     * a 1000x1000 image, scale is max(1.92, 1.08) = 1.92. The image becomes 1920x1920, translateX
     * is 0 and translateY is (1080 - 1920) / 2 = -420, cropping 420 pixels from top and bottom.
     */
    private Drawable scaleBitmap(Bitmap bitmap) {
        int width = getResources().getDisplayMetrics().widthPixels;
        int height = getResources().getDisplayMetrics().heightPixels;

        Bitmap scaledBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(scaledBitmap);

        float scaleWidth = ((float) width) / bitmap.getWidth();
        float scaleHeight = ((float) height) / bitmap.getHeight();
        float scale = Math.max(scaleWidth, scaleHeight);

        float translateX = (width - bitmap.getWidth() * scale) / 2;
        float translateY = (height - bitmap.getHeight() * scale) / 2;

        Matrix matrix = new Matrix();
        // setScale followed by postTranslate applies the scale first and the shift second, so the
        // translation is in screen pixels.
        matrix.setScale(scale, scale);
        matrix.postTranslate(translateX, translateY);

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setDither(true);

        canvas.drawBitmap(bitmap, matrix, paint);
        return new BitmapDrawable(getResources(), scaledBitmap);
    }
}
