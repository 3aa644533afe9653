// Stand-in for com.selvara.s2iopencv.OpenCVUtils, the maker's native OpenCV detection module,
// which is not served here. A plain-Java version of the members the app calls, computing every
// output from the frame it is given:
//  - frames: type 8 is an encoded picture (JPEG/PNG), type 7 NV12, anything else NV21 (only the
//    luma plane is needed for grey output); SlaviDetectParam.image_rotate quarter turns clockwise
//    bring the frame upright (1 for a back-camera preview);
//  - the crop is centred (or around crop_center_x/y, in frame coordinates), crop_width x
//    crop_height upright pixels, scaled to resize_width x resize_height into the output buffer;
//  - the code region comes from zxing's QR detector (falling back to any format zxing reads);
//  - brightness is the mean luma of the crop; sharpness is the mean simple gradient |dx|+|dy| over
//    the edge pixels of the code (gradient 16 or more): a crisp black/white edge gives about the
//    ink/paper contrast (200 and up), the same edge blurred over n pixels about 1/n of it;
//    reflection is the brightest 1% of the code above its paper level;
//  - the code width over the expected width (resize width less two borders) gives the size ratio;
//  - states: 0 no code, 3 code found, 4 too big, 5 too small, 7 unsharp, 8 reflection, 9 success,
//    10 success but zoom to resize, 11 too dark, 12 too bright.
package com.selvara.s2iopencv;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.DetectorResult;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.detector.Detector;
import com.selvara.s2idetect.SlaviDetectParam;
import com.selvara.s2idetect.SlaviDetectResult;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.Map;

public class OpenCVUtils {

    public static final int STATE_NO_CODE = 0;
    public static final int STATE_EXIST = 3;
    public static final int STATE_TOO_BIG = 4;
    public static final int STATE_TOO_SMALL = 5;
    public static final int STATE_UNSHARP = 7;
    public static final int STATE_REFLECTION = 8;
    public static final int STATE_SUCCESS = 9;
    public static final int STATE_SUCCESS_TO_RESIZE = 10;
    public static final int STATE_TOO_DARK = 11;
    public static final int STATE_TOO_BRIGHT = 12;

    /** Least simple gradient that counts a pixel as part of an edge. */
    private static final int EDGE_GRADIENT = 16;

    private static final int MAJOR_VERSION = 0;
    private static final int MINOR_VERSION = 1;
    private static final int REVISION_NUMBER = 0;

    /** A frame as luma (and, where known, colour) in its stored orientation. */
    private static class Frame {
        int width;
        int height;
        byte[] luma;
        int[] argb;        // type 8 only
        byte[] yuv;        // raw frames with chroma
        boolean nv12;

        int lumaAt(int x, int y) {
            return luma[y * width + x] & 0xff;
        }

        int rgbAt(int x, int y) {
            if (argb != null) {
                return argb[y * width + x];
            }
            int lum = lumaAt(x, y);
            if (yuv == null || yuv.length < width * height * 3 / 2) {
                return 0xff000000 | (lum << 16) | (lum << 8) | lum;
            }
            int uvIndex = width * height + (y >> 1) * width + (x & ~1);
            int first = (yuv[uvIndex] & 0xff) - 128;
            int second = (yuv[uvIndex + 1] & 0xff) - 128;
            int u = nv12 ? first : second;
            int v = nv12 ? second : first;
            int r = clamp(Math.round(lum + 1.402f * v));
            int g = clamp(Math.round(lum - 0.344f * u - 0.714f * v));
            int b = clamp(Math.round(lum + 1.772f * u));
            return 0xff000000 | (r << 16) | (g << 8) | b;
        }
    }

    /** An upright crop of a frame: maps upright coordinates back to the stored frame. */
    private static class View {
        Frame frame;
        int turns;       // quarter turns clockwise from stored to upright
        int left;        // crop origin in upright coordinates
        int top;
        int width;
        int height;

        int uprightWidth() {
            return turns % 2 == 0 ? frame.width : frame.height;
        }

        int uprightHeight() {
            return turns % 2 == 0 ? frame.height : frame.width;
        }

        /** Stored-frame x and y of the upright pixel (ux, uy). */
        int[] toFrame(int ux, int uy) {
            int w = frame.width;
            int h = frame.height;
            switch (turns) {
                case 1:
                    return new int[]{uy, h - 1 - ux};
                case 2:
                    return new int[]{w - 1 - ux, h - 1 - uy};
                case 3:
                    return new int[]{w - 1 - uy, ux};
                default:
                    return new int[]{ux, uy};
            }
        }

