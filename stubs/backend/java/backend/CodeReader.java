package backend;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.GlobalHistogramBinarizer;
import com.google.zxing.common.HybridBinarizer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.EnumMap;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Reads the code in an uploaded image for the backend stand-in: base64 (optionally behind a data-URI
 * prefix) -> image (ImageIO) -> zxing. Returns null when the text is not an image or holds no code.
 */
final class CodeReader {

    private CodeReader() {
    }

    /** Base64 text as the app sends it: Android's encoder may wrap lines, a data URI may lead. */
    static byte[] decodeBase64(String text) {
        if (text == null) {
            return null;
        }
        String s = text.trim();
        if (s.startsWith("data:")) {
            int comma = s.indexOf(',');
            s = comma < 0 ? "" : s.substring(comma + 1);
        }
        s = s.replace('-', '+').replace('_', '/');
        try {
            return Base64.getMimeDecoder().decode(s.getBytes(StandardCharsets.US_ASCII));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    static String readBase64(String text) {
        byte[] bytes = decodeBase64(text);
        return bytes == null || bytes.length == 0 ? null : read(bytes);
    }

    static String read(byte[] imageBytes) {
        BufferedImage image;
        try {
            image = ImageIO.read(new ByteArrayInputStream(imageBytes));
        } catch (IOException | RuntimeException e) {
            return null;
        }
        if (image == null) {
            return null;
        }
        int w = image.getWidth();
        int h = image.getHeight();
        int[] argb = image.getRGB(0, 0, w, h, null, 0, w);
        LuminanceSource source = new RGBLuminanceSource(w, h, argb);

        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        MultiFormatReader reader = new MultiFormatReader();
        reader.setHints(hints);

        LuminanceSource[] sources = {source, source.invert()};
        for (LuminanceSource s : sources) {
            for (int pass = 0; pass < 2; pass++) {
                BinaryBitmap bitmap = new BinaryBitmap(pass == 0 ? new HybridBinarizer(s) : new GlobalHistogramBinarizer(s));
                try {
                    Result result = reader.decodeWithState(bitmap);
                    return result.getText();
                } catch (NotFoundException e) {
                    // try the next binarizer / the inverted image
                } finally {
                    reader.reset();
                }
            }
        }
        return null;
    }
}
