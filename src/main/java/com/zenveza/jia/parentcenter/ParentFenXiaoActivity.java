/*
 * Builds a referral screen: a QR code for a share link carrying the stored passportId, with the
 * launcher icon drawn in its centre, plus a rules text filled from three stored preference values.
 * A snapshot of the rl_fenx_bg poster is kept for sharing. The two share buttons copy a fixed
 * promo text to the clipboard, then share tv_fenx's text and that snapshot to WeChat or WeChat
 * Moments through the UMeng ShareAction. tv_baoc writes a fresh snapshot to external storage as a
 * PNG. The rl_fenx share panel is toggled by tv_yij_fenx and hidden by a tap on rl_main.
 */
package com.zenveza.jia.parentcenter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.zenveza.jia.R;
import com.zenveza.jia.basemvp.MvpBaseActivity;
import com.zenveza.jia.basemvp.MvpBasePresenter;
import com.zenveza.jia.parentcenter.present.PatentCenterPresenter;
import com.zenveza.jia.utils.SharePreferenceUtil;
import com.zenveza.jia.utils.ToolsUtil;
import com.zenveza.jia.utils.UIUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Hashtable;

public class ParentFenXiaoActivity extends MvpBaseActivity<MvpBasePresenter> implements View.OnClickListener {

    /**
     * fenxLayout is the share panel whose visibility is toggled; fenxBgLayout is the poster area
     * that gets snapshotted.
     */
    RelativeLayout fenxLayout, fenxBgLayout;
    private ImageView qrImage;
    private TextView fenxText;
    /**
     * Updated only in onWindowFocusChanged and stays null until the first focus change; the WeChat
     * buttons share whatever it holds.
     */
    private Bitmap shareBitmap;
    private RelativeLayout mainLayout;
    /**
     * Field initializers run when the activity object is constructed, so passportId is read once
     * per instance.
     */
    String shareUrl = "http://app.example:8090/register/retail" + "?id=" +
            SharePreferenceUtil.getString("passportId", "");
    /**
     * Half the side, in pixels, of the square logo drawn in the QR centre; createCode scales the
     * logo to 2 * qrPadding on each side.
     */
    private int qrPadding = UIUtils.dip2px(2);
    String shareText = "【示例学堂】超值福利来啦~同步教材内容，紧跟学习步伐。丰富的学习场景，让你享受学习乐趣。百万孩子的首选，赶快加入我们吧～超值优惠中，即买即学，扫码报名>>";
    ClipboardManager clipboard;
    ClipData clipData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fen_xiao);
        clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // Built once from shareText, so the clipboard always gets this fixed text, not tv_fenx's
        // current text.
        clipData = ClipData.newPlainText("Label", shareText);
        findViewById(R.id.fanh).setOnClickListener(this);
        findViewById(R.id.tv_yij_fenx).setOnClickListener(this);
        fenxLayout = (RelativeLayout) findViewById(R.id.rl_fenx);
        fenxBgLayout = (RelativeLayout) findViewById(R.id.rl_fenx_bg);
        fenxLayout.setOnClickListener(this);
        findViewById(R.id.tv_baoc).setOnClickListener(this);
        qrImage = (ImageView) findViewById(R.id.iv_erwm);
        // 获取了分享按钮并添加点击监听器
        findViewById(R.id.tv_wx).setOnClickListener(this);
        //获取文字
        fenxText = (TextView) findViewById(R.id.tv_fenx);
        findViewById(R.id.tv_wxp).setOnClickListener(this);

        mainLayout = (RelativeLayout) findViewById(R.id.rl_main);
        mainLayout.setOnClickListener(this);


        TextView rulesText = (TextView) findViewById(R.id.tv_2);
        // Interpolates the stored rebate days, the member percentage and the non-member percentage
        // into the rules text, in that order.
        rulesText.setText("1、通过分享海报邀请成功注册的用户，在" +
                SharePreferenceUtil.getString("KEY_SALES_REBATE_DAYS", "") + "天（包\n含）内并且该账户为首次购买，你即可获得奖学金。\n" +
                "2、奖学金比例：根据被邀请人首次购买会员实际支\n" +
                "付比例，获得相应奖学金(会员：" + SharePreferenceUtil.getString("KEY_VIP_PERCERT", "") + "%，非会员：\n" +
                SharePreferenceUtil.getString("KEY_SALES_PASS_PORT_PERCERT", "") + "%)。\n" +
                "3、提现入口：家长中心——奖学金。");

        findViewById(R.id.tv_4).setOnClickListener(this);
        // A WriterException is only printed, leaving qrImage without a bitmap.
        try {
            // 设置二维码
            Bitmap qrBitmap = createCode(shareUrl, BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher), BarcodeFormat.QR_CODE);
            qrImage.setImageBitmap(qrBitmap);
        } catch (WriterException e) {
            e.printStackTrace();
        }
    }


    // 缓存分享海报的截图
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // Runs on every focus gain and loss, so the snapshot is retaken each time. The bitmap is
        // created from the cache before the cache is disabled.
        fenxBgLayout.setDrawingCacheEnabled(true);
        fenxBgLayout.buildDrawingCache();
        shareBitmap = Bitmap.createBitmap(fenxBgLayout.getDrawingCache());
        fenxBgLayout.setDrawingCacheEnabled(false);
    }

    @Override
    protected PatentCenterPresenter createPresenter() {
        return new PatentCenterPresenter();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fanh:
                ToolsUtil.amin100to95to100(v);
                finish();
                break;
            case R.id.tv_yij_fenx:
                MobclickAgent.onEvent(this, "Sales_Share");
                ToolsUtil.amin100to95to100(v);
                // tv_yij_fenx toggles the panel both ways, while a tap on rl_main below only ever
                // hides it.
                if (fenxLayout.getVisibility() == View.VISIBLE) {
                    fenxLayout.setVisibility(View.GONE);
                } else {
                    fenxLayout.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.rl_fenx:
                // A tap on the panel itself only plays the press animation.
                ToolsUtil.amin100to95to100(v);
                break;
            case R.id.rl_main:
                if (fenxLayout.getVisibility() == View.VISIBLE) {
                    fenxLayout.setVisibility(View.GONE);
                }
                break;
            case R.id.tv_baoc:
                ToolsUtil.amin100to95to100(v);
                // saveBitmap catches its own exceptions and tells whether the file was written.
                if (this.saveBitmap()) {
                    UIUtils.showToast("已保存到相册");
                } else {
                    UIUtils.showToast("保存失败");
                }
                break;
            case R.id.tv_4:
                UIUtils.showToast("敬请期待");
                break;
            case R.id.tv_wx:
                ToolsUtil.amin100to95to100(v);
                clipboard.setPrimaryClip(clipData);
                UIUtils.showToast("分享文案已复制到剪切板");
                // Shares the cached shareBitmap from the last focus change, unlike saveBitmap,
                // which takes a new snapshot.
                shareTextAndImage(SHARE_MEDIA.WEIXIN, fenxText.getText().toString(),
                        shareBitmap);
                break;
            case R.id.tv_wxp:
                ToolsUtil.amin100to95to100(v);
                clipboard.setPrimaryClip(clipData);
                UIUtils.showToast("分享文案已复制到剪切板");
                shareTextAndImage(SHARE_MEDIA.WEIXIN_CIRCLE, fenxText.getText().toString(),
                        shareBitmap);
                break;
        }
    }


    /**
     * Takes a fresh snapshot of rl_fenx_bg and writes it to the external storage root as
     * test<millis>.png. I/O errors are only logged, and make it return false.
     */
    public boolean saveBitmap() {
        fenxBgLayout.setDrawingCacheEnabled(true);
        fenxBgLayout.buildDrawingCache();
        Bitmap mbitmap = Bitmap.createBitmap(fenxBgLayout.getDrawingCache());
        fenxBgLayout.setDrawingCacheEnabled(false);


        Log.e("apptest", "保存图片");
        // A millisecond timestamp makes each name unique per save; the exists check only matters
        // if two saves land in the same millisecond.
        String fileName = "test" + System.currentTimeMillis() + ".png";
        File f = new File(Environment.getExternalStorageDirectory(), fileName);

        if (f.exists()) {
            f.delete();
        }
        try {
            FileOutputStream out = new FileOutputStream(f);
            // PNG is lossless, so Android ignores the quality value of 90.
            mbitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.flush();
            out.close();
            Log.i("apptest", "已经保存");
            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    // 生成中间带logo的二维码图片
    public Bitmap createCode(String content, Bitmap bmpLogo, BarcodeFormat type) throws WriterException {
        Matrix m = new Matrix();
        // Scales the logo to a 2 * qrPadding square; for example, qrPadding 6 and a 144 px wide
        // icon give sx = 12 / 144, about 0.083, so the result is 12 px wide.
        float sx = (float) 2 * qrPadding / bmpLogo.getWidth();
        float sy = (float) 2 * qrPadding / bmpLogo.getHeight();
        m.setScale(sx, sy);// 设置缩放信息
        // 将logo图片按martix设置的信息缩放
        bmpLogo = Bitmap.createBitmap(bmpLogo, 0, 0, bmpLogo.getWidth(), bmpLogo.getHeight(), m, false);

        MultiFormatWriter writer = new MultiFormatWriter();
        Hashtable<EncodeHintType, String> hints = new Hashtable<EncodeHintType, String>();
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");// 设置字符编码

        // 生成二维矩阵,编码时指定大小
        BitMatrix matrix = writer.encode(content, type, UIUtils.dip2px(50), UIUtils.dip2px(50), hints);

        int width = matrix.getWidth();
        int height = matrix.getHeight();

        // 二维矩阵转为一维像素数组,也就是一直横着排了
        int[] pixels = new int[width * height];

        // The logo occupies the pixels strictly between half - qrPadding and half + qrPadding. For
        // example, a width of 150 and qrPadding 6 give halfW 75, so x runs 70 to 80 and maps to
        // logo columns 1 to 11.
        int halfW = width / 2;
        int halfH = height / 2;

        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if (x > halfW - qrPadding && x < halfW + qrPadding && y > halfH - qrPadding && y < halfH + qrPadding) {
                    // The offset maps the centre square onto logo coordinates. Because the
                    // inequalities are strict, indices stay between 1 and 2 * qrPadding - 1,
                    // inside the scaled logo.
                    pixels[y * width + x] = bmpLogo.getPixel(x - halfW + qrPadding, y - halfH + qrPadding);
                } else {
                    if (matrix.get(x, y)) {
                        // Set modules become opaque black; unset pixels keep the array default 0,
                        // which is fully transparent in ARGB_8888.
                        pixels[y * width + x] = 0xff000000;
                    }
                }
            }
        }

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // 通过像素数组生成bitmap
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /**
     * 分享图片和文字到指定平台
     */
    public void shareTextAndImage(SHARE_MEDIA shareMedia, String shareContent, Bitmap bitmapImage) {
        // The same bitmap serves as both the image and its thumbnail. The listener callbacks are
        // empty, so share start, success, error and cancel are not reported.
        UMImage umImage = new UMImage(ParentFenXiaoActivity.this, bitmapImage);
        umImage.setThumb(new UMImage(ParentFenXiaoActivity.this, bitmapImage));
        new ShareAction(ParentFenXiaoActivity.this)
                .withText(shareContent)//分享内容
                .withMedia(umImage)
                .setPlatform(shareMedia)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA platform) {
                    }

                    @Override
                    public void onResult(SHARE_MEDIA platform) {
                    }

                    @Override
                    public void onError(SHARE_MEDIA platform, Throwable t) {
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA platform) {
                    }
                })
                .share();
    }
}