        /** Upright position of the stored-frame pixel (fx, fy). */
        int[] fromFrame(int fx, int fy) {
            int w = frame.width;
            int h = frame.height;
            switch (turns) {
                case 1:
                    return new int[]{h - 1 - fy, fx};
                case 2:
                    return new int[]{w - 1 - fx, h - 1 - fy};
                case 3:
                    return new int[]{fy, w - 1 - fx};
                default:
                    return new int[]{fx, fy};
            }
        }

        int luma(int cx, int cy) {
            int[] p = toFrame(left + cx, top + cy);
            return frame.lumaAt(p[0], p[1]);
        }

        int rgb(int cx, int cy) {
            int[] p = toFrame(left + cx, top + cy);
            return frame.rgbAt(p[0], p[1]);
        }
    }

    /** Measures taken on the output image. */
    private static class Analysis {
        boolean found;
        float[] region;       // left, top, right, bottom in output pixels
        float moduleSize;
        float angle;
        int brightness;
        int sharpness;
        int reflection;
        int paper;
        int ink;
        float motionV;
        float motionH;
        int[] blocks;
    }

    public OpenCVUtils() {
    }

    // ------------------------------------------------------------------ detection

    /**
     * Crops, scales and checks one frame. dataLength is the frame width for raw frames and the
     * byte count for type 8. Returns the detect state, which is also written to slaviResult.
     */
    public int s2iOpencvSlaviDetect(byte[] data, long dataLength, int height, int type,
                                    SlaviDetectParam slaviParam, SlaviDetectResult slaviResult,
                                    OpenCVDetectParam param, OpenCVDetectResult result,
                                    byte[] output, String savePath) {
        View view = cropView(data, dataLength, height, type, slaviParam);
        if (view == null) {
            setState(slaviResult, result, -1);
            return -1;
        }
        boolean doublePixel = param != null && param.double_pixel == 1;
        boolean color = param != null && param.image_color == 1;
        int outW = slaviParam.resize_width > 0 ? slaviParam.resize_width : view.width;
        int outH = slaviParam.resize_height > 0 ? slaviParam.resize_height : view.height;
        byte[] gray = scaleGray(view, outW, outH);
        writeOutput(view, gray, outW, outH, doublePixel, color, output);

        Analysis a = analyse(gray, outW, outH, param);
        fillResult(a, outW, slaviParam, slaviResult, param, result);
        int state = decideState(a, param, result);
        setState(slaviResult, result, state);
        result.score = score(a, state, result, param);
        return state;
    }

    /**
     * The small-code check: looks for any code in the crop (output at crop size, grey) and asks
     * for a zoom change (change_camera_zoom_state = 1) when one is found.
     */
    public int opencvCameraStateCheck(byte[] data, long dataLength, int height, int type,
                                      SlaviDetectParam slaviParam, SlaviDetectResult slaviResult,
                                      OpenCVDetectParam param, OpenCVDetectResult result,
                                      byte[] output, String savePath) {
        View view = cropView(data, dataLength, height, type, slaviParam);
        if (view == null) {
            result.change_camera_zoom_state = 0;
            setState(slaviResult, result, -1);
            return -1;
        }
        int outW = slaviParam.resize_width > 0 ? slaviParam.resize_width : view.width;
        int outH = slaviParam.resize_height > 0 ? slaviParam.resize_height : view.height;
        byte[] gray = scaleGray(view, outW, outH);
        if (output != null) {
            System.arraycopy(gray, 0, output, 0, Math.min(gray.length, output.length));
        }
        Analysis a = analyse(gray, outW, outH, param);
        result.change_camera_zoom_state = a.found ? 1 : 0;
        result.brightness = a.brightness;
        int state = a.found ? STATE_EXIST : STATE_NO_CODE;
        setState(slaviResult, result, state);
        return state;
    }

    /**
     * The hidden-QR view: the crop scaled to resize_width x resize_height with an area average
     * (which smooths away print finer than a pixel) and stretched to full contrast.
     */
    public int s2iOpencvHiddenQrcode(byte[] data, int dataLength, int height, int type, int offsetX, int offsetY,
                                     SlaviDetectParam slaviParam, byte[] output, String savePath) {
        View view = cropView(data, dataLength, height, type, slaviParam);
        if (view == null || output == null) {
            return -1;
        }
        int outW = slaviParam.resize_width > 0 ? slaviParam.resize_width : view.width;
        int outH = slaviParam.resize_height > 0 ? slaviParam.resize_height : view.height;
        byte[] gray = scaleGray(view, outW, outH);
        stretchContrast(gray);
        System.arraycopy(gray, 0, output, 0, Math.min(gray.length, output.length));
        return 0;
    }

