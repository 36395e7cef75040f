/*
 * Checks the sharing poster screen. Its rules text follows the stored sales config, and its QR
 * image decodes to the registration link with the user's passport id. The share panel opens and
 * closes, sharing to WeChat copies the share text, and saving writes one PNG to external storage
 * or shows a failure toast when storage cannot be written.
 */
package com.zenveza.jia.parentcenter;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.zenveza.jia.R;

import org.junit.Test;

import java.io.File;
import java.util.Collections;

import standin.backend.Account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ParentFenXiaoTest extends ParentTestBase {

    @Test
    public void thePosterShowsTheRulesAndTheInvitationCodeSharesTheTextAndIsSaved() throws Exception {
        Account a = signIn(1);
        storeSalesConfig();
        ParentFenXiaoActivity poster = open(ParentFenXiaoActivity.class, new Intent());
        String rules = text(poster, R.id.tv_2);
        assertTrue(rules, rules.contains("在30天（包") && rules.contains("会员：20%，非会员：\n10%"));

        // Reads every pixel of the QR bitmap so ZXing can decode it.
        Bitmap qr = ((BitmapDrawable) ((ImageView) poster.findViewById(R.id.iv_erwm)).getDrawable()).getBitmap();
        int w = qr.getWidth(), h = qr.getHeight();
        int[] pixels = new int[w * h];
        qr.getPixels(pixels, 0, w, 0, 0, w, h);
        // Transparent pixels are made white so the decoder sees a light background; their colour
        // channels could otherwise read as dark.
        for (int i = 0; i < pixels.length; i++) {
            if (Color.alpha(pixels[i]) == 0) pixels[i] = Color.WHITE;
        }
        // PURE_BARCODE tells ZXing that the image holds only the code, so it decodes the code
        // directly instead of searching for it in the image.
        String link = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels))),
                Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
        assertEquals("http://app.example:8090/register/retail?id=" + a.passportId, link);

        View panel = poster.findViewById(R.id.rl_fenx);
        poster.findViewById(R.id.tv_yij_fenx).performClick();
        assertEquals(View.VISIBLE, panel.getVisibility());
        poster.findViewById(R.id.tv_wx).performClick();
        assertEquals("分享文案已复制到剪切板", toast());
        ClipboardManager clipboard = (ClipboardManager) poster.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().startsWith("【示例学堂】"));
        poster.findViewById(R.id.tv_4).performClick();
        assertEquals("敬请期待", toast());
        poster.findViewById(R.id.rl_main).performClick();
        assertEquals(View.GONE, panel.getVisibility());

        poster.findViewById(R.id.tv_baoc).performClick();
        assertEquals("已保存到相册", toast());
        // Only files named test followed by digits and .png count as saved posters.
        File[] saved = Environment.getExternalStorageDirectory().listFiles((dir, name) -> name.matches("test\\d+\\.png"));
        assertEquals(1, saved.length);
        assertTrue(saved[0].length() > 0);
        // where nothing can be written (here a file stands where the storage folder was), the screen says so
        File storage = Environment.getExternalStorageDirectory();
        // Replacing the storage folder with a plain file of the same name makes the next save
        // fail.
        assertTrue(saved[0].delete() && storage.delete() && storage.createNewFile());
        poster.findViewById(R.id.tv_baoc).performClick();
        assertEquals("保存失败", toast());
    }
}
