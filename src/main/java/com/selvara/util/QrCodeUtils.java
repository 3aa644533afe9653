package com.selvara.util;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * QR code and barcode decoding of bitmaps with zxing.
 */
public class QrCodeUtils {

    /** The text of the QR code in the bitmap, or null when none is found. */
    public static String decodeQr(Bitmap bitmap) {
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        List<BarcodeFormat> formats = new ArrayList<>();
        formats.add(BarcodeFormat.QR_CODE);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        // TRY_HARDER trades speed for finding small or skewed codes.
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        Result result = decode(bitmap, hints);
        return result == null ? null : result.getText();
    }

    /**
     * Any QR code or barcode zxing reads in the bitmap, or null. With tryHarder the slower, more
     * thorough search is used.
     */
    public static Result decodeBarcode(Bitmap bitmap, boolean tryHarder) {
        // There is no POSSIBLE_FORMATS hint, so every format MultiFormatReader supports is tried.
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        if (tryHarder) {
            hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        }
        return decode(bitmap, hints);
    }

    private static Result decode(Bitmap bitmap, Map<DecodeHintType, Object> hints) {
        // A null bitmap gives null, the same as finding no code.
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        LuminanceSource source = new RGBLuminanceSource(width, height, pixels);
        MultiFormatReader reader = new MultiFormatReader();
        try {
            return reader.decode(new BinaryBitmap(new HybridBinarizer(source)), hints);
        } catch (NotFoundException e) {
            // A dark code on a light ground is the usual case; a light one is tried as well.
            try {
                return reader.decode(new BinaryBitmap(new HybridBinarizer(source.invert())), hints);
            } catch (ReaderException ignored) {
                return null;
            }
        } catch (ReaderException e) {
            // Checksum and format errors on the first pass return null without trying the inverted
            // image.
            return null;
        } finally {
            // Runs after either decode attempt, so the reader is reset on every path.
            reader.reset();
        }
    }
}