    /**
     * Reveals a QR code printed into a fine pattern: a box blur of the given kernel size, then a
     * scale by the given factor and a contrast stretch into output (round(scale*w) x round(scale*h)).
     */
    public int selvaraInQrcodeImageProcess(byte[] image, int width, int height, int mode, float scale,
                                           int kernel, byte[] output, String savePath) {
        if (image == null || output == null || width <= 0 || height <= 0 || image.length < width * height) {
            return -1;
        }
        byte[] blurred = boxBlur(image, width, height, Math.max(0, kernel / 2));
        int outW = Math.round(scale * width);
        int outH = Math.round(scale * height);
        if (outW <= 0 || outH <= 0) {
            return -1;
        }
        byte[] scaled = scaleGray(blurred, width, height, 0, 0, width, height, outW, outH);
        stretchContrast(scaled);
        System.arraycopy(scaled, 0, output, 0, Math.min(scaled.length, output.length));
        return 0;
    }

    /** The brightness reached by the brightest `percent` percent of the luma plane. */
    public float checkBrightCustomPercent(byte[] data, int width, int height, int percent) {
        if (data == null || width <= 0 || height <= 0) {
            return 0;
        }
        int n = Math.min(data.length, width * height);
        int[] histogram = new int[256];
        for (int i = 0; i < n; i++) {
            histogram[data[i] & 0xff]++;
        }
        int wanted = Math.max(1, n * Math.max(1, percent) / 100);
        long sum = 0;
        int taken = 0;
        for (int v = 255; v >= 0 && taken < wanted; v--) {
            int take = Math.min(histogram[v], wanted - taken);
            sum += (long) take * v;
            taken += take;
        }
        return taken == 0 ? 0 : (float) sum / taken;
    }

    // ------------------------------------------------------------------ geometry

    /**
     * The square of the (upright) frame under the focus box plus its border. The preview fills
     * the screen height, so a screen pixel is height / screenHeight frame pixels; the border is
     * given in output pixels (of picWidth).
     */
    public Rect getCropArea(int width, int height, int screenHeight, int focusBoxWidth, int border,
                            int picWidth, Rect out) {
        if (out == null) {
            out = new Rect();
        }
        float scale = screenHeight > 0 ? (float) height / screenHeight : 1f;
        float box = focusBoxWidth * scale;
        float side = picWidth - 2 * border > 0 ? box * picWidth / (picWidth - 2f * border) : box;
        int s = Math.max(1, Math.min(Math.round(side), Math.min(width, height)));
        out.left = (width - s) / 2;
        out.top = (height - s) / 2;
        out.right = out.left + s;
        out.bottom = out.top + s;
        return out;
    }

    /**
     * A centred rectangle of aspect cropWidth : cropHeight (output pixels, border included) whose
     * width is the hint width on screen, or cropWidth screen pixels without a hint.
     */
    public Rect getCropAreaRect(int width, int height, int screenHeight, int hintWidth, int cropHeight,
                                int cropWidth, int border, Rect out) {
        if (out == null) {
            out = new Rect();
        }
        float scale = screenHeight > 0 ? (float) height / screenHeight : 1f;
        float inner = (hintWidth > 0 ? hintWidth : cropWidth - 2 * border) * scale;
        float w = cropWidth - 2 * border > 0 ? inner * cropWidth / (cropWidth - 2f * border) : inner;
        float h = cropWidth > 0 ? w * cropHeight / cropWidth : w;
        if (w > width) {
            h = h * width / w;
            w = width;
        }
        if (h > height) {
            w = w * height / h;
            h = height;
        }
        int rw = Math.max(1, Math.round(w));
        int rh = Math.max(1, Math.round(h));
        out.left = (width - rw) / 2;
        out.top = (height - rh) / 2;
        out.right = out.left + rw;
        out.bottom = out.top + rh;
        return out;
    }

    /**
     * Maps a rectangle in output pixels to the screen: the output shows the focus box (centred on
     * the preview) inside its border. With square set the result is made square about its centre.
     */
    public Rect getShapeRect(Rect points, OpenCVDetectParam param, int focusBoxWidth, int screenWidth,
                             int previewHeight, boolean square) {
        if (points == null) {
            return new Rect();
        }
        int resize = param != null && param.resize_width > 0 ? param.resize_width : Math.max(1, points.right);
        int border = param != null ? param.border_size : 0;
        float inner = resize - 2f * border > 0 ? resize - 2f * border : resize;
        float scale = focusBoxWidth / inner;
        float originX = screenWidth / 2f - resize * scale / 2f;
        float originY = previewHeight / 2f - resize * scale / 2f;
        float l = originX + points.left * scale;
        float t = originY + points.top * scale;
        float r = originX + points.right * scale;
        float b = originY + points.bottom * scale;
        if (square) {
            float cx = (l + r) / 2f;
            float cy = (t + b) / 2f;
            float half = Math.max(r - l, b - t) / 2f;
            l = cx - half;
            r = cx + half;
            t = cy - half;
            b = cy + half;
        }
        return new Rect(Math.round(l), Math.round(t), Math.round(r), Math.round(b));
    }

