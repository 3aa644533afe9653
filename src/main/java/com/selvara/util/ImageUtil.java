/*
 * Static helpers that convert between camera output, raw pixel buffers, Android bitmaps, JPEG
 * bytes and base64 text, plus QR rendering and EXIF reading. No state is shared between methods;
 * each works only on its arguments. Grey, RGB and NV21/NV12 buffers are expanded into ARGB int
 * arrays and copied into a new bitmap. Camera Image planes are either flattened as they are by
 * imageToBytes or repacked without stride padding into NV21 or I420 by imageToYuvBytes. Many
 * helpers return null on null, empty or too short input, while the scale and rotate helpers hand
 * back their input unchanged.
 */
package com.selvara.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.media.Image;
import android.util.Base64;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * Conversions between camera frames, bitmaps, JPEG bytes and base64 strings.
 */
public class ImageUtil {

    /** A colour is dark when its perceived luminance is below the middle. */
    public static boolean isDark(int color) {
        // The weights are the BT.601 luma coefficients. For example, pure red (255,0,0) gives
        // about 76 and counts as dark, while pure green gives about 150 and does not.
        double luminance = 0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color);
        return luminance < 128;
    }

    public static Bitmap stringToBitmap(String base64) {
        if (base64 == null || base64.isEmpty()) {
            return null;
        }
        try {
            // A data URI prefix such as data:image/png;base64, is stripped so that only the
            // payload is decoded. Plain base64 contains no comma, so it passes through untouched.
            int comma = base64.indexOf(',');
            if (base64.startsWith("data:") && comma > 0) {
                base64 = base64.substring(comma + 1);
            }
            // Base64.decode throws IllegalArgumentException on malformed input, and the handler
            // below turns that into null. Bytes that decode but are not an image make
            // decodeByteArray return null as well.
            byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    public static Bitmap bytesToBitmap(byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            return null;
        }
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    public static String bitmapToBase64(Bitmap bitmap) {
        // Quality 100 keeps the most detail but produces the largest JPEG, and any transparency is
        // lost because JPEG has no alpha channel.
        return bitmapToBase64WithQuality(bitmap, 100);
    }

    public static String bitmapToBase64WithQuality(Bitmap bitmap, int quality) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // NO_WRAP leaves out line breaks, so the text fits into a JSON field as a single line.
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        // Invalid sizes return the input unchanged rather than throwing; otherwise
        // createScaledBitmap resamples with filtering.
        if (bitmap == null || width <= 0 || height <= 0) {
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    public static Bitmap rotateBitmap(Bitmap bitmap, int degrees) {
        // Multiples of 360, including 0 and -360, return the same bitmap. Other angles create a
        // rotated copy, and at 90 or 270 its width and height swap.
        if (bitmap == null || degrees % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    public static Bitmap createQrCode(String content, int width, int height) {
        // Empty content returns null before any encoding, and a WriterException from the encoder
        // returns null too.
        if (content == null || content.isEmpty()) {
            return null;
        }
        try {
            Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
            // UTF-8 allows non-ASCII text such as Chinese to be encoded. A margin of 1 leaves a
            // one-module quiet zone instead of ZXing's default of 4.
            hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
            hints.put(EncodeHintType.MARGIN, 1);
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
            // Only the requested width by height cells are read, one pixel per cell, with set
            // cells drawn black and clear cells white.
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (WriterException e) {
            return null;
        }
    }

    /** One byte of grey per pixel to an ARGB bitmap. */
    public static Bitmap grayToBitmap(byte[] gray, int width, int height) {
        return grayToBitmap(gray, width, height, Bitmap.Config.ARGB_8888);
    }

    /** One byte of grey per pixel to an RGB_565 bitmap (half the memory, for debug views). */
    public static Bitmap grayToBitmapRgb565(byte[] gray, int width, int height) {
        return grayToBitmap(gray, width, height, Bitmap.Config.RGB_565);
    }

    private static Bitmap grayToBitmap(byte[] gray, int width, int height, Bitmap.Config config) {
        // gray must hold at least width*height bytes, row-major with no padding, and any extra
        // bytes are ignored. For example, a 4x2 image needs 8 bytes.
        if (gray == null || width <= 0 || height <= 0 || gray.length < width * height) {
            return null;
        }
        int[] pixels = new int[width * height];
        for (int i = 0; i < pixels.length; i++) {
            // The & 0xff mask turns Java's signed byte into 0..255, so 200 stays 200 instead of
            // -56. The same value goes into R, G and B with full alpha.
            int g = gray[i] & 0xff;
            pixels[i] = 0xff000000 | (g << 16) | (g << 8) | g;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, config);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /** Three bytes (R, G, B) per pixel to an ARGB bitmap. */
    public static Bitmap rgbBytesToBitmap(byte[] rgb, int width, int height) {
        // The buffer needs 3 bytes per pixel packed row by row; for example, a 2x2 image needs 12
        // bytes.
        if (rgb == null || width <= 0 || height <= 0 || rgb.length < width * height * 3) {
            return null;
        }
        int[] pixels = new int[width * height];
        for (int i = 0; i < pixels.length; i++) {
            // Pixel i reads bytes 3i, 3i+1 and 3i+2 as R, G and B. For example, bytes 255, 128, 0
            // give 0xFFFF8000.
            pixels[i] = 0xff000000 | ((rgb[i * 3] & 0xff) << 16) | ((rgb[i * 3 + 1] & 0xff) << 8) | (rgb[i * 3 + 2] & 0xff);
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    public static Bitmap nv21ToBitmap(byte[] data, int width, int height) {
        return yuv420spToBitmap(data, width, height, true);
    }

    public static Bitmap nv12ToBitmap(byte[] data, int width, int height) {
        return yuv420spToBitmap(data, width, height, false);
    }

    /** Semi-planar YUV 4:2:0: NV21 stores V before U in the chroma plane, NV12 U before V. */
    private static Bitmap yuv420spToBitmap(byte[] data, int width, int height, boolean vFirst) {
        // Only the luma plane is required. If the chroma part is short, hasChroma is false and u
        // and v stay 0, which gives a grey image.
        if (data == null || width <= 0 || height <= 0 || data.length < width * height) {
            return null;
        }
        // width*height*3/2 is the full semi-planar size. For example, 640x480 is 307200 luma bytes
        // plus 153600 chroma bytes, 460800 in all.
        boolean hasChroma = data.length >= width * height * 3 / 2;
        int frameSize = width * height;
        int[] pixels = new int[frameSize];
        for (int j = 0; j < height; j++) {
            // Each chroma row serves two image rows, so rows 2k and 2k+1 both start at frameSize +
            // k*width. For example, with width 640, rows 2 and 3 both start at frameSize + 640.
            int uvp = frameSize + (j >> 1) * width;
            int u = 0, v = 0;
            for (int i = 0; i < width; i++) {
                // Luma is offset by 16 as in limited-range BT.601 video, and values below 16 clamp
                // to 0.
                int y = (data[j * width + i] & 0xff) - 16;
                if (y < 0) {
                    y = 0;
                }
                // One chroma pair is read on each even column and reused for the odd column after
                // it, because 4:2:0 shares chroma between two horizontal neighbours.
                if (hasChroma && (i & 1) == 0) {
                    int first = (data[uvp++] & 0xff) - 128;
                    int second = (data[uvp++] & 0xff) - 128;
                    v = vFirst ? first : second;
                    u = vFirst ? second : first;
                }
                // These are fixed-point BT.601 factors scaled by 1024: 1192 ≈ 1.164·1024, 1634 ≈
                // 1.596·1024, 833 ≈ 0.813·1024, 400 ≈ 0.391·1024 and 2066 ≈ 2.018·1024.
                int y1192 = 1192 * y;
                int r = y1192 + 1634 * v;
                int g = y1192 - 833 * v - 400 * u;
                int b = y1192 + 2066 * u;
                // 262143 is 2^18 − 1, which becomes 255 once the 10 fractional bits are dropped.
                // Clamping stops a channel from spilling into its neighbour or going negative.
                r = Math.max(0, Math.min(r, 262143));
                g = Math.max(0, Math.min(g, 262143));
                b = Math.max(0, Math.min(b, 262143));
                // Each channel drops its 10 fractional bits while moving into place; for instance,
                // r<<6 masked with 0xff0000 equals (r>>10)<<16. For example, luma 235 with no
                // chroma gives 1192·219 = 261048 for every channel, which packs to 0xFFFEFEFE.
                pixels[j * width + i] = 0xff000000 | ((r << 6) & 0xff0000) | ((g >> 2) & 0xff00) | ((b >> 10) & 0xff);
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /**
     * The EXIF orientation of a camera image: read from the JPEG data for a JPEG image, and
     * ORIENTATION_NORMAL for raw YUV frames, which carry none.
     */
    public static int getExifOrientation(Image image) {
        if (image == null || image.getFormat() != ImageFormat.JPEG) {
            return ExifInterface.ORIENTATION_NORMAL;
        }
        // duplicate gives this read its own position, so other readers of the same plane buffer
        // still start where they were.
        ByteBuffer buffer = image.getPlanes()[0].getBuffer().duplicate();
        byte[] bytes = new byte[buffer.remaining()];
        buffer.get(bytes);
        try {
            ExifInterface exif = new ExifInterface(new ByteArrayInputStream(bytes));
            // A parse failure falls back to ORIENTATION_NORMAL rather than propagating.
            return exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        } catch (IOException e) {
            return ExifInterface.ORIENTATION_NORMAL;
        }
    }

    /** The bytes of all planes, one after the other (for a JPEG image: the JPEG file). */
    public static byte[] imageToBytes(Image image) {
        // image must be non-null. The total is summed first so that one array of exact size is
        // filled, and each plane is copied through a duplicate so the plane positions stay
        // unchanged. For YUV images the result keeps each plane's stride padding, unlike
        // imageToYuvBytes.
        Image.Plane[] planes = image.getPlanes();
        int size = 0;
        for (Image.Plane plane : planes) {
            size += plane.getBuffer().remaining();
        }
        byte[] bytes = new byte[size];
        int offset = 0;
        for (Image.Plane plane : planes) {
            ByteBuffer buffer = plane.getBuffer().duplicate();
            int n = buffer.remaining();
            buffer.get(bytes, offset, n);
            offset += n;
        }
        return bytes;
    }

    /**
     * A YUV_420_888 image to a packed NV21 (Y, then interleaved V/U) or I420 (Y, U, V) buffer,
     * honouring each plane's row and pixel strides.
     */
    public static byte[] imageToYuvBytes(Image image, int format) {
        int width = image.getWidth();
        int height = image.getHeight();
        Image.Plane[] planes = image.getPlanes();
        // getBitsPerPixel(YUV_420_888) is 12, so the buffer is width*height*3/2 bytes; for
        // example, 640x480 gives 460800.
        byte[] data = new byte[width * height * ImageFormat.getBitsPerPixel(ImageFormat.YUV_420_888) / 8];
        int channelOffset = 0;
        int outputStride = 1;
        for (int i = 0; i < planes.length; i++) {
            switch (i) {
                case 0:
                    channelOffset = 0;
                    outputStride = 1;
                    break;
                case 1:
                    // NV21 interleaves V then U after the luma. V (plane 2) starts at width*height
                    // and U (plane 1) one byte later, and each is written every second byte.
                    if (format == ImageFormat.NV21) {
                        channelOffset = width * height + 1;
                        outputStride = 2;
                    } else {
                        channelOffset = width * height;
                        outputStride = 1;
                    }
                    break;
                case 2:
                    if (format == ImageFormat.NV21) {
                        channelOffset = width * height;
                        outputStride = 2;
                    } else {
                        // In I420 the planes follow each other, with U at width*height and V a
                        // quarter-frame later. For example, at 640x480 U starts at 307200 and V at
                        // 384000.
                        channelOffset = (int) (width * height * 1.25);
                        outputStride = 1;
                    }
                    break;
                default:
                    break;
            }
            ByteBuffer buffer = planes[i].getBuffer().duplicate();
            int rowStride = planes[i].getRowStride();
            int pixelStride = planes[i].getPixelStride();
            // Chroma planes are half size in both directions; for example, 640x480 gives 320x240
            // samples per chroma plane.
            int shift = (i == 0) ? 0 : 1;
            int w = width >> shift;
            int h = height >> shift;
            byte[] rowData = new byte[rowStride];
            for (int row = 0; row < h; row++) {
                int length;
                // Contiguous samples written to a planar output are copied one row at a time in
                // bulk. Otherwise samples are picked every pixelStride bytes and written every
                // outputStride bytes.
                if (pixelStride == 1 && outputStride == 1) {
                    length = w;
                    buffer.get(data, channelOffset, length);
                    channelOffset += length;
                } else {
                    // Only bytes up to the last sample, (w-1)*pixelStride+1 of them, are read,
                    // because the final row of a plane may end right there. For example, w=320
                    // with pixelStride 2 reads 639 bytes.
                    length = (w - 1) * pixelStride + 1;
                    buffer.get(rowData, 0, length);
                    for (int col = 0; col < w; col++) {
                        data[channelOffset] = rowData[col * pixelStride];
                        channelOffset += outputStride;
                    }
                }
                // The row padding, rowStride − length, is skipped after every row but the last.
                // The buffer may end without that padding, and moving past its limit would throw.
                if (row < h - 1) {
                    buffer.position(buffer.position() + rowStride - length);
                }
            }
        }
        return data;
    }

    /**
     * Writes the JPEG to a temporary file and reads its EXIF back: the light (brightness value)
     * first and the EV level (exposure bias) second, as the decode request logs them. Null when
     * the data carries neither (the request then logs no light values).
     */
    public static List<Float> saveJpegAndReadExif(byte[] jpeg) {
        if (jpeg == null || jpeg.length == 0) {
            return null;
        }
        List<Float> values = null;
        File file = null;
        try {
            // The bytes go through a temporary file so that ExifInterface can be opened on a path.
            // The finally block deletes the file whether reading succeeds or fails.
            file = File.createTempFile("s2i_still", ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(jpeg);
            }
            ExifInterface exif = new ExifInterface(file.getAbsolutePath());
            double light = exif.getAttributeDouble(ExifInterface.TAG_BRIGHTNESS_VALUE, Double.NaN);
            double evLevel = exif.getAttributeDouble(ExifInterface.TAG_EXPOSURE_BIAS_VALUE, Double.NaN);
            // A list is returned when at least one tag exists, and a missing tag is stored as 0,
            // so 0 can mean either a real zero or an absent tag. For example, brightness 3.5 with
            // no exposure bias gives [3.5, 0.0].
            if (!Double.isNaN(light) || !Double.isNaN(evLevel)) {
                values = new ArrayList<>();
                values.add(Double.isNaN(light) ? 0f : (float) light);
                values.add(Double.isNaN(evLevel) ? 0f : (float) evLevel);
            }
        } catch (IOException e) {
            // I/O errors are only logged. values stays null, so the caller gets the same result as
            // for a JPEG without these tags.
            RLog.e("ImageUtil", "saveJpegAndReadExif: " + e.getMessage());
        } finally {
            if (file != null) {
                file.delete();
            }
        }
        return values;
    }
}