    /** Focus box look for a detect state: 0 no code, 1 code with a fault, 2 wrong size, 3 good. */
    public int getFocusBoxState(int detectState) {
        switch (detectState) {
            case STATE_SUCCESS:
            case STATE_SUCCESS_TO_RESIZE:
                return 3;
            case STATE_TOO_BIG:
            case STATE_TOO_SMALL:
                return 2;
            case STATE_NO_CODE:
            case STATE_TOO_DARK:
            case STATE_TOO_BRIGHT:
            case -1:
                return 0;
            default:
                return 1;
        }
    }

    /** Zooms are tuned for 2000 dpi; a code printed at another dpi needs the zoom in proportion. */
    public float getZoomByDpi(int dpi, float zoom) {
        if (dpi <= 0) {
            return zoom;
        }
        return Math.max(1f, zoom * dpi / 2000f);
    }

    // ------------------------------------------------------------------ encoding

    /** Grey pixels (one byte each) to a base64 JPEG (format 0) or PNG (format 1) data URI. */
    public String convertImagePixelBase64(byte[] pixels, int width, int height, int quality, int format) {
        if (pixels == null || width <= 0 || height <= 0 || pixels.length < width * height) {
            return null;
        }
        int[] argb = new int[width * height];
        for (int i = 0; i < argb.length; i++) {
            int g = pixels[i] & 0xff;
            argb[i] = 0xff000000 | (g << 16) | (g << 8) | g;
        }
        return encode(argb, width, height, quality, format);
    }

    /** RGB pixels (three bytes each) to a base64 JPEG (format 0) or PNG (format 1) data URI. */
    public String convertColorImageToRgbBase64(byte[] rgb, int width, int height, int quality, int format) {
        if (rgb == null || width <= 0 || height <= 0 || rgb.length < width * height * 3) {
            return null;
        }
        int[] argb = new int[width * height];
        for (int i = 0; i < argb.length; i++) {
            argb[i] = 0xff000000 | ((rgb[i * 3] & 0xff) << 16) | ((rgb[i * 3 + 1] & 0xff) << 8) | (rgb[i * 3 + 2] & 0xff);
        }
        return encode(argb, width, height, quality, format);
    }

    /** A part of the stored frame (x, y, w, h in frame pixels, in colour) as a base64 JPEG data URI. */
    public String convertImageToBase64(byte[] data, int dataLength, int height, int type, int x, int y,
                                       int cropWidth, int cropHeight, int quality) {
        Frame frame = readFrame(data, dataLength, height, type);
        if (frame == null) {
            return null;
        }
        int left = Math.max(0, Math.min(x, frame.width - 1));
        int top = Math.max(0, Math.min(y, frame.height - 1));
        int w = Math.max(1, Math.min(cropWidth, frame.width - left));
        int h = Math.max(1, Math.min(cropHeight, frame.height - top));
        int[] argb = new int[w * h];
        for (int j = 0; j < h; j++) {
            for (int i = 0; i < w; i++) {
                argb[j * w + i] = frame.rgbAt(left + i, top + j);
            }
        }
        return encode(argb, w, h, quality, 0);
    }

    private static String encode(int[] argb, int width, int height, int quality, int format) {
        Bitmap bitmap = Bitmap.createBitmap(argb, width, height, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.CompressFormat compressFormat = format == 1 ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        int q = quality <= 0 || quality > 100 ? 90 : quality;
        if (!bitmap.compress(compressFormat, q, out)) {
            return null;
        }
        bitmap.recycle();
        // as a data URI: the app cuts the text after the first comma back out (sendDetectResult)
        return "data:image/" + (format == 1 ? "png" : "jpg") + ";base64,"
                + Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    // ------------------------------------------------------------------ frames and crops

    private static Frame readFrame(byte[] data, long dataLength, int height, int type) {
        if (data == null || data.length == 0) {
            return null;
        }
        Frame frame = new Frame();
        if (type == 8) {
            int length = (int) Math.min(data.length, dataLength > 0 ? dataLength : data.length);
            Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, length);
            if (bitmap == null) {
                return null;
            }
            frame.width = bitmap.getWidth();
            frame.height = bitmap.getHeight();
            frame.argb = new int[frame.width * frame.height];
            bitmap.getPixels(frame.argb, 0, frame.width, 0, 0, frame.width, frame.height);
            frame.luma = new byte[frame.argb.length];
            for (int i = 0; i < frame.argb.length; i++) {
                int c = frame.argb[i];
                int lum = (299 * ((c >> 16) & 0xff) + 587 * ((c >> 8) & 0xff) + 114 * (c & 0xff)) / 1000;
                frame.luma[i] = (byte) lum;
            }
            return frame;
        }
        frame.width = (int) dataLength;
        frame.height = height;
        if (frame.width <= 0 || frame.height <= 0 || data.length < frame.width * frame.height) {
            return null;
        }
        frame.luma = data;
        frame.yuv = data;
        frame.nv12 = type == 7;
        return frame;
    }

    private static View cropView(byte[] data, long dataLength, int height, int type, SlaviDetectParam param) {
        Frame frame = readFrame(data, dataLength, height, type);
        if (frame == null || param == null) {
            return null;
        }
        View view = new View();
        view.frame = frame;
        view.turns = ((param.image_rotate % 4) + 4) % 4;
        int uw = view.uprightWidth();
        int uh = view.uprightHeight();
        int cw = param.crop_width > 0 ? Math.min(param.crop_width, uw) : uw;
        int ch = param.crop_height > 0 ? Math.min(param.crop_height, uh) : uh;
        int cx = uw / 2;
        int cy = uh / 2;
        if (param.crop_center_x >= 0 && param.crop_center_y >= 0
                && param.crop_center_x < frame.width && param.crop_center_y < frame.height) {
            int[] c = view.fromFrame(param.crop_center_x, param.crop_center_y);
            cx = c[0];
            cy = c[1];
        }
        view.left = Math.max(0, Math.min(cx - cw / 2, uw - cw));
        view.top = Math.max(0, Math.min(cy - ch / 2, uh - ch));
        view.width = cw;
        view.height = ch;
        return view;
    }

    /** The crop scaled to outW x outH: area average when shrinking, nearest pixel when growing. */
    private static byte[] scaleGray(View view, int outW, int outH) {
        byte[] crop = new byte[view.width * view.height];
        for (int y = 0; y < view.height; y++) {
            for (int x = 0; x < view.width; x++) {
                crop[y * view.width + x] = (byte) view.luma(x, y);
            }
        }
        return scaleGray(crop, view.width, view.height, 0, 0, view.width, view.height, outW, outH);
    }

    private static byte[] scaleGray(byte[] src, int srcW, int srcH, int left, int top, int w, int h,
                                    int outW, int outH) {
        byte[] out = new byte[outW * outH];
        float sx = (float) w / outW;
        float sy = (float) h / outH;
        for (int oy = 0; oy < outH; oy++) {
            int y0 = top + (int) (oy * sy);
            int y1 = Math.max(y0 + 1, top + (int) ((oy + 1) * sy));
            y1 = Math.min(y1, srcH);
            for (int ox = 0; ox < outW; ox++) {
                int x0 = left + (int) (ox * sx);
                int x1 = Math.max(x0 + 1, left + (int) ((ox + 1) * sx));
                x1 = Math.min(x1, srcW);
                int sum = 0;
                int count = 0;
                for (int y = y0; y < y1; y++) {
                    for (int x = x0; x < x1; x++) {
                        sum += src[y * srcW + x] & 0xff;
                        count++;
                    }
                }
                out[oy * outW + ox] = (byte) (count == 0 ? 0 : sum / count);
            }
        }
        return out;
    }

    private static void writeOutput(View view, byte[] gray, int outW, int outH, boolean doublePixel,
                                    boolean color, byte[] output) {
        if (output == null) {
            return;
        }
        int factor = doublePixel ? 2 : 1;
        int w = outW * factor;
        int h = outH * factor;
        if (!color) {
            byte[] img = factor == 1 ? gray : scaleGray(view, w, h);
            System.arraycopy(img, 0, output, 0, Math.min(img.length, output.length));
            return;
        }
        float sx = (float) view.width / w;
        float sy = (float) view.height / h;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int c = view.rgb(Math.min(view.width - 1, (int) (x * sx)), Math.min(view.height - 1, (int) (y * sy)));
                int i = (y * w + x) * 3;
                if (i + 2 >= output.length) {
                    return;
                }
                output[i] = (byte) (c >> 16);
                output[i + 1] = (byte) (c >> 8);
                output[i + 2] = (byte) c;
            }
        }
    }

    // ------------------------------------------------------------------ measuring

    private static Analysis analyse(byte[] gray, int w, int h, OpenCVDetectParam param) {
        Analysis a = new Analysis();
        long sum = 0;
        for (byte b : gray) {
            sum += b & 0xff;
        }
        a.brightness = gray.length == 0 ? 0 : (int) (sum / gray.length);
        findCode(gray, w, h, a);
        int left = 0, top = 0, right = w, bottom = h;
        if (a.found) {
            left = Math.max(0, (int) Math.floor(a.region[0]));
            top = Math.max(0, (int) Math.floor(a.region[1]));
            right = Math.min(w, (int) Math.ceil(a.region[2]));
            bottom = Math.min(h, (int) Math.ceil(a.region[3]));
        }
        measure(gray, w, left, top, right, bottom, a);
        if (a.found && param != null && param.detect_block == 1) {
            a.blocks = blocks(gray, w, left, top, right, bottom, a.paper, param);
        }
        return a;
    }

    /** The code region: zxing's QR detector first, then any format zxing decodes. */
    private static void findCode(byte[] gray, int w, int h, Analysis a) {
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(gray, w, h, 0, 0, w, h, false);
        try {
            BitMatrix matrix = new HybridBinarizer(source).getBlackMatrix();
            Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
            hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
            DetectorResult detected = new Detector(matrix).detect(hints);
            ResultPoint[] p = detected.getPoints();
            int dimension = detected.getBits().getWidth();
            if (p.length >= 3 && dimension > 7) {
                // points: bottom-left, top-left, top-right finder centres (3.5 modules in)
                float module = (distance(p[1], p[2]) + distance(p[1], p[0])) / 2f / (dimension - 7);
                a.moduleSize = module;
                a.angle = (float) Math.toDegrees(Math.atan2(p[2].getY() - p[1].getY(), p[2].getX() - p[1].getX()));
                float fourth_x = p[2].getX() + p[0].getX() - p[1].getX();
                float fourth_y = p[2].getY() + p[0].getY() - p[1].getY();
                float[] xs = {p[0].getX(), p[1].getX(), p[2].getX(), fourth_x};
                float[] ys = {p[0].getY(), p[1].getY(), p[2].getY(), fourth_y};
                a.region = bounds(xs, ys, 3.5f * module * (float) Math.sqrt(2));
                a.found = true;
                return;
            }
        } catch (ReaderException ignored) {
            // no QR finder patterns: try a full decode of any format below
        }
        try {
            Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
            hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
            Result result = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(source)), hints);
            ResultPoint[] p = result.getResultPoints();
            if (p != null && p.length >= 2) {
                float[] xs = new float[p.length];
                float[] ys = new float[p.length];
                for (int i = 0; i < p.length; i++) {
                    xs[i] = p[i].getX();
                    ys[i] = p[i].getY();
                }
                a.region = bounds(xs, ys, 0);
                if (a.region[3] - a.region[1] < 1) {
                    // a one-dimensional barcode reports points on one line: take a square-ish band
                    float half = (a.region[2] - a.region[0]) / 4f;
                    a.region[1] -= half;
                    a.region[3] += half;
                }
                a.moduleSize = Math.max(1f, (a.region[2] - a.region[0]) / 25f);
                a.found = true;
            }
        } catch (ReaderException ignored) {
            a.found = false;
        }
    }

    private static float distance(ResultPoint a, ResultPoint b) {
        return (float) Math.hypot(a.getX() - b.getX(), a.getY() - b.getY());
    }

    private static float[] bounds(float[] xs, float[] ys, float pad) {
        float l = Float.MAX_VALUE, t = Float.MAX_VALUE, r = -Float.MAX_VALUE, b = -Float.MAX_VALUE;
        for (int i = 0; i < xs.length; i++) {
            l = Math.min(l, xs[i]);
            r = Math.max(r, xs[i]);
            t = Math.min(t, ys[i]);
            b = Math.max(b, ys[i]);
        }
        return new float[]{l - pad, t - pad, r + pad, b + pad};
    }

    /** Sharpness, glare, paper/ink levels and directional gradients over a region. */
    private static void measure(byte[] gray, int w, int left, int top, int right, int bottom, Analysis a) {
        int rw = right - left;
        int rh = bottom - top;
        if (rw < 2 || rh < 2) {
            return;
        }
        int[] gradientHist = new int[511];
        int[] lumaHist = new int[256];
        long sumH = 0, sumV = 0, sumLuma = 0;
        int n = 0;
        for (int y = top; y < bottom - 1; y++) {
            for (int x = left; x < right - 1; x++) {
                int v = gray[y * w + x] & 0xff;
                int gx = Math.abs((gray[y * w + x + 1] & 0xff) - v);
                int gy = Math.abs((gray[(y + 1) * w + x] & 0xff) - v);
                gradientHist[gx + gy]++;
                lumaHist[v]++;
                sumH += gx;
                sumV += gy;
                sumLuma += v;
                n++;
            }
        }
        long edgeSum = 0;
        int edgeCount = 0;
        for (int g = EDGE_GRADIENT; g < gradientHist.length; g++) {
            edgeSum += (long) g * gradientHist[g];
            edgeCount += gradientHist[g];
        }
        a.sharpness = edgeCount == 0 ? 0 : (int) (edgeSum / edgeCount);
        a.motionH = (float) sumH / n;
        a.motionV = (float) sumV / n;
        int mean = (int) (sumLuma / n);
        // paper: mean of the pixels above the mean; ink: mean of those below
        long paperSum = 0, inkSum = 0;
        int paperCount = 0, inkCount = 0;
        for (int v = 0; v < 256; v++) {
            if (v > mean) {
                paperSum += (long) v * lumaHist[v];
                paperCount += lumaHist[v];
            } else {
                inkSum += (long) v * lumaHist[v];
                inkCount += lumaHist[v];
            }
        }
        a.paper = paperCount == 0 ? mean : (int) (paperSum / paperCount);
        a.ink = inkCount == 0 ? mean : (int) (inkSum / inkCount);
        int brightest = topMean(lumaHist, Math.max(1, n / 100));
        a.reflection = Math.max(0, brightest - a.paper);
    }

    /** Mean of the `count` highest values of a histogram. */
    private static int topMean(int[] histogram, int count) {
        long sum = 0;
        int taken = 0;
        for (int v = histogram.length - 1; v >= 0 && taken < count; v--) {
            int take = Math.min(histogram[v], count - taken);
            sum += (long) take * v;
            taken += take;
        }
        return taken == 0 ? 0 : (int) (sum / taken);
    }

    /** 1 for each partition block of the code whose brightest pixel stands out above the paper. */
    private static int[] blocks(byte[] gray, int w, int left, int top, int right, int bottom, int paper,
                                OpenCVDetectParam param) {
        int cols = param.partition_width_num > 0 ? param.partition_width_num : 1;
        int rows = param.partition_height_num > 0 ? param.partition_height_num : 1;
        int[] values = new int[cols * rows];
        int limit = param.max_reflection > 0 ? param.max_reflection : 50;
        for (int r = 0; r < rows; r++) {
            for (int c = 0; c < cols; c++) {
                int x0 = left + (right - left) * c / cols;
                int x1 = left + (right - left) * (c + 1) / cols;
                int y0 = top + (bottom - top) * r / rows;
                int y1 = top + (bottom - top) * (r + 1) / rows;
                int max = 0;
                for (int y = y0; y < y1; y++) {
                    for (int x = x0; x < x1; x++) {
                        max = Math.max(max, gray[y * w + x] & 0xff);
                    }
                }
                values[r * cols + c] = max - paper > limit ? 1 : 0;
            }
        }
        return values;
    }

    // ------------------------------------------------------------------ results

    private static void fillResult(Analysis a, int outW, SlaviDetectParam slaviParam, SlaviDetectResult slaviResult,
                                   OpenCVDetectParam param, OpenCVDetectResult result) {
        result.brightness = a.brightness;
        result.major_version = MAJOR_VERSION;
        result.minor_version = MINOR_VERSION;
        result.revision_number = REVISION_NUMBER;
        result.detect_block_values = a.blocks;
        if (a.found) {
            result.x = Math.round(a.region[0]);
            result.y = Math.round(a.region[1]);
            result.width = Math.round(a.region[2] - a.region[0]);
            result.height = Math.round(a.region[3] - a.region[1]);
            result.sharpness = a.sharpness;
            result.calculated_sharpness = a.sharpness;
            result.reflection_diff = a.reflection;
            result.symbol_size = Math.round(a.moduleSize);
            result.rotate_degree = a.angle;
            result.dar = result.height == 0 ? 0 : (float) result.width / result.height;
            result.motion_h = a.motionH;
            result.motion_v = a.motionV;
            float max = Math.max(a.motionH, a.motionV);
            result.motion_blur_rate = max == 0 ? 0 : Math.min(a.motionH, a.motionV) / max;
            float ratio = sizeRatio(a, outW, param);
            result.rescale_factor = ratio == 0 ? 0 : 1f / ratio;
            boolean minOk = param == null || param.min_size_ratio <= 0 || ratio >= param.min_size_ratio;
            boolean maxOk = param == null || param.max_size_ratio <= 0 || ratio <= param.max_size_ratio;
            result.valid_size = minOk && maxOk ? 1 : 0;
        }
        if (slaviResult != null) {
            slaviResult.brightness = a.brightness;
            slaviResult.sharpness = a.sharpness;
            slaviResult.reflection = a.reflection;
            slaviResult.symbol_size = result.symbol_size;
            slaviResult.rescale_factor = result.rescale_factor;
            slaviResult.rescale_factor_first = result.rescale_factor;
            slaviResult.dist_bw = a.paper - a.ink;
            slaviResult.detected_dpi = param != null ? param.current_dpi : 0;
            slaviResult.detected_color_channel = 0;
            slaviResult.detect_rotate = slaviParam.detect_rotate;
            slaviResult.major_version = MAJOR_VERSION;
            slaviResult.minor_version = MINOR_VERSION;
            slaviResult.revision_number = REVISION_NUMBER;
            if (a.found) {
                slaviResult.x1 = result.x;
                slaviResult.y1 = result.y;
                slaviResult.x2 = result.x + result.width;
                slaviResult.y2 = result.y + result.height;
            }
        }
    }

    /** Code width over the expected width: the output less a border on each side. */
    private static float sizeRatio(Analysis a, int outW, OpenCVDetectParam param) {
        int border = param != null ? param.border_size : 0;
        float expected = outW - 2f * border > 0 ? outW - 2f * border : outW;
        return (a.region[2] - a.region[0]) / expected;
    }

    private static int decideState(Analysis a, OpenCVDetectParam param, OpenCVDetectResult result) {
        result.is_90_upload = 0;
        if (param != null && param.min_brightness > 0 && a.brightness < param.min_brightness) {
            return STATE_TOO_DARK;
        }
        if (param != null && param.max_brightness > 0 && a.brightness > param.max_brightness) {
            return STATE_TOO_BRIGHT;
        }
        if (!a.found) {
            return STATE_NO_CODE;
        }
        if (param == null) {
            return STATE_SUCCESS;
        }
        if (result.valid_size == 0) {
            float ratio = result.rescale_factor == 0 ? 0 : 1f / result.rescale_factor;
            if (param.is_auto_zoomed == 0 && param.auto_zoom > 0) {
                return STATE_SUCCESS_TO_RESIZE;
            }
            return param.max_size_ratio > 0 && ratio > param.max_size_ratio ? STATE_TOO_BIG : STATE_TOO_SMALL;
        }
        float minSharpness = param.min_sharpness * (param.reduce_sharpness_ratio > 0 ? param.reduce_sharpness_ratio : 1f);
        if (a.sharpness < minSharpness) {
            if (param.is_allow_90_upload == 1 && a.sharpness >= 0.9f * minSharpness) {
                result.is_90_upload = 1;
            }
            return STATE_UNSHARP;
        }
        if (param.max_reflection > 0 && a.reflection > param.max_reflection) {
            return STATE_REFLECTION;
        }
        return STATE_SUCCESS;
    }

    private static int score(Analysis a, int state, OpenCVDetectResult result, OpenCVDetectParam param) {
        if (!a.found) {
            return 0;
        }
        if (state == STATE_SUCCESS || state == STATE_SUCCESS_TO_RESIZE) {
            return 100;
        }
        int score = 40;
        if (result.valid_size == 1) {
            score += 20;
        }
        if (param == null || a.sharpness >= param.min_sharpness) {
            score += 20;
        }
        if (param == null || param.max_reflection <= 0 || a.reflection <= param.max_reflection) {
            score += 19;
        }
        return score;
    }

    private static void setState(SlaviDetectResult slaviResult, OpenCVDetectResult result, int state) {
        if (slaviResult != null) {
            slaviResult.detectState = state;
        }
    }

    // ------------------------------------------------------------------ pixel helpers

    private static byte[] boxBlur(byte[] src, int w, int h, int radius) {
        if (radius <= 0) {
            return Arrays.copyOf(src, w * h);
        }
        byte[] tmp = new byte[w * h];
        byte[] out = new byte[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int sum = 0, count = 0;
                for (int k = Math.max(0, x - radius); k <= Math.min(w - 1, x + radius); k++) {
                    sum += src[y * w + k] & 0xff;
                    count++;
                }
                tmp[y * w + x] = (byte) (sum / count);
            }
        }
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int sum = 0, count = 0;
                for (int k = Math.max(0, y - radius); k <= Math.min(h - 1, y + radius); k++) {
                    sum += tmp[k * w + x] & 0xff;
                    count++;
                }
                out[y * w + x] = (byte) (sum / count);
            }
        }
        return out;
    }

    private static void stretchContrast(byte[] gray) {
        int min = 255, max = 0;
        for (byte b : gray) {
            int v = b & 0xff;
            min = Math.min(min, v);
            max = Math.max(max, v);
        }
        if (max - min < 1) {
            return;
        }
        for (int i = 0; i < gray.length; i++) {
            gray[i] = (byte) (((gray[i] & 0xff) - min) * 255 / (max - min));
        }
    }

    private static int clamp(int v) {
        return v < 0 ? 0 : Math.min(255, v);
    }
}
